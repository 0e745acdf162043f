/*
 * Carries one ResultCode as its ordinal in a four-byte int. readFields maps the int back through
 * ResultCode.fromOrdinal, which turns any out-of-range value, such as -1 or 6, into UNKNOWN.
 */
package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StatusRequest extends FlowElement {
    public ResultCode status;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.STATUS_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_88;
    }

    @Override
    public void readFields(DataInputStream dis) throws IOException {
        status = ResultCode.fromOrdinal(dis.readInt());
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        // A null status throws NullPointerException here.
        dos.writeInt(status.ordinal());
    }
}
