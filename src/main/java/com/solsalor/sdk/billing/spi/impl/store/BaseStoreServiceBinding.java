/*
 * Wraps a StoreServiceBinding with a lazily made, polled service connection. connect() binds
 * through the StoreServiceConnector with a new StoreServiceConnection, and onServiceConnected
 * turns a binder into the interface named by serviceClassName. Every store operation first calls
 * ensureConnected(), which starts connect() on first use and then polls the service field.
 * Consume, item details, purchases and billing support then go to the decorated binding, purchases
 * start in the PurchaseFlowServiceProvider, and the context setters reach both this object and
 * that flow.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.client.spi.billing.storeservice.StoreServiceConnector;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.BillingServiceProviderDecorator;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.LogTag;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Binds to an external store's service by package name and forwards store operations to the
 * decorated binding. Every operation first waits for the binding to deliver a service.
 */
public class BaseStoreServiceBinding extends BillingServiceProviderDecorator {

	/**
	 * Pause between two checks of the service field in waitForService.
	 */
	private static final long RETRY_DELAY_MS = 200;
	/**
	 * Counts sleeps, not binds: connect() is not repeated while waiting.
	 */
	private static final int MAX_RETRIES = 5;
	/**
	 * volatile so that a write made on another thread is seen by the polling loop without locking.
	 */
	volatile IInterface service;
	final StoreServiceBinding binding;
	private StoreServiceConnector connector;
	private String packageName;
	private ServiceConnection serviceConnection;
	/**
	 * Set true by connect() and not cleared anywhere in this class, dispose() included, so
	 * ensureConnected() calls connect() at most once per instance.
	 */
	private boolean connecting;
	private String serviceClassName;
	/**
	 * Gets the same contexts as this provider and serves initiatePurchaseFlow.
	 */
	protected PurchaseFlowServiceProvider purchaseFlow;

	final String logTag = LogTag.SPI.getTag(this);

	public BaseStoreServiceBinding(StoreServiceBinding delegate, PurchaseFlowServiceProvider purchaseFlowProvider,
				StoreServiceConnector connector, String packageName, String serviceClassName) {
		super(delegate);

		this.binding = delegate;
		this.purchaseFlow = purchaseFlowProvider;
		this.connector = connector;
		this.packageName = packageName;
		this.serviceClassName = serviceClassName;
	}

	private ServiceConnection createServiceConnection() {
		return new StoreServiceConnection(this);
	}

	// retrieves the IInterface for the service
	IInterface onServiceConnected(IBinder service) {
		IInterface serviceBinder = null;
		try {
			// The "$Stub" suffix is the binary name of the nested Stub class, whose static
			// asInterface turns the binder into the interface. On any failure this logs and
			// returns null.
			Class<?> serviceStub = Class.forName(this.serviceClassName + "$Stub");
			Method interfaceMethod = serviceStub.getDeclaredMethod("asInterface", IBinder.class);
			// The receiver is null because asInterface is static. A result that is not an
			// IInterface fails the cast and also ends in the catch.
			serviceBinder = (IInterface) interfaceMethod.invoke(null, service);
		} catch (Exception e) {
			Log.e(logTag, "Could not get service stub for: '"+ this.serviceClassName +"'", e);
		}
		return serviceBinder;
	}

	/**
	 * Binding is asynchronous, so this blocks the calling thread for up to about one second.
	 * connect() runs only when no connect has been made before. If the service is still null
	 * afterwards, this throws.
	 */
	private void ensureConnected() throws BillingServiceProviderException {
		// connection can be made asynchronously so here we ensure we are connected and then proceed
		Log.d(logTag,"Checking connection to store...");
		if (!connecting) {
			connect();
		}

		// Returns at once when a service is already there, so only the first operation, or one
		// after dispose(), pays the wait.
		waitForService();
		
		// unable to connect
		if (isServiceMissing()) {
			Log.d(logTag, "Connection could not be established");
			// Also reached when an interrupt cut the wait short, since this check runs however
			// waitForService returned.
			throw new BillingServiceProviderException(BillingError.error("Could not connect to service!"));
		}

		Log.d(logTag,"Connected to store, proceeding with operation");
	}

	/**
	 * There are at most 5 waits of 200 ms, 1000 ms in total. An interrupt ends the wait and its
	 * status is restored.
	 */
	private void waitForService() {
		// Example: a service arriving 450 ms in is found at the fourth check, after three sleeps
		// (600 ms).
		int retries = MAX_RETRIES;
		while (isServiceMissing() && retries > 0) {
			// wait and retry
			try {
				Thread.sleep(RETRY_DELAY_MS);
				// Counted only after a full sleep; an interrupted sleep leaves the loop instead.
				retries--;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
	}

	/**
	 * Null until the package-visible service field is assigned. dispose() sets it back to null.
	 */
	private boolean isServiceMissing() {
		return service == null;
	}

	@Override
	public void attachContext(ClientContextApi context) {
		super.attachContext(context);
		// The purchase flow needs the app context for its delegate's one-time init.
		this.purchaseFlow.attachContext(context);
	}

	@Override
	public void setBillingContext(IBillingContext billingContext) {
		super.setBillingContext(billingContext);
		// The purchase flow shares the same billing context as this provider.
		this.purchaseFlow.setBillingContext(billingContext);
	}

	@Override
	public boolean connect() {
		Log.d(logTag,"Connecting to store with package name '"+this.packageName);
		// Marked before the bind is tried, so even a connect() whose bind could not start stops
		// ensureConnected() from trying again.
		this.connecting = true;
		// A new connection on each call, and dispose() unbinds only the latest one.
		this.serviceConnection = createServiceConnection();
		// The result only says whether binding could start. The service itself arrives later
		// through the connection.
		return this.connector.connect(context.getAppContext(), this.packageName, this.serviceConnection);
	}

	@Override
	public void consumePurchase(String purchaseToken) throws BillingServiceProviderException {
		// When no service arrives this throws before the decorated binding is reached; the other
		// operations below follow the same rule.
		ensureConnected();
		Log.d(logTag, "Consuming purchase with token: '"+purchaseToken+"'");
		this.decorated.consumePurchase(purchaseToken);
	}

	@Override
	public void dispose() {
		// Unbinds once connect() has bound, whether or not a service was received, and reuses the
		// connection created in connect().
		if (this.serviceConnection != null) {
			// The same app context that connect() handed to the connector.
			context.getAppContext().unbindService(this.serviceConnection);
			this.serviceConnection = null;
			// After this, operations poll again but, with connecting still true, do not rebind, so
			// they throw after about one second.
			this.service = null;
		}
	}

	@Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		ensureConnected();
		Log.d(logTag,"Getting item details from store [itemType: "+itemType+" ,itemIds: "+itemIds+"]");		
		return this.decorated.getItemDetails(itemType, itemIds);
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		ensureConnected();
		Log.d(logTag,"Getting purchases from store [itemType: "+itemType+" ,itemIds: "+itemIds+"]");		
		return this.decorated.getPurchases(itemType, itemIds);
	}

	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		return BillingServiceProvider.BillingServiceProviderType.EXTERNAL_STORE;
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String itemExtraId, Map params, PurchaseFlowCallback callback) throws BillingServiceProviderException {
		ensureConnected();
		Log.d(logTag,"Getting purchase flow intent from store [itemType: "+itemType+" ,itemId: "+itemId+"]");		
		// Purchases go through the purchase flow, not the decorated binding.
		return this.purchaseFlow.startPurchase(itemId, itemType, itemExtraId, params, callback);
	}

	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		ensureConnected();		
		return this.decorated.isBillingSupported(itemType);
	}

	@Override
	public boolean isInstalled() {
		// Needs no service, so it skips ensureConnected() and never blocks.
		PackageManager packageManager = context.getAppContext().getPackageManager();
		boolean result = false;
		try {
			// NameNotFoundException means the package is absent, so the method returns false.
			packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA );
			Log.d(logTag,"Store with package name '"+this.packageName+"' is installed");		

			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(logTag,"Store with package name '"+this.packageName+"' not found", e);		
		}
		return result;
	}
}
