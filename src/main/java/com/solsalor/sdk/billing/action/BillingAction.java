package com.solsalor.sdk.billing.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The server's purchase choice: the billing provider (sdkName) to buy the item (productId, of
 * itemType, an ItemType name) from, with the provider's custom params and meta data. The flow hands
 * it to BillingAdapter. failed marks one that the dispatcher has queued after a failure.
 */
public class BillingAction extends BaseFlowItem {

    public String sdkName;
    public String productId;
    public String itemType;
    public String metaData;
    public Map customParams = new HashMap();
    public boolean failed;

    @Override
    public Integer getTypeId() {
        return Constants.BILLING_ACTION_ID;
    }

    /**
     * Field order here must match writeFields: the four texts, then the params as a count followed
     * by that many key and value texts.
     */
    @Override
    public void readFields(DataInputStream in) throws IOException {
        sdkName = in.readUTF();
        productId = in.readUTF();
        itemType = in.readUTF();
        metaData = in.readUTF();
        int count = in.readInt();
        if (count < 0) {
            throw new IOException("Invalid count: " + count);
        }
        customParams = new HashMap();
        for (int i = 0; i < count; i++) {
            String key = in.readUTF();
            customParams.put(key, in.readUTF());
        }
    }

    /**
     * Null texts go out as empty strings; the params must be Strings.
     */
    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeUTF(StringUtil.coerceToEmptyIfNull(sdkName));
        out.writeUTF(StringUtil.coerceToEmptyIfNull(productId));
        out.writeUTF(StringUtil.coerceToEmptyIfNull(itemType));
        out.writeUTF(StringUtil.coerceToEmptyIfNull(metaData));
        out.writeInt(customParams.size());
        for (Iterator it = customParams.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            out.writeUTF(StringUtil.coerceToEmptyIfNull((String) entry.getKey()));
            out.writeUTF(StringUtil.coerceToEmptyIfNull((String) entry.getValue()));
        }
    }
}
