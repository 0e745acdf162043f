/*
 * Two-value enum that tells Item and Purchase whether an item is bought once or subscribed to.
 */
package com.solsalor.shared.spi.billing;

/**
 * The kind of item sold: a one-off in-app item or a subscription.
 */
public enum ItemType {
    IN_APP,
    SUBSCRIPTION
}
