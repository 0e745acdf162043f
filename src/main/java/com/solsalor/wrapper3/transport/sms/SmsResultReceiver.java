/*
 * Collects the send and delivery reports for one text and hands them to its callback at most once.
 * createSendIntent issues a new number from the static counter, createDeliveredIntent reuses it,
 * and register builds a receiver bound to it. So these three calls must run in that order, with no
 * other send in between. onReceive keeps only reports carrying its number. notifyIfReady fires the
 * callback once a send report exists and delivery is either in or no longer awaited, then
 * unregisters and stops the timer.
 */
package com.solsalor.wrapper3.transport.sms;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.solsalor.wrapper3.ActivityWrapperContext;

import java.util.Timer;

/**
 * This class receives the {@link android.telephony.SmsManager} intents for send and delivered acknowledgements.
 */
public class SmsResultReceiver extends BroadcastReceiver {

    public static final String ACTION_SMS_DELIVERED = "F_SMS_DELIVERED";
    public static final String ACTION_SMS_SEND = "F_SMS_SEND";
    private static final String EXTRA_SEND = "send";

    /**
     * Numbers the sends: a send's intents and its receiver carry the same number.
     */
    private static int sends;
    /**
     * The initializer reads the counter when the receiver is built, taking the number
     * createSendIntent issued last.
     */
    private final int send = sends;

    /**
     * True when no delivery report is awaited: delivery waiting is disabled by the callback, or
     * the timeout has fired.
     */
    private boolean noTimeout;
    private boolean finished;
    private Timer timeoutTimer;
    private SmsResult sendResult;
    private SmsResult deliveryResult;

    final SmsCallback callback;

    private SmsResultReceiver(SmsCallback callback) {
        this.callback = callback;
        this.noTimeout = this.callback.isTimeoutDisabled();

        if (callback != null) {
            // From Android 13 a runtime receiver states whether other apps may reach it; the
            // reports come through this app's own PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(this, buildFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(this, buildFilter());
            }

            // Seconds to milliseconds, e.g. 30 gives 30000; a zero or negative value starts no
            // timer, so the receiver waits for the delivery report.
            int timeout = (callback.getTimeoutSeconds() * 1000);
            if (!noTimeout && timeout > 0) {
                timeoutTimer = new Timer(true);
                timeoutTimer.schedule(new ReceiverTimeoutTask(this), timeout);
            }
        }
    }

    /**
     * Each send gets its own PendingIntents, by its number as request code and extra, so that
     * only its receiver takes its reports. The intent names this app's package, and is immutable,
     * as Android 12 and later require.
     */
    public static PendingIntent createSendIntent() {
        // Pre-incrementing gives each send a fresh request code; distinct codes keep
        // FLAG_UPDATE_CURRENT from overwriting another send's PendingIntent.
        return PendingIntent.getBroadcast(getContext(), ++sends,
                new Intent(ACTION_SMS_SEND).setPackage(getContext().getPackageName()).putExtra(EXTRA_SEND, sends),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void register(SmsCallback results) {
        // The constructor registers the receiver with the context, which holds it, so the returned
        // object need not be kept.
        new SmsResultReceiver(results);
    }

    public static PendingIntent createDeliveredIntent() {
        return PendingIntent.getBroadcast(getContext(), sends,
                new Intent(ACTION_SMS_DELIVERED).setPackage(getContext().getPackageName()).putExtra(EXTRA_SEND, sends),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private IntentFilter buildFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction(ACTION_SMS_SEND);
        // The delivered action is only listened for when a delivery report is awaited, matching
        // SystemSmsSender.
        if (!callback.isTimeoutDisabled()) {
            f.addAction(ACTION_SMS_DELIVERED);
        }
        return f;
    }

    /**
     * Runs on the timer thread. If no send report has come yet it only sets the flag, and the
     * callback fires when that report arrives, with a null delivery result.
     */
    final synchronized void forceComplete() {
        noTimeout = true;
        notifyIfReady();
    }

    private synchronized void notifyIfReady() {
        if (finished) {
            return;
        }

        if ((sendResult != null) && (noTimeout || (deliveryResult != null))) {
            // On the main thread the callback is moved to a background task; on any other thread,
            // such as the timer's, it runs directly.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                new SmsSendTask(this).execute(sendResult, deliveryResult);
            } else {
                callback.onResult(sendResult, deliveryResult);
            }

            getContext().unregisterReceiver(this);
            finished = true;

            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
        }
    }

    private static Context getContext() {
        return ActivityWrapperContext.getInstance().getAppContext();
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0; numbers from createSendIntent start at 1.
        if (callback == null || intent.getIntExtra(EXTRA_SEND, 0) != send) {
            return;
        }

        if (ACTION_SMS_SEND.equals(intent.getAction())) {
            // getResultCode returns the code SmsManager attached to the broadcast.
            sendResult = new SmsResult(getResultCode());
        } else if (ACTION_SMS_DELIVERED.equals(intent.getAction())) {
            deliveryResult = new SmsResult(getResultCode());
        }

        notifyIfReady();
    }

}
