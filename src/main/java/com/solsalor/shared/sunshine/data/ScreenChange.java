/*
 * Flow item that carries one screen name as its only UTF field; the type id it reports comes from
 * ActionNames.
 */
package com.solsalor.shared.sunshine.data;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The name of the screen the server has moved to. Serialized as the name.
 */
public class ScreenChange extends BaseFlowItem {

    public String screenName;

    @Override
    public Integer getTypeId() {
        return ActionNames.APP_PAUSE_ACTION;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        screenName = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // A null screenName makes writeUTF throw NullPointerException, so set it before writing.
        out.writeUTF(screenName);
    }
}
