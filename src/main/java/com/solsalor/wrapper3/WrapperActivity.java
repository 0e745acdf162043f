/*
 * An abstract base activity that forwards each lifecycle callback either to a shared
 * ActivityDelegate (overlay mode) or, as a LifecycleTransition, to a WrapperController. The mode
 * comes from a Boolean stored under "useOverlay" in the client context's object store. The static
 * start, pause, resume, stop and finishActivity helpers let other activities report their
 * lifecycle the same way, to the delegate or to ActivityTrackerImpl. Subclasses name the game
 * activity and may opt into overlay mode. onCreate must set up the static client context before
 * anything checks the mode.
 */
package com.solsalor.wrapper3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solsalor.client.callback.WrapperReadyCallback;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.sunshine.ActivityDelegate;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.shared.Platform;
import com.solsalor.wrapper3.lifecycle.ActivityTrackerImpl;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;
import com.solsalor.wrapper3.lifecycle.ResultFuture;
import com.solsalor.wrapper3.lifecycle.WrapperController;
import com.solsalor.wrapper3.trial.TrialManager;

import java.lang.reflect.Method;
import java.util.concurrent.TimeoutException;

public abstract class WrapperActivity extends Activity implements DialogInterface.OnCancelListener,
        WrapperReadyCallback {
    /**
     * Keys in the object store; initPreferences writes them only when absent.
     */
    private static final String KEY_USE_OVERLAY = "useOverlay";
    private static final String KEY_GAME_ACTIVITY = "gameActivity";

    private static final String TAG = "SampleAW3-" + WrapperActivity.class.getSimpleName();

    /**
     * Shared by all instances and the static helpers; set once, by the first initialize call in
     * the process.
     */
    private static ClientContextApi sClientContext;

    /**
     * One delegate per process, used by every instance and every static helper in overlay mode.
     */
    private static final ActivityDelegate sOverlayHost = new ActivityDelegate(Platform.ANDROID);

    /**
     * Replaced on every initialize call; ensureWrapper fills them only when null.
     */
    private WrapperContext wrapper;
    private WrapperController dispatcher;

    /**
     * Outside overlay mode, this first makes sure a WrapperContextImpl instance exists, then
     * reports the creation to the tracker. The result from the delegate or the tracker is returned
     * as is.
     */
    public static final boolean start(Activity activity) {
        boolean result = false;

        if (isOverlayEnabled()) {
            result = sOverlayHost.shouldCreate(activity);
        } else {
            ensureSdk(activity);

            result = ActivityTrackerImpl
                    .getInstance()
                    .onActivityCreated(activity);
        }

        return result;
    }

    /**
     * A pause is reported as a stop, to both the delegate and the tracker.
     */
    public static final boolean pause(Activity activity) {
        boolean result = false;

        if (isOverlayEnabled()) {
            result = sOverlayHost.onActivityStopped(activity);
        } else {
            result = ActivityTrackerImpl
                    .getInstance()
                    .onActivityStopped(activity);
        }

        return result;
    }

    public static final boolean resume(Activity activity) {
        boolean result = false;

        if (isOverlayEnabled()) {
            result = sOverlayHost.onActivityResumed(activity);
        } else {
            result = ActivityTrackerImpl
                    .getInstance()
                    .onActivityResumed(activity);
        }

        return result;
    }

    /**
     * A stop is reported as a destroy, to both the delegate and the tracker.
     */
    public static final boolean stop(Activity activity) {
        boolean result = false;

        if (isOverlayEnabled()) {
            result = sOverlayHost.onActivityDestroyed(activity);
        } else {
            result = ActivityTrackerImpl
                    .getInstance()
                    .onActivityDestroyed(activity);
        }

        return result;
    }

    /**
     * Outside overlay mode, this calls the public finish() by reflection. Any exception is
     * swallowed, so a failed call leaves the activity open with no sign of it.
     */
    public static final void finishActivity(Activity activity) {
        if (isOverlayEnabled()) {
            sOverlayHost.onActivityFinish(activity);
        } else {
            try {
                Method m = activity.getClass().getMethod("finish");
                m.invoke(activity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the name of the game activity.
     *
     * @return the name of the game activity
     */
    protected abstract String getGameActivityName();

    /**
     * Read only while the overlay key is still absent. Returning true stores true under that key.
     */
    protected boolean shouldUseOverlay() {
        return false;
    }

    protected String getLaunchArgs() {
        return "";
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog that uses this activity as its listener ends the wrapper with EXIT.
        dispatcher.dispatch(LifecycleTransition.EXIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isOverlayEnabled()) {
            sOverlayHost.onConfigurationChanged(newConfig);
        } else {
            dispatcher.dispatch(LifecycleTransition.CONFIG_CHANGED);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because the later steps and isOverlayEnabled read sClientContext.
        initialize();
        setupWindow();
        // Runs before the first isOverlayEnabled check, so on a first run the overlay key is
        // already stored.
        initPreferences();

        if (isOverlayEnabled()) {
            sOverlayHost.init(savedInstanceState, this);
            // Runs again after the delegate's init. Its puts happen only for absent keys, so the
            // repeat never overwrites values already stored.
            initPreferences();
            sOverlayHost.setActivityName(getGameActivityName());
        } else {
            ensureWrapper();

            // A null bundle means a fresh start, which gets this activity and the game name; a
            // recreation passes the saved bundle instead.
            if (savedInstanceState == null) {
                dispatcher.dispatch(LifecycleTransition.CREATE_WRAPPER, this,
                        getGameActivityName());
            } else {
                dispatcher.dispatch(LifecycleTransition.RECREATE_WRAPPER, savedInstanceState);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isOverlayEnabled()) {
            sOverlayHost.onDestroy();
        } else {
            dispatcher.dispatch(LifecycleTransition.DESTROY_WRAPPER);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (isOverlayEnabled()) {
            result = sOverlayHost.handleBackKey(keyCode, event);
        } else {
            // The controller fills the future with whether the key was consumed. If get times out,
            // the result stays false and the key goes on to the default handling.
            ResultFuture future = new ResultFuture();

            dispatcher.dispatch(LifecycleTransition.KEY_PRESSED, keyCode, event, future);

            try {
                result = (Boolean) future.get();
            } catch (TimeoutException e) {
                //Do nothing
            }
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isOverlayEnabled()) {
            sOverlayHost.onPause();
        } else {
            dispatcher.dispatch(LifecycleTransition.PAUSE_WRAPPER);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (isOverlayEnabled()) {
            sOverlayHost.onRestart();
        } else {
            dispatcher.dispatch(LifecycleTransition.RESTART_WRAPPER);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (isOverlayEnabled()) {
            sOverlayHost.onCreate(savedInstanceState);
        } else {
            dispatcher.dispatch(LifecycleTransition.RESTORE_WRAPPER_STATE, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isOverlayEnabled()) {
            sOverlayHost.onResume();
        } else {
            // While a trial is running, updating the trial takes the place of the resume dispatch.
            TrialManager trialManager = TrialManager.create(false, sClientContext, wrapper);

            if (trialManager.isInTrial()) {
                trialManager.updateTrial();
            } else {
                dispatcher.dispatch(LifecycleTransition.RESUME_WRAPPER, this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (isOverlayEnabled()) {
            sOverlayHost.onSaveInstanceState(outState);
        } else {
            dispatcher.dispatch(LifecycleTransition.SAVE_WRAPPER_STATE, outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (isOverlayEnabled()) {
            sOverlayHost.onStart(this);
        } else {
            dispatcher.dispatch(LifecycleTransition.START_WRAPPER);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (isOverlayEnabled()) {
            sOverlayHost.onStop();
        } else {
            dispatcher.dispatch(LifecycleTransition.STOP_WRAPPER);
        }
    }

    /**
     * A ready callback rebuilds the wrapper and dispatcher through initialize, so ensureWrapper
     * finds both set. It then replays CREATE and START, and makes the same trial-or-resume choice
     * as onResume.
     */
    @Override
    public void onWrapperReady() {
        initialize();
        ensureWrapper();

        dispatcher.dispatch(LifecycleTransition.CREATE_WRAPPER, this, getGameActivityName());
        dispatcher.dispatch(LifecycleTransition.START_WRAPPER);

        TrialManager trialManager = TrialManager.create(false, sClientContext, wrapper);

        if (trialManager.isInTrial()) {
            trialManager.updateTrial();
        } else {
            dispatcher.dispatch(LifecycleTransition.RESUME_WRAPPER, this);
        }
    }

    /**
     * Creates only what is missing, so a repeat call keeps the existing wrapper and controller.
     */
    private void ensureWrapper() {
        if (wrapper == null) {
            wrapper = WrapperContextImpl.create(sClientContext);
        }

        if (dispatcher == null) {
            dispatcher = wrapper.getController();
        }
    }

    private void initialize() {
        // The client context and the interstitial context are set up only while sClientContext is
        // still null. Wrapper and dispatcher are replaced on every call.
        if (sClientContext == null) {
            sClientContext = ActivityWrapperContext.forActivity(this);
            // Called once per process with the new client context; the returned instance is not
            // kept.
            InterstitialContext.getInstance(sClientContext);
        }

        wrapper = WrapperContextImpl.create(sClientContext);
        dispatcher = wrapper.getController();
    }

    /**
     * A value is stored only when its key is absent, so earlier values survive. The overlay key is
     * written only as true; otherwise it stays absent, and isOverlayEnabled reads that as false.
     */
    private void initPreferences() {
        ObjectStore sunshineCore = sClientContext.getSunshineCore();

        if (sunshineCore.get(KEY_USE_OVERLAY) == null && shouldUseOverlay()) {
            sunshineCore.put(KEY_USE_OVERLAY, true);
        }

        if (sunshineCore.get(KEY_GAME_ACTIVITY) == null) {
            sunshineCore.put(KEY_GAME_ACTIVITY, getGameActivityName());
        }
    }

    private static void ensureSdk(Activity activity) {
        try {
            // getInstance signals a missing instance with IllegalStateException. One is then
            // created from this activity's client context.
            WrapperContextImpl.getInstance();
        } catch (IllegalStateException e) {
            ClientContextApi clientContext = ActivityWrapperContext.forActivity(activity);
            WrapperContextImpl.create(clientContext);
        }
    }

    private static boolean isOverlayEnabled() {
        // A missing key means no overlay, and so does a process where no WrapperActivity ran yet.
        final Boolean result = sClientContext == null ? null : (Boolean) sClientContext.getSunshineCore().get(KEY_USE_OVERLAY);

        return result == null ? false : result;
    }

    /**
     * requestWindowFeature must run before any content is set, which is why onCreate calls this
     * right after initialize.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The hardware-acceleration flag is set only on API level 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
