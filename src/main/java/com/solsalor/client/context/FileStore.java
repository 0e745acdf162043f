package com.solsalor.client.context;

import java.io.IOException;

/**
 * Byte access to named files, plus a separate read path for bundled assets.
 */
public interface FileStore {

    void write(byte[] content, String filename) throws IOException;

    boolean exists(String filename);

    byte[] readFile(String filename) throws IOException;

    byte[] readAsset(String assetName) throws IOException;

}
