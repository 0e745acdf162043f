/*
 * Bundles a provider name, packageName, with a list of FlowPurchase objects. Writing puts out the
 * name, a count and each purchase's own fields, and reading lets each FlowPurchase read its two
 * strings in turn.
 */
package com.solsalor.shared.flow.billing.model;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks the server to validate store purchases (FlowPurchase) of the named provider; a purchase
 * counts only once the server's answer has put it into the billing cache. It is registered as the
 * purchase record list.
 */
public class ValidationRequest extends BaseFlowItem {

    public List purchases = new ArrayList();
    public String packageName;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PURCHASE_RECORD_LIST_TYPE;
    }

    /**
     * Field order here must match writeFields: the provider, then a count and that many purchases.
     */
    @Override
    public void readFields(DataInputStream in) throws IOException {
        packageName = in.readUTF();
        int count = in.readInt();
        // A fresh list replaces the old one, so reading does not add to the purchases held before;
        // a count of 0 leaves the list empty.
        purchases = new ArrayList();
        for (int i = 0; i < count; i++) {
            FlowPurchase purchase = new FlowPurchase();
            purchase.readFields(in);
            purchases.add(purchase);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // A null packageName goes out as an empty string and reads back as empty. Example: two
        // purchases write the name, the int 2, then the item id and token of the first and then of
        // the second.
        out.writeUTF(StringUtil.coerceToEmptyIfNull(packageName));
        out.writeInt(purchases.size());
        // Every element must be a FlowPurchase, or the cast throws ClassCastException.
        for (Iterator it = purchases.iterator(); it.hasNext();) {
            ((FlowPurchase) it.next()).writeFields(out);
        }
    }
}
