package com.solsalor.shared.flow.message;

import com.solsalor.shared.Version;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Fields travel in declaration order. All four strings must be non-null, because writeUTF rejects
 * null.
 */
public class RecordData extends BaseFlowItem {

    public int code;
    public String title;
    public String url;
    public String path;
    public String key;
    public long timestamp;

    public RecordData() {
    }

    public RecordData(int code, String title, String url, String path, String key, long timestamp) {
        this.code = code;
        this.title = title;
        this.url = url;
        this.path = path;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.RECORD_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        code = in.readInt();
        title = in.readUTF();
        url = in.readUTF();
        path = in.readUTF();
        key = in.readUTF();
        // Fixed overhead per record is 4 (code) + 4×2 (UTF length prefixes) + 8 (timestamp) = 20
        // bytes, plus the string contents.
        timestamp = in.readLong();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(code);
        out.writeUTF(title);
        out.writeUTF(url);
        out.writeUTF(path);
        out.writeUTF(key);
        out.writeLong(timestamp);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.RECORDS;
    }

}
