package com.solsalor.wrapper3;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.wrapper3.lifecycle.ActivityTracker;
import com.solsalor.wrapper3.lifecycle.ActivityTrackerImpl;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * A new process for each test: the singletons that Android would drop with the process (client
 * and wrapper contexts, the launcher's static context, the activity tracker's list and context)
 * are cleared.
 */
public final class WrapperTestSupport {

    private WrapperTestSupport() {
    }

    public static void newProcess() throws Exception {
        if (get(WrapperContextImpl.class, "instance") == null) {
            // The tracker is made from the wrapper context: there must be one when it is first asked for.
            WrapperContextImpl.create(ActivityWrapperContext.forActivity(Robolectric.buildActivity(Activity.class).get()));
        }
        // The tracker is made once per class loader: it keeps no activity of the old process, and
        // it reaches the wrapper context of the process it is asked in.
        ActivityTracker tracker = ActivityTrackerImpl.getInstance();
        ((List) get(tracker, "activities")).clear();
        Field wrapper = ActivityTrackerImpl.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(tracker, Proxy.newProxyInstance(WrapperContext.class.getClassLoader(),
                new Class[] { WrapperContext.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(WrapperContextImpl.getInstance(), args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
        set(ClientContext.class, "instance", null);
        set(WrapperContextImpl.class, "instance", null);
        set(InterstitialContext.class, "instance", null);
        set(WrapperActivity.class, "sPreferences", null);
    }

    /**
     * Points the tracker at this process's wrapper context itself, once the launcher has made it.
     * newProcess already lets the tracker reach the context of the process it is asked in.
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
