package com.solsalor.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;

import org.junit.Test;

/**
 * The settings store's typed lookups and their defaults.
 */
public class SettingsStoreTest {

    private static final Integer KEY = Integer.valueOf(1);

    @Test
    public void missingKeyGivesTheDefault() {
        ActionItem store = new ActionItem();
        assertEquals(Integer.valueOf(-1), store.get(KEY, IntEntry.MISSING).getValue());
        assertEquals("", store.getString(KEY).getValue());
        assertNull(store.get(KEY, StringEntry.TYPE).getValue());
        assertNull(store.get(KEY));
    }

    @Test
    public void storedValueReplacesAndIsTyped() {
        ActionItem store = new ActionItem();
        store.put(new IntEntry(KEY, Integer.valueOf(3)));
        store.put(new IntEntry(KEY, Integer.valueOf(4)));
        assertEquals(4, store.getInt(KEY).intValue());
        // an entry of another type does not answer a boolean lookup
        assertSame(BooleanEntry.TRUE, store.get(KEY, BooleanEntry.TRUE));
    }
}
