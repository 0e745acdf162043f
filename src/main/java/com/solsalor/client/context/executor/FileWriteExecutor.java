/*
 * Writes a WriteFileAction's bytes to the environment's FileStore under its file name. An
 * IOException is swallowed, and the null result means no follow-up actions are dispatched.
 */
package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.WriteFileAction;

import java.io.IOException;
import java.util.List;

public class FileWriteExecutor extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return execute((WriteFileAction) action);
    }

    public List execute(WriteFileAction action) {
        try {
            this.environment.getFileStore().write(action.data, action.fileName);
        } catch (IOException ioe) {
            // write failures are ignored
        }
        return null;
    }
}
