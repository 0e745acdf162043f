package com.solsalor.shared.flow.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.TypedItem;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FeatureGroup extends BaseFlowItem implements
		TypedItem {
	
	public String key;
	public TranscodableHashMap values;

	public FeatureGroup() {
	}

	public FeatureGroup(String key, TranscodableHashMap values) {
		this.key = key;
		this.values = values;
	}

	@Override
	public Integer getTypeId() {
		return ErrorMessages.FEATURE_GROUP_TYPE;
	}

	/**
	 * Each read builds a fresh map, so no values from an earlier read remain.
	 */
	@Override
	public void readFields(DataInputStream dataInputStream)
			throws IOException {
		this.key = dataInputStream.readUTF();
		this.values = new TranscodableHashMap();
		this.values.readFields(dataInputStream);
	}

	/**
	 * key and values must both be non-null, and writeUTF throws NullPointerException on a null
	 * key. The key is written before the map, and readFields relies on that order.
	 */
	@Override
	public void writeFields(DataOutputStream dataOutputStream)
			throws IOException {
		dataOutputStream.writeUTF(this.key);
		this.values.writeFields(dataOutputStream);
	}

	@Override
	public Version getMinimumVersion() {
		return Version.V3_4_101;
	}

}
