/*
 * Flow item with the params each module should run with, held as a map from module id to string
 * map. Its wire form matches the module part of ModuleData, without image info. readFields
 * replaces the map, and writeFields sends a null map as count zero.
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
 * The server's answer to a {@link ModuleData}: the params each module runs with. Serialized as
 * the module count, then each id and its params map.
 */
public class ModuleRequest extends BaseFlowItem {

    /**
     * Module id to its params (a map of strings).
     */
    public Map params;

    @Override
    public Integer getTypeId() {
        return ActionNames.IMPRESSION_FEEDBACK_PLUGIN_LIST_ACTION;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // A fresh HashMap on each read discards earlier params. A zero or negative count leaves it
        // empty, and a repeated id keeps the last params read for it.
        params = new HashMap();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String id = in.readUTF();
            TranscodableHashMap moduleParams = new TranscodableHashMap();
            moduleParams.readFields(in);
            params.put(id, moduleParams);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        int count = params == null ? 0 : params.size();
        out.writeInt(count);
        if (count > 0) {
            // Entries go out in the map's iteration order. Keys must be Strings and values Maps,
            // or the casts throw ClassCastException.
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                out.writeUTF((String) entry.getKey());
                // Each value is wrapped in a new TranscodableHashMap so it goes out in the same
                // form readFields expects.
                new TranscodableHashMap((Map) entry.getValue()).writeFields(out);
            }
        }
    }
}
