/*
 * Abstract base of the interstitial ad services. The two setters only store what registration
 * hands in, in the protected fields that subclasses read, and every other method is left to the
 * subclass. Those cover setup (onCreate, setEventListener, init with a config map), the
 * activity-style lifecycle calls, availability and video checks, showing an ad and back presses.
 */
package com.solsalor.sdk.interstitial.service;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.sdk.interstitial.ContextAware;
import com.solsalor.sdk.interstitial.InterstitialComponent;

import java.util.Map;

/**
 * Base of the interstitial ad services: each ad provider, and the chain that TrialManager drives.
 * Registering one with the shared registry hands it the client context and the ads context (event
 * sink and ads facade).
 */
public abstract class InterstitialAdService implements ServiceConsumer, ContextAware {

    /**
     * Null until the object is registered with the shared registry.
     */
    protected ClientContextApi client;

    /**
     * Null until the object is registered with the shared registry after InterstitialContext
     * exists.
     */
    protected InterstitialComponent adsContext;

    @Override
    public void setEnvironment(ClientContextApi environment) {
        // Each setter simply overwrites its field, so a second registration replaces the first.
        this.client = environment;
    }

    @Override
    public void attach(InterstitialComponent context) {
        this.adsContext = context;
    }

    /**
     * No order among these calls is enforced here; a subclass sees them in whatever order callers
     * use.
     */
    public abstract void onCreate();

    public abstract void setEventListener(InterstitialEventListener listener);

    public abstract void init(Map config);

    public abstract boolean hasVideo(String source);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    /**
     * True when an ad can be shown now.
     */
    public abstract boolean isAvailable();

    public abstract String getProvider();

    public abstract void showAd();

    public abstract void onBackPressed();

}
