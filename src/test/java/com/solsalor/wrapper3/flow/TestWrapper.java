package com.solsalor.wrapper3.flow;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.factory.reporting.Reporter;
import com.solsalor.client.resources.Resources;
import com.solsalor.client.ui.UiState;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.lifecycle.FreeTrialTracker;
import com.solsalor.wrapper3.transport.sms.SmsSender;
import com.solsalor.wrapper3.transport.sms.SystemSmsSender;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The wrapper side of the flow for the tests: the client context is the program's own, the flow
 * is built by Flow's own registrations, and the screen keeps the views it is asked to show instead
 * of drawing them.
 */
class TestWrapper implements InvocationHandler {

    final AtomicInteger progress = new AtomicInteger();
    final ClientContextApi client;
    final UiState uiState;
    final Resources resources;
    final SmsSender smsSender = new SystemSmsSender();
    final List shownViews = Collections.synchronizedList(new ArrayList());
    final List transitions = Collections.synchronizedList(new ArrayList());
    final WrapperContext wrapper;
    final Flow flow;
    final LegacyWrapperFlowManager flowManager;

    TestWrapper() throws Exception {
        // The wrapper's context shows the loading view; here the progress calls are only counted.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = new ClientContext(activity) {
            @Override
            public Reporter getReporter() {
                return new Reporter() {
                    @Override
                    public void startTracking() {
                        progress.incrementAndGet();
                    }

                    @Override
                    public void stopTracking() {
                        progress.decrementAndGet();
                    }

                    @Override
                    public boolean isWrapperRunning() {
                        return progress.get() > 0;
                    }
                };
            }
        };
        Field instance = ClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, client);
        uiState = new UiState(client.getConfig());
        resources = new Resources(client.getConfig());
        wrapper = (WrapperContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { WrapperContext.class }, this);
        flowManager = new LegacyWrapperFlowManager(client, wrapper);
        flow = new Flow(client, wrapper, new FreeTrialTracker(client));
    }

    /**
     * The views the screen was asked to show, in order.
     */
    List getShownViews() {
        synchronized (shownViews) {
            return new ArrayList(shownViews);
        }
    }

    /**
     * The screen: showView keeps the view, the other calls do nothing.
     */
    private Object screen(Class type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if ("loadView".equals(method.getName())) {
                    shownViews.add((View) args[1]);
                } else if ("dispatch".equals(method.getName())) {
                    transitions.add(args[0]);
                }
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if ("getFlow".equals(name)) {
            return flow;
        } else if ("getUiState".equals(name)) {
            return uiState;
        } else if ("getResources".equals(name)) {
            return resources;
        } else if ("getSmsSender".equals(name)) {
            return smsSender;
        } else if ("getLegacyFlowManager".equals(name)) {
            return flowManager;
        } else if ("getViewFlowHost".equals(name) || "getStateHistory".equals(name)
                || "getController".equals(name)) {
            return screen(method.getReturnType());
        } else if ("hashCode".equals(name)) {
            return Integer.valueOf(System.identityHashCode(proxy));
        } else if ("equals".equals(name)) {
            return Boolean.valueOf(proxy == args[0]);
        }
        return null;
    }
}
