package com.solsalor.client.sunshine.data;

/**
 * The overlay's data store, handed to the store billing's purchase recorder.
 */
public interface DataStore {
}
