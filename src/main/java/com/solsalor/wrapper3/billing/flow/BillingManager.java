/*
 * Keeps installed billing providers found in the service lookup's billing section, keyed by
 * provider name, and routes purchase, consume, connect and dispose calls to them by that name.
 * connectProviders connects them and, if any connected, drops those supporting neither in-app nor
 * subscription billing. startPurchaseFlow launches the provider's purchase activity with a
 * PurchaseCallback, which reuses showErrorDialog, consumePurchase, host and pollCount. On the
 * Android main looper, consumes run on a new thread that is not awaited, while the support filter
 * runs on a new thread that is joined.
 */
package com.solsalor.wrapper3.billing.flow;

import android.content.Intent;
import android.os.Looper;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.ProviderException;
import com.solsalor.client.spi.ServiceConfigurator;
import com.solsalor.client.spi.ServiceLookup;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.AvailabilityCheckingProvider;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.shared.ui.Text;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the installed billing service providers.
 */
public class BillingManager {
    private static final String BILLING_SECTION = "billing";
    /**
     * Name of the provider that queryPurchases skips, so consumeAllPurchases never consumes its
     * purchases.
     */
    private static final String FORTUMO_PROVIDER = "fortumo";
    /**
     * Length of one poll interval: computePollCount divides the configured duration by it, and
     * RefreshTask sleeps the same five seconds between attempts.
     */
    private static final long TIMEOUT_MS = 5000;
    private static final int INITIAL_COUNT = 0;

    /**
     * Provider name to AvailabilityCheckingProvider wrapper; filterSupportedProviders replaces the
     * whole map, while disposeProviders clears it in place.
     */
    private Map providers;
    final ClientContextApi host;
    final WrapperContext appHost;
    final int pollCount;

    /**
     * Every loaded provider is configured, wrapped and registered in the executor registry. Only installed
     * ones enter the map, keyed by provider name; a repeated name replaces the earlier entry.
     * pollCount is computed last, so a missing or non-numeric poll duration fails construction.
     */
    public BillingManager(ClientContextApi host, WrapperContext appHost, IBillingContext billingContext) {
        this.host = host;
        this.appHost = appHost;
        providers = new HashMap();
        ServiceLookup r = host.getServiceLookup();
        ServiceConfigurator sc = new ServiceConfigurator(r, host.getActionDispatcher(), host.getSunshineCore());
        try {
            // A ProviderException thrown anywhere in this loop stops it, leaving the providers
            // already added in the map.
            for (BillingServiceProvider provider : (Set<BillingServiceProvider>) r.getServices(BILLING_SECTION)) {
                sc.configure(provider);
                BillingServiceProvider checkAvailability = new AvailabilityCheckingProvider(provider);
                // Registered even when not installed; only the map and the availability cache are
                // limited to installed providers.
                host.getExecutorRegistry().register(checkAvailability);
                String providerName = checkAvailability.getProvider();
                if (checkAvailability.isInstalled()) {
                    billingContext.getSdkAvailabilityCache().registerAvailableSdk(providerName);
                    providers.put(providerName, checkAvailability);
                }
            }
        } catch (ProviderException e) {
            Collections.emptySet();
        }
        pollCount = computePollCount();
    }

    /**
     * SHOW_ERROR and ERROR_TEXT are put into the config before the flow is built, with the text
     * looked up by message id (empty when the settings lack it). The dialog's view shows the text
     * and a close button labelled ERROR_CHOICE, which asks the server for its offer again. If the
     * flow cannot be sent, the app lifecycle moves to EXIT.
     */
    final void showErrorDialog(int errorCodeMessageDb) {
        ActionItem p = host.getConfig();
        p.put(new BooleanEntry(ErrorMessages.SHOW_ERROR, true));

        String errorBody = p.get(errorCodeMessageDb, StringEntry.DEFAULT)
                .getValue();
        p.put(new Text(ErrorMessages.ERROR_TEXT, errorBody));
        // The view is stored under ERROR_PAGE before the flow naming that screen is built and
        // dispatched; its link targets COUNTER_ACTION_ID with the SYNC_SEQUENCE sequence id.
        appHost.getUiState().putView(new View(ErrorMessages.ERROR_PAGE, "<html><body><p>" + errorBody
                + "</p><p><a href=\"action://" + Constants.COUNTER_ACTION_ID + "$sequenceId=" + Constants.SYNC_SEQUENCE
                + "\">" + p.get(ErrorMessages.ERROR_CHOICE, StringEntry.DEFAULT).getValue() + "</a></p></body></html>", 0));
        FlowResult flowResult = null;
        try {
            flowResult = ChoicesBuilder.create()
                    .noBackButton()
                    .noTitle()
                    .noProductInfo()
                    .noPrice()
                    .noTerms()
                    .noLogo()
                    .withMessage()
                    .withCloseButton()
                    .withButtonLabel(ErrorMessages.ERROR_CHOICE)
                    .withScreen(ErrorMessages.ERROR_PAGE)
                    .modal()
                    .build();
            host.getActionDispatcher()
                    .dispatch(flowResult);
        } catch (FlowException e) {
            appHost.getController()
                    .dispatch(LifecycleTransition.EXIT);
        }
    }

    /**
     * Flattens one provider's purchase map to a list of its values and stores it under the
     * provider name only when non-empty, so providers with nothing found are absent from the
     * result.
     */
    private void addPurchases(Map r, String provider, Map purchase) {
        List toSend = new ArrayList();
        for (Object value : purchase.values()) {
            toSend.add(value);
        }
        if (toSend.size() != 0) {
            r.put(provider, toSend);
        }
    }

    /**
     * Computes the poll count from the configured duration value (in seconds).
     */
    private int computePollCount() {
        String delayStr = host.getConfig()
                .getString(ErrorMessages.POLL_DURATION)
                .getValue();
        // Duration in seconds times 1000, divided by TIMEOUT_MS: a duration of 60 gives 60000 /
        // 5000 = 12 polls, and 7 gives 7000 / 5000 = 1 because the division truncates.
        return (int) (((Integer.parseInt(delayStr)) * 1000) / TIMEOUT_MS);
    }

    /**
     * Collects purchases per provider name for every provider except FORTUMO_PROVIDER; the in-app
     * and subscription lookups sit in separate try blocks, so a failure in one still lets the
     * other run.
     */
    private Map queryPurchases() {
        Map r = new HashMap();
        for (Object providerName : providers.keySet()) {
            if (FORTUMO_PROVIDER.equals(providerName)) {
                continue;
            }
            BillingServiceProvider provider = (BillingServiceProvider) providers.get(providerName);
            try {
                Map purchases = provider.getPurchases(ItemType.IN_APP, null);
                addPurchases(r, (String) providerName, purchases);
            } catch (BillingServiceProviderException ignored) {
            }
            try {
                Map subscriptions = provider.getPurchases(ItemType.SUBSCRIPTION, null);
                addPurchases(r, (String) providerName, subscriptions);
            } catch (BillingServiceProviderException ignored) {
            }
        }
        return r;
    }

    /**
     * On the main looper the filter runs on a new thread that is joined, so the caller still waits
     * for the narrowed map; on any other thread it runs directly.
     */
    private void refreshProviders() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread filterSupported = new Thread(new FilterProvidersTask(this));
            filterSupported.start();
            try {
                filterSupported.join();
            } catch (InterruptedException ignored) {
            }
        } else {
            filterSupportedProviders();
        }
    }

    /**
     * Keeps a provider if it supports in-app or subscription billing, with any exception from
     * isBillingSupported counted as unsupported; the result is built in a separate map and swapped
     * in at the end.
     */
    final synchronized void filterSupportedProviders() {
        Map tmp = new HashMap();
        for (Object o : providers.keySet()) {
            BillingServiceProvider provider = (BillingServiceProvider) providers.get(o);
            boolean inappSupported = false;
            try {
                inappSupported = provider.isBillingSupported(ItemType.IN_APP);
            } catch (Exception ignored) {
            }
            boolean subsSupported = false;
            try {
                subsSupported = provider.isBillingSupported(ItemType.SUBSCRIPTION);
            } catch (Exception ignored) {
            }
            if (!inappSupported && !subsSupported) {
                continue;
            }
            tmp.put(o, provider);
        }
        providers = tmp;
    }

    /**
     * Unknown or disposed names fail with DEVELOPER_ERROR. From the main looper the consume runs
     * on a new thread and this returns before it ends, so its errors never reach the caller;
     * elsewhere it runs inline and throws.
     */
    public void consumePurchase(String providerName, String token) throws BillingServiceProviderException {
        BillingServiceProvider provider = (BillingServiceProvider) providers.get(providerName);
        if (provider == null) {
            throw new BillingServiceProviderException(
                    new BillingError(BillingError.ResponseType.DEVELOPER_ERROR, "the requested sdk '" + providerName
                            + "' is not available"));
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new ConsumePurchaseTask(this, provider, token)).start();
        } else {
            provider.consumePurchase(token);
        }
    }

    /**
     * Unknown names fail with DEVELOPER_ERROR before any provider call. The PurchaseCallback is
     * bound to this provider name, so a later success consumes on the same provider; the Intent
     * starts from ActivityWrapperContext's activity.
     */
    public void startPurchaseFlow(String providerName, String pid, ItemType type, String developerPayload,
            Map customParams) throws BillingServiceProviderException {
        BillingServiceProvider provider = (BillingServiceProvider) providers.get(providerName);
        if (provider == null) {
            throw new BillingServiceProviderException(
                    new BillingError(BillingError.ResponseType.DEVELOPER_ERROR, "the requested sdk '" + providerName
                            + "' is not available"));
        }
        Intent i = provider.initiatePurchaseFlow(pid, type, developerPayload, customParams, new PurchaseCallback(this,
                providerName));
        ActivityWrapperContext.getInstance()
                .getActivity()
                .startActivity(i);
    }

    /**
     * connect() is called before the || so every provider is connected even after one has
     * succeeded; the result is true if at least one connected, and only then are unsupported
     * providers filtered out.
     */
    public boolean connectProviders() {
        boolean connected = false;
        for (Object o : providers.values()) {
            BillingServiceProvider p = (BillingServiceProvider) o;
            connected = p.connect() || connected;
        }
        if (connected) {
            refreshProviders();
        }
        return connected;
    }

    /**
     * Afterwards the map is empty, so consume and purchase calls fail with DEVELOPER_ERROR.
     */
    public void disposeProviders() {
        for (Object o : providers.values()) {
            BillingServiceProvider p = (BillingServiceProvider) o;
            p.dispose();
        }
        providers.clear();
    }

    public void consumeAllPurchases() {
        Map r = queryPurchases();
        for (Object providerName : r.keySet()) {
            List l = (List) r.get(providerName);
            for (Object o : l) {
                Purchase purchase = (Purchase) o;
                try {
                    consumePurchase((String) providerName, purchase.getToken());
                } catch (BillingServiceProviderException ignored) {
                }
            }
        }
    }

    /**
     * Returns the map's key view, not a copy: disposeProviders empties it, but a set obtained
     * before filterSupportedProviders swaps the map keeps the old keys.
     */
    public Set getProviderNames() {
        return providers.keySet();
    }
}
