package com.solsalor.wrapper3;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.wrapper3.lifecycle.ActivityTracker;
import com.solsalor.wrapper3.lifecycle.ActivityTrackerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A new process for each test: the singletons that Android would drop with the process (client
 * and wrapper contexts, the launcher's static context, the activity tracker's list) are cleared.
 */
public final class WrapperTestSupport {

    private WrapperTestSupport() {
    }

    public static void newProcess() throws Exception {
        if (get(WrapperContextImpl.class, "instance") != null) {
            // The tracker exists once a wrapper context did; it keeps no activity of the old process.
            ((List) get(ActivityTrackerImpl.getInstance(), "activities")).clear();
        }
        set(ClientContext.class, "instance", null);
        set(WrapperContextImpl.class, "instance", null);
        set(InterstitialContext.class, "instance", null);
        set(WrapperActivity.class, "sPreferences", null);
    }

    /**
     * The tracker is made once per class loader: points it at this process's wrapper context. Call
     * once the launcher has been created.
     */
    public static void bindTracker() throws Exception {
        ActivityTracker tracker = ActivityTrackerImpl.getInstance();
        Field field = ActivityTrackerImpl.class.getDeclaredField("wrapper");
        field.setAccessible(true);
        field.set(tracker, WrapperContextImpl.getInstance());
    }

    private static Object get(Object owner, String name) throws Exception {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    private static void set(Class owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
