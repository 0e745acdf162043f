/*
 * Carries the outcome of a session: transaction id, attempt count, a SessionMode status and two
 * free-text strings. applyConfig takes the id and count from an action item, and applyActionStatus
 * sets status from the action's session mode. setClientHeader puts getMcc into details and getMnc
 * into message. writeFields then emits all five with no version checks.
 */
package com.solsalor.sdk.billing.response;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.model.ActionStatus;
import com.solsalor.shared.model.ActionStatusConsumer;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ResultResponse extends BaseFlowItem implements ClientHeaderAware, com.solsalor.shared.config.ConfigConsumer, ActionStatusConsumer {
    public SessionMode status;
    public String transactionId;
    public int attempts;
    public String message;
    public String details;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.RESULT_RESPONSE;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.BASELINE;
    }

    /**
     * Wire order is transactionId, attempts, status, details, message; writeFields must keep the same
     * order.
     */
    @Override
    public void readFields(DataInputStream dis) throws IOException {
        transactionId = dis.readUTF();
        attempts = dis.readInt();
        // SessionMode.valueOf throws IllegalArgumentException for an unknown name, so an
        // unrecognised status aborts reading instead of falling back to a default.
        status = SessionMode.valueOf(dis.readUTF());
        details = dis.readUTF();
        message = dis.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        // transactionId is not coerced, so a null value throws NullPointerException here.
        dos.writeUTF(transactionId);
        dos.writeInt(attempts);
        // Status travels as its constant name and is read back with SessionMode.valueOf; a null
        // status throws here.
        dos.writeUTF(status.name());
        // details and message become empty strings when null.
        dos.writeUTF(StringUtil.coerceToEmptyIfNull(details));
        dos.writeUTF(StringUtil.coerceToEmptyIfNull(message));
    }

    @Override
    public void setClientHeader(ClientHeader o) {
        details = o.getMcc();
        message = o.getMnc();
    }

    @Override
    public void applyConfig(ActionItem o) {
        transactionId = o
                .getString(ErrorMessages.ID_KEY)
                .getValue();
        attempts = o
                .getInt(ErrorMessages.NUMBER_KEY)
                .getValue();
    }

    @Override
    public void applyActionStatus(ActionStatus action) {
        // status stays null until this runs, and writeFields needs it to be non-null.
        status = action.getSessionMode();
    }

}
