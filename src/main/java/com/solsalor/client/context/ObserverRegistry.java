/*
 * Declares adding and removing an ActionItem listener; storage is left to implementations.
 */
package com.solsalor.client.context;

import com.solsalor.shared.config.ActionItem;

public interface ObserverRegistry {

    void register(ActionItem listeners);

    void unregister(ActionItem listeners);
}
