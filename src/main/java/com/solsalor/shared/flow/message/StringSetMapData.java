package com.solsalor.shared.flow.message;

import com.solsalor.shared.Version;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.ConfigConsumer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serialized as limit, key count, then for each key its name, set size and members. readFields
 * expects exactly this order.
 */
public class StringSetMapData extends BaseFlowItem implements ConfigConsumer {

    public int limit;
    public Map<String, Set<String>> setsByKey;

    @Override
    public Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.STRING_SET_MAP_TYPE;
    }

    @Override
    public void applyConfig(ActionItem actionItem) {
        limit = actionItem.get(com.solsalor.shared.ErrorMessages.VALUE_PARAM,
                com.solsalor.shared.config.param.IntParam.REQUIRED).value();
        // A non-positive VALUE counts as unset and falls back to the ID parameter.
        if (limit <= 0) {
            limit = actionItem.get(com.solsalor.shared.ErrorMessages.ID_PARAM,
                    com.solsalor.shared.config.param.IntParam.REQUIRED).value();
        }
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        limit = in.readInt();
        // Each read replaces the map, so earlier contents are dropped. A key repeated in the
        // stream keeps only its last set.
        setsByKey = new HashMap<String, Set<String>>();
        int keyCount = in.readInt();
        for (int i = 0; i < keyCount; i++) {
            String key = in.readUTF();
            int setSize = in.readInt();
            Set<String> values = new HashSet<String>();
            for (int j = 0; j < setSize; j++) {
                values.add(in.readUTF());
            }
            setsByKey.put(key, values);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(limit);
        // A null map is written as zero keys, so it reads back as an empty map, not null.
        int keyCount = setsByKey == null ? 0 : setsByKey.size();
        out.writeInt(keyCount);
        if (keyCount > 0) {
            for (Map.Entry<String, Set<String>> mapEntry : setsByKey.entrySet()) {
                out.writeUTF(mapEntry.getKey());
                Set<String> values = mapEntry.getValue();
                // A null set is written as size 0 and reads back as an empty set.
                int setSize = values == null ? 0 : values.size();
                out.writeInt(setSize);
                if (setSize > 0) {
                    for (String value : values) {
                        out.writeUTF(value);
                    }
                }
            }
        }
    }

    @Override
    public Version getMinimumVersion() {
        return Version.STRING_SET_MAPS;
    }
}
