package com.solsalor.wrapper3.flow.state;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;

/**
 * A class to provide state resolving logic for flow steps.
 */
public class FlowState extends FlowStateBase {

    /**
     * Attribute: online flag.
     */
    protected final boolean online;

    /**
     * Attribute: pending flag, always <tt>false</tt>.
     */
    protected final boolean pending;

    /**
     * Attribute: the current item was sent.
     */
    private final boolean sent;

    /**
     * Attribute: the current item was confirmed.
     */
    private final boolean confirmed;

    /**
     * Attribute: the fallback may be used.
     */
    private final boolean retryable;

    /**
     * Constructor that reads the attributes from the given {@link ActionItem item}.
     *
     * @param item the item
     */
    public FlowState(ActionItem item) {
        super(item);
        // Online defaults to true when the entry is missing, unlike the other flags, which default
        // to false.
        this.online = item.get(ErrorMessages.KEY_ONLINE, BooleanEntry.TRUE).getValue();
        // Because pending is always false, the "(online || !pending)" checks below always hold, so
        // online never changes whether the primary or secondary path is allowed.
        this.pending = false;
        this.sent = item.get(ErrorMessages.KEY_SENT, BooleanEntry.FALSE).getValue();
        this.confirmed = item.get(ErrorMessages.KEY_CONFIRMED, BooleanEntry.FALSE).getValue();
        this.retryable = item.get(ErrorMessages.KEY_RETRYABLE, BooleanEntry.FALSE).getValue();
    }

    /**
     * Constructor to use when data is available.
     *
     * @param disabled disabled flag
     * @param online online flag
     * @param retryable retryable flag
     * @param sent sent flag
     * @param confirmed confirmed flag
     */
    public FlowState(boolean disabled, boolean online, boolean retryable,
            boolean sent, boolean confirmed) {
        super(disabled);
        this.online = online;
        this.pending = false;
        this.sent = sent;
        this.confirmed = confirmed;
        this.retryable = retryable;
    }

    /**
     * The fallback needs the item enabled and retryable set. A disabled item never gets it.
     */
    public boolean isFallbackAllowed() {
        return !disabled && retryable;
    }

    /**
     * This reduces to "enabled and not yet sent". It is always the opposite of isSecondaryAllowed.
     */
    public final boolean isPrimaryAllowed() {
        return !disabled && !sent && (online || !pending);
    }

    public final boolean isSecondaryAllowed() {
        return disabled || (sent && (online || !pending));
    }

    /**
     * Every final step also passes isSecondaryAllowed, because it requires sent.
     */
    public final boolean isFinalStep() {
        return !disabled && sent && online && confirmed;
    }

}
