/*
 * Hands the shared InterstitialComponent to each result object that implements ContextAware by
 * calling attach. Results of any other type pass through untouched.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.shared.ResultCallback;

public class ContextInjector implements ResultCallback {

    private final InterstitialComponent context;
    
    public ContextInjector(InterstitialComponent context) {
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof ContextAware) {
            ContextAware contextAware = (ContextAware) result;
            contextAware.attach(context);
        }
    }

}
