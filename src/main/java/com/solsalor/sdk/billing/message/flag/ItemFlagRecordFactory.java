/*
 * execute ignores the AcsMessage it receives and returns null in place of a List, whatever the
 * message holds.
 */
package com.solsalor.sdk.billing.message.flag;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;

import java.util.List;

/**
 * Executor of the server's record of item flags (ItemFlagRecord), which carries nothing to act on.
 */
public class ItemFlagRecordFactory extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return null;
    }
}
