/*
 * Carries one token string as the whole message body. writeFields sends it with writeUTF and
 * readFields restores it with readUTF, and V3_4_93 is its declared minimum version.
 */
package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TokenRequest extends FlowElement {
    public String token;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.TOKEN_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_93;
    }

    @Override
    public void readFields(DataInputStream dis) throws IOException {
        token = dis.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        // A null token throws NullPointerException from writeUTF, so token must be set before
        // writing.
        dos.writeUTF(token);
    }

}
