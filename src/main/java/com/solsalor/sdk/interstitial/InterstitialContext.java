/*
 * Holds the process-wide InterstitialComponent. The first getInstance call creates it and
 * registers its handlers with the client's executor registry, and later calls return the same
 * object. Its InterstitialEvents and GooglePlayServicesAdsFacade are created lazily on first
 * request, under the object's lock.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.sdk.interstitial.service.InterstitialEvents;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.RecordData;

public class InterstitialContext implements InterstitialComponent {
    private static InterstitialComponent instance;
    
    public static synchronized InterstitialComponent getInstance(ClientContextApi clientContext) {
        if (instance == null) {
            instance = new InterstitialContext(clientContext);
            // Runs after instance is assigned, because registerHandlers passes instance to
            // ContextInjector and asks it for the ads facade. Handlers are registered once, on the
            // creating call only.
            registerHandlers(clientContext.getExecutorRegistry());
        }
        return instance;
    }
    
    private static void registerHandlers(AcsContext context) {
        context.register(ErrorMessages.RECORD_DATA, RecordData.class, new TimedExecutor());
        context.register(new ContextInjector(instance));
        context.register(new AdvertisingIdHandler(instance.getAdsFacade()));
    }

    /**
     * For callers that must not create the context: it throws until getInstance has run.
     */
    public static synchronized InterstitialComponent requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("INTERSTITIAL context does not exist!");
        }
        return instance;
    }

    private final ClientContextApi client;

    private GooglePlayServicesAdsFacade adsFacade;

    private InterstitialEvents adEvents;

    private InterstitialContext(ClientContextApi client) {
        this.client = client;
    }

    @Override
    public synchronized InterstitialEvents getAdEvents() {
        if (adEvents == null) {
            adEvents = new InterstitialEvents(client);
        }
        return adEvents;
    }

    @Override
    public synchronized GooglePlayServicesAdsFacade getAdsFacade() {
        if (adsFacade == null) {
            adsFacade = new GooglePlayServicesAdsFacade(client.getAppContext());
        }
        return adsFacade;
    }

}
