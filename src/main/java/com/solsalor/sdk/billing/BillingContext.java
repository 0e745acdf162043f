/*
 * Builds one process-wide billing context from a ClientContextApi and hands out the caches and
 * services the SDK uses. createInstance runs once: it stores the instance, registers each billing
 * message type id with its class and a handler object in the executor registry, and registers
 * service provider factories, some loaded by class name only when present. getInstance fails until
 * createInstance has run. Each getter builds its object on first call while holding the instance
 * lock and returns that same object afterwards; the item mapping cache is built on top of the
 * availability cache.
 */
package com.solsalor.sdk.billing;

import android.util.Log;

import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.event.FlowEventFactory;
import com.solsalor.client.spi.DefaultServiceRegistry;
import com.solsalor.client.spi.ServiceLookup;
import com.solsalor.client.spi.ServiceProviderFactory;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.sdk.billing.cache.impl.ItemMappingCacheImpl;
import com.solsalor.sdk.billing.cache.impl.SdkAvailabilityCacheImpl;
import com.solsalor.sdk.billing.cache.impl.SdkCache;
import com.solsalor.sdk.billing.cache.impl.StoreItemCacheImpl;
import com.solsalor.sdk.billing.message.BillingAction;
import com.solsalor.sdk.billing.message.BillingActionFactory;
import com.solsalor.sdk.billing.message.BillingBinding;
import com.solsalor.sdk.billing.message.BillingBindingFactory;
import com.solsalor.sdk.billing.message.BillingItem;
import com.solsalor.sdk.billing.message.BillingState;
import com.solsalor.sdk.billing.message.BillingStateFactory;
import com.solsalor.sdk.billing.message.ErrorResponder;
import com.solsalor.sdk.billing.message.ErrorResponderFactory;
import com.solsalor.sdk.billing.message.FlowEventRecord;
import com.solsalor.sdk.billing.message.FlowItem;
import com.solsalor.sdk.billing.message.FlowItemFactory;
import com.solsalor.sdk.billing.message.ItemCacheEntry;
import com.solsalor.sdk.billing.message.MessageListFactory;
import com.solsalor.sdk.billing.message.ProductDetails;
import com.solsalor.sdk.billing.message.PurchaseResponse;
import com.solsalor.sdk.billing.message.ReceiptStore;
import com.solsalor.sdk.billing.message.ReceiptStoreFactory;
import com.solsalor.sdk.billing.message.ServiceFactory;
import com.solsalor.sdk.billing.message.SignedRequest;
import com.solsalor.sdk.billing.message.SignedRequestFactory;
import com.solsalor.sdk.billing.message.StateTransition;
import com.solsalor.sdk.billing.message.cache.holder.CacheHolder;
import com.solsalor.sdk.billing.message.flag.ItemFlagRecordFactory;
import com.solsalor.sdk.billing.message.flag.item.ItemFlag;
import com.solsalor.sdk.billing.message.flag.record.ItemFlagRecord;
import com.solsalor.sdk.billing.message.provider.entry.ProviderEntry;
import com.solsalor.sdk.billing.message.provider.entry.ProviderEntryList;
import com.solsalor.sdk.billing.message.purchase.PurchaseActionFactory;
import com.solsalor.sdk.billing.message.purchase.action.PurchaseAction;
import com.solsalor.sdk.billing.message.status.ProviderStatus;
import com.solsalor.sdk.billing.purchase.ApplyParametersAction;
import com.solsalor.sdk.billing.purchase.GatewayRequestAction;
import com.solsalor.sdk.billing.purchase.OperatorUserIdentifiedAction;
import com.solsalor.sdk.billing.purchase.OperatorWebServiceAction;
import com.solsalor.sdk.billing.purchase.PurchaseResultAction;
import com.solsalor.sdk.billing.purchase.PurchaseSuccessAction;
import com.solsalor.sdk.billing.request.AckRequest;
import com.solsalor.sdk.billing.request.ConsumePurchaseRequest;
import com.solsalor.sdk.billing.request.NameRequest;
import com.solsalor.sdk.billing.request.PingRequest;
import com.solsalor.sdk.billing.request.PurchaseRequest;
import com.solsalor.sdk.billing.request.StatusRequest;
import com.solsalor.sdk.billing.request.TokenRequest;
import com.solsalor.sdk.billing.request.purchase.PurchaseStartRequest;
import com.solsalor.sdk.billing.response.DataResponse;
import com.solsalor.sdk.billing.message.store.response.ItemResponse;
import com.solsalor.sdk.billing.response.OrderResponse;
import com.solsalor.sdk.billing.response.ResultResponse;
import com.solsalor.sdk.billing.response.SimpleResponse;
import com.solsalor.sdk.billing.message.store.response.StatusResponse;
import com.solsalor.sdk.billing.signature.SignatureKeyStore;
import com.solsalor.sdk.billing.signature.SignatureService;
import com.solsalor.sdk.billing.signature.SignatureServiceImpl;
import com.solsalor.sdk.billing.spi.impl.FlexionErrorMapper;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContextManager;
import com.solsalor.sdk.push.PushRegistration;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.billing.model.FlowPurchase;
import com.solsalor.shared.flow.billing.model.ValidationRequest;
import com.solsalor.shared.flow.event.FlowEvent;
import com.solsalor.shared.flow.message.FeatureMap;
import com.solsalor.shared.flow.message.MessageList;
import com.solsalor.shared.flow.message.TargetData;
import com.solsalor.shared.flow.message.descriptor.FlowDescriptor;
import com.solsalor.util.LogTag;

/**
 * A singleton instance of Billing Context.
 * 
 * Returns all cache and service managers for the SDK.
 */
public class BillingContext implements IBillingContext {

	/**
	 * Used only by registerFactory, to log at info level when an optional provider factory cannot
	 * be loaded.
	 */
	private static final String TAG = LogTag.SPI.getTag(BillingContext.class);
	
	/**
	 * Assigned once inside createInstance while holding the class lock, then read by getInstance
	 * and isAlive; nothing in this class sets it back to null.
	 */
	private static BillingContext INSTANCE;

	/**
	 * Passed on to SdkCache, SdkAvailabilityCacheImpl and SignatureServiceImpl, and its action
	 * dispatcher goes to ItemMappingCacheImpl.
	 */
	private final ClientContextApi clientContext;
	
	/**
	 * These fields stay null until their getter is first called; because every getter synchronizes
	 * on this instance, concurrent first calls still create only one object per field.
	 */
	private ISDKCache cache;
	private IDataFilterService dataFilterService;
	private FlexionErrorMapper errorMapper;
	private IItemMappingCache itemMappingCache;
	private PurchaseFlowContextManager purchaseFlowContextManager;
	private ISDKAvailabilityCache sdkAvailabilityCache;
	private SignatureService signatureService;
	private StoreItemCache storeItemCache;
	
	/**
	 * Private, so createInstance is the only way to build one; that keeps a single instance per
	 * class loader.
	 */
	private BillingContext(ClientContextApi clientContext) {
		this.clientContext = clientContext;
	}

	/**
	 * Creates instance of BillingContext, registers the billing message types and the service provider factories.
	 * @param clientContext client context
	 * @return The created BillingContext implemenatation
	 */
	public static synchronized IBillingContext createInstance(ClientContextApi clientContext) {
		// A later call that passes a different clientContext gets the existing instance back, and
		// its argument is ignored, so registries are only filled on the first call.
		if (INSTANCE == null) {
			// INSTANCE must be assigned before initialiseRegistry, because the last registration
			// there wraps INSTANCE in a BillingContextInjector; swapping these lines would inject
			// null.
			INSTANCE = new BillingContext(clientContext);
			initialiseRegistry(clientContext.getExecutorRegistry());
			registerBillingServiceProviderFactories(clientContext.getServiceLookup(), clientContext.getServiceRegistry());
		}
		return INSTANCE;
	}
	
	/**
	 * Get instance of BillingContext.
	 * @return The created BillingContext implementation
	 */
	public static synchronized IBillingContext getInstance() {
		// Calling this before createInstance throws IllegalStateException instead of returning
		// null; code that cannot be sure of the order can check isAlive first.
		if (INSTANCE == null) {
			throw new IllegalStateException("BILLING context does not exist!");
		}
		return INSTANCE;
	}

	/**
	 * Maps each message type id to its class and the executor the registry uses for it. A type
	 * id should appear once here.
	 */
	private static void initialiseRegistry(AcsContext context) {
		// Most type ids get a fresh TimedExecutor, while some get their own factory object; each
		// call creates a new handler, so no two type ids share a handler instance.
		context.register(ErrorMessages.PURCHASE_RESPONSE_TYPE, PurchaseResponse.class, new TimedExecutor());
		context.register(ErrorMessages.ITEM_CACHE_ENTRY_TYPE, ItemCacheEntry.class, new TimedExecutor());
		context.register(ErrorMessages.FLOW_ITEM_TYPE, FlowItem.class, new FlowItemFactory());
		context.register(ErrorMessages.PENDING_PURCHASE_TYPE, PurchaseStartRequest.class, new TimedExecutor());
		context.register(ErrorMessages.PURCHASE_RECORD_TYPE, FlowPurchase.class, new TimedExecutor());
		
		context.register(ErrorMessages.BILLING_BINDING_TYPE, BillingBinding.class, new BillingBindingFactory());
		context.register(ErrorMessages.PURCHASE_RECORD_LIST_TYPE, ValidationRequest.class, new TimedExecutor());
		context.register(ErrorMessages.PURCHASE_ACTION_TYPE, PurchaseAction.class, new PurchaseActionFactory());

		context.register(ErrorMessages.ERROR_RESPONDER_TYPE, ErrorResponder.class, new ErrorResponderFactory());
		context.register(ErrorMessages.SIGNED_REQUEST_TYPE, SignedRequest.class, new SignedRequestFactory());
		context.register(ErrorMessages.STATE_TRANSITION_TYPE, StateTransition.class, new TimedExecutor());
		context.register(ErrorMessages.RECEIPT_STORE_TYPE, ReceiptStore.class, new ReceiptStoreFactory());
		context.register(ErrorMessages.PRODUCT_DETAILS_TYPE, ProductDetails.class, new TimedExecutor());
		context.register(ErrorMessages.TRANSACTION_RECORD_TYPE, ConsumePurchaseRequest.class, new TimedExecutor());

		context.register(ErrorMessages.BILLING_ACTION_TYPE, BillingAction.class, new BillingActionFactory());
		context.register(ErrorMessages.BILLING_STATE_TYPE, BillingState.class, new BillingStateFactory());
		context.register(ErrorMessages.PUSH_REGISTRATION_TYPE, PushRegistration.class, new TimedExecutor());
		context.register(ErrorMessages.BILLING_ITEM_TYPE, BillingItem.class, new TimedExecutor());
		context.register(ErrorMessages.FLOW_EVENT_TYPE, FlowEvent.class, new FlowEventFactory());
		context.register(ErrorMessages.SERVICE_FACTORY_TYPE, ServiceFactory.class, new TimedExecutor());

		context.register(ErrorMessages.FLOW_DESCRIPTOR_TYPE, FlowDescriptor.class, new TimedExecutor());
		context.register(ErrorMessages.FLOW_EVENT_RECORD_TYPE, FlowEventRecord.class, new TimedExecutor());

		context.register(ErrorMessages.STATUS_RESPONSE_TYPE, StatusResponse.class, new TimedExecutor());
		// The request types from here down get handler objects from the purchase package rather
		// than a TimedExecutor, so changing one of these pairs changes how that request is run.
		context.register(ErrorMessages.BILLING_REQUEST_TYPE, PurchaseRequest.class, new ApplyParametersAction());
		context.register(ErrorMessages.ORDER_RESPONSE_TYPE, OrderResponse.class, new TimedExecutor());

		context.register(ErrorMessages.RESULT_RESPONSE_TYPE, ResultResponse.class, new TimedExecutor());
		context.register(ErrorMessages.NAME_REQUEST_TYPE, NameRequest.class, new GatewayRequestAction());
		context.register(ErrorMessages.ITEM_RESPONSE_TYPE, ItemResponse.class, new TimedExecutor());
		context.register(ErrorMessages.PING_REQUEST_TYPE, PingRequest.class, new PurchaseSuccessAction());
		context.register(ErrorMessages.STATUS_REQUEST_TYPE, StatusRequest.class, new PurchaseResultAction());

		context.register(ErrorMessages.TOKEN_REQUEST_TYPE, TokenRequest.class, new OperatorWebServiceAction());
		context.register(ErrorMessages.DATA_RESPONSE_TYPE, DataResponse.class, new TimedExecutor());
		context.register(ErrorMessages.SIMPLE_RESPONSE_TYPE, SimpleResponse.class, new TimedExecutor());
		
		context.register(ErrorMessages.ACK_REQUEST_TYPE, AckRequest.class, new OperatorUserIdentifiedAction());

		context.register(ErrorMessages.PROVIDER_ENTRY_TYPE, ProviderEntry.class, new TimedExecutor());
		context.register(ErrorMessages.PROVIDER_ENTRY_LIST_TYPE, ProviderEntryList.class, new TimedExecutor());
		
		context.register(ErrorMessages.CACHE_HOLDER_TYPE, CacheHolder.class, new TimedExecutor());
		context.register(ErrorMessages.PROVIDER_STATUS_TYPE, ProviderStatus.class, new TimedExecutor());
		
		context.register(ErrorMessages.ITEM_FLAG_TYPE, ItemFlag.class, new TimedExecutor());
		context.register(ErrorMessages.ITEM_FLAG_RECORD_TYPE, ItemFlagRecord.class, new ItemFlagRecordFactory());
		
		context.register(ErrorMessages.FEATURE_MAP_TYPE, FeatureMap.class, new TimedExecutor());
		context.register(ErrorMessages.TARGET_DATA_TYPE, TargetData.class, new TimedExecutor());
		
		context.register(ErrorMessages.MESSAGE_LIST_TYPE, MessageList.class, new MessageListFactory());
		
		// Registers an injector carrying the singleton; this depends on createInstance having set
		// INSTANCE before calling this method.
		context.register(new BillingContextInjector(INSTANCE));
		
	}

	/**
	 * Synchronized on the class, like createInstance, so a caller sees the assignment made there.
	 */
	public static synchronized boolean isAlive() {

		return INSTANCE != null;
	}

	/**
	 * The store provider is always registered directly, while the other providers are registered
	 * only if their class can be loaded at runtime.
	 */
	private static void registerBillingServiceProviderFactories(ServiceLookup serviceSource, DefaultServiceRegistry registry) {
		
		// Register the store service provider
		registry.register("storeServiceProvider", new com.solsalor.sdk.billing.spi.impl.store.BillingServiceFactory());
		
		// Now register any optional extensions (if they are present)
		registerFactory(registry, "googlePlayStoreServiceProvider", "com.solsalor.sdk.billing.spi.impl.googleplay.GooglePlayStoreServiceProviderFactory");
		// Each optional provider is tried on its own; a failure in one is caught inside
		// registerFactory, so the next ones are still attempted.
		registerFactory(registry, "linkOutToStoreSubscriptionClubProvider", "com.solsalor.spi.billing.subscriptionclub.LinkOutToStoreSubscriptionClubProviderFactory");
		registerFactory(registry, "sdkBillingProvider", "com.solsalor.plugin.billing.sdk.SdkBillingProviderFactory");
	}

	/**
	 * Loads the class by name, creates it with its no-argument constructor and casts it to
	 * ServiceProviderFactory; a missing class, a failed instantiation or a wrong type is caught as
	 * an Exception and logged, and the type stays unregistered.
	 */
	private static void registerFactory(DefaultServiceRegistry registry, String type, String className) {
		try {

			// Class.newInstance needs an accessible no-argument constructor, and a class that is
			// not a ServiceProviderFactory fails the cast here with ClassCastException before
			// anything is registered.
			ServiceProviderFactory factory = (ServiceProviderFactory) Class.forName(className).newInstance();
			registry.register(type, factory);
	
		}
		catch (Exception e) {
		
			// No factory for that type
			Log.i(TAG, "No factory wrapped in for type '" + type + "'");
		}
	}

	@Override
	public synchronized ISDKCache getCache() {

		// The cache is built from the client context on first call, and every later call returns
		// that same object.
		if(cache == null) {
			cache = new SdkCache(clientContext);
		}
		return cache;
	}

	@Override
	public synchronized IDataFilterService getDataFilterService() {

		if(dataFilterService == null) {
			dataFilterService = new DataFilterServiceImpl();
		}
		return dataFilterService;
	}

	@Override
	public synchronized FlexionErrorMapper getErrorMapper() {

		if(errorMapper == null) {
			errorMapper = new FlexionErrorMapper();
		}
		return errorMapper;
	}

	@Override
	public synchronized IItemMappingCache getItemMappingCache() {

		if(itemMappingCache == null) {
			// getSdkAvailabilityCache is called while this instance's lock is already held, which
			// is allowed because Java monitors are reentrant; the mapping cache therefore shares
			// the availability cache that the getter returns.
			itemMappingCache = new ItemMappingCacheImpl(clientContext.getActionDispatcher(), getSdkAvailabilityCache());
		}
		return itemMappingCache;
	}

	@Override
	public synchronized PurchaseFlowContextManager getPurchaseFlowContextManager() {

		if(purchaseFlowContextManager == null) {
			purchaseFlowContextManager = new PurchaseFlowContextManager();
		}
		return purchaseFlowContextManager;
	}

	@Override
	public synchronized ISDKAvailabilityCache getSdkAvailabilityCache() {

		if(sdkAvailabilityCache == null) {
			sdkAvailabilityCache = new SdkAvailabilityCacheImpl(clientContext);
		}
		return sdkAvailabilityCache;
	}

	@Override
	public synchronized SignatureService getSignatureService() {

		if(signatureService == null) {
			// A new SignatureKeyStore is created only together with the service, so the key store
			// lives as long as this one service object.
			signatureService = new SignatureServiceImpl(clientContext, new SignatureKeyStore());
		}
		return signatureService;
	}

	@Override
	public synchronized StoreItemCache getStoreItemCache() {

		if(storeItemCache == null) {
			storeItemCache = new StoreItemCacheImpl();
		}
		return storeItemCache;
	}

	
	
}
