/*
 * Holds a two-level map, from service type to provider id to that provider's settings, as a flow
 * item. readFields rebuilds it from scratch and writeFields walks the same nesting, so the two
 * must keep the same order of counts and names.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The server's service config: for each service type, each provider's settings. On the wire, an
 * int count of types, each with its name, an int count of providers, each with its id and its
 * settings as a string map.
 */
public class ServiceConfigAction extends BaseFlowItem {

    public Map serviceConfig = new HashMap();

    @Override
    public Integer getTypeId() {
        return ErrorMessages.SERVICE_CONFIG_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // A fresh map replaces the old one, so reading twice does not merge configs; a type that
        // appears twice on the wire keeps its last providers map.
        serviceConfig = new HashMap();
        int types = in.readInt();
        for (int i = 0; i < types; i++) {
            String type = in.readUTF();
            Map providers = new HashMap();
            int count = in.readInt();
            for (int j = 0; j < count; j++) {
                String provider = in.readUTF();
                TranscodableHashMap settings = new TranscodableHashMap();
                settings.readFields(in);
                providers.put(provider, settings);
            }
            serviceConfig.put(type, providers);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(serviceConfig.size());
        // HashMap iteration has no fixed order, so two writes of equal configs may differ byte for
        // byte, and readers must not rely on that order.
        for (Iterator it = serviceConfig.entrySet().iterator(); it.hasNext();) {
            Map.Entry type = (Map.Entry) it.next();
            out.writeUTF((String) type.getKey());
            Map providers = (Map) type.getValue();
            out.writeInt(providers.size());
            for (Iterator p = providers.entrySet().iterator(); p.hasNext();) {
                Map.Entry provider = (Map.Entry) p.next();
                out.writeUTF((String) provider.getKey());
                // Each type's value and each provider's value must be a Map, or the casts throw
                // ClassCastException.
                new TranscodableHashMap((Map) provider.getValue()).writeFields(out);
            }
        }
    }
}
