package com.solsalor.client.context;

import android.content.Context;

import com.solsalor.util.StreamUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AndroidFileStore implements FileStore {

    private final Context context;

    public AndroidFileStore(Context context) {
        this.context = context;
    }

    @Override
    public void write(byte[] content, String filename) throws IOException {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name and keeps it private to this
            // app.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            StreamUtil.writeBytes(content, fos);
        } finally {
            // Runs even when writing fails, so the stream is released while the IOException still
            // propagates.
            StreamUtil.close(fos);
        }
    }

    @Override
    public boolean exists(String filename) {
        // Looks in the same private files directory that write and readFile use.
        return context.getFileStreamPath(filename).exists();
    }

    @Override
    public byte[] readFile(String filename) throws IOException {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(filename);
            return StreamUtil.readBytes(fis);
        } finally {
            StreamUtil.close(fis);
        }
    }

    @Override
    public byte[] readAsset(String assetName) throws IOException {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            return StreamUtil.readBytes(is);
        } finally {
            StreamUtil.close(is);
        }
    }

}
