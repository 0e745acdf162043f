/*
 * Encodes a settings entry by its type: an int id from the shared registry, then the entry's own
 * fields. Reading looks the id up, builds that class and lets it read the rest, so the writer and
 * the reader need the same id mapping.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.AcsContext;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.flow.AcsContextHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a settings entry as its registry id and fields, and reads it back by that id.
 */
final class EntryCodec {

    private EntryCodec() {
    }

    static Entry read(DataInputStream in) throws IOException {
        AcsContext registry = AcsContextHolder.getContext();
        Class clazz = registry.getClassForId(Integer.valueOf(in.readInt()));
        try {
            // newInstance needs an accessible no-argument constructor; an unknown id, a failed
            // construction and a failure inside readFields all end up as the same IOException,
            // with the cause attached.
            Entry entry = (Entry) clazz.newInstance();
            entry.readFields(in);
            return entry;
        } catch (Exception e) {
            throw new IOException("Unknown settings entry", e);
        }
    }

    static void write(DataOutputStream out, Entry entry) throws IOException {
        out.writeInt(AcsContextHolder.getContext().getIdForClass(entry.getClass()).intValue());
        entry.writeFields(out);
    }
}
