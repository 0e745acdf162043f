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

/**
 * Process-wide holder for the wrapper's services. Each getter builds its service on first use and
 * returns that same object afterwards; all are synchronized on this instance, so each is built at
 * most once.
 */
public class WrapperContextImpl implements WrapperContext {

    private static WrapperContextImpl instance;

    private final ClientContextApi sdkContext;

    private final IBillingContext billingContext;

    private SystemSmsSender bufferedStore;

    private ServerSmsSender bufferedStoreAlt;

    private DefaultLoadingInfo requestFactory;

    private Navigator billingProxy;

    private IntentListener sessionManager;

    private BillingManager transactionManager;

    private WrapperController purchaseService;

    private OrientationSource clientBillingHelper;

    private StateHistory eventService;

    private Flow flow;

    private LegacyWrapperFlowManager legacyFlowManager;

    private ViewFlowHost hubService;

    private LayoutViewFactory handlerGroup;

    private LayoutParamsFactory displayInfo;

    private TransitionRegistry legacyAdapter;

    private ClickThrottle stateHolder;

    private ResourceStore networkFactory;

    private EntitlementChecker legacyContext;

    private AssetExtractor clientRegistry;

    private String appId;

    private Resources resources;

    private UiState uiState;

    /**
     * Only the first call uses ctx; later calls return the existing instance and ignore the
     * argument.
     */
    public static synchronized WrapperContext create(ClientContextApi ctx) {
        if (instance == null) {
            instance = new WrapperContextImpl(ctx);
        }

        return instance;
    }

    /**
     * Throws IllegalStateException until create has run once, so callers must not reach here
     * before create.
     */
    public static synchronized WrapperContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Wrapper context does not exist!");
        }

        return instance;
    }

    /**
     * The billing and interstitial contexts are set up eagerly here, once per process, rather than
     * lazily like the other services.
     */
    private WrapperContextImpl(ClientContextApi sdkContext) {
        this.sdkContext = sdkContext;

        billingContext = BillingContext.createInstance(sdkContext);
        InterstitialContext.getInstance(sdkContext);
    }

    @Override
    public synchronized Navigator getNavigator() {
        if (billingProxy == null) {
            Navigator context = new NavigatorImpl(sdkContext);
            // Callers get the proxy, never the NavigatorImpl itself.
            billingProxy = ProxyFactory.createProxy(context, Navigator.class, sdkContext);
        }
        return billingProxy;
    }

    @Override
    public synchronized AssetExtractor getAssetExtractor() {
        if (clientRegistry == null) {
            clientRegistry = new AssetExtractor(sdkContext.getAppContext(),
                                                sdkContext.getFileStore());
        }
        return clientRegistry;
    }

    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        ((LifecycleCallbacks) sdkContext.getConfig()).onSaveInstanceState(outState);
        // The client activity sees the bundle before the state history does.
        getStateHistory().onSaveInstanceState(outState);
    }

    @Override
    public synchronized BillingManager getBillingManager() {
        if (transactionManager == null) {
            transactionManager = new BillingManager(sdkContext,
                                                    this,
                                                    billingContext);
        }
        return transactionManager;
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
        if (purchaseService == null) {
            FlexionNavigator manager = new FlexionNavigator(getNavigator(),
                                                            sdkContext.getPackageName(),
                                                            ActivityTrackerImpl.getInstance(),
                                                            new UserNameStore(sdkContext.getConfig()));
            // This FreeTrialTracker is a separate object from the one getFlow creates.
            LifecycleController context = new LifecycleController(sdkContext,
                                                                  this,
                                                                  manager,
                                                                  new FreeTrialTracker(sdkContext));
            WrapperControllerImpl handler = new WrapperControllerImpl(context);
            purchaseService = ProxyFactory.createProxy(handler,
                                                       WrapperController.class,
                                                       sdkContext);
        }
        return purchaseService;
    }

    @Override
    public synchronized IntentListener getIntentListener() {
        if (sessionManager == null) {
            sessionManager = new ServiceIntentListener(sdkContext);
        }
        return sessionManager;
    }

    @Override
    public synchronized SmsSender getSmsSender() {
        // The debug flag selects a different sender implementation
        if (DebugFlag.isEnabled()) {
            // The flag is read on every call, so both senders may end up built, and the returned
            // sender follows the flag's current value.
            if (bufferedStoreAlt == null) {
                bufferedStoreAlt = new ServerSmsSender();
            }
            return bufferedStoreAlt;
        }

        if (bufferedStore == null) {
            bufferedStore = new SystemSmsSender();
        }
        return bufferedStore;
    }

    @Override
    public synchronized Flow getFlow() {
        if (flow == null) {
            flow = new Flow(sdkContext,
                            this,
                            new FreeTrialTracker(sdkContext));
        }
        return flow;
    }

    @Override
    public synchronized OrientationSource getOrientationSource() {
        if (clientBillingHelper == null) {
            clientBillingHelper = new OrientationMonitor(sdkContext.getAppContext(),
                                                         sdkContext.getConfig());
        }
        return clientBillingHelper;
    }

    @Override
    public synchronized StateHistory getStateHistory() {
        if (eventService == null) {
            // Building the state history also creates the shared ResourceStore if it does not
            // exist yet.
            eventService = ProxyFactory.createProxy(new DefaultStateHistory(getClientStore()),
                                                    StateHistory.class,
                                                    sdkContext);
        }
        return eventService;
    }

    @Override
    public synchronized ViewFlowHost getViewFlowHost() {
        if (hubService == null) {
            // The PageLoader shares the same ResourceStore as the state history. The state
            // manager and cleaner are created once, together with the host.
            hubService = new ScreenController(sdkContext,
                                              this,
                                              new WebViewStateManager(sdkContext, this),
                                              new PageLoader(sdkContext, getClientStore()),
                                              new ViewCleaner());

        }
        return hubService;
    }

    @Override
    public synchronized LayoutViewFactory getLayoutFactory() {
        if (handlerGroup == null) {
            // Each factory is wrapped in a proxy of its interface type, and the registry receives
            // only the proxies. The arguments go to the registry in the order linear, relative,
            // web view, progress web view.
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

            handlerGroup = new LayoutViewFactory(linearLayout,
                                                   relativeLayout,
                                                   webView,
                                                   progressWebView);
        }
        return handlerGroup;
    }

    @Override
    public synchronized LayoutParamsFactory getLayoutParamsFactory() {
        if (displayInfo == null) {
            // Built once from the display metrics available at first call, then reused for every
            // later call.
            displayInfo = new LayoutParamsFactory(sdkContext.getAppContext()
                                                            .getResources()
                                                            .getDisplayMetrics());
        }

        return displayInfo;
    }

    @Override
    public synchronized TransitionRegistry getTransitionRegistry() {
        if (legacyAdapter == null) {
            legacyAdapter = new TransitionRegistry();
        }
        return legacyAdapter;
    }

    @Override
    public synchronized DefaultLoadingInfo getClientHelper() {
        if (requestFactory == null) {
            requestFactory = new DefaultLoadingInfo(sdkContext.getConfig());
        }

        return requestFactory;
    }

    @Override
    public synchronized ClickThrottle getClickThrottle() {
        if (stateHolder == null) {
            stateHolder = new ClickThrottle();
        }
        return stateHolder;
    }

    @Override
    public synchronized ResourceStore getClientStore() {
        if (networkFactory == null) {
            networkFactory = new ResourceStore(sdkContext.getConfig());
        }
        return networkFactory;
    }

    @Override
    public synchronized EntitlementChecker getEntitlementChecker() {
        if (legacyContext == null) {
            legacyContext = new DefaultActivityChecker(sdkContext);
        }
        return legacyContext;
    }

    @Override
    public synchronized LegacyWrapperFlowManager getLegacyFlowManager() {
        if (legacyFlowManager == null) {
            legacyFlowManager = new LegacyWrapperFlowManager(sdkContext, this);
        }
        return legacyFlowManager;
    }

    @Override
    public synchronized String getAppName() {
        // Only a non-empty name stays cached. A null or empty result is resolved again on the next
        // call.
        if (StringUtil.isEmpty(appId)) {
            appId = AppNameResolver.getAppName(sdkContext.getAppContext());
        }
        return appId;
    }

    @Override
    public synchronized Resources getResources() {
        if (resources == null) {
            resources = new Resources(sdkContext.getConfig());
        }
        return resources;
    }

    @Override
    public synchronized UiState getUiState() {
        if (uiState == null) {
            uiState = new UiState(sdkContext.getConfig());
        }
        return uiState;
    }

    @Override
    public Reporter getReporter() {
        return sdkContext.getReporter();
    }
}
