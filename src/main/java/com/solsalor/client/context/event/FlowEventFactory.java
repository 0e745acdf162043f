/*
 * Handles the server's flow events and returns nothing for any of them.
 */
package com.solsalor.client.context.event;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;

import java.util.List;

/**
 * Takes the server's flow events; the client has nothing to do for them.
 */
public class FlowEventFactory extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        // Returns null for every message, whatever it carries.
        return null;
    }
}
