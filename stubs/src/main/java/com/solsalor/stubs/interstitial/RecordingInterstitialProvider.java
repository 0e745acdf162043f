package com.solsalor.stubs.interstitial;

import android.util.Log;

import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceProviderFactory;
import com.solsalor.sdk.interstitial.service.InterstitialAdService;
import com.solsalor.sdk.interstitial.service.InterstitialEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside interstitial ad networks: the "interstitial" provider that the provider
 * map lists (by its Factory) where stubs/ is on the class path. It loads and shows no real ad: once
 * initialised it answers that an ad is ready, and it reports each call it gets, in order, to the
 * log and to getCalls.
 */
public class RecordingInterstitialProvider extends InterstitialAdService implements Service {

    private static final String TAG = "Stub-" + RecordingInterstitialProvider.class.getSimpleName();

    /**
     * The calls of every instance, oldest first, as "providerId.method".
     */
    private static final List<String> CALLS = new ArrayList<String>();

    private final String providerId;
    private boolean initialized;

    public RecordingInterstitialProvider(String providerId) {
        this.providerId = providerId;
    }

    /**
     * The calls received so far by every instance, oldest first.
     */
    public static List<String> getCalls() {
        synchronized (CALLS) {
            return Collections.unmodifiableList(new ArrayList<String>(CALLS));
        }
    }

    public static void clearCalls() {
        synchronized (CALLS) {
            CALLS.clear();
        }
    }

    private void report(String call) {
        Log.d(TAG, providerId + "." + call);
        synchronized (CALLS) {
            CALLS.add(providerId + "." + call);
        }
    }

    @Override
    public String getProvider() {
        return providerId;
    }

    @Override
    public void configure(Map config) {
        report("configure");
    }

    @Override
    public void onCreate() {
        report("onCreate");
    }

    @Override
    public void setEventListener(InterstitialEventListener listener) {
        report("setEventListener");
    }

    @Override
    public void init(Map config) {
        report("init");
        initialized = true;
    }

    @Override
    public boolean hasVideo(String source) {
        report("hasVideo");
        return initialized;
    }

    @Override
    public void onStart() {
        report("onStart");
    }

    @Override
    public void onResume() {
        report("onResume");
    }

    @Override
    public void onPause() {
        report("onPause");
    }

    @Override
    public void onStop() {
        report("onStop");
    }

    @Override
    public void onDestroy() {
        report("onDestroy");
    }

    @Override
    public boolean isAvailable() {
        report("isAvailable");
        return initialized;
    }

    /**
     * Shows nothing; a real network would put its ad activity over the wrapper here.
     */
    @Override
    public void showAd() {
        report("showAd");
    }

    @Override
    public void onBackPressed() {
        report("onBackPressed");
    }

    /**
     * Stand-in factory for the outside ad networks: the provider map names it by class name, and
     * it creates a RecordingInterstitialProvider configured with the map's config.
     */
    public static class Factory implements ServiceProviderFactory {

        @Override
        public Service create(String providerId, Map config) {
            RecordingInterstitialProvider provider = new RecordingInterstitialProvider(providerId);
            provider.configure(config);
            return provider;
        }
    }
}
