package com.solsalor.shared.flow.message;

import com.solsalor.shared.Ordered;
import com.solsalor.shared.Version;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.ConfigConsumer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NamedCount extends BaseFlowItem implements ConfigConsumer, Ordered {

    public String name;
    public Integer value;
    /**
     * applyConfig and the two-argument constructor leave count at 0. Only readFields changes it
     * here.
     */
    public Integer count = 0;

    public NamedCount() {
    }

    public NamedCount(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.NAMED_COUNT_TYPE;
    }

    @Override
    public void applyConfig(ActionItem actionItem) {
        value = actionItem.getInt(com.solsalor.shared.ErrorMessages.VALUE_PARAM).value();
        name = actionItem.getString(com.solsalor.shared.ErrorMessages.NAME_PARAM).value();
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // Wire order is value, name, count. value is unboxed on write, so null throws
        // NullPointerException.
        value = in.readInt();
        name = in.readUTF();
        count = in.readInt();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(value);
        out.writeUTF(name);
        out.writeInt(count);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.RECORDS;
    }
}
