/*
 * Flow message that sends one device id to the server. Its wire form is that single UTF string,
 * and readFields takes it back in the same place.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the server for the purchases of this device.
 */
public class PurchaseFlowStep extends BaseFlowItem {
    /**
     * Must be set before writeFields: writeUTF throws NullPointerException on null and
     * UTFDataFormatException past 65535 encoded bytes.
     */
    public String deviceId;

    @Override
    public Integer getTypeId() {
        return Constants.PURCHASE_STEP_ID;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        deviceId = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeUTF(deviceId);
    }
}
