/*
 * Contract for running one action or a list of flow items, either of which may fail with
 * FlowException.
 */
package com.solsalor.client.dispatch;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.FlowException;

import java.util.List;

public interface ActionDispatcher {

    public void dispatch(AcsMessage clientAction) throws FlowException;

    public void dispatchAll(List flowItems) throws FlowException;
}
