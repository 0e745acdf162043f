package com.solsalor.wrapper3.lifecycle;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.util.StringUtil;

import static com.solsalor.shared.StorageKeys.ACTIVE_SESSIONS;
import static com.solsalor.shared.StorageKeys.LAST_USER_NAME;
import static com.solsalor.shared.StorageKeys.PENDING_SESSIONS;
import static com.solsalor.shared.StorageKeys.PURCHASED;
import static com.solsalor.shared.StorageKeys.TRIAL_END_TIME;
import static com.solsalor.shared.StorageKeys.TRIAL_SECONDS_LEFT;
import static com.solsalor.shared.StorageKeys.TRIAL_START_TIME;
import static com.solsalor.shared.StorageKeys.TRIAL_STATE;

/**
 * Reads and updates trial values in the client's config storage.
 */
public class FreeTrialTracker {

    private final ClientContextApi client;
    final ActionItem storage;

    public FreeTrialTracker(ClientContextApi client) {
        this.client = client;
        storage = client.getConfig();
    }

    public boolean isTrialActive() throws StorageException {
        boolean trialActive = false;
        // Runs before the reads so that a user change resets state and seconds first.
        checkUserChanged();

        long trialStartTime = storage.get(TRIAL_START_TIME, LongEntry.TYPE).getValue();
        int trialState = storage.get(TRIAL_STATE, IntEntry.TYPE).getValue();
        long trialEndTime = storage.get(TRIAL_END_TIME, LongEntry.TYPE).getValue();
        long trialSecondsLeft = storage.get(TRIAL_SECONDS_LEFT, LongEntry.TYPE).getValue();
        // in state 6 the trial is never active again and nothing is stored
        if (trialState == 6) {
            return false;
        }
        if (trialState > 0) { // if marked as active
            long now = System.currentTimeMillis();
            // the clock has moved past the stored time,
            // or state 5 skips that check
            if (now > trialEndTime
                    || trialState == 5) {
                // Example: a start of 1,000,000 ms with 30 seconds left gives an end of 1,030,000
                // ms.
                long trialEndDate = trialStartTime + (trialSecondsLeft
                        * 1000);
                // and it is still not out of seconds
                if (trialEndDate > now) {
                    trialActive = true;
                }
            }
            // Set to now whether or not the trial stays active, so the next call compares against
            // this call's time.
            trialEndTime = now;
        } else { // if trial was never activated or has expired
            if (trialSecondsLeft > 0) {
                // but it should be fresh activated now
                trialActive = true;
                // Each fresh activation takes one from the stored seconds count.
                trialSecondsLeft--;
            }
        }

        // An inactive result clears state and seconds, so only newly stored seconds can reactivate
        // it.
        if (!trialActive) {
            trialState = 0;
            trialSecondsLeft = 0;
        }
        // Written and saved on every path except state 6.
        storage.put(new IntEntry(TRIAL_STATE, Integer.valueOf(trialState)));
        storage.put(new LongEntry(TRIAL_END_TIME, Long.valueOf(trialEndTime)));
        storage.put(new LongEntry(TRIAL_SECONDS_LEFT, Long.valueOf(trialSecondsLeft)));
        storage.flush();
        return trialActive;
    }

    /**
     * A different user id clears trial state and seconds. The id is stored only when non-empty, so
     * an empty id resets again on every call.
     */
    void checkUserChanged() {
        String lastUserName = storage.get(LAST_USER_NAME, StringEntry.TYPE).getValue();
        String userName = client.getDeviceInfo().getSubscriberId();
        if (!userName.equals(lastUserName)) {
            storage.put(new IntEntry(TRIAL_STATE, Integer.valueOf(0)));
            storage.put(new LongEntry(TRIAL_SECONDS_LEFT, Long.valueOf(0L)));
            if (StringUtil.isNotEmpty(userName)) {
                storage.put(new StringEntry(LAST_USER_NAME, userName));
            }
        }
    }

    /**
     * Any exception, including from refresh, yields false.
     */
    public boolean isPurchased() {
        boolean isPurchased = false;
        try {
            storage.load();
            boolean purchased = storage.get(PURCHASED, BooleanEntry.TYPE).getValue();
            int activeSessions = storage.get(ACTIVE_SESSIONS, IntEntry.TYPE).getValue();
            int pendingSessions = storage.get(PENDING_SESSIONS, IntEntry.TYPE).getValue();
            // PURCHASED is recomputed and put only when the flag is false and there are no
            // sessions. Nothing is saved here.
            if (!purchased && activeSessions == 0 && pendingSessions == 0) {
                purchased = storage.get(TRIAL_SECONDS_LEFT, LongEntry.TYPE).getValue() > 0 ? true : false;
                storage.put(new BooleanEntry(PURCHASED, Boolean.valueOf(purchased)));
            }
            // Any active or pending session counts as purchased even if the flag is false.
            isPurchased = purchased || activeSessions > 0 || pendingSessions > 0;
        } catch (Exception ignored) {
        }
        return isPurchased;
    }

    /**
     * The game is unlocked while its free trial is active or it is purchased. The trial is checked
     * first, so a trial that has run out is cleared before the purchase check reads the stored
     * seconds. A storage failure counts as locked.
     */
    public boolean isUnlocked() {
        try {
            return isTrialActive() || isPurchased();
        } catch (StorageException e) {
            return false;
        }
    }

}
