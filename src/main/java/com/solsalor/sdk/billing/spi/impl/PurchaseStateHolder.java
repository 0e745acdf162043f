/*
 * Keeps the current purchase's result handler in one static, package-wide slot.
 */
package com.solsalor.sdk.billing.spi.impl;

class PurchaseStateHolder {
    static PurchaseResultHandler activeHandler;
}
