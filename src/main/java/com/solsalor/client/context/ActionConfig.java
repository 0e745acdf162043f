/*
 * Holds the client's settings entries and keeps them across restarts. The constructor and load
 * both start from the session's entries, then add the device identity. load then adds what flush
 * last wrote to the private file named after the package. flush encodes every entry with the codec
 * and writes it there. The lifecycle callbacks carry the same encoded bytes through a recreated
 * activity. All access to the entries map is synchronized on this object.
 */
package com.solsalor.client.context;

import android.os.Bundle;

import com.solsalor.client.LifecycleCallbacks;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.config.session.SessionProvider;
import com.solsalor.shared.storage.StorageException;

import java.util.HashSet;
import java.util.Iterator;

/**
 * The client's settings. load starts from the session's settings and the device identity, then
 * puts the entries that an earlier flush wrote to the app's private file; flush writes all
 * entries to that file. Across a recreated activity the entries travel in its saved state.
 */
public class ActionConfig extends ActionItem implements LifecycleCallbacks {

    private static final String STATE_KEY = "com.solsalor.client.settings";

    private final SessionProvider session;
    private final SetCodec codec;
    private final FileStore fileStore;
    private final String fileName;
    private final DeviceIdentity identity;

    public ActionConfig(SessionProvider session, SetCodec codec, FileStore fileStore, String packageName,
            DeviceIdentity identity) {
        this.session = session;
        this.codec = codec;
        this.fileStore = fileStore;
        // For example, the package com.example.app gives the file name com.example.app.settings.
        this.fileName = packageName + ".settings";
        this.identity = identity;
        // Filled here so the settings are usable before load runs; load rebuilds them from the
        // same sources.
        putAll(session.getEntries());
        putAll(identity.getEntries());
    }

    private void putAll(Iterable values) {
        for (Iterator it = values.iterator(); it.hasNext();) {
            Object value = it.next();
            if (value instanceof Entry) {
                put((Entry) value);
            }
        }
    }

    @Override
    public synchronized void load() throws StorageException {
        // Cleared first, so entries put since the last load (such as from saved state) are
        // dropped. If the file turns out unreadable, only the session and identity entries remain.
        entries.clear();
        putAll(session.getEntries());
        putAll(identity.getEntries());
        // No file yet, for example before the first flush, is not an error; load then ends with
        // the defaults.
        if (fileStore.exists(fileName)) {
            try {
                putAll(codec.decode(fileStore.readFile(fileName)));
            } catch (Exception e) {
                throw new StorageException("Could not read the settings", e);
            }
        }
    }

    @Override
    public synchronized void flush() throws StorageException {
        try {
            // The values are copied into a new set, so the codec works on a snapshot rather than
            // the live map.
            fileStore.write(codec.encode(new HashSet(entries.values())), fileName);
        } catch (Exception e) {
            throw new StorageException("Could not write the settings", e);
        }
    }

    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        // Null when the activity is created fresh, or when the bundle holds nothing under
        // STATE_KEY.
        byte[] saved = savedInstanceState == null ? null : savedInstanceState.getByteArray(STATE_KEY);
        if (saved != null) {
            try {
                // Added on top of the entries already held, without clearing them as load does.
                putAll(codec.decode(saved));
            } catch (Exception e) {
                // the saved state is only a copy: the settings stay as they are
            }
        }
    }

    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        try {
            outState.putByteArray(STATE_KEY, codec.encode(new HashSet(entries.values())));
        } catch (Exception e) {
            // the settings file still holds what the last flush wrote
        }
    }
}
