package com.solsalor.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.spi.impl.AvailabilityCheckingProvider;
import com.solsalor.sdk.billing.spi.impl.PurchaseResultHandlerActivity;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.billing.model.ValidationRequest;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.store.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The store provider chain that BillingServiceFactory builds, run against the store stand-in
 * (installed and bound on Robolectric's host) and the ACS stand-in: item details, a paid purchase
 * that the server refuses, consumption, and one purchase at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBillingTest {

    private static final String PROVIDER = "stubstore";

    private ClientContextApi context;
    private AcsServerStub server;
    private BillingServiceProvider provider;

    /**
     * The outcome of one purchase, as the purchase flow callback receives it.
     */
    private static class Outcome implements PurchaseFlowCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String kind;
        Purchase purchase;
        BillingError error;

        @Override
        public void onSuccess(Purchase purchase) {
            this.purchase = purchase;
            finish("success");
        }

        @Override
        public void onPending(Purchase purchase) {
            this.purchase = purchase;
            finish("pending");
        }

        @Override
        public void onError(BillingError billingError) {
            this.error = billingError;
            finish("error");
        }

        @Override
        public void onUserCanceled() {
            finish("canceled");
        }

        private void finish(String kind) {
            this.kind = kind;
            done.countDown();
        }
    }

    private static void clearSingleton(Class owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Builds the chain as the billing manager does: the registered "storeServiceProvider" factory
     * makes it from the provider map's config, the server's config configures it, and registering
     * it injects the contexts. Then the store's service is bound.
     */
    @Before
    public void setUp() throws Exception {
        // A new billing context each time, so that it registers its factories with the current
        // client context.
        clearSingleton(BillingContext.class, "INSTANCE");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = ClientContext.getInstance(activity);
        IBillingContext billingContext = BillingContext.createInstance(context);
        StubStore.install(RuntimeEnvironment.getApplication());

        server = new AcsServerStub(context.getSharedState());
        server.start();
        context.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));

        Map providerConfig = new HashMap();
        providerConfig.put("billingServiceClassName", "com.solsalor.stubs.store.StubStoreServiceProvider");
        providerConfig.put("purchaseFlowDelegateClassName", "com.solsalor.stubs.store.StubStorePurchaseFlowDelegate");
        providerConfig.put("packageName", StubStore.PACKAGE);
        providerConfig.put("bindAction", StubStore.BIND_ACTION);
        providerConfig.put("serviceInterface", "com.solsalor.stubs.store.StubStoreService");
        BillingServiceProvider chain = (BillingServiceProvider) context.getSpiHandler()
                .get("storeServiceProvider").create(PROVIDER, providerConfig);

        Map serverConfig = new HashMap();
        serverConfig.put("items", "stub.gold:Gold:990000:USD,stub.silver:Silver:490000:USD");
        serverConfig.put("itemIdMapping", "gold=stub.gold,silver=stub.silver");
        chain.configure(serverConfig);

        provider = new AvailabilityCheckingProvider(chain);
        context.getSharedState().register(provider);
        assertTrue(provider.isInstalled());
        billingContext.getSdkAvailabilityCache().registerAvailableSdk(provider.getProvider());

        assertTrue(provider.connect());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts the purchase's Intent as the billing manager's activity would, and lets the store
     * answer on the main looper.
     */
    private Outcome purchase(String itemId) throws Exception {
        Outcome outcome = new Outcome();
        Intent intent = provider.initiatePurchaseFlow(itemId, ItemType.IN_APP, "payload",
                new HashMap<String, Object>(), outcome);
        assertEquals(PurchaseResultHandlerActivity.class.getName(), intent.getComponent().getClassName());
        Activity handler = Robolectric.buildActivity(PurchaseResultHandlerActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && outcome.done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            outcome.done.await(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("no outcome", outcome.done.await(0, TimeUnit.MILLISECONDS));
        assertTrue("the purchase screen stays open", handler.isFinishing());
        return outcome;
    }

    private void assertLocked() {
        assertFalse(context.getConfig().get(Constants.PURCHASED_KEY, BooleanEntry.DEFAULT).getValue());
    }

    @Test
    public void itemDetailsComeBackUnderTheDevelopersIds() throws Exception {
        Map<String, Item> items = provider.getItemDetails(ItemType.IN_APP, Arrays.asList("gold", "silver", "bronze"));

        assertEquals(2, items.size());
        assertEquals("gold", items.get("gold").getId());
        assertEquals("Gold", items.get("gold").getTitle());
        assertEquals(Long.valueOf(490000), items.get("silver").getPriceAmountMicros());
        // The store's answer is kept under the store's own ids.
        Map cached = BillingContext.getInstance().getStoreItemCache().getItems(ItemType.IN_APP);
        assertTrue(cached.containsKey("stub.gold"));
    }

    @Test
    public void aPaidPurchaseIsRefusedByTheServersValidation() throws Exception {
        StubStore.payNextPurchase();

        Outcome outcome = purchase("gold");

        assertEquals("error", outcome.kind);
        assertEquals(BillingError.ResponseType.ERROR, outcome.error.getResponseType());
        boolean validated = false;
        for (Iterator it = server.getReceived().iterator(); it.hasNext();) {
            Object request = it.next();
            if (request instanceof ValidationRequest) {
                validated = true;
                assertEquals(PROVIDER, ((ValidationRequest) request).packageName);
                assertEquals(1, ((ValidationRequest) request).purchases.size());
            }
        }
        assertTrue("the server was not asked", validated);
        assertTrue(BillingContext.getInstance().getCache().getPurchases(ItemType.IN_APP).isEmpty());
        assertLocked();
    }

    @Test
    public void consumingAnUnknownTokenFails() throws Exception {
        try {
            provider.consumePurchase("no-such-token");
            fail();
        } catch (BillingServiceProviderException e) {
            assertEquals(BillingError.ResponseType.REQUEST_FAILED, e.getBillingError().getResponseType());
        }
    }

    @Test
    public void anotherPurchaseIsRefusedWhileOneIsUnderway() throws Exception {
        provider.initiatePurchaseFlow("gold", ItemType.IN_APP, "payload", new HashMap<String, Object>(), new Outcome());
        try {
            provider.initiatePurchaseFlow("silver", ItemType.IN_APP, "payload", new HashMap<String, Object>(), new Outcome());
            fail();
        } catch (BillingServiceProviderException e) {
            assertEquals(BillingError.ResponseType.ABORT_DURING_PURCHASE_CALL, e.getBillingError().getResponseType());
        }
    }
}
