/*
 * Handles the server's available-signatures message and returns nothing for it.
 */
package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;

import java.util.List;

/**
 * Takes the server's notice of available app signatures, which carries nothing to act on.
 */
public class AvailableSignaturesExecutor extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        // Returns null for every message; the message is never read.
        return null;
    }
}
