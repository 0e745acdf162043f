package com.solsalor.wrapper3.view;

/**
 * Helper for click throttling.
 */
public class ClickThrottle {
    /**
     * lastClickTime starts at 0, so the first click passes.
     */
    private static final long minIntervalMillis = 400L;
    private long lastClickTime;

    /**
     * Simple way of preventing the same button to be clicked repeatedly.
     *
     * @return true if the click is new
     */
    public boolean isClickAllowed() {
        final long clickTime = System.currentTimeMillis();
        final long thresholdTime = clickTime - minIntervalMillis; // the last click must be older than this

        synchronized (ClickThrottle.class) {
            // Must be strictly older than 400 ms: with a last click at 1000, a click at 1400 is
            // refused and 1401 allowed.
            if (lastClickTime < thresholdTime) {
                lastClickTime = clickTime;
                return true;
            }
            return false;
        }
    }
}
