/*
 * Flow item with one key and one value. The value is turned into text on write, so any Object can
 * be sent but only a String comes back.
 */
package com.solsalor.shared.sunshine.data;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A key and value the server has the client keep in its state. Serialized as the key and the
 * value as text; the value reads back as a String.
 */
public class StateEntry extends BaseFlowItem {

    public String key;
    public Object value;

    @Override
    public Integer getTypeId() {
        return ActionNames.APP_RESUME_ACTION;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        key = in.readUTF();
        // Whatever type was sent, the value read here is always a String.
        value = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeUTF(key);
        // String.valueOf turns a null value into "null" and an Integer 5 into "5", so the type is
        // lost on the round trip. A null key makes writeUTF throw.
        out.writeUTF(String.valueOf(value));
    }
}
