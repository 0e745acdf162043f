package com.solsalor.stubs.store;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the bound service of an outside store app (its AIDL interface and the service
 * behind it). The store takes no money: a purchase is answered unpaid unless the test itself has
 * called StubStore.payNextPurchase, and only the tokens of such purchases can be consumed.
 */
public interface StubStoreService extends IInterface {

    boolean isBillingSupported(String itemType);

    /**
     * The token of the paid purchase, or null when the purchase is not paid.
     */
    String purchase(String itemId);

    /**
     * False for a token the store never issued or has consumed already.
     */
    boolean consume(String token);

    /**
     * The service side, as AIDL generates it: the binder is the service itself, and asInterface
     * gives it back.
     */
    abstract class Stub extends Binder implements StubStoreService {

        /**
         * Only a cast, unlike AIDL-generated asInterface, which asks queryLocalInterface for its
         * descriptor and wraps any other binder in a proxy; here a binder of another class throws
         * ClassCastException.
         */
        public static StubStoreService asInterface(IBinder binder) {
            return (StubStoreService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * The store's service: the tokens it has issued for paid purchases and not yet consumed.
     */
    class Service extends Stub {

        private final Set tokens = new HashSet();

        @Override
        public boolean isBillingSupported(String itemType) {
            return true;
        }

        @Override
        public synchronized String purchase(String itemId) {
            if (!StubStore.takePaidPurchase()) {
                return null;
            }
            String token = "stub-token-" + UUID.randomUUID();
            tokens.add(token);
            return token;
        }

        @Override
        public synchronized boolean consume(String token) {
            return tokens.remove(token);
        }
    }
}
