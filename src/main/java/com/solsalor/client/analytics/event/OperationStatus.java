/*
 * States of an operation, each with a label that is appended to event names.
 */
package com.solsalor.client.analytics.event;

public enum OperationStatus {
    STARTED("Started"),
    SUCCESS("Success"),
    FAILED("Failed");

    String label;

    OperationStatus(String label) {
        this.label = label;
    }

    public static OperationStatus parseStatus(String name) {
        // Throws IllegalArgumentException for any name that doesn't exactly match a constant.
        return Enum.valueOf(OperationStatus.class, name);
    }

    public static OperationStatus[] allStatuses() {
        return values().clone();
    }
}
