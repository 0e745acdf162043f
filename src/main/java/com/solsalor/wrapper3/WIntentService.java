/*
 * Runs a foreground job that, after a delay given in seconds in the intent, dispatches
 * FREE_TRIAL_EXPIRY to the shared wrapper controller. onDestroy can set the stopped flag, which
 * ends the wait early and skips the dispatch.
 */
package com.solsalor.wrapper3;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;

public final class WIntentService extends IntentService {
    public final static String EXTRA_DELAY_SECONDS = "kiss";

    private boolean stopped = false;

    public WIntentService() {
        this(WIntentService.class.getSimpleName());
    }

    public WIntentService(String name) {
        super(name);
    }

    /**
     * Polls once a second rather than sleeping the whole span, so a stop is seen within about a
     * second; for 5 seconds the deadline is now plus 5000 ms. An interrupt is ignored and the loop
     * goes on.
     */
    private void waitSeconds(long seconds) {
        long targetTime = System.currentTimeMillis() + (seconds * 1000);
        while (System.currentTimeMillis() < targetTime && !stopped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                //Do nothing
            }
        }
    }

    private boolean isLicensed() {
        IntEntry licenseEnabled = ActivityWrapperContext
                .getInstance()
                .getConfig()
                .get(ErrorMessages.LICENSE_ENABLED_KEY, IntEntry.MISSING);

        // True only when the entry exists and holds 0; only then does onDestroy cancel a pending
        // dispatch.
        return licenseEnabled != null && licenseEnabled.getValue() == 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isLicensed()) {
            stopped = true;
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Called before the wait, so the service runs in the foreground for the whole delay.
        startForeground(1, new Notification());

        // A missing extra gives 0, so nothing is dispatched.
        long delay = intent.getIntExtra(EXTRA_DELAY_SECONDS, 0);

        if (delay > 0) {
            waitSeconds(delay);

            if (stopped) {
                return;
            }

            WrapperContextImpl
                    .getInstance()
                    .getController()
                    .dispatch(LifecycleTransition.FREE_TRIAL_EXPIRY);
        }
    }
}
