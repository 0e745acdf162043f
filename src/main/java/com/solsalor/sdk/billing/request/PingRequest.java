/*
 * Signals a ping with no body, since the type id alone is the message. readFields and writeFields
 * read and write no bytes, and V3_4_88 is its declared minimum version.
 */
package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class PingRequest extends FlowElement {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PING_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_88;
    }

    @Override
    public void readFields(DataInputStream object) {

    }

    @Override
    public void writeFields(DataOutputStream object) {

    }


}
