package com.solsalor.stubs.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Stand-in for an outside store app on the device. install puts the app on Robolectric's host:
 * the package is installed, and binding its service (the bind action, set to its package) gives
 * the StubStoreService, as Robolectric's host binds a service. The store answers every purchase
 * unpaid; only payNextPurchase, called by a test itself, makes the next one paid.
 */
public final class StubStore {

    /**
     * The store app's package and the actions of its service and purchase screen.
     */
    public static final String PACKAGE = "com.solsalor.stubs.store";
    public static final String BIND_ACTION = "com.solsalor.stubs.store.BIND";
    public static final String PURCHASE_ACTION = "com.solsalor.stubs.store.PURCHASE";

    private static boolean payNext;

    private StubStore() {
    }

    /**
     * Installs the store app with a new service, and forgets any paid purchase asked for.
     */
    public static StubStoreService install(Application application) {
        synchronized (StubStore.class) {
            payNext = false;
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);

        StubStoreService.Service service = new StubStoreService.Service();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND_ACTION).setPackage(PACKAGE),
                new ComponentName(PACKAGE, StubStoreService.class.getName()), service);
        return service;
    }

    /**
     * The test's own call: the next purchase is answered paid.
     */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    static synchronized boolean takePaidPurchase() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }
}
