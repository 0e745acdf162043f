/*
 * Pairs a page id with the View to show there; the wire form is the page id as an int, followed by
 * the view's own fields.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;
import com.solsalor.shared.ui.View;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Shows a view on a page of the current layout.
 */
public class NoticeFlowAction extends FlowElement
{
	public Integer pageId;
	public View view;

	public NoticeFlowAction()
	{
	}

	public NoticeFlowAction(Integer pageId, View view)
	{
		this.pageId = pageId;
		this.view = view;
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.NOTICE_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		pageId = Integer.valueOf(in.readInt());
		// Every read builds a new View, so an earlier view object is never filled in place; View
		// needs a no-argument constructor for this.
		view = new View();
		view.readFields(in);
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeInt(pageId.intValue());
		view.writeFields(out);
	}
}
