/*
 * Serializes a purchase request as a fixed sequence of primitives: request id, partner id, the
 * purchase method by constant name, two length-prefixed string arrays, the child-challenge flag
 * and count, then the application and publisher names. readFields reads the same sequence back,
 * using readStrings for both arrays. Any change to the order on one side must be mirrored on the
 * other.
 */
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
    public String paymentPartnerId;
    public PurchaseMethod purchaseMethod;
    public String[] keywords;
    public String[] shortcodes;
    public boolean childChallengeEnabled;
    public int purchasesPerChildChallenge;
    public String applicationName;
    public String publisherName;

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
        paymentPartnerId = dis.readUTF();
        // writeFields sends the method as its name(), and PurchaseMethod.parse maps that name back
        // to a constant.
        purchaseMethod = PurchaseMethod.parse(dis.readUTF());

        keywords = readStrings(dis);

        shortcodes = readStrings(dis);

        childChallengeEnabled = dis.readBoolean();
        purchasesPerChildChallenge = dis.readInt();
        applicationName = dis.readUTF();
        publisherName = dis.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        dos.writeInt(requestId);
        dos.writeUTF(paymentPartnerId);
        // A null purchaseMethod, or any null string or array field below, throws
        // NullPointerException because nothing here is coerced to empty.
        dos.writeUTF(purchaseMethod.name());

        // Each array goes out as an int count followed by that many UTF strings, which is the
        // layout readStrings expects.
        dos.writeInt(keywords.length);
        for (String keyword : keywords) {
            dos.writeUTF(keyword);
        }

        dos.writeInt(shortcodes.length);
        for (String shortcode : shortcodes) {
            dos.writeUTF(shortcode);
        }

        dos.writeBoolean(childChallengeEnabled);
        dos.writeInt(purchasesPerChildChallenge);
        dos.writeUTF(applicationName);
        dos.writeUTF(publisherName);
    }

    /**
     * Reads an int count and then that many UTF strings. A count of 0 yields an empty array, and a
     * negative count fails with IOException before anything else is read.
     */
    private static String[] readStrings(DataInputStream dis) throws IOException {
        final int length = dis.readInt();
        if (length < 0) {
            throw new IOException("Invalid array length: " + length);
        }
        // The list grows as strings arrive rather than being sized from the count, so a huge count
        // from the stream does not preallocate memory. Input that ends early makes readUTF throw
        // EOFException.
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            values.add(dis.readUTF());
        }
        return values.toArray(new String[values.size()]);
    }

}
