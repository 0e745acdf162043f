package com.solsalor.client.context;

import android.app.Activity;
import android.content.Context;

import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.billing.BillingService;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.spi.AppContext;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.client.sunshine.SunshineSettings;
import com.solsalor.client.sunshine.analytics.AndroidAnalytics;
import com.solsalor.client.sunshine.analytics.event.EventTracker;
import com.solsalor.client.sunshine.crash.CrashHandler;
import com.solsalor.client.sunshine.dialog.DialogManager;
import com.solsalor.client.sunshine.flow.FlowController;
import com.solsalor.client.sunshine.module.SunshineDispatcher;
import com.solsalor.client.timer.ClientTimer;
import com.solsalor.client.wrapper.state.WrapperState;
import com.solsalor.shared.AcsContext;
import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.shared.config.ActionItem;

/**
 * Go by the declared return types rather than the getter names; for example, getPreferences yields
 * an ActionDispatcher and getNetworkClient an AnalyticsManager.
 */
public interface ClientContext extends AppContextSource {

    /**
     * These two attach the Android Activity or Context that implementations work against; the
     * interface itself does not fix the order.
     */
    void attachActivity(Activity activity);

    void attachContext(Context context);

    ActionDispatcher getPreferences();

    ActionItem getConfig();

    com.solsalor.client.acs.ActionGateway getSessionInfo();

    DeviceInfo getDeviceInfo();

    FileStore getFileStore();

    BillingService getBillingService();

    AcsContext getSharedState();

    AnalyticsManager getNetworkClient();

    ClientTimer getTimer();

    ServiceProvider getServiceProvider();

    AndroidAnalytics getAnalytics();

    SunshineSettings getSunshineSettings();

    WrapperState getWrapperState();

    CrashHandler getCrashHandler();

    FlowController getFlowController();

    SunshineDispatcher getSunshineDispatcher();

    StepProvider getStepProvider();

    DialogManager getDialogManager();

    EventTracker getEventTracker();

    AppContext getContext();

    PermissionService getPermissionService();

}
