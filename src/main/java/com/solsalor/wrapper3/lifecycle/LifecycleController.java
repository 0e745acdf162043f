/*
 * Turns activity lifecycle callbacks into trial bookkeeping, screen flow and navigation. State is
 * read from the wrapper's controller, and persistent flags and counters live in conf under
 * ErrorMessages keys. conf is loaded in onLaunch and onRestoreState and flushed in onStop,
 * onDestroy and the start methods. A storage or asset extraction failure calls shutdown, which
 * zeroes trial ticks, stops the service, finishes activities and kills the process. Ad hooks in
 * TrialManager follow start, pause, resume, stop and destroy.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.OrientationSource;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.ui.Text;
import com.solsalor.util.StringUtil;
import com.solsalor.wrapper3.WIntentService;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.trial.TrialManager;
import com.solsalor.wrapper3.view.ViewFlowHost;
import com.solsalor.wrapper3.view.WebPage;
import com.solsalor.wrapper3.view.history.StateSnapshot;

import java.io.IOException;

public class LifecycleController {

    private static final String tag = "FlexionAW3-" + LifecycleController.class.getSimpleName();

    public LifecycleController(ClientContextApi platform, WrapperContext wrapper, TargetNavigator navigator, FreeTrialTracker policy) {
        this.platform = platform;
        this.wrapper = wrapper;
        this.navigator = navigator;
        this.policy = policy;
        this.conf = platform.getConfig();
        this.orientation = wrapper.getOrientationSource();
        this.viewFlowHost = wrapper.getViewFlowHost();
    }

    private final FreeTrialTracker policy;
    private final ActionItem conf;
    private final ClientContextApi platform;
    private final OrientationSource orientation;
    private final WrapperContext wrapper;
    private final TargetNavigator navigator;
    private final ViewFlowHost viewFlowHost;
    private Intent serviceIntent;

    private String getActivityClassName(Activity activity) {
        return activity.getComponentName() == null ? null : activity.getComponentName().getClassName();
    }

    private void showWelcomeText() {
        // Only fills in the app name when the stored welcome text is empty, so a configured text
        // is kept.
        if (StringUtil.isEmpty(conf.get(ErrorMessages.KEY_WELCOME_TEXT, StringEntry.DEFAULT).getValue())) {
            conf.put(new Text(ErrorMessages.KEY_WELCOME_TEXT, wrapper.getAppName()));
        }
    }

    /**
     * If the trial is expired (foreground or background), only the expired flag is set; onResume
     * then shows the expired screen. Otherwise trial flags are cleared and the flow starts.
     * inBackground is true when called from onRestoreState.
     */
    private void onTrialFlag(boolean inBackground) {
        orientation.refresh();
        if (isFreeTrialExpired()) {
            conf.put(new BooleanEntry(ErrorMessages.KEY_TRIAL_EXPIRED, Boolean.TRUE));
        } else {
            TrialManager.clearTrialFlags(platform);
            wrapper.getFlow().handleStart(inBackground);
        }
    }

    private void flushSafely() {
        try {
            conf.flush();
        } catch (StorageException ex) {
            // Storage failure is fatal: shutdown ends the process.
            shutdown();
        }
    }

    private void incrementCounter() {
        // Read, add one, write back; not flushed here, so callers flush. Example: 4 is stored as
        // 5.
        int sessionCount = conf.get(ErrorMessages.KEY_SESSION_COUNT, IntEntry.TYPE).getValue();
        ++sessionCount;
        conf.put(new IntEntry(ErrorMessages.KEY_SESSION_COUNT, sessionCount));
    }

    private WebPage getCurrentPage() {
        return viewFlowHost.getPageManager() != null ? viewFlowHost.getPageManager().getPage(ErrorMessages.KEY_CURRENT_PAGE) : null;
    }

    private boolean isLongSession(int sessionTime) {
        // 3600 and above count as long; 3599 does not.
        return sessionTime >= 3600;
    }

    private void scheduleService(int sessionTime) {
        // Created once and reused; shutdown and onGameExit pass this same instance to stop the
        // service, or null if it was never scheduled.
        if (serviceIntent == null) {
            serviceIntent = new Intent(platform.getAppContext(), WIntentService.class);
        }
        // The service receives the trial time under the "kiss" extra.
        serviceIntent.putExtra("kiss", sessionTime);
        wrapper.getIntentListener().onIntentReceived(serviceIntent);
    }

    private boolean isSessionResumed() {
        return viewFlowHost.getPageManager() != null && viewFlowHost.getPageManager().isReady() && getState() == AppState.RESUMED;
    }

    private AppState getState() {
        return wrapper.getController().getState();
    }

    private boolean isStarted() {
        return getState() == AppState.STARTED;
    }

    private boolean isFreeTrialRunning() {
        return getState() == AppState.FREE_TRIAL_RUNNING;
    }

    private boolean isFreeTrialRunningInBackground() {
        return getState() == AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND;
    }

    private boolean isFreeTrialExpired() {
        return getState() == AppState.FREE_TRIAL_EXPIRED || isFreeTrialExpiredInBackground();
    }

    private boolean isFreeTrialExpiredInBackground() {
        return getState() == AppState.FREE_TRIAL_EXPIRED_IN_BACKGROUND;
    }

    private boolean isPausedWithoutFlag() {
        // True only when paused and the stored pause flag is false.
        return getState() == AppState.PAUSED && !(conf.get(ErrorMessages.KEY_PAUSE_FLAG, BooleanEntry.TYPE).getValue());
    }

    void onRestart() {
        platform.getAnalyticsManager().resumeAll(platform.getAppContext());
    }

    void onResume(Activity activity) {
        TrialManager.resumeAds();
        platform.attachActivity(activity);
        Boolean isTrialExpired = conf.get(ErrorMessages.KEY_TRIAL_EXPIRED, BooleanEntry.TYPE).getValue();
        // An expired trial overrides everything else on resume.
        if (isTrialExpired) {
            wrapper.getFlow().showScreen(ErrorMessages.TRIAL_EXPIRED_SCREEN.intValue());
        } else {
            StateSnapshot snapshot = wrapper.getStateHistory().getSnapshot();
            // An orientation change wins: refresh and flush pending work. Without a page manager,
            // the saved snapshot is re-sent instead.
            if (orientation.hasChanged()) {
                orientation.refresh();
                viewFlowHost.flushPending();
            } else if (viewFlowHost.getPageManager() == null && snapshot != null) {
                viewFlowHost.sendRequest(snapshot);
            }
        }
    }

    void onRestoreState(Bundle savedInstanceState) {
        try {
            conf.load();
        } catch (StorageException ex) {
            // shutdown kills the process, so the lines below are not meant to run after a load
            // failure.
            shutdown();
        }
        wrapper.onCreate(savedInstanceState);
        onTrialFlag(true);
    }

    void onLaunch(Activity activity, String className) {
        AppState state = wrapper.getController().getState();
        // While the trial runs in the background, a new launch activity is closed at once and
        // nothing else runs.
        if (AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND.equals(state)) {
            activity.finish();
        } else {
            platform.attachActivity(activity);
            try {
                conf.load();
            } catch (StorageException ex) {
                shutdown();
            }
            navigator.attach(activity);
            // Kept so relaunchTarget can start this class once the trial or purchase begins.
            navigator.setTargetClassName(className);
            showWelcomeText();
            if (!isFreeTrialExpired()) {
                try {
                    wrapper.getAssetExtractor().ensureExtracted();
                } catch (IOException e) {
                    shutdown();
                }
                // Launch and session flags are reset and the launch activity is recorded only for
                // an unexpired trial.
                conf.put(new BooleanEntry(ErrorMessages.KEY_LAUNCH_FLAG, Boolean.FALSE));
                conf.put(new BooleanEntry(ErrorMessages.KEY_SESSION_FLAG, Boolean.FALSE));
                conf.put(new StringEntry(ErrorMessages.KEY_LAUNCH_ACTIVITY, activity.getComponentName().getClassName()));
            }
            onTrialFlag(false);
        }
    }

    boolean onKeyDown(Integer keyCode, KeyEvent event) {
        // When the throttle refuses the click, true is returned and the key is consumed.
        if (wrapper.getClickThrottle().isClickAllowed()) {
            Boolean isBackBlocked = conf.get(ErrorMessages.KEY_BACK_BLOCKED, BooleanEntry.TYPE).getValue();
            // A non-back key, a repeat or a blocked back returns false so the system handles it.
            // Otherwise the page goes back if it can, and if not the flow is completed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !isBackBlocked) {
                WebPage currentPage = getCurrentPage();
                if (currentPage != null && currentPage.goBack()) {
                    return true;
                }
                viewFlowHost.completeFlow();
            } else {
                return false;
            }
        }
        return true;
    }

    void onSaveState(Bundle outState) {
        wrapper.onSaveInstanceState(outState);
    }

    boolean isActivityAllowed(Activity activity) {
        AppState state = wrapper.getController().getState();
        // Nothing is allowed before initialization; an exact excluded class name is always
        // allowed; anything else depends on the policy.
        if (state == AppState.UNINITIALIZED) {
            return false;
        }
        platform.attachActivity(activity);
        String className = getActivityClassName(activity);
        if (wrapper.getEntitlementChecker().hasEntitlement(className)) {
            return true;
        }
        return policy.isUnlocked();
    }

    void onGameActivityStopped(Activity activity) {
    }

    void onGameActivityResumed(Activity activity) {
        platform.attachActivity(activity);
        // STARTED, or paused without the flag, brings the target forward; an expired background
        // trial launches the target instead.
        if (isStarted() || isPausedWithoutFlag()) {
            navigator.launchNewTask();
        } else if (isFreeTrialExpiredInBackground()) {
            navigator.launchTarget();
        }
    }

    void onPause() {
        TrialManager.pauseAds();
    }

    void onStop() {
        TrialManager.stopAds();
        flushSafely();
        platform.getAnalyticsManager().pauseAll(platform.getAppContext());
    }

    void onDestroy() {
        TrialManager.destroyAds();
        flushSafely();
        // Detached after flushing, so a later finishActivity does nothing.
        navigator.detach();
    }

    void startPurchasedGame() {
        incrementCounter();
        // Zeroes the trial ticks before the counter and flags are flushed and the target is
        // relaunched.
        conf.put(new IntEntry(ErrorMessages.KEY_TRIAL_TICKS, Integer.valueOf(0)));
        flushSafely();
        wrapper.getStateHistory().reset();
        navigator.relaunchTarget();
    }

    void startFreeTrial() {
        incrementCounter();
        conf.put(new BooleanEntry(ErrorMessages.KEY_SESSION_FLAG, Boolean.FALSE));
        flushSafely();
        wrapper.getStateHistory().reset();
        navigator.relaunchTarget();
        // Read after relaunching. Example: 1800 starts the service with 1800; 3600 starts nothing.
        int sessionTime = conf.get(ErrorMessages.KEY_TRIAL_TIME, IntEntry.TYPE).getValue();
        if (!isLongSession(sessionTime)) {
            scheduleService(sessionTime);
        }
    }

    void onConfigurationChanged() {
        if (orientation.hasChanged() && isSessionResumed()) {
            orientation.refresh();
            viewFlowHost.flushPending();
        }
    }

    void shutdown() {
        conf.put(new IntEntry(ErrorMessages.KEY_TRIAL_TICKS, 0));
        try {
            // Flush errors are ignored because the process is killed a few lines later anyway.
            conf.flush();
        } catch (StorageException ex) {
        }
        // Stop the service, finish tracked activities, then the attached one, and kill the process
        // last.
        wrapper.getIntentListener().onIntentResult(serviceIntent);
        navigator.finishAll();
        navigator.finishActivity();
        navigator.killProcess();
    }

    void onStart() {
        TrialManager.startAds();
    }

    void onGameExit() {
        // Trial time and ticks are zeroed and the service stopped only while the trial runs; the
        // process is killed in every case.
        if (isFreeTrialRunning()) {
            conf.put(new IntEntry(ErrorMessages.KEY_TRIAL_TIME, 0));
            conf.put(new IntEntry(ErrorMessages.KEY_TRIAL_TICKS, 0));
            flushSafely();
            wrapper.getIntentListener().onIntentResult(serviceIntent);
        }
        navigator.killProcess();
    }

    void onFreeTrialEnd() {
        conf.put(new IntEntry(ErrorMessages.KEY_TRIAL_TIME, 0));
        flushSafely();
        // Trial time is always zeroed, but the target is launched only when the trial is not
        // running in the background.
        if (!isFreeTrialRunningInBackground()) {
            navigator.launchTarget();
        }
    }

}
