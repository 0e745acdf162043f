/*
 * Flow item that carries a map from module ids to string-param maps, plus an image-info map.
 * readFields builds fresh maps and replaces whatever was set before. writeFields accepts null
 * fields, writing a zero count or an empty map, so a null field is read back as an empty one.
 */
package com.solsalor.shared.sunshine.data;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The module registration the client sends: each module id with its init params, and the
 * device's image info. Serialized as the module count, then each id and its params map, then the
 * image info map; a null image info is written as an empty map. The server answers with a
 * {@link ModuleRequest}.
 */
public class ModuleData extends BaseFlowItem {

    /**
     * Module id to its init params (a map of strings).
     */
    public Map modules;

    /**
     * After readFields this is never null, even when the sender had none.
     */
    public TranscodableHashMap imageInfo;

    @Override
    public Integer getTypeId() {
        return ActionNames.IMPRESSION_FEEDBACK_ACTION;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // The map is replaced, not merged: earlier contents are dropped before reading.
        modules = new HashMap();
        // A zero or negative count skips the loop and leaves modules empty.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String id = in.readUTF();
            TranscodableHashMap params = new TranscodableHashMap();
            params.readFields(in);
            // A repeated id on the wire overwrites the earlier entry, so the map can end up
            // smaller than count.
            modules.put(id, params);
        }
        imageInfo = new TranscodableHashMap();
        imageInfo.readFields(in);
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // Example: two modules write 2, then id1 and its params, then id2 and its params. A null
        // or empty modules map writes 0 and no entries.
        int count = modules == null ? 0 : modules.size();
        out.writeInt(count);
        if (count > 0) {
            // Entries go out in the map's own iteration order; a HashMap gives no fixed order, and
            // readers must not depend on one.
            for (Iterator it = modules.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys must be Strings and values Maps, or the casts throw ClassCastException.
                // Each value is wrapped in a new TranscodableHashMap before it is written.
                out.writeUTF((String) entry.getKey());
                new TranscodableHashMap((Map) entry.getValue()).writeFields(out);
            }
        }
        (imageInfo == null ? new TranscodableHashMap() : imageInfo).writeFields(out);
    }
}
