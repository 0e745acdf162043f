package com.solsalor.client.context;

import static com.solsalor.shared.ActionNames.APP_AVAILABLE_SIGNATURES_ACTION;
import static com.solsalor.shared.ActionNames.APP_INSTALLED_SIGNATURES_ACTION;
import static com.solsalor.shared.ActionNames.APP_PAUSE_ACTION;
import static com.solsalor.shared.ActionNames.APP_RESUME_ACTION;
import static com.solsalor.shared.ActionNames.HEARTBEAT_ACTION;
import static com.solsalor.shared.ActionNames.IMPRESSION_ACTION;
import static com.solsalor.shared.ActionNames.IMPRESSION_FEEDBACK_ACTION;
import static com.solsalor.shared.ActionNames.IMPRESSION_FEEDBACK_PLUGIN_LIST_ACTION;
import static com.solsalor.shared.ActionNames.INFO_ACTION;
import static com.solsalor.shared.ActionNames.SERVICE_CONFIG_ACTION;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.solsalor.client.acs.ActionClient;
import com.solsalor.client.acs.ActionGateway;
import com.solsalor.client.acs.DefaultConnectionFactory;
import com.solsalor.client.acs.EndpointConfig;
import com.solsalor.client.action.session.SessionLoader;
import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.factory.ProxyFactory;
import com.solsalor.client.factory.reporting.Reporter;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.compat.impl.permission.PermissionServiceProvider;
import com.solsalor.client.context.executor.AvailableSignaturesExecutor;
import com.solsalor.client.context.executor.FileWriteExecutor;
import com.solsalor.client.context.executor.ServiceConfigExecutor;
import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.dispatch.DefaultExecutorRegistry;
import com.solsalor.client.dispatch.QueuedActionDispatcher;
import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.client.spi.DefaultServiceProvider;
import com.solsalor.client.spi.DefaultServiceRegistry;
import com.solsalor.client.spi.GeneratedServiceProviderMap;
import com.solsalor.client.spi.ProviderRegistry;
import com.solsalor.client.spi.ServiceLookup;
import com.solsalor.client.spi.ServiceProviderInjector;
import com.solsalor.client.spi.ServiceProviderManager;
import com.solsalor.client.sunshine.EventBus;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.api.SunshineApi;
import com.solsalor.client.sunshine.api.SunshineApiImpl;
import com.solsalor.client.sunshine.ui.menu.LanguageSelectSteps;
import com.solsalor.client.sunshine.ui.menu.StepProvider;
import com.solsalor.client.sunshine.data.DataStore;
import com.solsalor.client.sunshine.data.DefaultDataStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.flow.FlowController;
import com.solsalor.client.sunshine.flow.FlowControllerImpl;
import com.solsalor.client.sunshine.flow.ModuleLoader;
import com.solsalor.client.sunshine.flow.ScreenChangeAction;
import com.solsalor.client.sunshine.flow.SaveStateAction;
import com.solsalor.client.sunshine.module.ClientModuleService;
import com.solsalor.client.sunshine.module.DefaultClientModuleService;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.ActionSubscriber;
import com.solsalor.shared.config.ServiceProvider;
import com.solsalor.shared.config.session.SessionProvider;
import com.solsalor.shared.flow.report.InstalledSignaturesReport;
import com.solsalor.shared.flow.report.Heartbeat;
import com.solsalor.shared.flow.report.MissingViewReport;
import com.solsalor.shared.flow.storage.AvailableSignatures;
import com.solsalor.shared.flow.action.ServiceConfigAction;
import com.solsalor.shared.flow.action.WriteFileAction;
import com.solsalor.shared.flow.message.StringSetMapData;
import com.solsalor.shared.sunshine.data.ModuleData;
import com.solsalor.shared.sunshine.data.ModuleRequest;
import com.solsalor.shared.sunshine.data.ScreenChange;
import com.solsalor.shared.sunshine.data.StateEntry;
import com.solsalor.shared.sunshine.interstitial.ActionPack;

/**
 * Holds the client's services and builds each one lazily. Every getter creates its object on first
 * call and returns that same object afterwards. The getters lock on this instance, and reentrancy
 * lets one getter call another while holding the lock.
 */
public class ClientContext implements ClientContextApi {

    // default service providers
    private ServiceProvider serviceProvider;
    private FileStore fileStorage;
    private DeviceInfo deviceProfile;
    private ActionDispatcher actionDispatcher;
    private AcsContext executorRegistry;
    private AnalyticsManager analyticsManager;
    private ActionItem config;
    private ActionClient coordinator;
    private ServiceLookup serviceLookup;
    // sunshine services
    private SunshineApi sunshineApi;
    private ObjectStore sunshineState;
    private EventBus eventBus;
    private FlowController flowController;
    private ClientModuleService moduleService;
    private DataStore sunshineDataStore;
    private StepProvider stepProvider;
    private DefaultServiceRegistry defaultServices;
    private PermissionService permissionService;
    // general app context
    private Activity activity;
    private Context appContext;
    private SessionProvider sessionProvider;

    /**
     * Assigned only by getInstance(Context). The static methods lock on the class, which is a
     * different lock from the instance lock the getters use.
     */
    protected static ClientContextApi instance;

    /**
     * Creates the singleton on the first call. Later calls keep it and only rebind the context, so
     * the session loaded in the constructor is never reloaded.
     */
    public static synchronized ClientContextApi getInstance(Context context) {
        if (instance != null) {
            ClientContextApi current = getInstance();
            current.attachContext(context);
        } else {
            instance = new ClientContext(context);
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until getInstance(Context) has run once.
     */
    public static synchronized ClientContextApi getInstance() {
        if (instance == null) throw new IllegalStateException("Client Context does not exist!");
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * The context is attached first so the application context exists before the session is
     * loaded.
     */
    protected ClientContext(Context context) {
        attachContext(context);
        // The session is loaded once here, and no method replaces it afterwards.
        sessionProvider = new SessionProvider(SessionLoader.load(context));
    }

    @Override
    public ActionGateway getActionGateway() {
        return getCoordinator();
    }

    @Override
    public synchronized Activity getActivity() {
        // Throws until an Activity has been attached through attachActivity or attachContext.
        if (activity == null) throw new IllegalStateException("No activity in context!");
        return activity;
    }

    @Override
    public synchronized void attachActivity(Activity activity) {
        // The activity must be non-null, and its application context replaces the current one.
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
    }

    @Override
    public synchronized Context getAppContext() {
        if (appContext == null)
            throw new IllegalStateException("No application context in context!");
        return appContext;
    }

    @Override
    public synchronized void attachContext(Context context) {
        // Stores the application context rather than the passed one, so services built from
        // getAppContext never hold a short-lived component.
        this.appContext = context.getApplicationContext();
        // A non-Activity context leaves any previously attached activity in place.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public String getPackageName() {
        // Reads the field directly, so it reflects whichever context was attached last.
        return this.appContext.getPackageName();
    }


    /**
     * The first call builds the config, the executor registry and the analytics manager, in that
     * order. The coordinator stays bound to those instances.
     */
    public synchronized ActionClient getCoordinator() {
        if (coordinator == null) {
            final EndpointConfig endpointConfig = new EndpointConfig(getConfig());
            coordinator = new ActionClient(endpointConfig, getExecutorRegistry(), getAnalyticsManager(), new DefaultConnectionFactory());
        }
        return coordinator;
    }


    @Override
    public synchronized ActionItem getConfig() {
        if (config == null) {
            // DeviceInfo is built once and reused for all three lookups. The key comes from the
            // provider returned by getServiceProvider.
            DeviceIdentity identity = new DeviceIdentity(getDeviceInfo().hasTelephony(), getDeviceInfo().getSubscriberId(), getServiceProvider().getKey(), getDeviceInfo().getSimOperator());
            config = new ActionConfig(sessionProvider,
                    new SetCodec(getExecutorRegistry()),
                    getFileStore(),
                    getPackageName(),
                    identity);
        }
        return config;
    }

    @Override
    public synchronized ServiceProvider getServiceProvider() {
        if (serviceProvider == null) {
            serviceProvider = new ServiceProviderImpl(getAppContext());
        }
        return serviceProvider;
    }

    @Override
    public synchronized FileStore getFileStore() {
        if (fileStorage == null) {
            fileStorage = new AndroidFileStore(getAppContext());
        }
        return fileStorage;
    }
    @Override
    public synchronized DeviceInfo getDeviceInfo() {
        if (deviceProfile == null) {
            // Builds the permission service first, so permission handling is fixed by the first
            // device info request.
            deviceProfile = new DeviceInfoProvider(getPermissionService(), getAppContext());
        }
        return deviceProfile;
    }

    @Override
    public synchronized ActionDispatcher getActionDispatcher() {
        if (actionDispatcher == null) {
            actionDispatcher = new QueuedActionDispatcher(this, getExecutorRegistry());
        }
        return actionDispatcher;
    }

    @Override
    public synchronized AcsContext getExecutorRegistry() {
        // The field is assigned before the registrations below. A reentrant call during them gets
        // this same, partly filled registry instead of fetching it again.
        if (executorRegistry == null) {
            executorRegistry = DefaultExecutorRegistry.getRegistry();
            // one executor per action and its resource type
            executorRegistry.register(INFO_ACTION, WriteFileAction.class, new FileWriteExecutor());
            executorRegistry.register(IMPRESSION_ACTION, ActionPack.class, new TimedExecutor());
            executorRegistry.register(APP_RESUME_ACTION, StateEntry.class, new SaveStateAction());
            executorRegistry.register(APP_PAUSE_ACTION, ScreenChange.class, new ScreenChangeAction());
            executorRegistry.register(SERVICE_CONFIG_ACTION, StringSetMapData.class, new TimedExecutor());
            executorRegistry.register(ErrorMessages.SERVICE_CONFIG_TYPE, ServiceConfigAction.class, new ServiceConfigExecutor());
            executorRegistry.register(IMPRESSION_FEEDBACK_ACTION, ModuleData.class, new TimedExecutor());
            executorRegistry.register(IMPRESSION_FEEDBACK_PLUGIN_LIST_ACTION, ModuleRequest.class, new ModuleLoader());
            executorRegistry.register(HEARTBEAT_ACTION, Heartbeat.class, new TimedExecutor());
            executorRegistry.register(Constants.MISSING_VIEW_REPORT_ID, MissingViewReport.class, new TimedExecutor());
            executorRegistry.register(APP_INSTALLED_SIGNATURES_ACTION, InstalledSignaturesReport.class, new TimedExecutor());
            executorRegistry.register(APP_AVAILABLE_SIGNATURES_ACTION, AvailableSignatures.class, new AvailableSignaturesExecutor());

            // Listeners are registered after the executors. Building them creates the event bus,
            // device info and analytics services if they do not exist yet.
            executorRegistry.register(new ServiceConsumerInjector(this));
            executorRegistry.register(new ClientContextInjector(this));
            executorRegistry.register(new ServiceInjector(getServiceProvider()));
            executorRegistry.register(new ClientHeaderInjector(getDeviceInfo()));
            executorRegistry.register(new ActionSubscriber(getServiceProvider()));
            executorRegistry.register(new ServiceProviderInjector(getServiceLookup()));
        }
        return executorRegistry;
    }

    @Override
    public synchronized AnalyticsManager getAnalyticsManager() {
        if (analyticsManager == null) {
            analyticsManager = new AnalyticsManager(getAppContext(), getServiceLookup());
        }
        return analyticsManager;
    }

    @Override
    public synchronized ServiceLookup getServiceLookup() {
        if (serviceLookup == null) {
            // Providers are resolved against this package name and the session loaded at
            // construction.
            ProviderRegistry typeRegistry = new ProviderRegistry(
                    new GeneratedServiceProviderMap(),
                    getPackageName(),
                    sessionProvider
            );
            DefaultServiceLoader loader = new DefaultServiceLoader();
            ServiceProviderManager manager = new ServiceProviderManager(
                    typeRegistry,
                    getServiceRegistry()
            );

            serviceLookup = new DefaultServiceProvider(
                    loader,
                    manager
            );
        }
        return serviceLookup;
    }

    @Override
    public synchronized SunshineApi getSunshineApi() {
        if (sunshineApi == null) {
            // Callers only receive the proxy, which wraps a fresh implementation and is given this
            // context.
            sunshineApi = (SunshineApi) ProxyFactory.createProxy(new SunshineApiImpl(), SunshineApi.class, this);
        }
        return sunshineApi;
    }

    @Override
    public synchronized ObjectStore getSunshineCore() {
        if (sunshineState == null) {
            sunshineState = new ObjectStore();
        }
        return sunshineState;
    }

    @Override
    public Reporter getReporter() {
        // Always throws, even though the interface declares it.
        throw new UnsupportedOperationException("Progress dialog management is not implemented here!");
    }

    @Override
    public synchronized EventListener getEventListener() {
        if (eventBus == null) {
            eventBus = new EventBus();
            // The bus is started only when it is created. Later calls return the already running
            // bus without starting it again.
            eventBus.start();
        }
        return eventBus;
    }

    @Override
    public synchronized FlowController getFlowController() {
        if ( flowController == null ) {
            // Passes the static instance rather than this. The two are the same object when this
            // context was made through getInstance(Context).
            flowController = new FlowControllerImpl(
                    getEventListener(),
                    instance,
                    getSunshineCore()
            );
        }
        return flowController;
    }

    @Override
    public synchronized ClientModuleService getModuleRegistry() {
        if ( moduleService == null ) {
            moduleService = new DefaultClientModuleService();
        }
        return moduleService;
    }

    @Override
    public synchronized DataStore getDataStore() {
        if (sunshineDataStore == null) {
            sunshineDataStore = new DefaultDataStore(getConfig());
        }
        return sunshineDataStore;
    }

    @Override
    public synchronized StepProvider getStepProvider() {
        if (stepProvider == null) {
            // Uses the same state, flow controller and event bus as the other getters, so steps
            // and flow share one state.
            stepProvider = new LanguageSelectSteps(
                    getSunshineCore(),
                    getFlowController(),
                    getEventListener()
            );
        }
        return stepProvider;
    }

    @Override
    public synchronized DefaultServiceRegistry getServiceRegistry() {
        if (defaultServices == null) {
            defaultServices = new DefaultServiceRegistry();
        }
        return defaultServices;
    }

    @Override
    public synchronized PermissionService getPermissionService() {
        if (permissionService == null) {
            // The implementation is chosen from the SDK level at the first call and kept for the
            // life of this context.
            permissionService = new PermissionServiceProvider().get(
                                    getAppContext(), Build.VERSION.SDK_INT);
        }
        return permissionService;
    }
}
