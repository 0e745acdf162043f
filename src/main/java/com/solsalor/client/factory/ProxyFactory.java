/*
 * Builds a dynamic proxy for one interface whose every call runs the same method on the target on
 * Android's main thread. A call made on the main thread runs at once. A call made on any other
 * thread is posted to the main looper as a FutureTask, and the caller blocks until it has run. In
 * both cases the target's own exception is unwrapped, so callers see it as if they had called the
 * target directly.
 */
package com.solsalor.client.factory;

import android.os.Handler;
import android.os.Looper;

import com.solsalor.client.context.ClientContextApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Makes proxies whose calls run on the UI thread: inline when the caller is already on it, else
 * posted to the main looper and awaited, so the caller gets the result or the exception.
 */
public final class ProxyFactory {

    private ProxyFactory() {
    }

    public static <T> T createProxy(final Object target, Class<T> iface, ClientContextApi context) {
        // Uses the interface's class loader and casts through iface, so the result can be typed as
        // T without an unchecked cast.
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        Callable call = new Callable() {
                            @Override
                            public Object call() throws Exception {
                                // Reflection wraps anything the target throws in
                                // InvocationTargetException; the catch blocks below undo that
                                // wrapping.
                                return method.invoke(target, args);
                            }
                        };
                        try {
                            // Running inline here is needed: posting and then waiting from the
                            // main thread would block the looper that has to run the task.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                return call.call();
                            }
                            FutureTask task = new FutureTask(call);
                            new Handler(Looper.getMainLooper()).post(task);
                            // get blocks the calling thread until the main looper has run the
                            // task, then returns its result or throws ExecutionException.
                            return task.get();
                        } catch (InvocationTargetException e) {
                            // Reached only on the inline path, where call.call lets
                            // InvocationTargetException through unchanged.
                            throw e.getCause();
                        } catch (ExecutionException e) {
                            Throwable cause = e.getCause();
                            // On the posted path the target's exception is wrapped twice, first in
                            // InvocationTargetException and then in ExecutionException, so both
                            // layers are peeled off. Any other failure is rethrown as its cause.
                            throw cause instanceof InvocationTargetException ? cause.getCause() : cause;
                        }
                    }
                }));
    }
}
