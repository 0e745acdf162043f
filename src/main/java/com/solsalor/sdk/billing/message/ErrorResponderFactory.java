/*
 * execute returns null rather than a List for every AcsMessage and reads none of the message's
 * contents.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;

import java.util.List;

/**
 * Executor of the server's billing error notice (ErrorResponder), which carries nothing to act on.
 */
public class ErrorResponderFactory extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return null;
    }
}
