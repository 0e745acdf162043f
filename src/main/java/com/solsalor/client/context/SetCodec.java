package com.solsalor.client.context;

import com.solsalor.shared.AcsContext;
import com.solsalor.shared.Streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Format: an int count, then each element's int id. Registered classes are followed by their own
 * fields; other ids stand for a registry-held instance with nothing after them.
 */
public class SetCodec {

    final AcsContext registry;

    public SetCodec(AcsContext registry) {
        this.registry = registry;
    }

    public Set decode(byte[] data) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        int setSize = dis.readInt();
        // A negative count makes the HashSet constructor throw IllegalArgumentException.
        Set set = new HashSet(setSize);
        Integer id;
        for (int i = 0; i < setSize; i++) {
            id = dis.readInt();
            Class clazz = registry.getClassForId(id);
            Streamable streamable;
            if (clazz != null) {
                // The class needs an accessible no-arg constructor and must implement Streamable,
                // or instantiation or the cast fails.
                streamable = (Streamable) clazz.newInstance();
                streamable.readFields(dis);
            } else {
                streamable = registry.getInstanceForId(id);
            }
            set.add(streamable);
        }
        return set;
    }

    public byte[] encode(Set streamables) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeInt(streamables.size());
        Iterator iterator = streamables.iterator();
        Streamable item;
        while (iterator.hasNext()) {
            item = (Streamable) iterator.next();
            // The class-id check comes first, the same order decode uses, so both sides agree on
            // whether fields follow.
            if (registry.getIdForClass(item.getClass()) != null) {
                dos.writeInt(registry.getIdForClass(item.getClass()));
                item.writeFields(dos);
            } else {
                dos.writeInt(registry.getIdForInstance(item));
            }
        }
        dos.flush();
        return bos.toByteArray();
    }

}
