/*
 * Moves product data between peers: channel, product id, timestamp, an optional title and
 * subtitle, a length-prefixed byte payload, and a map from keys to string lists. setClientHeader
 * copies the getMcc and getMnc values into title and subtitle, and applyConfig fills timestamp and
 * productId from an action item. The session version from getContext decides whether title and
 * subtitle travel at all, and it is checked identically in readFields and writeFields. readPayload
 * and readCount turn negative lengths from the stream into IOException.
 */
package com.solsalor.sdk.billing.response;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.ResponseMessage;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataResponse extends BaseFlowItem implements ClientHeaderAware, com.solsalor.shared.config.ConfigConsumer, ResponseMessage {
    public String productId;
    public int timestamp;
    public byte[] payload;
    public Map entries;
    public String channel;
    public String title;
    public String subtitle;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.DATA_RESPONSE;
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_93;
    }

    @Override
    public void readFields(DataInputStream dis) throws IOException {
        channel = dis.readUTF();
        productId = dis.readUTF();
        timestamp = dis.readInt();
        // title and subtitle sit between timestamp and payload only from V3_4_118, so reading must
        // follow the session version exactly as writeFields does.
        if (getContext().getVersion().isAtLeast(Version.V3_4_118)) {
            title = dis.readUTF();
            subtitle = dis.readUTF();
        }

        // The payload length is read on its own and checked inside readPayload, so a negative
        // value fails before any payload bytes are consumed.
        int payloadLength = dis.readInt();
        payload = readPayload(dis, payloadLength);

        // Each map entry is a UTF key, an int count and that many UTF strings. A key repeated in
        // the stream replaces the earlier entry through HashMap.put.
        int mapSize = readCount(dis);
        entries = new HashMap();

        for (int i = 0; i < mapSize; i++) {
            String entryKey = dis.readUTF();
            int valuesCount = readCount(dis);
            List entryValues = new ArrayList();
            for (int j = 0; j < valuesCount; j++) {
                entryValues.add(dis.readUTF());
            }
            entries.put(entryKey, entryValues);
        }
    }

    /**
     * Serves both the map size and every value count, so a negative count becomes IOException
     * instead of silently skipping its loop.
     */
    private static int readCount(DataInputStream dis) throws IOException {
        int count = dis.readInt();
        if (count < 0) {
            throw new IOException("Invalid count: " + count);
        }
        return count;
    }

    /**
     * Copies the payload in chunks of at most 8192 bytes, so the initial output buffer is capped
     * at 8192 however large the claimed length is. For example, a length of 20000 reads chunks of
     * 8192, 8192 and 3616. A length of 0 returns an empty array, and a stream that ends early
     * makes readFully throw EOFException.
     */
    private static byte[] readPayload(DataInputStream dis, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid payload length: " + length);
        }
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            int chunk = Math.min(remaining, buffer.length);
            dis.readFully(buffer, 0, chunk);
            out.write(buffer, 0, chunk);
            remaining -= chunk;
        }
        return out.toByteArray();
    }

    @Override
    public void writeFields(DataOutputStream dos) throws IOException {
        dos.writeUTF(channel);
        dos.writeUTF(productId);
        dos.writeInt(timestamp);
        if (getContext().getVersion().isAtLeast(Version.V3_4_118)) {
            dos.writeUTF(StringUtil.coerceToEmptyIfNull(title));
            dos.writeUTF(StringUtil.coerceToEmptyIfNull(subtitle));
        }

        // Writes the length and then the raw bytes, matching readPayload. A null payload throws
        // NullPointerException.
        dos.writeInt(payload.length);
        dos.write(payload);

        // Entries are written in the HashMap's keySet order, so their order on the wire is not
        // fixed. Null keys and values become empty strings, but a null value list throws at
        // size().
        dos.writeInt(entries.keySet().size());
        for (Object entryKey : entries.keySet()) {
            List entryValues = (List) entries.get(entryKey);
            dos.writeUTF(StringUtil.coerceToEmptyIfNull((String) entryKey));
            dos.writeInt(entryValues.size());
            for (Object entryValue : entryValues) {
                dos.writeUTF(StringUtil.coerceToEmptyIfNull((String) entryValue));
            }
        }
    }

    @Override
    public void setClientHeader(ClientHeader o) {
        // These values only reach the wire when the session version is at least V3_4_118.
        title = o.getMcc();
        subtitle = o.getMnc();
    }

    @Override
    public void applyConfig(ActionItem o) {
        // Only timestamp and productId are filled here. channel, payload and entries must be
        // assigned separately before writeFields.
        timestamp = o
                .get(ErrorMessages.NUMBER_KEY, IntEntry.TYPE)
                .getValue();
        productId = o
                .get(ErrorMessages.ID_KEY, StringEntry.EMPTY)
                .getValue();
    }


}
