package com.solsalor.sdk.billing.request;

import com.solsalor.sdk.billing.purchase.PurchaseMethod;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequest extends FlowElement {

    public int requestId;
    public String packageName;
    public PurchaseMethod resultCode;
    public String[] skus;
    public String[] itemIds;
    public boolean autoRenew;
    public int quantity;
    public String developerPayload;
    public String signature;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PURCHASE_REQUEST;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.BASELINE;
    }

    /**
     * Field order here must match writeFields exactly; each array is an int count followed by that
     * many strings.
     */
    @Override
    public void readFields(DataInputStream dis) throws IOException {
        requestId = dis.readInt();
        packageName = dis.readUTF();
        resultCode = PurchaseMethod.parse(dis.readUTF());

        skus = readStrings(dis);

        itemIds = readStrings(dis);

        autoRenew = dis.readBoolean();
        quantity = dis.readInt();
        developerPayload = dis.readUTF();
        signature = dis.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        dos.writeInt(requestId);
        dos.writeUTF(packageName);
        // Sent as the constant name and parsed back with PurchaseMethod.parse, so renaming a
        // constant changes the wire value.
        dos.writeUTF(resultCode.name());

        // A null array or null element throws here; an empty array writes a count of 0.
        dos.writeInt(skus.length);
        for (String sku : skus) {
            dos.writeUTF(sku);
        }

        dos.writeInt(itemIds.length);
        for (String itemId : itemIds) {
            dos.writeUTF(itemId);
        }

        dos.writeBoolean(autoRenew);
        dos.writeInt(quantity);
        dos.writeUTF(developerPayload);
        dos.writeUTF(signature);
    }

    private static String[] readStrings(DataInputStream dis) throws IOException {
        final int length = dis.readInt();
        if (length < 0) {
            throw new IOException("Invalid array length: " + length);
        }
        // The list grows only as strings arrive, so a huge claimed length fails at end of stream
        // instead of allocating up front.
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            values.add(dis.readUTF());
        }
        return values.toArray(new String[values.size()]);
    }

}
