/*
 * Serializes an order: id, quantity, currency, price in cents, title, description, SKU, receipt,
 * signature and flags, plus an extra string for sessions at V3_4_101 or later. Before writing,
 * applyConfig sets id, quantity, title and description from an action item. setClientHeader puts
 * getMcc and getMnc into receipt and signature, and applyActionStatus sets extra and fills
 * description only while it is null. readFields and writeFields test the same version, so extra is
 * present on both sides or on neither.
 */
package com.solsalor.sdk.billing.response;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.ResponseMessage;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.model.ActionStatus;
import com.solsalor.shared.model.ActionStatusConsumer;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OrderResponse extends BaseFlowItem implements ClientHeaderAware, com.solsalor.shared.config.ConfigConsumer, ActionStatusConsumer, ResponseMessage {
    public String orderId;
    public Integer quantity;
    public String currencyCode;
    public Integer priceCents;
    public String title;
    public String description;
    public String sku;
    public String receipt;
    public String signature;
    public int flags;
    public String extra;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ORDER_RESPONSE;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_88;
    }

    @Override
    public void readFields(DataInputStream dis) throws IOException {
        orderId = dis.readUTF();
        quantity = dis.readInt();
        currencyCode = dis.readUTF();
        priceCents = dis.readInt();
        title = dis.readUTF();
        description = dis.readUTF();
        sku = dis.readUTF();
        receipt = dis.readUTF();
        signature = dis.readUTF();
        flags = dis.readInt();
        // Below V3_4_101 extra is not read, so after readFields it keeps its prior value, which is
        // null on a fresh object.
        if (getContext().getVersion().isAtLeast(Version.V3_4_101)) {
            extra = dis.readUTF();
        }
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        dos.writeUTF(orderId);
        // quantity and priceCents are Integer, so a null value throws NullPointerException on
        // unboxing. currencyCode, title, description and sku are written without coercion and also
        // throw when null.
        dos.writeInt(quantity);
        dos.writeUTF(currencyCode);
        dos.writeInt(priceCents);
        dos.writeUTF(title);
        dos.writeUTF(description);
        dos.writeUTF(sku);
        // Receipt, signature and extra are coerced, so a missing client header or action status
        // still produces empty strings on the wire.
        dos.writeUTF(StringUtil.coerceToEmptyIfNull(receipt));
        dos.writeUTF(StringUtil.coerceToEmptyIfNull(signature));
        dos.writeInt(flags);
        if (getContext().getVersion().isAtLeast(Version.V3_4_101)) {
            dos.writeUTF(StringUtil.coerceToEmptyIfNull(extra));
        }
    }

    @Override
    public void setClientHeader(ClientHeader o) {
        receipt = o.getMcc();
        signature = o.getMnc();
    }

    @Override
    public void applyConfig(ActionItem o) {
        orderId = o
                .get(ErrorMessages.ID_KEY, StringEntry.TYPE)
                .getValue();
        quantity = o
                .get(ErrorMessages.NUMBER_KEY, IntEntry.TYPE)
                .getValue();
        title = o
                .get(ErrorMessages.TITLE_KEY, StringEntry.TYPE)
                .getValue();
        description = o
                .get(ErrorMessages.DESCRIPTION_KEY, StringEntry.TYPE)
                .getValue();
    }

    @Override
    public void applyActionStatus(ActionStatus action) {
        // A description already set by applyConfig is kept, and only a null one takes the action's
        // description. extra is always overwritten, even with null, which writeFields later
        // coerces to empty.
        if (description == null) {
            description = action.getDescription();
        }

        extra = action.getExtra();
    }

}
