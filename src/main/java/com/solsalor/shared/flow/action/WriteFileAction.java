/*
 * Carries a file name and its contents; the wire form is the name in modified UTF-8, an int length
 * and exactly that many bytes.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The server asks the client to write a private file: the name, then the bytes.
 */
public class WriteFileAction extends BaseFlowItem {

    public String fileName;
    public byte[] data;

    @Override
    public Integer getTypeId() {
        return ActionNames.INFO_ACTION;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        fileName = in.readUTF();
        // A negative length throws NegativeArraySizeException, and readFully throws EOFException
        // if the stream ends before all the bytes arrive; an empty file has length 0.
        data = new byte[in.readInt()];
        in.readFully(data);
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeUTF(fileName);
        out.writeInt(data.length);
        out.write(data);
    }
}
