/*
 * Flow message that carries one URL as its only UTF field. The empty constructor leaves url null
 * until readFields fills it, and the other constructor is for building a message to send.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the server to follow a flow URL, such as ogp://refresh, which refreshes the views.
 */
public class UrlMessage extends BaseFlowItem {
    public String url;

    public UrlMessage() {
    }

    public UrlMessage(String url) {
        this.url = url;
    }

    @Override
    public Integer getTypeId() {
        return Constants.URL_MESSAGE_ID;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        url = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        // A null url makes writeUTF throw NullPointerException, so build the message with the url
        // constructor or set url before writing.
        out.writeUTF(url);
    }
}
