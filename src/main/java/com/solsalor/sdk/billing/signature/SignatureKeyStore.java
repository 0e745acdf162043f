package com.solsalor.sdk.billing.signature;

/**
 * The keys that SignatureService checks against; it holds none yet.
 */
public class SignatureKeyStore {
}
