package com.solsalor.wrapper3.flow.state;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;

/**
 * A base class providing the disabled flag.
 */
public class FlowStateBase {

    /**
     * Attribute: the current item is disabled.
     */
    protected final boolean disabled;

    /**
     * Constructor that reads the attributes from the given {@link ActionItem item}.
     *
     * @param item the item
     */
    public FlowStateBase(ActionItem item) {
        // A missing disabled entry reads as false, so an item without it counts as enabled.
        this.disabled = item.get(ErrorMessages.KEY_DISABLED, BooleanEntry.FALSE).getValue();
    }

    /**
     * Constructor to use when data is available.
     *
     * @param disabled disabled flag
     */
    public FlowStateBase(boolean disabled) {
        this.disabled = disabled;
    }

}
