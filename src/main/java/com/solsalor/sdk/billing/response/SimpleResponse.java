/*
 * Sends a label and an integer code, plus message and detail strings for sessions at V3_4_118 or
 * later. readFields and writeFields decide this with the same version check. applyConfig sets
 * label and code from an action item's id and number entries, and setClientHeader sets message and
 * detail from getMcc and getMnc.
 */
package com.solsalor.sdk.billing.response;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.ResponseMessage;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SimpleResponse extends BaseFlowItem implements ClientHeaderAware, com.solsalor.shared.config.ConfigConsumer, ResponseMessage {
    public String label;
    public Integer code;
    public String message;
    public String detail;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.SIMPLE_RESPONSE;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_94;
    }

    @Override
    public void readFields(DataInputStream dis) throws IOException {
        label = dis.readUTF();
        code = dis.readInt();

        // Below V3_4_118 message and detail are not read, so they keep their prior values, which
        // are null on a fresh object.
        if (getContext().getVersion().isAtLeast(Version.V3_4_118)) {
            message = dis.readUTF();
            detail = dis.readUTF();
        }
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        dos.writeUTF(label);
        // code is an Integer, so a null value throws NullPointerException on unboxing. label is
        // not coerced either and throws when null.
        dos.writeInt(code);
        if (getContext().getVersion().isAtLeast(Version.V3_4_118)) {
            dos.writeUTF(StringUtil.coerceToEmptyIfNull(message));
            dos.writeUTF(StringUtil.coerceToEmptyIfNull(detail));
        }
    }

    @Override
    public void setClientHeader(ClientHeader o) {
        message = o.getMcc();
        detail = o.getMnc();
    }

    @Override
    public void applyConfig(ActionItem o) {
        label = o
                .getString(ErrorMessages.ID_KEY)
                .getValue();
        code = o
                .getInt(ErrorMessages.NUMBER_KEY)
                .getValue();
    }


}
