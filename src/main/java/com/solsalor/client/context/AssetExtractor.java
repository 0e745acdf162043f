/*
 * Copies the files in the app's "flexion" asset folder into a FileStore once per version, using a
 * marker file in that store to decide whether copying is needed. ensureExtracted is the entry
 * point: it reads the marker through readVersion and compares it with Version.LATEST. When the two
 * differ, or no marker exists, it extracts every asset and only then writes the new marker.
 * Because the marker is written last, an IOException during extraction leaves the old or missing
 * marker, so the next call copies everything again.
 */
package com.solsalor.client.context;

import android.content.Context;
import android.content.res.AssetManager;

import com.solsalor.shared.Version;

import java.io.IOException;

public class AssetExtractor {

    protected static final String assetDirectory = "flexion";
    protected static final String fileSeparator = System.getProperty("file.separator");
    protected static final String versionFileName = "pv.flx";

    private final FileStore storage;
    private final Context context;

    public AssetExtractor(Context context, FileStore storage) {
        this.context = context;
        this.storage = storage;
    }

    private boolean isVersionCurrent() throws IOException {
        boolean result = false;
        Version version = this.readVersion();
        if (version != null) {
            result = version.toVersionString().equals(Version.LATEST.toVersionString());
        }

        return result;
    }

    private void extractAssets() throws IOException {
        for (String file : listAssets()) {
            // Each asset is read from its folder-prefixed path but stored under its bare name.
            byte[] data = storage.readAsset(assetDirectory + fileSeparator + file);
            storage.write(data, file);
        }
    }

    private String[] listAssets() throws IOException {
        String[] result = null;
        AssetManager mgr = this.context.getResources().getAssets();
        try {
            result = mgr.list(assetDirectory);
        } catch (IOException e) {
            throw e;
        }
        return result;
    }

    private void writeVersion() throws IOException {

        byte[] versionBytes = Version.LATEST.toVersionString().getBytes();
        this.storage.write(versionBytes, versionFileName);
    }

    private Version readVersion() throws IOException {

        Version version = null;
        if (this.storage.exists(versionFileName)) {

            byte[] versionBytes = this.storage.readFile(versionFileName);

            version =  Version.parse(new String (versionBytes));
        }
        return version;
    }

    public void ensureExtracted() throws IOException {
        if (!isVersionCurrent()) {
            this.extractAssets();
            this.writeVersion();
        }
    }
}
