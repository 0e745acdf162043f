/*
 * Describes one screen as a flow element: a layout id, a root page, an update mode, a version and
 * four insertion-ordered maps of pages, parent links, choice values and screen parts. readFields
 * and writeFields give it a fixed binary form. Callers fill the maps through the getters, which
 * hand out the live maps themselves, and the copy constructor gives a second result whose maps can
 * change apart from the first.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen of the flow: the layout to show, the view on each page of it, the root page, the
 * choices it offers and the parts that ChoicesBuilder asked for. FlowController shows it.
 */
public class FlowResult extends FlowElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Root page id of a result that keeps the layout's own root.
	 */
	public static final Integer NO_ROOT = Integer.valueOf(0);

	/**
	 * Status of a result whose choices are complete.
	 */
	public static final Integer COMPLETED = Integer.valueOf(1);

	private Integer layoutId;
	/**
	 * These defaults let a fresh result be written as it is, except for layoutId, which has no
	 * default and must be set before writeFields.
	 */
	private Integer root = NO_ROOT;
	private boolean fullUpdate;
	private Integer version = Integer.valueOf(0);
	private Integer status = Integer.valueOf(0);
	private boolean success;

	/**
	 * Page (view container) id to the id of the view it shows, in order.
	 */
	private Map views = new LinkedHashMap();

	/**
	 * View id to the page it is attached to instead of being loaded on its own.
	 */
	private Map parents = new LinkedHashMap();

	/**
	 * Choice key to the choice's value, in the order the choices were added.
	 */
	private Map values = new LinkedHashMap();

	/**
	 * Screen part name (header, title, back button...) to its id, or to ON/OFF.
	 */
	private Map parts = new LinkedHashMap();

	public FlowResult()
	{
	}

	/**
	 * A copy whose maps are new maps holding the same entries.
	 */
	public FlowResult(FlowResult other)
	{
		this.layoutId = other.layoutId;
		this.root = other.root;
		this.fullUpdate = other.fullUpdate;
		this.version = other.version;
		this.status = other.status;
		this.success = other.success;
		this.views = new LinkedHashMap(other.views);
		this.parents = new LinkedHashMap(other.parents);
		this.values = new LinkedHashMap(other.values);
		this.parts = new LinkedHashMap(other.parts);
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.RESULT_ACTION_ID;
	}

	public Integer getLayoutId()
	{
		return layoutId;
	}

	public void setLayoutId(Integer layoutId)
	{
		this.layoutId = layoutId;
	}

	public Integer getRoot()
	{
		return root;
	}

	/**
	 * A full update shows the layout and every view again, changed or not.
	 */
	public boolean isFullUpdate()
	{
		return fullUpdate;
	}

	public void setFullUpdate(boolean fullUpdate)
	{
		this.fullUpdate = fullUpdate;
	}

	public Map getViews()
	{
		return views;
	}

	public Map getParents()
	{
		return parents;
	}

	public Map getValues()
	{
		return values;
	}

	public void setValues(Map values)
	{
		// Stores the caller's map itself, so later changes the caller makes show in this result;
		// writeFields expects its keys and values to be Integers.
		this.values = values;
	}

	public Map getParts()
	{
		return parts;
	}

	public Integer getVersion()
	{
		return version;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	/**
	 * Wire order: layout id, root, full update, version, then the views, parents and values maps,
	 * each as a count followed by int key and int value pairs.
	 */
	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		// Status, success and parts are not on the wire, so after a read they keep whatever this
		// object held before.
		layoutId = Integer.valueOf(in.readInt());
		root = Integer.valueOf(in.readInt());
		fullUpdate = in.readBoolean();
		version = Integer.valueOf(in.readInt());
		views = readMap(in);
		parents = readMap(in);
		values = readMap(in);
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// Throws NullPointerException if layoutId was never set; root and version start non-null.
		out.writeInt(layoutId.intValue());
		out.writeInt(root.intValue());
		out.writeBoolean(fullUpdate);
		out.writeInt(version.intValue());
		writeMap(out, views);
		writeMap(out, parents);
		writeMap(out, values);
	}

	private static Map readMap(DataInputStream in) throws IOException
	{
		Map map = new LinkedHashMap();
		// A count of zero gives an empty map. A key that appears twice keeps its last value, so
		// the map can end up smaller than count.
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			Integer key = Integer.valueOf(in.readInt());
			map.put(key, Integer.valueOf(in.readInt()));
		}
		return map;
	}

	private static void writeMap(DataOutputStream out, Map map) throws IOException
	{
		// Example: views {3→7, 5→9} is written as the ints 2, 3, 7, 5, 9, twenty bytes in
		// insertion order. A key or value that is not an Integer throws ClassCastException.
		out.writeInt(map.size());
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			out.writeInt(((Integer) entry.getKey()).intValue());
			out.writeInt(((Integer) entry.getValue()).intValue());
		}
	}
}
