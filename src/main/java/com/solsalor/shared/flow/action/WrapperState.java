package com.solsalor.shared.flow.action;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The server sets the session mode of the client's settings; it travels as the mode's ordinal.
 */
public class WrapperState extends BaseFlowItem {

    public SessionMode state = SessionMode.OFF;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.WRAPPER_STATE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        state = SessionMode.all()[in.readInt()];
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(state.ordinal());
    }
}
