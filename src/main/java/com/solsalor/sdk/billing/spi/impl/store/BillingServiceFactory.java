/*
 * Assembles a store billing service from a configuration map. It loads the store provider, the
 * purchase-flow delegate and, when one is named, a store connector by reflection, then stacks
 * wrappers around them. The provider goes inside a ProviderServiceAdapter, or inside a
 * CachedStoreServiceProvider when client-managed purchases are on, and that wrapper goes inside a
 * StoreServiceCacheDecorator. The decorator is joined with a purchase-flow helper and the
 * connector in a store binding. That binding is wrapped by ItemIdMappingProvider and, only when a
 * fallback flag is set, by ServerFallbackItemDecorator. Every config value is read as a String, so
 * a missing boolean key counts as false.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceProviderFactory;
import com.solsalor.client.spi.billing.storeservice.StoreServiceConnector;
import com.solsalor.client.spi.billing.storeservice.StoreServiceProvider;
import com.solsalor.client.spi.billing.storeservice.StoreServicePurchaseFlowDelegate;
import com.solsalor.client.sunshine.data.DataStore;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.spi.impl.ItemIdMappingProvider;
import com.solsalor.sdk.billing.spi.impl.store.request.PurchaseRecorder;
import com.solsalor.sdk.billing.spi.impl.store.request.PurchaseRequestCache;
import com.solsalor.sdk.billing.spi.impl.store.request.PurchaseRequestRecorder;

import java.util.Map;

public class BillingServiceFactory implements ServiceProviderFactory {

	/**
	 * Only a service with exactly this name gets a PurchaseFlowStoreServiceBinding in
	 * createBillingService; every other name gets the plain BaseStoreServiceBinding.
	 */
	private static final String SAMSUNG_STORE_NAME = "samsung";

    /**
     * Reflection failures while loading the provider, delegate or connector surface as the
     * declared checked exceptions, and a loaded class of the wrong type fails its cast. In either
     * case nothing is returned.
     */
    @Override
	public Service create(String billingServiceName, Map config)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {

		StoreServiceProvider billingProvider = createBillingProvider(config);

		ClientContextApi clientContext = ClientContext.getInstance();
		// This one validator is shared by the purchase-flow helper and the store-facing wrapper
		// built below, so both map purchases for this service name through the same object.
		PurchaseValidator purchaseMapper = new PurchaseValidator(clientContext, BillingContext.getInstance(), billingServiceName);
		StoreServicePurchaseFlowDelegate purchaseFlowDelegate = createPurchaseFlowDelegate(config);

		// With storeServiceConnectorClassName present, the connector class is loaded by
		// reflection; otherwise an intent-based connector is built from the bindAction value,
		// which is null when that key is absent.
		StoreServiceConnector storeConnector = hasConnectorClassName(config) ? createStoreConnector(config) : new IntentStoreServiceConnector(getBindAction(config));
		PurchaseFlowServiceProvider purchaseHelper;
        ProviderServiceAdapter billingPurchaseWrapper;

        // In client-managed mode a single PurchaseRecorder, built on a PurchaseRequestCache
        // created for this service name, is handed to both the flow handler and the cached
        // provider, so both work against the same recorded requests and purchases.
        if (isClientManagedPurchases(config)) {
            DataStore dispatcher = clientContext.getDataStore();
            PurchaseRequestCache pendingRequestCache = new PurchaseRequestCache(billingServiceName);
            PurchaseRequestRecorder pendingRequestRecorder = new PurchaseRequestRecorder(pendingRequestCache);
            PurchaseRecorder purchaseRecorder = new PurchaseRecorder(dispatcher, pendingRequestRecorder, pendingRequestCache);
            purchaseHelper = new PurchaseFlowHandler(billingServiceName, purchaseFlowDelegate, purchaseMapper, purchaseRecorder);
            billingPurchaseWrapper = new CachedStoreServiceProvider(billingServiceName, billingProvider, purchaseMapper, purchaseRecorder);
        } else {
            purchaseHelper = new PurchaseFlowServiceProvider(billingServiceName, purchaseFlowDelegate, purchaseMapper);
            billingPurchaseWrapper = new ProviderServiceAdapter(billingServiceName, billingProvider, purchaseMapper);
        }
		// The cache decorator wraps whichever wrapper was chosen above, and the binding receives
		// the decorator rather than the bare wrapper.
		StoreServiceCacheDecorator cachingWrapper = new StoreServiceCacheDecorator(billingPurchaseWrapper, BillingContext.getInstance());
		BaseStoreServiceBinding binding = createBillingService(billingServiceName, config, storeConnector, purchaseHelper, cachingWrapper);

		//Caching decorators
		IItemMappingCache itemMappingCache = BillingContext.getInstance().getItemMappingCache();
		ItemIdMappingProvider itemIdDecorator = new ItemIdMappingProvider(binding, itemMappingCache);

        // For example "true" (in any letter case) turns a flag on, while null, "false" or "yes"
        // leave it off.
        boolean serverSuppliedItemFallbackAdded = Boolean.parseBoolean((String)config.get("serverSuppliedItemFallbackAdded"));
        boolean placeholderPriceFallbackAdded = Boolean.parseBoolean((String)config.get("placeholderPriceFallbackAdded"));

		// With neither fallback requested, the id-mapping layer is the outermost service returned.
		if (!(serverSuppliedItemFallbackAdded || placeholderPriceFallbackAdded)) {
			return itemIdDecorator;
		}

		return new ServerFallbackItemDecorator(itemIdDecorator, serverSuppliedItemFallbackAdded, placeholderPriceFallbackAdded);
	}

	private BaseStoreServiceBinding createBillingService(String billingServiceName, Map config,
			StoreServiceConnector storeConnector,
			PurchaseFlowServiceProvider purchaseHelper,
			StoreServiceBinding billingPurchaseWrapper) {
		return SAMSUNG_STORE_NAME.equals(billingServiceName) ?
				    new PurchaseFlowStoreServiceBinding(billingPurchaseWrapper, purchaseHelper, storeConnector, getPackageName(config), getServiceInterface(config)) :
				    new BaseStoreServiceBinding(billingPurchaseWrapper, purchaseHelper, storeConnector, getPackageName(config), getServiceInterface(config));
	}

	/**
	 * The loaded class needs an accessible no-argument constructor; a null or unknown class name
	 * fails here, before any cast.
	 */
	private Object instantiate(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		return Class.forName(className).newInstance();
	}

	private boolean hasConnectorClassName(Map config) {
		return config.containsKey("storeServiceConnectorClassName");
	}
	private StoreServicePurchaseFlowDelegate createPurchaseFlowDelegate(Map config) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		return (StoreServicePurchaseFlowDelegate) instantiate((String) config.get("purchaseFlowDelegateClassName"));
	}

	private StoreServiceProvider createBillingProvider(Map config) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		return (StoreServiceProvider) instantiate((String) config
				.get("billingServiceClassName"));
	}

	private StoreServiceConnector createStoreConnector(Map config) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException {
		return (StoreServiceConnector) instantiate((String) config.get("storeServiceConnectorClassName"));
	}

	private String getBindAction(Map config) {
		return (String) config.get("bindAction");
	}

	private String getPackageName(Map config) {
		return (String) config.get("packageName");
	}

	private String getServiceInterface(Map config) {
		return (String) config.get("serviceInterface");
	}

    private boolean isClientManagedPurchases(Map config) {
        // A missing or non-"true" value gives false, which selects the plain adapter path in
        // create.
        return Boolean.valueOf((String)config.get("clientManagedPurchases"));
    }
}
