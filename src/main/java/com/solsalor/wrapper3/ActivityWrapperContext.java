/*
 * Supplies the client context tied to the current Android Activity and adds wrapper-specific
 * behaviour on top of ClientContext. forActivity keeps a single shared instance and passes each
 * later activity to it. getPackageName runs the application's package name through
 * GamePackageResolver. getReporter builds a proxied reporter with a loading view on first use and
 * needs WrapperContextImpl to exist first.
 */
package com.solsalor.wrapper3;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.factory.ProxyFactory;
import com.solsalor.client.factory.reporting.Reporter;
import com.solsalor.client.factory.reporting.ReporterImpl;
import com.solsalor.client.ui.view.ViewCallback;
import com.solsalor.wrapper3.appinfo.GamePackageResolver;
import com.solsalor.wrapper3.view.loading.LoadingView;

public class ActivityWrapperContext extends ClientContext {

    /**
     * Built on the first getReporter call and reused after that; access is guarded by this
     * object's lock.
     */
    private Reporter reporter;

    private ActivityWrapperContext(Activity activity) {
        super(activity);
    }

    /**
     * The first call builds the context from the given activity. Each later call keeps the same
     * object and passes the newer activity to attachActivity. The static lock stops two threads
     * from each building an instance.
     */
    public static synchronized ClientContextApi forActivity(Activity activity) {
        if (instance != null) {
            instance.attachActivity(activity);
        } else {
            instance = new ActivityWrapperContext(activity);
        }
        return instance;
    }

    @Override
    public synchronized String getPackageName() {
        return GamePackageResolver.resolvePackage(getAppContext().getPackageName());
    }

    @Override
    public synchronized Reporter getReporter() {
        // WrapperContextImpl.getInstance throws IllegalStateException unless
        // WrapperContextImpl.create has already run, so a first call made before that fails.
        if (reporter == null) {
            LoadingView view = new LoadingView(this,
                                               WrapperContextImpl.getInstance().getLoadingInfo(),
                                               ViewCallback.SOLID);

            // Callers receive the ProxyFactory wrapper around ReporterImpl, not the ReporterImpl
            // itself.
            reporter = ProxyFactory.createProxy(new ReporterImpl(this, view),
                                                Reporter.class,
                                                this);
        }
        return reporter;
    }

}
