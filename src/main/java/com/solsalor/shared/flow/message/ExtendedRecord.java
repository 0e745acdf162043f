package com.solsalor.shared.flow.message;

import com.solsalor.shared.Ordered;
import com.solsalor.shared.Version;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Fields travel in declaration order. name and label must be non-null, because writeUTF rejects
 * null.
 */
public class ExtendedRecord extends BaseFlowItem implements Ordered {

    public int code;
    public String name;
    public int priority;
    public String label;
    public int width;
    public int height;
    public long timestamp;

    public ExtendedRecord() {
    }

    public ExtendedRecord(int code, String name, int priority, String label, int width, int height,
            long timestamp) {
        this.code = code;
        this.name = name;
        this.priority = priority;
        this.label = label;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }

    @Override
    public final Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.EXTENDED_RECORD_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        code = in.readInt();
        name = in.readUTF();
        priority = in.readInt();
        label = in.readUTF();
        width = in.readInt();
        height = in.readInt();
        // Fixed overhead is 4 ints (16) + 2 UTF length prefixes (4) + the long (8) = 28 bytes,
        // plus the name and label contents.
        timestamp = in.readLong();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(code);
        out.writeUTF(name);
        out.writeInt(priority);
        out.writeUTF(label);
        out.writeInt(width);
        out.writeInt(height);
        out.writeLong(timestamp);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.INITIAL;
    }
}
