/*
 * Builds a FlowControllerImpl on a started EventBus with two modules, "first" and "second", and
 * checks how events reach the handlers of the module that is running. Handlers append
 * "moduleId:what" to the shared runs list and count down the static latch, so a test sets expected
 * to the number of records it awaits before sending events and then blocks in await for up to five
 * seconds. Setup starts "first" and waits for its start handler, so every test begins with runs
 * holding "first:start". One test covers EventBus.start on an interrupted thread.
 */
package com.solsalor.client.sunshine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.solsalor.client.context.AppContextSource;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.event.LifecycleEvent;
import com.solsalor.client.sunshine.flow.FlowControllerImpl;
import com.solsalor.client.sunshine.flow.ItemProvider;
import com.solsalor.client.sunshine.handler.Handler;
import com.solsalor.client.sunshine.handler.HandlesEvent;
import com.solsalor.client.sunshine.handler.LifecycleHandler;
import com.solsalor.client.sunshine.module.ClientModuleImpl;
import com.solsalor.client.sunshine.module.ClientScreen;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.shared.sunshine.event.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The flow controller over the event bus: one module runs at a time, and a back key goes to the
 * running module's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowControllerTest {

    /** Handler runs, in order, as "module:what". */
    static final List runs = Collections.synchronizedList(new ArrayList());
    /**
     * Replaced before each wait, and record counts down whichever latch is current, so it must be
     * set before the event that triggers the handler is sent.
     */
    static CountDownLatch expected;

    /** The event that moves the first module to its end. */
    static final Event DONE = new Event() {
        @Override
        public String getId() {
            return "done";
        }
    };

    /** The event that leads the first module to a handler that fails. */
    static final Event BREAK = new Event() {
        @Override
        public String getId() {
            return "break";
        }
    };

    /** The first module's start: shows nothing, takes the back key. */
    public static class FirstStart implements Handler {
        @Override
        public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            record(config.getId() + ":start");
        }

        @HandlesEvent("back")
        public void onBack(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            record(config.getId() + ":back");
        }
    }

    /** The first module's end. */
    public static class FirstEnd implements LifecycleHandler {
        @Override
        public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            record(config.getId() + ":end");
        }
    }

    /** A handler that fails while handling. */
    public static class Failing implements Handler {
        @Override
        public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            // Thrown while the bus handles BREAK; the second back-key test requires the bus to go
            // on delivering events after it.
            throw new IllegalStateException("fails");
        }
    }

    /** The second module's start. */
    public static class SecondStart implements Handler {
        @Override
        public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            record(config.getId() + ":start");
        }
    }

    /**
     * The run is added before countDown, so once await returns, the list already holds it.
     */
    static void record(String run) {
        runs.add(run);
        expected.countDown();
    }

    private EventBus bus;
    private FlowControllerImpl controller;

    @Before
    public void startFirstModule() throws Exception {
        // runs is static and outlives each test, so it is emptied before the first module starts.
        runs.clear();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every method answers from the one Robolectric activity, which is all the controller gets
        // as its host.
        AppContextSource host = new AppContextSource() {
            @Override
            public String getPackageName() {
                return activity.getPackageName();
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Context getAppContext() {
                return activity.getApplicationContext();
            }
        };
        bus = new EventBus();
        bus.start();
        controller = new FlowControllerImpl(bus, host, new ObjectStore());

        Map flows = new HashMap();
        // Each ScreenDescriptor pairs a start handler, an event id and the handler that event
        // leads to: DONE takes "first" to FirstEnd, and BREAK takes it to Failing.
        flows.put("first", module("first", new ScreenDescriptor[] {
                new ScreenDescriptor(FirstStart.class, DONE.getId(), FirstEnd.class),
                new ScreenDescriptor(FirstStart.class, BREAK.getId(), Failing.class)}));
        flows.put("second", module("second", new ScreenDescriptor[] {
                new ScreenDescriptor(SecondStart.class, DONE.getId(), SecondStart.class)}));
        // The LinkedList sets the order in which startNext picks modules, "first" before "second".
        controller.setFlows(flows, new LinkedList(Arrays.asList(new String[] {"first", "second"})));

        // One record expected here: FirstStart's "first:start".
        expected = new CountDownLatch(1);
        controller.startNext();
        await();
    }

    /**
     * The ItemProvider hands back the same descriptors on every call; the ClientScreen gets the
     * module id, a null second argument and an empty map.
     */
    private static ClientModuleImpl module(String id, final ScreenDescriptor[] bindings) {
        ItemProvider flow = new ItemProvider() {
            @Override
            public List getItems() {
                return Arrays.asList(bindings);
            }
        };
        return new ClientModuleImpl(id, flow, new ClientScreen(id, null, Collections.emptyMap()));
    }

    private static void await() throws InterruptedException {
        // The failure message includes runs, so a timeout shows which handlers did run.
        assertTrue("handlers did not run: " + runs, expected.await(5, TimeUnit.SECONDS));
    }

    @Test(expected = IllegalStateException.class)
    public void busStartInterruptedBeforeItsLoopIsReadyFails() {
        // With the interrupt flag set before start, any wait inside start ends at once, and the
        // test requires start to report that as IllegalStateException.
        Thread.currentThread().interrupt();
        new EventBus().start();
    }

    @Test
    public void backKeyGoesToTheRunningModulesHandler() throws Exception {
        expected = new CountDownLatch(1);
        bus.onEvent(LifecycleEvent.BACK);
        await();

        // Exactly two entries, start from setup and then back; a stray end or second-module start
        // would show up here.
        assertEquals(Arrays.asList(new String[] {"first:start", "first:back"}), runs);
    }

    @Test
    public void backKeyStillReachesTheHandlerAfterAFailedTransition() throws Exception {
        expected = new CountDownLatch(1);
        // BREAK and BACK are sent back to back, and the latch waits for one record only, since
        // Failing records nothing; the same list as in the previous test shows the failed
        // transition left "first" running and its back handler reachable.
        bus.onEvent(BREAK);
        bus.onEvent(LifecycleEvent.BACK);
        await();

        assertEquals(Arrays.asList(new String[] {"first:start", "first:back"}), runs);
    }
}
