/*
 * Combines the interstitial services returned by the client's service lookup into one
 * InterstitialAdService. init loads those services, sorts them by the configured provider
 * priority, initialises the ones that have init properties and drops the rest. Until init runs the
 * list is empty, so the other calls do nothing. Lifecycle, listener, back-press and hasVideo calls
 * fan out to each remaining service, while isAvailable and prepareAd choose the first available
 * one as activeService, which showAd and getProvider then use.
 */
package com.solsalor.sdk.interstitial.service;

import android.util.Log;

import com.solsalor.client.spi.ProviderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChainedInterstitialService extends InterstitialAdService {

    private static final String SERVICE_TYPE = "interstitial";

    private static final String LOG_TAG = InterstitialAdService.class.getSimpleName();

    private List services = new ArrayList();
    /**
     * Set by isAvailable or prepareAd; showAd and getProvider act on it.
     */
    private InterstitialAdService activeService = null;

    private final InterstitialConfig config;
    /**
     * Maps each provider name to that provider's own Map of init properties. A provider missing
     * here is not initialised.
     */
    private final Map initProperties;

    public ChainedInterstitialService(InterstitialConfig config, Map initProperties) {
        this.config = config;
        this.initProperties = initProperties;
    }

    private void sleepSeconds(int delayInSeconds) {
        try {
            // Blocks the calling thread; for example, a delay of 2 sleeps 2000 ms. An interrupt
            // ends the sleep early and is swallowed.
            Thread.sleep(delayInSeconds * 1000);
        } catch (InterruptedException e) {  }
    }

    private void loadServices() {
        try {
            // Copies the lookup result into a new ArrayList so it can be sorted and later pruned
            // through the iterator. On ProviderException, services keeps its previous contents.
            services = new ArrayList(client.getServiceLookup().getServices(SERVICE_TYPE));
            Collections.sort(services, new ProviderPriorityComparator(config));
            Log.i(getClass().getSimpleName(), "Successfully loaded interstitial services (in priority order): " + services);
        } catch (ProviderException e) {
            Log.w(getClass().getSimpleName(), "Could not load interstitial services! " + e.getMessage(), e);
        }
    }

    private void initServices() {
        List initOKnames = new ArrayList();
        for(Iterator itS = services.iterator(); itS.hasNext(); ) {
            InterstitialAdService curService = (InterstitialAdService) itS.next();

            // Each looked-up service is registered with the executor registry, including ones
            // removed below for missing properties or a failed init.
            client.getExecutorRegistry().register(curService);

            String providerName = curService.getProvider();
            if(!initProperties.containsKey(providerName)) {
                // Iterator removal drops the service from services itself, so lifecycle fan-out
                // and availability checks never reach it. Any Exception from init drops a service
                // the same way.
                itS.remove();

                Log.i(getClass().getSimpleName(), "No init properties provided for interstitial service '" + providerName + "', skipping initialization");
                continue;
            }

            try {
                curService.init((Map) initProperties.get(providerName));
                initOKnames.add(providerName);

            } catch(Exception e) {
                itS.remove();

                Log.w(getClass().getSimpleName(), "Could not initialise interstitial service '" + providerName + "' :" + e.getMessage(), e);
            }
        }
        if (!initOKnames.isEmpty()) {
            Log.i(getClass().getSimpleName(), "Successfully initialised interstitial services (in priority order): " + initOKnames);
        }
    }

    private boolean hasActiveService() {
        return this.activeService != null;
    }

    private InterstitialAdService findAvailableService() {
        // Returns the first service in priority order whose isAvailable is true, or null. With
        // order [a, b] and only b available, a is checked and then b is returned.
        for (Iterator it = this.services.iterator(); it.hasNext();) {
            InterstitialAdService curService = (InterstitialAdService) it.next();

            boolean canHandle = curService.isAvailable();

            Log.d(LOG_TAG, "Service availability for " + curService.getClass().getSimpleName() + " is " + canHandle);

            if(canHandle) {
                return curService;
            }
        }

        return null;
    }

    // /////////////////////////////////////////////
    // Service implementation
    // /////////////////////////////////////////////

    @Override
    public void onCreate() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onCreate();
        }
    }

    @Override
    public void setEventListener(InterstitialEventListener listener) {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.setEventListener(listener);
        }
    }

    @Override
    public void init(Map config) {
        loadServices();
        initServices();
    }

    @Override
    public boolean hasVideo(String source) {
        boolean hasVideo = false;
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            // Every service is still asked after one reports video, and the result is true if any
            // of them does.
            hasVideo = (s.hasVideo(source)) ? true : hasVideo;
        }
        return hasVideo;
    }

    @Override
    public void onStart() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onStart();
        }
    }

    @Override
    public void onResume() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onResume();
        }
    }

    @Override
    public void onPause() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onPause();
        }
    }

    @Override
    public void onStop() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onDestroy();
        }
    }

    @Override
    public boolean isAvailable() {
        // Also records the found service as activeService. When none is found, the method returns
        // false and leaves activeService as it was.
        boolean retval = true;

        InterstitialAdService service = findAvailableService();
        if(service == null) {
            retval = false;

        } else {
            activeService = service;
        }

        return retval;
    }

    @Override
    public String getProvider() {
        return (!hasActiveService()) ? "" : activeService.getProvider();
    }

    /**
     * Blocks the calling thread between attempts. Returns false at once, leaving activeService
     * unchanged, when no service survived init.
     */
    public boolean prepareAd() {
        if (services.isEmpty()) {
            return false;
        }

        // Reset active service
        activeService = null;

        int maxAttempts = config.getMaxAttempts();
        int delayInSeconds = config.getDelaySeconds();
        int remainingAttempts = maxAttempts; 

        // Each failed search costs one attempt and one sleep: with maxAttempts 3 and delay 2 there
        // are at most 3 searches and 6 seconds of sleeping. A zero for either value skips
        // searching entirely.
        while(!hasActiveService() && remainingAttempts * delayInSeconds > 0) {
            // Get available service
            InterstitialAdService service = findAvailableService();

            if(service == null) {
                remainingAttempts--;

                sleepSeconds(delayInSeconds);

            } else {
                activeService = service;
            }
        }

        return hasActiveService();
    }

    @Override
    public void showAd() {
        // Does nothing until isAvailable or prepareAd has chosen a service.
        if(activeService != null) {
            Log.d(LOG_TAG, "Showing ad from '" + activeService.getProvider() + "'");
            activeService.showAd();
        }
    }

    @Override
    public void onBackPressed() {
        for (Iterator it = services.iterator(); it.hasNext();) {
            InterstitialAdService s = (InterstitialAdService) it.next();
            s.onBackPressed();
        }
    }

}
