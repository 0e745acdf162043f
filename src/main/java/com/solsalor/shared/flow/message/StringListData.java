package com.solsalor.shared.flow.message;

import com.solsalor.shared.Version;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringListData extends BaseFlowItem {

    /**
     * This is a raw list. writeFields casts every element to String, so any other element type
     * throws ClassCastException on write.
     */
    public List items;

    @Override
    public Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.STRING_LIST_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        items = new ArrayList();

        int numItems = in.readInt();
        for (int i = 0; i < numItems; i++) {
            String item = in.readUTF();
            items.add(item);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // A null list is written as zero items and reads back as an empty list.
        int numItems = items == null ? 0 : items.size();
        out.writeInt(numItems);
        if (numItems > 0) {
            for (Iterator it = items.iterator(); it.hasNext();) {
                String item = (String) it.next();
                out.writeUTF(item);
            }
        }
    }

    @Override
    public Version getMinimumVersion() {
        return Version.TARGETS;
    }

}
