/*
 * Gives one access point to the wrapper's collaborators: navigation, flow, billing, SMS sending,
 * the lifecycle controller, layout factories, resources, UI state and reporting. It also receives
 * lifecycle callbacks through LifecycleCallbacks. WrapperActivity takes its controller from an
 * instance made by WrapperContextImpl.create, and WrapperNotifier hands an instance to each
 * WrapperAware result.
 */
package com.solsalor.wrapper3;

import com.solsalor.client.LifecycleCallbacks;
import com.solsalor.client.context.AssetExtractor;
import com.solsalor.client.context.OrientationSource;
import com.solsalor.client.factory.DefaultLoadingInfo;
import com.solsalor.client.factory.reporting.Reporter;
import com.solsalor.client.resource.ResourceStore;
import com.solsalor.client.resources.Resources;
import com.solsalor.client.ui.UiState;
import com.solsalor.wrapper3.billing.flow.BillingManager;
import com.solsalor.wrapper3.lifecycle.EntitlementChecker;
import com.solsalor.wrapper3.lifecycle.IntentListener;
import com.solsalor.wrapper3.lifecycle.Navigator;
import com.solsalor.wrapper3.lifecycle.WrapperController;
import com.solsalor.wrapper3.flow.Flow;
import com.solsalor.wrapper3.flow.LegacyWrapperFlowManager;
import com.solsalor.wrapper3.transport.sms.SmsSender;
import com.solsalor.wrapper3.view.ClickThrottle;
import com.solsalor.wrapper3.view.ViewFlowHost;
import com.solsalor.wrapper3.h.layout.LayoutViewFactory;
import com.solsalor.wrapper3.h.layout.LayoutParamsFactory;
import com.solsalor.wrapper3.view.history.StateHistory;
import com.solsalor.wrapper3.web.transition.TransitionRegistry;

public interface WrapperContext extends LifecycleCallbacks {
    String getAppName();

    Navigator getNavigator();

    IntentListener getIntentListener();

    Flow getFlow();

    AssetExtractor getAssetExtractor();

    SmsSender getSmsSender();

    BillingManager getBillingManager();

    /**
     * The controller receives every LifecycleTransition. WrapperActivity keeps it in a field, and
     * WIntentService reaches it through WrapperContextImpl.getInstance to dispatch the trial
     * expiry.
     */
    WrapperController getController();

    OrientationSource getOrientationSource();

    StateHistory getStateHistory();

    ViewFlowHost getViewFlowHost();

    LayoutViewFactory getLayoutFactory();

    LayoutParamsFactory getLayoutParamsFactory();

    TransitionRegistry getTransitionRegistry();

    DefaultLoadingInfo getLoadingInfo();

    ClickThrottle getClickThrottle();

    ResourceStore getResourceStore();

    EntitlementChecker getEntitlementChecker();

    LegacyWrapperFlowManager getLegacyFlowManager();

    Resources getResources();

    UiState getUiState();

    Reporter getReporter();
}
