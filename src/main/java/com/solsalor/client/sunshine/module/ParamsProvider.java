/*
 * Builds a map of parameters from the given client context.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.context.ClientContextApi;

import java.util.Map;

public interface ParamsProvider {

    Map getParams(ClientContextApi context);
}
