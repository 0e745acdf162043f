package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Has no body: the type id alone is the message, so readFields and writeFields must stay empty on both
 * sides.
 */
public class AckRequest extends FlowElement {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ACK_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_94;
    }

    @Override
    public void readFields(DataInputStream input) {

    }

    @Override
    public void writeFields(DataOutputStream output) {

    }
}
