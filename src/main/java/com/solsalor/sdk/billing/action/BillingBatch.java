package com.solsalor.sdk.billing.action;

/**
 * Marks a batch of billing actions: like a BillingAction, the dispatcher queues it for another
 * try when it fails.
 */
public interface BillingBatch {
}
