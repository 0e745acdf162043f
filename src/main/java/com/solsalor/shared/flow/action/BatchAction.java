/*
 * Streams a list of settings entries as an int count followed by each entry through EntryCodec, in
 * list order.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The server puts several entries into the client's settings, in list order.
 */
public class BatchAction extends BaseFlowItem {

    /**
     * A raw list that must hold only Entry objects, because writeFields casts each one and throws
     * ClassCastException on anything else.
     */
    public List services = new ArrayList();

    @Override
    public Integer getTypeId() {
        return ErrorMessages.BATCH;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // A fresh list on every read, so a list obtained earlier is left as it was; a count of
        // zero or less leaves the new list empty.
        services = new ArrayList();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            services.add(EntryCodec.read(in));
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(services.size());
        for (Iterator it = services.iterator(); it.hasNext();) {
            EntryCodec.write(out, (Entry) it.next());
        }
    }
}
