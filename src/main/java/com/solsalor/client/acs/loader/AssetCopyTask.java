/*
 * AsyncTask that copies one asset, named by directory and fileName, into the File given to
 * execute. It calls AssetLoader.copyAssetToFile from doInBackground; the post-execute and cancel
 * hooks only defer to AsyncTask.
 */
package com.solsalor.client.acs.loader;

import android.os.AsyncTask;

import java.io.File;

class AssetCopyTask extends AsyncTask<File, Void, Boolean> {

	final AssetLoader loader;
	private String directory;
	private String fileName;

	public AssetCopyTask(AssetLoader loader, String directory, String fileName) {
		this.loader = loader;
		this.directory = directory;
		this.fileName = fileName;
	}

	/**
	 * Only path[0] is read, so callers must pass at least one File.
	 */
	protected Boolean copyInBackground(File... path) {
		loader.copyAssetToFile(path[0], directory, fileName);
		// Reports true whatever copyAssetToFile returned.
		return Boolean.valueOf(true);
	}

	protected void finishCopy(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
	}

	@Override
	protected Boolean doInBackground(File... args) {
		return copyInBackground(args);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		finishCopy(result);
	}

}
