/*
 * Acts as the single registry that builds and hands out the wrapper's collaborators: navigation,
 * billing, flows, views, layout factories, resources and senders. create must run once with a
 * ClientContextApi before getInstance is used. After that, each synchronized getter builds its
 * component on the first call, stores it in a field and returns that same object on later calls.
 * Several components are wrapped by ProxyFactory and share objects such as the ResourceStore and
 * the Navigator. The lifecycle methods send saved-state bundles first to the SDK config and then
 * to the state history.
 */
package com.solsalor.wrapper3;

import android.os.Bundle;

import com.solsalor.client.LifecycleCallbacks;
import com.solsalor.client.DebugFlag;
import com.solsalor.client.context.AssetExtractor;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.OrientationMonitor;
import com.solsalor.client.context.OrientationSource;
import com.solsalor.client.resource.ResourceStore;
import com.solsalor.client.factory.ProxyFactory;
import com.solsalor.client.factory.DefaultLoadingInfo;
import com.solsalor.client.factory.reporting.Reporter;
import com.solsalor.client.resources.Resources;
import com.solsalor.client.ui.UiState;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.util.StringUtil;
import com.solsalor.wrapper3.util.AppNameResolver;
import com.solsalor.wrapper3.billing.flow.BillingManager;
import com.solsalor.wrapper3.flow.Flow;
import com.solsalor.wrapper3.flow.LegacyWrapperFlowManager;
import com.solsalor.wrapper3.lifecycle.ActivityTrackerImpl;
import com.solsalor.wrapper3.lifecycle.EntitlementChecker;
import com.solsalor.wrapper3.lifecycle.DefaultActivityChecker;
import com.solsalor.wrapper3.lifecycle.FlexionNavigator;
import com.solsalor.wrapper3.lifecycle.FreeTrialTracker;
import com.solsalor.wrapper3.lifecycle.IntentListener;
import com.solsalor.wrapper3.lifecycle.ServiceIntentListener;
import com.solsalor.wrapper3.lifecycle.LifecycleController;
import com.solsalor.wrapper3.lifecycle.Navigator;
import com.solsalor.wrapper3.lifecycle.NavigatorImpl;
import com.solsalor.wrapper3.lifecycle.UserNameStore;
import com.solsalor.wrapper3.lifecycle.WrapperController;
import com.solsalor.wrapper3.lifecycle.WrapperControllerImpl;
import com.solsalor.wrapper3.transport.sms.ServerSmsSender;
import com.solsalor.wrapper3.transport.sms.SmsSender;
import com.solsalor.wrapper3.transport.sms.SystemSmsSender;
import com.solsalor.wrapper3.view.ClickThrottle;
import com.solsalor.wrapper3.view.PageLoader;
import com.solsalor.wrapper3.view.ViewCleaner;
import com.solsalor.wrapper3.view.ViewFlowHost;
import com.solsalor.wrapper3.view.ScreenController;
import com.solsalor.wrapper3.view.WebViewStateManager;
import com.solsalor.wrapper3.view.history.StateHistory;
import com.solsalor.wrapper3.view.history.DefaultStateHistory;
import com.solsalor.wrapper3.h.layout.LayoutFactory;
import com.solsalor.wrapper3.h.layout.LayoutParamsFactory;
import com.solsalor.wrapper3.h.layout.LinearLayoutFactory;
import com.solsalor.wrapper3.h.layout.RelativeLayoutFactory;
import com.solsalor.wrapper3.h.layout.ViewContainerFactory;
import com.solsalor.wrapper3.h.layout.LayoutViewFactory;
import com.solsalor.wrapper3.h.layout.WebViewFactory;
import com.solsalor.wrapper3.web.transition.TransitionRegistry;
import com.solsalor.wrapper3.h.webview.ProgressWebViewFactory;

public class WrapperContextImpl implements WrapperContext {

    /**
     * Set by the first create call and never cleared anywhere in this class.
     */
    private static WrapperContextImpl instance;

    /**
     * The SDK context given to create. Almost every component built here takes it as a constructor
     * argument.
     */
    private final ClientContextApi sdkContext;

    /**
     * Built eagerly in the constructor and passed to the BillingManager when that is first
     * requested.
     */
    private final IBillingContext billingContext;

    private SystemSmsSender systemSmsSender;

    private ServerSmsSender serverSmsSender;

    private DefaultLoadingInfo loadingInfo;

    private Navigator navigator;

    private IntentListener intentListener;

    private BillingManager billingManager;

    private WrapperController controller;

    private OrientationSource orientationSource;

    private StateHistory stateHistory;

    private Flow flow;

    private LegacyWrapperFlowManager legacyFlowManager;

    private ViewFlowHost viewFlowHost;

    private LayoutViewFactory layoutFactory;

    private LayoutParamsFactory layoutParamsFactory;

    private TransitionRegistry transitionRegistry;

    private ClickThrottle clickThrottle;

    private ResourceStore resourceStore;

    private EntitlementChecker entitlementChecker;

    private AssetExtractor assetExtractor;

    private String appName;

    private Resources resources;

    private UiState uiState;

    /**
     * Only the first call uses its argument. If create(a) runs and then create(b), the second call
     * returns the instance built from a, and b is ignored.
     */
    public static synchronized WrapperContext create(ClientContextApi ctx) {
        if (instance == null) {
            instance = new WrapperContextImpl(ctx);
        }

        return instance;
    }

    /**
     * Throws until create has run. ActivityWrapperContext.getReporter calls this, so a context
     * must be created before any reporter is requested.
     */
    public static synchronized WrapperContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Wrapper context does not exist!");
        }

        return instance;
    }

    /**
     * Billing and interstitial setup run here, once, when the singleton is built. The
     * InterstitialContext.getInstance result is discarded, so that call runs only for whatever
     * setup it does.
     */
    private WrapperContextImpl(ClientContextApi sdkContext) {
        this.sdkContext = sdkContext;

        billingContext = BillingContext.createInstance(sdkContext);
        InterstitialContext.getInstance(sdkContext);
    }

    @Override
    public synchronized Navigator getNavigator() {
        if (navigator == null) {
            Navigator impl = new NavigatorImpl(sdkContext);
            // The raw NavigatorImpl is not kept; callers and getController all receive the same
            // proxy.
            navigator = ProxyFactory.createProxy(impl, Navigator.class, sdkContext);
        }
        return navigator;
    }

    @Override
    public synchronized AssetExtractor getAssetExtractor() {
        if (assetExtractor == null) {
            // Built from the application context and the SDK file store, and cached after that.
            assetExtractor = new AssetExtractor(sdkContext.getAppContext(),
                                                sdkContext.getFileStore());
        }
        return assetExtractor;
    }

    /**
     * The config must implement LifecycleCallbacks, or the cast throws ClassCastException. The
     * config's callback runs before the state history writes into the same bundle.
     */
    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        ((LifecycleCallbacks) sdkContext.getConfig()).onSaveInstanceState(outState);
        // If no state history exists yet, this call builds it together with the shared
        // ResourceStore.
        getStateHistory().onSaveInstanceState(outState);
    }

    @Override
    public synchronized BillingManager getBillingManager() {
        if (billingManager == null) {
            // Passes this registry so the billing manager can reach other components. It also gets
            // the billing context that the constructor created.
            billingManager = new BillingManager(sdkContext,
                                                this,
                                                billingContext);
        }
        return billingManager;
    }

    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        ((LifecycleCallbacks) sdkContext.getConfig()).onCreate(savedInstanceState);
        // Same order as onSaveInstanceState: the client activity first, then the state history.
        // Both calls cast the config to LifecycleCallbacks and throw ClassCastException if it is not
        // one.
        getStateHistory().onCreate(savedInstanceState);
    }

    @Override
    public synchronized WrapperController getController() {
        // getNavigator is called while holding this lock; the lock is reentrant, so this does
        // not deadlock.
        if (controller == null) {
            // Wraps the cached navigator proxy, so navigation from the controller goes through the
            // same object that getNavigator returns. The UserNameStore is built over the SDK
            // config.
            FlexionNavigator targetNavigator = new FlexionNavigator(getNavigator(),
                                                                    sdkContext.getPackageName(),
                                                                    ActivityTrackerImpl.getInstance(),
                                                                    new UserNameStore(sdkContext.getConfig()));
            // This FreeTrialTracker is a separate instance from the one given to Flow in getFlow.
            // The two do not share an object.
            LifecycleController lifecycleController = new LifecycleController(sdkContext,
                                                                              this,
                                                                              targetNavigator,
                                                                              new FreeTrialTracker(sdkContext));
            WrapperControllerImpl controllerImpl = new WrapperControllerImpl(lifecycleController);
            // Only the proxy is stored. The LifecycleController and WrapperControllerImpl are
            // reachable only through it.
            controller = ProxyFactory.createProxy(controllerImpl,
                                                  WrapperController.class,
                                                  sdkContext);
        }
        return controller;
    }

    @Override
    public synchronized IntentListener getIntentListener() {
        if (intentListener == null) {
            intentListener = new ServiceIntentListener(sdkContext);
        }
        return intentListener;
    }

    @Override
    public synchronized SmsSender getSmsSender() {
        // The debug flag selects a different sender implementation
        if (DebugFlag.isEnabled()) {
            // Each sender type has its own cache field. If the debug flag changes between calls,
            // the other cached sender is returned, and both objects can stay alive.
            if (serverSmsSender == null) {
                serverSmsSender = new ServerSmsSender();
            }
            return serverSmsSender;
        }

        if (systemSmsSender == null) {
            systemSmsSender = new SystemSmsSender();
        }
        return systemSmsSender;
    }

    @Override
    public synchronized Flow getFlow() {
        if (flow == null) {
            // Builds a FreeTrialTracker of its own instead of reusing the controller's.
            flow = new Flow(sdkContext,
                            this,
                            new FreeTrialTracker(sdkContext));
        }
        return flow;
    }

    @Override
    public synchronized OrientationSource getOrientationSource() {
        if (orientationSource == null) {
            // The monitor reads from the application context and the SDK config, and is created
            // once for the life of this registry.
            orientationSource = new OrientationMonitor(sdkContext.getAppContext(),
                                                       sdkContext.getConfig());
        }
        return orientationSource;
    }

    @Override
    public synchronized StateHistory getStateHistory() {
        if (stateHistory == null) {
            // Building the state history also creates the shared ResourceStore if it does not
            // exist yet.
            stateHistory = ProxyFactory.createProxy(new DefaultStateHistory(getResourceStore()),
                                                    StateHistory.class,
                                                    sdkContext);
        }
        return stateHistory;
    }

    @Override
    public synchronized ViewFlowHost getViewFlowHost() {
        if (viewFlowHost == null) {
            // The PageLoader shares the same ResourceStore as the state history. The state
            // manager and cleaner are created once, together with the host.
            viewFlowHost = new ScreenController(sdkContext,
                                                this,
                                                new WebViewStateManager(sdkContext, this),
                                                new PageLoader(sdkContext, getResourceStore()),
                                                new ViewCleaner());

        }
        return viewFlowHost;
    }

    @Override
    public synchronized LayoutViewFactory getLayoutFactory() {
        // Each of the four sub-factories is replaced by its ProxyFactory wrapper before it is
        // passed on. The LayoutViewFactory therefore holds only proxies, while the
        // LayoutViewFactory itself is not proxied.
        if (layoutFactory == null) {
            LayoutFactory linearLayout;
            linearLayout = new LinearLayoutFactory(sdkContext, this);
            linearLayout = ProxyFactory.createProxy(linearLayout, LayoutFactory.class, sdkContext);

            LayoutFactory relativeLayout;
            relativeLayout = new RelativeLayoutFactory(sdkContext, this);
            relativeLayout = ProxyFactory.createProxy(relativeLayout, LayoutFactory.class, sdkContext);

            ViewContainerFactory webView;
            webView = new WebViewFactory(sdkContext, this);
            webView = ProxyFactory.createProxy(webView, ViewContainerFactory.class, sdkContext);

            ViewContainerFactory progressWebView;
            progressWebView = new ProgressWebViewFactory(sdkContext, this);
            progressWebView = ProxyFactory.createProxy(progressWebView, ViewContainerFactory.class, sdkContext);

            layoutFactory = new LayoutViewFactory(linearLayout,
                                                  relativeLayout,
                                                  webView,
                                                  progressWebView);
        }
        return layoutFactory;
    }

    @Override
    public synchronized LayoutParamsFactory getLayoutParamsFactory() {
        if (layoutParamsFactory == null) {
            // The display metrics are read from the application context's resources only on the
            // first call. Every later call returns the factory built from them.
            layoutParamsFactory = new LayoutParamsFactory(sdkContext.getAppContext()
                                                                    .getResources()
                                                                    .getDisplayMetrics());
        }

        return layoutParamsFactory;
    }

    @Override
    public synchronized TransitionRegistry getTransitionRegistry() {
        if (transitionRegistry == null) {
            transitionRegistry = new TransitionRegistry();
        }
        return transitionRegistry;
    }

    @Override
    public synchronized DefaultLoadingInfo getLoadingInfo() {
        if (loadingInfo == null) {
            // Built from the SDK config. ActivityWrapperContext passes this object to the
            // LoadingView it creates for its reporter.
            loadingInfo = new DefaultLoadingInfo(sdkContext.getConfig());
        }

        return loadingInfo;
    }

    @Override
    public synchronized ClickThrottle getClickThrottle() {
        if (clickThrottle == null) {
            clickThrottle = new ClickThrottle();
        }
        return clickThrottle;
    }

    @Override
    public synchronized ResourceStore getResourceStore() {
        // One shared store: getStateHistory and getViewFlowHost's PageLoader both receive this
        // same instance.
        if (resourceStore == null) {
            resourceStore = new ResourceStore(sdkContext.getConfig());
        }
        return resourceStore;
    }

    @Override
    public synchronized EntitlementChecker getEntitlementChecker() {
        if (entitlementChecker == null) {
            // Returns a DefaultActivityChecker as the EntitlementChecker implementation.
            entitlementChecker = new DefaultActivityChecker(sdkContext);
        }
        return entitlementChecker;
    }

    @Override
    public synchronized LegacyWrapperFlowManager getLegacyFlowManager() {
        if (legacyFlowManager == null) {
            // Receives this registry, so it can request other components from it lazily.
            legacyFlowManager = new LegacyWrapperFlowManager(sdkContext, this);
        }
        return legacyFlowManager;
    }

    @Override
    public synchronized String getAppName() {
        // Caching depends on StringUtil.isEmpty rather than a null check. While the resolved name
        // still counts as empty, every call asks AppNameResolver again.
        if (StringUtil.isEmpty(appName)) {
            appName = AppNameResolver.getAppName(sdkContext.getAppContext());
        }
        return appName;
    }

    @Override
    public synchronized Resources getResources() {
        if (resources == null) {
            // Built from the SDK config once, then shared by all callers.
            resources = new Resources(sdkContext.getConfig());
        }
        return resources;
    }

    @Override
    public synchronized UiState getUiState() {
        if (uiState == null) {
            // Built from the SDK config once, then shared by all callers.
            uiState = new UiState(sdkContext.getConfig());
        }
        return uiState;
    }

    /**
     * Unlike the other getters, this one is neither synchronized nor cached here. Every call goes
     * to the SDK context's getReporter.
     */
    @Override
    public Reporter getReporter() {
        return sdkContext.getReporter();
    }
}
