/*
 * Bridges an Android activity to the client context. init loads the shared ClientContext for the
 * activity, reads its stored config and clears the sunshine core. It then hooks up the
 * configuration and lifecycle listeners, registers the wrapper, gives the controller one flow per
 * registered module and starts a loader thread. After that, each lifecycle callback forwards a
 * LifecycleEvent to the context's event listener. init must run before any other public method:
 * sdk, lifecycleListener and configListener stay null until then, and those methods would throw
 * NullPointerException.
 */
package com.solsalor.client.sunshine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.image.ImageInfoLoader;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.event.LifecycleEvent;
import com.solsalor.client.sunshine.wrapper.ConfigChangeListener;
import com.solsalor.client.sunshine.wrapper.WrapperState;
import com.solsalor.client.sunshine.module.ClientModuleImpl;
import com.solsalor.client.sunshine.module.ClientModuleService;
import com.solsalor.client.sunshine.module.ClientScreen;
import com.solsalor.client.sunshine.module.ParamsProvider;
import com.solsalor.shared.Platform;
import com.solsalor.shared.Version;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.flow.FlowConfig;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.sunshine.data.ModuleData;
import com.solsalor.shared.sunshine.image.ImageInfoFactory;
import com.solsalor.util.LogTag;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Forwards activity lifecycle events to the session's event listener.
 */
public class ActivityDelegate {
    public static final String ACTIVITY_NAME_KEY = "flexionActivityName";
    private static final String TAG = LogTag.COMMON.getTag(ActivityDelegate.class);
    private final Platform platform;

    /**
     * Shared client context for the activity, assigned by initSdk; buildModuleData and the module
     * registration read everything through it.
     */
    ClientContextApi sdk;
    private ConfigChangeListener configListener;
    private EventListener lifecycleListener;

    public ActivityDelegate(final Platform platform) {
        this.platform = platform;
    }

    /**
     * Collects init parameters for the given module ids. Each id maps to a TranscodableHashMap
     * copy of its provider's params, or of an empty map when no provider is registered. Each id
     * must be a String, or the cast throws ClassCastException.
     */
    ModuleData buildModuleData(final Set ids) {
        final ModuleData data = new ModuleData();
        final Map params = new HashMap();
        for (Iterator i = ids.iterator(); i.hasNext(); ) {
            final String id = (String) i.next();
            final ParamsProvider paramsProvider = sdk.getModuleRegistry().getInitParamsProvider(id);
            final Map p = paramsProvider == null ? Collections.emptyMap() : paramsProvider.getParams(sdk);
            params.put(id, new TranscodableHashMap(p));
        }
        // The image-info entry is added after the module loop under its own key, so a module id
        // equal to that key is overwritten.
        addImageInfo(params);
        data.modules = params;
        // Image info is attached only on Android; on other platforms the field is left as
        // ModuleData creates it.
        if (platform == Platform.ANDROID)
            data.imageInfo = ImageInfoLoader.load(sdk);
        return data;
    }

    private void addImageInfo(final Map params) {
        params.put("image-info-module-id", ImageInfoFactory.create(sdk.getConfig()));
    }

    /**
     * The wrapper is registered and the flows are set on the controller before the loader thread
     * starts, so the controller already holds flows when the thread begins.
     */
    private void startSession() {
        sdk.getSunshineApi()
                .registerWrapper(sdk.getActivity(), new WrapperState(sdk.getConfig(), sdk));
        registerModules();
        startLoader();
    }

    private void startLoader() {
        new ServiceLoaderThread(this).start();
    }

    /**
     * A StorageException from config.load is swallowed and init carries on. The sunshine core is
     * emptied on every call, which discards values stored through setActivityName or
     * SaveStateAction.
     */
    private void initSdk(Activity activity) {
        this.sdk = ClientContext.getInstance(activity);
        sdk.getExecutorRegistry().setFlowConfig(new FlowConfig(Version.LATEST, platform));
        try {
            sdk.getConfig().load();
        } catch (final StorageException e) {
            // a failed load is ignored
        }
        sdk.getSunshineCore().clear();
    }

    /**
     * Gives the controller one ClientModuleImpl per registered id, each with a screen that has no
     * wrapper state and empty params; ModuleLoader later replaces these with screens carrying a
     * WrapperState and request params. setFlows also drops any current or suspended flow.
     */
    private void registerModules() {
        ClientModuleService registry = sdk.getModuleRegistry();
        Set moduleIds = registry.getModuleIds();
        Map flows = new HashMap();
        for (Iterator i = moduleIds.iterator(); i.hasNext(); ) {
            String id = (String) i.next();
            flows.put(id, new ClientModuleImpl(id, registry.getFlow(id),
                    new ClientScreen(id, null, Collections.emptyMap())));
        }
        sdk.getFlowController().setFlows(flows, registry.getPendingModules());
    }

    public void onResume() {
        lifecycleListener.onEvent(LifecycleEvent.ON_RESUME);
    }

    public void onStart(Activity activity) {
        lifecycleListener.onEvent(LifecycleEvent.ON_START);
    }

    public final void onConfigurationChanged(Configuration config) {
        configListener.onConfigurationChanged(config);
    }

    public void onCreate(Bundle savedState) {
        //noop
    }

    /**
     * Order matters here: lifecycleListener is assigned before onRecreate, which fires ON_RECREATE
     * through it, and before startSession. A non-null savedState means Android is recreating the
     * activity, so the new activity is attached before the session starts.
     */
    public final void init(Bundle savedState, Activity activity) {
        initSdk(activity);
        Configuration config = sdk.getActivity().getResources().getConfiguration();
        configListener = new ConfigChangeListener(config, sdk.getFlowController(), sdk.getEventListener());
        lifecycleListener = sdk.getEventListener();
        lifecycleListener.onFinished();
        if (savedState != null) {
            onRecreate(savedState, activity);
        }
        startSession();
    }

    public void setActivityName(String name) {
        sdk.getSunshineCore().put(ACTIVITY_NAME_KEY, name);
    }

    /**
     * Sends BACK and returns true only for KEYCODE_BACK; every other key code returns false with
     * no event, leaving the key to the caller.
     */
    public final boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lifecycleListener.onEvent(LifecycleEvent.BACK);
            return true;
        } else
            return false;
    }

    public void onPause() {
        lifecycleListener.onEvent(LifecycleEvent.ON_PAUSE);
    }

    public void onSaveInstanceState(Bundle oldState) {
    }

    public void onRecreate(Bundle savedInstanceState, Activity activity) {
        sdk.attachActivity(activity);
        lifecycleListener.onEvent(LifecycleEvent.ON_RECREATE);
    }

    /**
     * Always true; the activity argument is not consulted.
     */
    public final boolean shouldCreate(Activity activity) {
        return true;
    }

    public void onRestart() {
        lifecycleListener.onEvent(LifecycleEvent.ON_RESTART);
    }

    /**
     * Sends the same event as onResume and always returns true, so a caller that uses both for one
     * resume delivers ON_RESUME twice; the stop and destroy pairs behave the same way.
     */
    public final boolean onActivityResumed(Activity activity) {
        lifecycleListener.onEvent(LifecycleEvent.ON_RESUME);
        return true;
    }

    public void onStop() {
        lifecycleListener.onEvent(LifecycleEvent.ON_STOP);
    }

    public final boolean onActivityStopped(Activity activity) {
        lifecycleListener.onEvent(LifecycleEvent.ON_STOP);
        return true;
    }

    public void onDestroy() {
        lifecycleListener.onEvent(LifecycleEvent.ON_DESTROY);
    }

    public final boolean onActivityDestroyed(Activity activity) {
        lifecycleListener.onEvent(LifecycleEvent.ON_DESTROY);
        return true;
    }

    public final void onActivityFinish(Activity activity) {
    }


}
