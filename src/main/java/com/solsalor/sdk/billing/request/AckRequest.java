package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Has no body: the type id alone is the message, so readFrom and writeTo must stay empty on both
 * sides.
 */
public class AckRequest extends FlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ACK_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_94;
    }

    @Override
    public void readFrom(DataInputStream input) {

    }

    @Override
    public void writeTo(DataOutputStream output) {

    }
}
