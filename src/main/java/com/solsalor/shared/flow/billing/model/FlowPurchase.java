/*
 * Holds the item id and purchase token of one store purchase, copied from a StorePurchase or read
 * from the wire, where both travel as modified UTF-8 strings in that order.
 */
package com.solsalor.shared.flow.billing.model;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A store purchase as the server validates it: the store's item id and purchase token. It is
 * registered as the purchase record.
 */
public class FlowPurchase extends BaseFlowItem {

    public String itemId;
    public String purchaseToken;

    public FlowPurchase() {
    }

    public FlowPurchase(StorePurchase purchase) {
        this.itemId = purchase.getItemId();
        this.purchaseToken = purchase.getPurchaseToken();
    }

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PURCHASE_RECORD_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        itemId = in.readUTF();
        purchaseToken = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // A null field is written as an empty string, so after a round trip it reads back as an
        // empty string, never as null.
        out.writeUTF(StringUtil.coerceToEmptyIfNull(itemId));
        out.writeUTF(StringUtil.coerceToEmptyIfNull(purchaseToken));
    }
}
