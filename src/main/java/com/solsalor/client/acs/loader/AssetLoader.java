/*
 * Copies a jar packaged in the app's assets into an app-private directory and loads a class from
 * it with DexClassLoader. loadDexClass splits a "directory/filename" argument and derives the
 * target file. If that file is absent, it copies the asset on the current thread, then builds a
 * loader whose optimized output goes to the "outdex" directory and whose parent is the app's class
 * loader. copyAssetToFile does the byte copy for both this path and AssetCopyTask.
 */
package com.solsalor.client.acs.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AssetLoader {

	private static final int BUFFER_SIZE = 0x10000;
	private final Context context;

	public AssetLoader(Context context) {
		this.context = context;
	}

	/**
	 * Streams the asset at directory/fileName into toFile in 64 KiB chunks. Returns false on any
	 * IOException, after closing whichever streams were opened and deleting the partial file.
	 */
	final boolean copyAssetToFile(File toFile, String directory, String fileName) {
		boolean result;
		BufferedInputStream assetStream = null;
		OutputStream outputStream = null;
		String filePath;

		filePath = directory + "/" + fileName;

		try {
			assetStream = new BufferedInputStream(context.getAssets().open(filePath));
			outputStream = new BufferedOutputStream(new FileOutputStream(toFile));
			byte[] buf = new byte[BUFFER_SIZE];

			while(true) {
				int read = assetStream.read(buf, 0, BUFFER_SIZE);
				// read returns -1 at end of stream; a 0 result is also taken as the end.
				if (read <= 0) {
					break;
				}
				outputStream.write(buf, 0, read);
			}

			// The output stream is closed before success is set, so its buffered bytes reach the
			// file first.
			outputStream.close();
			assetStream.close();

			result = true;
		} catch (IOException e) {
			result = false;

			if(outputStream != null) {
				try {
					outputStream.close();
				} catch(IOException ignored) {
				}
			}

			if(assetStream != null) {
				try {
					assetStream.close();
				} catch (IOException ignored) {
				}
			}
			// The partial file is deleted so that a later loadDexClass call does not find it
			// through exists() and skip the copy.
			toFile.delete();
		}

		return result;
	}

	public Class loadDexClass(String fileAndDirectory, String className) throws ClassNotFoundException {
		String fileName;
		String directory;
		File target;
		File dexOutputDir;
		String dexPath;
		// Example: "plugins/core.bin" gives directory "plugins" and file "core.bin"; "core.bin" or
		// "a/b/c" split into 1 or 3 parts and throw.
		String[] paths = fileAndDirectory.split("/");

		if(paths.length != 2) {
			throw new IllegalArgumentException("Dex file path should contain two elements: directory/filename");
		}
		directory = paths[0];
		fileName = paths[1];

		// getDir creates the app-private directory if it is missing; mode 0 is MODE_PRIVATE.
		File dir = context.getDir(directory, 0);
		// The asset is stored under a .jar name
		target = new File(dir, fileName.replaceAll(".bin", ".jar"));

		if(!target.exists()) {
			// copyInBackground is called directly, not through execute, so the copy finishes on
			// this thread before the class loader is built.
			new AssetCopyTask(this, directory, fileName).copyInBackground(target);
		}

		dexOutputDir = context.getDir("outdex", 0);
		dexPath = target.getAbsolutePath();

		// A null library search path gives the loader no native library directory.
		return new DexClassLoader(dexPath, dexOutputDir.getAbsolutePath(), null, context.getClassLoader()).loadClass(className);
	}

}
