/*
 * Static check that needs a non-empty reward id and a current time at or past cooldownUntil.
 * Example: cooldownUntil equal to now gives true, and an empty id gives false.
 */
package com.solsalor.client.util;

import com.solsalor.util.StringUtil;

/**
 * Tells whether a reward may be granted: it names a reward and its cooldown, a time in
 * milliseconds, has passed.
 */
public final class CooldownChecker {

    private CooldownChecker() {
    }

    public static boolean isReady(String rewardId, long cooldownUntil) {
        return StringUtil.isNotEmpty(rewardId) && System.currentTimeMillis() >= cooldownUntil;
    }
}
