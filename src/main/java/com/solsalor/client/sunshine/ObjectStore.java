/*
 * A string-keyed map of arbitrary objects shared between components. keys() returns a fixed-size
 * snapshot list, so later puts don't change it and nothing can be added to it.
 */
package com.solsalor.client.sunshine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectStore {

    private Map entries;

    public Object get(String key) {
        return this.entries.get(key);
    }

    public List keys() {
        return Arrays.asList(this.entries.keySet().toArray(new String[this.entries.keySet().size()]));
    }

    public ObjectStore() {
        this.entries = new HashMap();
    }

    public void put(String key, Object value) {
        this.entries.put(key, value);
    }

    public void clear() {
        this.entries.clear();
    }
}
