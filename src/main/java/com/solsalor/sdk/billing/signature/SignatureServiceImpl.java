/*
 * Gives the billing context a SignatureService built from the client context and a
 * SignatureKeyStore; the interface declares no methods.
 */
package com.solsalor.sdk.billing.signature;

import com.solsalor.client.context.ClientContextApi;

/**
 * The SignatureService of the billing context, over the client context and a key store.
 */
public class SignatureServiceImpl implements SignatureService {

	public SignatureServiceImpl(ClientContextApi clientContext, SignatureKeyStore keyStore) {
	}
}
