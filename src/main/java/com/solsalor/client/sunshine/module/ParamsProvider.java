package com.solsalor.client.sunshine.module;

import com.solsalor.client.context.ClientContext;

import java.util.Map;

public interface ParamsProvider {

    /**
     * Builds a module's init parameters from the client context.
     */
    Map getParams(ClientContext context);
}
