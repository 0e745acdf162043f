package com.solsalor.sdk.billing.signature;

/**
 * The service that checks the signatures of the app; the billing context builds it, nothing in
 * the library calls it yet.
 */
public interface SignatureService {
}
