/*
 * A new ActionItem with nothing stored must return the IntEntry.MISSING fallback for the licence
 * key, so the value read back is -1.
 */
package com.solsalor.shared;

import static org.junit.Assert.assertEquals;

import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;

import org.junit.Test;

/**
 * A missing key reads as its default, and the licence check rests on it: a missing licence
 * setting must not read as the licensed 0.
 */
public class SettingsStoreTest {

    @Test
    public void missingLicenceSettingIsNotLicensed() {
        assertEquals(Integer.valueOf(-1),
                new ActionItem().get(ErrorMessages.LICENSE_ENABLED_KEY, IntEntry.MISSING).getValue());
    }
}
