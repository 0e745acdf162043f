/*
 * Routes screen-flow events to handler classes. Each flow item is indexed under
 * "typeName-itemName" to the presenter class reached by that event, and the first item's type is
 * the starting handler class. An event that maps from the current class to a different class
 * switches to that class and runs its handler. Otherwise the event goes to a method on the current
 * class's live instance whose HandlesEvent annotation lists the event id. Instances are created
 * once per class and reused, and a failure restores the previous current class.
 */
package com.solsalor.client.sunshine;

import android.util.Log;

import com.solsalor.client.context.AppContextSource;
import com.solsalor.client.sunshine.flow.CompletionCallback;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.event.FlowTrigger;
import com.solsalor.client.sunshine.handler.Handler;
import com.solsalor.client.sunshine.handler.HandlesEvent;
import com.solsalor.client.sunshine.handler.LifecycleHandler;
import com.solsalor.client.sunshine.module.ClientModule;
import com.solsalor.shared.sunshine.event.Event;
import com.solsalor.util.LogTag;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventDispatcher implements EventHandler {

    private final String TAG = LogTag.COMMON.getTag(this);

    private final Map handlerClasses = new HashMap();
    private final Map handlerInstances;

    private final AppContextSource context;
    private final ObjectStore store;
    private final EventListener listener;
    private final CompletionCallback callback;
    private final com.solsalor.client.sunshine.module.ScreenConfig config;

    private Class currentHandlerClass;

    public EventDispatcher(
    		ClientModule module,
            AppContextSource context,
            ObjectStore store,
            EventListener listener, CompletionCallback callback) {

        this.config = module.getScreen();

        List flow = module.getFlow().getItems();

        ScreenDescriptor next;
        // The put sits in the loop's update clause, so it runs after the body has assigned next.
        // For example, an item of type A named "done" with presenter B maps "A's class name-done"
        // to B.
        for (Iterator handler = flow.iterator(); handler.hasNext(); this.handlerClasses.put(next.getType().getName() + "-" + next.getName(), next.getPresenterType())) {
            next = (ScreenDescriptor) handler.next();
        }
        // Assumes the flow has at least one item; an empty list throws here.
        this.currentHandlerClass = ((ScreenDescriptor) flow.get(0)).type;

        this.handlerInstances = new HashMap();

        this.context = context;
        this.store = store;
        this.listener = listener;
        this.callback = callback;
    }

    private Class findHandlerClass(String eventName) {
        return (Class) this.handlerClasses.get(this.currentHandlerClass.getName() + "-" + eventName);
    }

    private Method findAnnotatedMethod(Method[] methods, String eventName) {
        Method method = null;
        int length = methods.length;

        for (int i = 0; i < length; ++i) {
            Method candidate = methods[i];
            HandlesEvent handlesEvent = candidate.getAnnotation(HandlesEvent.class);

            if (handlesEvent != null && this.matchesEvent(handlesEvent, eventName)) {
                method = candidate;
                break;
            }
        }

        return method;
    }

    /**
     * The instance is resolved from currentHandlerClass rather than the parameter, so callers set
     * that field first, as handle() does. The class needs a public no-arg constructor for
     * newInstance.
     */
    private void invokeHandler(Class handlerClass, Object... arguments) throws IllegalAccessException, InstantiationException {
        Handler handler = (Handler) this.handlerInstances.get(this.currentHandlerClass);

        if (handler == null) {
            handler = (Handler) this.currentHandlerClass.newInstance();
            this.handlerInstances.put(this.currentHandlerClass, handler);
        }

        handler.handle(this.context.getActivity(), this.store, this.config, this.listener, arguments);
        // Completion is reported only for lifecycle handlers, and only when a callback was
        // supplied.
        if (this.isLifecycleHandler(handler) && this.callback != null) {
            this.callback.onComplete();
        }
    }

    private boolean isLifecycleHandler(Handler handler) {
        return handler instanceof LifecycleHandler;
    }

    private boolean matchesEvent(HandlesEvent handlesEvent, String eventName) {
        boolean found = false;
        String[] events = handlesEvent.value();

        for (int i = 0; i < events.length; ++i) {
            if (eventName.equals(events[i])) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Null means no transition is defined for this event from the current class. Mapping back to
     * the same class also counts as no transition.
     */
    private boolean isNewHandler(Class eventHandler) {
        return eventHandler != null && eventHandler != this.currentHandlerClass;
    }

    /**
     * Runs the starting handler with no arguments; errors are logged, not propagated.
     */
    @Override
    public void onStart() {
        try {
            this.invokeHandler(this.currentHandlerClass, new Object[0]);
        } catch (Exception e) {
            Log.e(TAG, "Could not start handler " + this.currentHandlerClass.getName(), e);
        }
    }

    @Override
    public void handle(Event event, Object... arguments) {
        Class handlerClass = null;
        // Saved so that a failing transition or handler call can roll the current class back.
        Class previousHandlerClass = this.currentHandlerClass;
        try {
            handlerClass = this.findHandlerClass(event.getId());

            if (this.isNewHandler(handlerClass)) {
                this.currentHandlerClass = handlerClass;
                this.invokeHandler(handlerClass, arguments);
            } else {
                Handler currentHandler = (Handler) this.handlerInstances.get(this.currentHandlerClass);

                if (currentHandler != null) {
                    // getMethods sees only public methods, inherited ones included, and the first
                    // annotated match in reflection order wins.
                    Method method = this.findAnnotatedMethod(this.currentHandlerClass.getMethods(), event.getId());

                    // With no annotated method, PAUSE is ignored and RESUME reruns the handler's
                    // handle(). Any other event is ignored.
                    if (method == null) {
                        if (event != FlowTrigger.PAUSE) {
                            if (event == FlowTrigger.RESUME) {
                                this.invokeHandler(this.currentHandlerClass, arguments);
                            }
                        }
                    } else {
                        // Annotated methods must accept activity, store, config, listener and an
                        // Object[], because the arguments array is passed as one parameter.
                        method.invoke(
                        		currentHandler,
                        		this.context.getActivity(),
                        		this.store,
                        		this.config,
                        		this.listener,
                        		arguments);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Could not handle event " + event.getId(), e);
            // This undoes a switch to a class whose handler failed. An instance created before the
            // failure stays cached.
            this.currentHandlerClass = previousHandlerClass;
        }
    }
}
