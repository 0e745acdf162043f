/*
 * Check contract for saved results: one test by version, one by value.
 */
package com.solsalor.client.ui;

/**
 * Tells whether the flow still knows a result's version or one of its values; the state history
 * asks it before a saved result is sent again.
 */
public interface FlowHost {

    boolean checkVersion(Integer version);

    boolean checkValue(Integer value);
}
