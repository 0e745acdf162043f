/*
 * A single setter through which an object receives the FileStore it is to use.
 */
package com.solsalor.shared.config;

import com.solsalor.client.context.FileStore;

/**
 * Takes the file store; the registry's ServiceInjector hands it to every such object.
 */
public interface FileStoreConsumer
{
	public void setFileStore(FileStore fileStore);
}
