package com.solsalor.sdk.interstitial;

/**
 *  Certain objects can be "context aware" so they may obtain proper context when being registered with ACS
 */
public interface ContextAware {
    
    /**
     * ContextInjector calls this with the shared component for each matching result.
     */
    public void attach(InterstitialComponent context);

}
