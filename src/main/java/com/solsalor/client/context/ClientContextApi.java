/*
 * Gives access to every service of the client from one object: the dispatcher, the settings, the
 * gateway, the stores, the reporter, the permission service and the rest. Helpers such as the
 * injectors, ReporterImpl and ImageInfoLoader take this interface and fetch just the services they
 * use. Through AppContextSource it also yields the Android activity and application context, which
 * ReporterImpl and ImageInfoLoader read.
 */
package com.solsalor.client.context;

import android.app.Activity;
import android.content.Context;

import com.solsalor.client.acs.ActionGateway;
import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.factory.reporting.Reporter;
import com.solsalor.client.spi.DefaultServiceRegistry;
import com.solsalor.client.spi.ServiceLookup;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.api.SunshineApi;
import com.solsalor.client.sunshine.data.DataStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.flow.FlowController;
import com.solsalor.client.sunshine.module.ClientModuleService;
import com.solsalor.client.sunshine.ui.menu.StepProvider;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.ServiceProvider;

/**
 * The client's services, each built once.
 */
public interface ClientContextApi extends AppContextSource {

    /**
     * These two attach the Android Activity or Context that implementations work against; the
     * interface itself does not fix the order.
     */
    void attachActivity(Activity activity);

    void attachContext(Context context);

    ActionDispatcher getActionDispatcher();

    /**
     * The settings that ClientContextInjector reads parameters, values and the session mode from,
     * and that ResourceStore and Resources look texts up in.
     */
    ActionItem getConfig();

    ActionGateway getActionGateway();

    DeviceInfo getDeviceInfo();

    FileStore getFileStore();

    ServiceProvider getServiceProvider();

    AcsContext getExecutorRegistry();

    AnalyticsManager getAnalyticsManager();

    ServiceLookup getServiceLookup();

    SunshineApi getSunshineApi();

    ObjectStore getSunshineCore();

    /**
     * The reporter whose tracking shows and hides the loading view over the attached activity.
     */
    Reporter getReporter();

    EventListener getEventListener();

    FlowController getFlowController();

    ClientModuleService getModuleRegistry();

    DataStore getDataStore();

    StepProvider getStepProvider();

    /**
     * The registry of provider factories by type; a type with no registered factory is loaded as a
     * class name.
     */
    DefaultServiceRegistry getServiceRegistry();

    /**
     * The service chosen for the device's SDK level, as PermissionServiceProvider does.
     */
    PermissionService getPermissionService();

}
