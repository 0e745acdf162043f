/*
 * Carries one settings Entry, service, and leaves its encoding to EntryCodec: the entry's registry
 * id, then its fields, so any registered Entry subclass can travel in it.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The server puts one entry into the client's settings.
 */
public class WrapperService extends BaseFlowItem {

    public Entry service;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.WRAPPER_SERVICE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // An unknown id or a failed construction surfaces here as IOException.
        service = EntryCodec.read(in);
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        EntryCodec.write(out, service);
    }
}
