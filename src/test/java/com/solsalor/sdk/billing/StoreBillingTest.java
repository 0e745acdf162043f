/*
 * Tests the StubStore billing provider as BillingManager loads it, reaching it through reflection
 * so the calls go to the same instance the wrapper holds. Setup starts from a fresh process,
 * installs StubStore, builds a wrapper context around a plain activity and points the config at a
 * started AcsServerStub. It then runs connectProviders on its own thread while the test thread
 * drains the main looper, and takes the provider stored under "stubstore" from BillingManager's
 * private providers map. The tests cover item lookup and caching, consuming an unknown token, and
 * a second purchase started while one is open.
 */
package com.solsalor.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.store.StubStore;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.WrapperContextImpl;
import com.solsalor.wrapper3.WrapperTestSupport;
import com.solsalor.wrapper3.billing.flow.BillingManager;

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
import java.util.Map;

/**
 * The store provider as the wrapper's billing manager loads it (the provider map, the ACS
 * stand-in's service config), run against the store stand-in on Robolectric's host: item details
 * under the developer's ids, a failed consume, one purchase at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBillingTest {

    /**
     * Key of the provider in BillingManager's map, the same name as the sdkName in the purchase
     * tests' Buy link.
     */
    private static final String PROVIDER = "stubstore";

    private AcsServerStub server;
    private BillingServiceProvider provider;

    /**
     * A purchase flow callback that is never answered in these tests.
     */
    private static class NoOutcome implements PurchaseFlowCallback {
        /**
         * Every callback ignores its outcome, so a flow started with it is never closed; the last
         * test needs exactly that.
         */
        @Override
        public void onSuccess(Purchase purchase) {
        }

        @Override
        public void onPending(Purchase purchase) {
        }

        @Override
        public void onError(BillingError billingError) {
        }

        @Override
        public void onUserCanceled() {
        }
    }

    @Before
    public void setUp() throws Exception {
        WrapperTestSupport.newProcess();
        StubStore.install(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClientContextApi context = ActivityWrapperContext.forActivity(activity);
        WrapperContext wrapper = WrapperContextImpl.create(context);
        server = new AcsServerStub(context.getExecutorRegistry());
        server.start();
        context.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        context.getConfig().put(new StringEntry(ErrorMessages.POLL_DURATION, "60"));

        // The billing adapter connects the providers off the main thread; the store binds on it.
        final BillingManager billing = wrapper.getBillingManager();
        // connectProviders runs on its own thread while this thread idles the main looper, because
        // the store binds on the main thread; called here directly, that binding would go
        // unprocessed until connectProviders returned.
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                billing.connectProviders();
            }
        });
        connect.start();
        // join(20) waits at most 20 ms, so the looper is drained again at least that often until
        // the connect thread ends; there is no overall time limit.
        while (connect.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            connect.join(20);
        }
        Field providers = BillingManager.class.getDeclaredField("providers");
        providers.setAccessible(true);
        // If nothing is stored under "stubstore", Map.get returns null, and every test then fails
        // with a NullPointerException rather than an assertion.
        provider = (BillingServiceProvider) ((Map) providers.get(billing)).get(PROVIDER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void itemDetailsComeBackUnderTheDevelopersIds() throws Exception {
        // "bronze" is asked for as well, but only "gold" comes back, so an id the store does not
        // know is left out of the result.
        Map<String, Item> items = provider.getItemDetails(ItemType.IN_APP, Arrays.asList("gold", "bronze"));

        assertEquals(1, items.size());
        assertEquals("gold", items.get("gold").getId());
        assertEquals("Gold", items.get("gold").getTitle());
        // Long.valueOf keeps both sides as Long, so the Object overload compares them with equals.
        assertEquals(Long.valueOf(990000), items.get("gold").getPriceAmountMicros());
        // The store's answer is kept under the store's own ids.
        Map cached = BillingContext.getInstance().getStoreItemCache().getItems(ItemType.IN_APP);
        assertTrue(cached.containsKey("stub.gold"));
    }

    @Test
    public void consumingAnUnknownTokenFails() throws Exception {
        try {
            // "no-such-token" came from no purchase, so the consume must throw; fail() catches a
            // normal return.
            provider.consumePurchase("no-such-token");
            fail();
        } catch (BillingServiceProviderException e) {
            // Any BillingServiceProviderException is not enough: the response type must be
            // REQUEST_FAILED.
            assertEquals(BillingError.ResponseType.REQUEST_FAILED, e.getBillingError().getResponseType());
        }
    }

    @Test
    public void anotherPurchaseIsRefusedWhileOneIsUnderway() throws Exception {
        // NoOutcome never answers, so this flow is still open when the second call comes.
        provider.initiatePurchaseFlow("gold", ItemType.IN_APP, "payload", new HashMap<String, Object>(), new NoOutcome());
        try {
            provider.initiatePurchaseFlow("gold", ItemType.IN_APP, "payload", new HashMap<String, Object>(), new NoOutcome());
            fail();
        } catch (BillingServiceProviderException e) {
            // The second call must throw synchronously, with ABORT_DURING_PURCHASE_CALL as its
            // type.
            assertEquals(BillingError.ResponseType.ABORT_DURING_PURCHASE_CALL, e.getBillingError().getResponseType());
        }
    }
}
