/*
 * Carries an ordered list of provider names and a map from a name to that provider's settings. The
 * wire form is a count and that many UTF strings, then a count and that many pairs of a UTF key
 * and a TranscodableHashMap, which reads and writes the settings itself.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad providers and, for each provider, its parameters (a map of strings) for the
 * interstitials around the free trial.
 */
public class ReturnFlowAction extends FlowElement
{
	public List providers = new ArrayList();
	public Map params = new HashMap();

	@Override
	public Integer getTypeId()
	{
		return Constants.RETURN_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		// Reading adds to providers and params as they stand, so it expects a fresh instance; a
		// count of zero adds nothing.
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			providers.add(in.readUTF());
		}
		count = in.readInt();
		for (int i = 0; i < count; i++) {
			String key = in.readUTF();
			TranscodableHashMap values = new TranscodableHashMap();
			values.readFields(in);
			params.put(key, values);
		}
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeInt(providers.size());
		for (Iterator it = providers.iterator(); it.hasNext();) {
			out.writeUTF((String) it.next());
		}
		out.writeInt(params.size());
		// params is a HashMap, so the pairs go out in hash order, not insertion order. Each value
		// must be a Map or the cast throws ClassCastException.
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			out.writeUTF((String) entry.getKey());
			new TranscodableHashMap((Map) entry.getValue()).writeFields(out);
		}
	}
}
