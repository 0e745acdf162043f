package com.solsalor.shared.flow.message;

import com.solsalor.shared.ConfigurableItem;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.context.ParamsLoadable;
import com.solsalor.shared.context.ModeHolder;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.context.SessionMode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This item has no serialized state. readFields and writeFields touch no bytes, so features is
 * never sent. getMode always returns null and setMode ignores its argument, so callers must accept
 * a null mode.
 */
public class FeatureSet extends BaseFlowItem implements ParamsLoadable,
		ModeHolder, ConfigurableItem {

	public List features;

	{
		this.features = new ArrayList();
	}

	@Override
	public Integer getTypeId() {
		return ErrorMessages.FEATURE_SET_TYPE;
	}

	@Override
	public void setMode(SessionMode sessionMode) {
	}

	@Override
	public void loadFromParams(ActionItem paramMap) {
	}

	@Override
	public Version getMinimumVersion() {
		return Version.V3_4_4;
	}

	@Override
	public void readFields(DataInputStream dataInputStream) {
	}

	@Override
	public void writeFields(DataOutputStream dataOutputStream) {
	}

	@Override
	public SessionMode getMode() {
		return null;
	}

}
