package com.solsalor.shared.flow.message;

import com.solsalor.shared.Ordered;
import com.solsalor.shared.Version;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.ConfigConsumer;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.context.ModeHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public class ModeData extends BaseFlowItem implements ConfigConsumer, ModeHolder, Ordered {

    public int version;
    public String name;
    /**
     * readFields and writeFields never touch this, so it stays OFF until setMode is called.
     */
    private SessionMode mode = SessionMode.OFF;

    public ModeData() {
    }

    /**
     * The map is ignored; this builds the same object as the no-arg constructor.
     */
    public ModeData(Map paramsMap) {
    }

    @Override
    public Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.MODE_TYPE;
    }

    @Override
    public void setMode(SessionMode sessionMode) {
        mode = sessionMode;
    }

    @Override
    public void applyConfig(ActionItem actionItem) {
        version = actionItem.getInt(com.solsalor.shared.ErrorMessages.ID_PARAM).value();
        name = actionItem.getString(com.solsalor.shared.ErrorMessages.NAME_PARAM).value();
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // Name comes before version on the wire, unlike the field order. writeFields must match.
        name = in.readUTF();
        version = in.readInt();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // There is no null coercion here; writeUTF throws NullPointerException for a null name.
        out.writeUTF(name);
        out.writeInt(version);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.MODES;
    }

    @Override
    public SessionMode getMode() {
        return mode;
    }
}
