/*
 * Holds receipt and provider as public strings and writes them as two writeUTF strings in field
 * order. readFields reads them back in that same order, so the two methods must change together.
 */
package com.solsalor.sdk.billing.request;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the server that a purchase was consumed: its receipt (the purchase token) and the
 * provider. It is registered as the transaction record.
 */
public class ConsumePurchaseRequest extends BaseFlowItem {

    public String receipt;
    public String provider;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.TRANSACTION_RECORD_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        receipt = in.readUTF();
        provider = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // writeUTF cannot take null, hence the coercion. A value whose modified UTF-8 form exceeds
        // 65535 bytes makes writeUTF throw UTFDataFormatException.
        out.writeUTF(StringUtil.coerceToEmptyIfNull(receipt));
        out.writeUTF(StringUtil.coerceToEmptyIfNull(provider));
    }
}
