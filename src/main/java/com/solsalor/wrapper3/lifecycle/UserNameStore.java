/*
 * Reads and writes the user name under the USER_NAME key of the given storage.
 */
package com.solsalor.wrapper3.lifecycle;

import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.StringEntry;

import static com.solsalor.shared.StorageKeys.USER_NAME;

public class UserNameStore {

    private final ActionItem storage;

    public UserNameStore(ActionItem storage) {
        this.storage = storage;
    }
    
    public String getUserName() {
        StringEntry entry = storage.get(USER_NAME, StringEntry.TYPE);
        // A missing entry gives null rather than throwing.
        return entry != null ? entry.getValue() : null;
    }

    public void setUserName(String userName) {
        // Only puts the entry; nothing here flushes the storage.
        storage.put(new StringEntry(USER_NAME, userName));
    }



}
