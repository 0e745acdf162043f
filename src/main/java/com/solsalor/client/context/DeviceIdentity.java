/*
 * Turns the device's identity values into the string entries that ActionConfig puts into the
 * settings at construction and on every load.
 */
package com.solsalor.client.context;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.StringEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * This device's subscriber, installation key and SIM operator, as the settings carry them.
 */
public class DeviceIdentity {

    private final boolean hasTelephony;
    private final String subscriberId;
    private final String key;
    private final String simOperator;

    public DeviceIdentity(boolean hasTelephony, String subscriberId, String key, String simOperator) {
        this.hasTelephony = hasTelephony;
        this.subscriberId = subscriberId;
        this.key = key;
        this.simOperator = simOperator;
    }

    /**
     * The settings entries: the installation key always, the subscriber and operator only on a
     * device with telephony.
     */
    public List getEntries() {
        List entries = new ArrayList();
        // Added even when key is null, since no check is made here.
        entries.add(new StringEntry(ErrorMessages.TERMINAL_ID, key));
        // Without telephony the IMSI and operator entries are missing altogether, rather than
        // present with empty values.
        if (hasTelephony) {
            entries.add(new StringEntry(ErrorMessages.IMSI, subscriberId));
            // A missing SIM operator becomes an empty string; the subscriber id has no such
            // fallback and may be null.
            entries.add(new StringEntry(ErrorMessages.OPERATOR_CODE, simOperator == null ? "" : simOperator));
        }
        return entries;
    }
}
