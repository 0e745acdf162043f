/*
 * Carries one name string as the whole message body. writeFields sends it with writeUTF and
 * readFields restores it with readUTF.
 */
package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NameRequest extends FlowElement {
    public String name;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.NAME_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.BASELINE;
    }

    @Override
    public void readFields(DataInputStream dis) throws IOException {
        name = dis.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        // A null name throws NullPointerException from writeUTF, so name must be set before
        // writing.
        dos.writeUTF(name);
    }

}
