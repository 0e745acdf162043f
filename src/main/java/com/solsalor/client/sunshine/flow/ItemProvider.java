package com.solsalor.client.sunshine.flow;

import java.util.List;

public interface ItemProvider {

    /**
     * Provides a list of items.
     *
     * @return the list of items
     */
    List getItems();

}
