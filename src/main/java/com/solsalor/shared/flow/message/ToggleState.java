package com.solsalor.shared.flow.message;

import com.solsalor.shared.AcsMessage;

public interface ToggleState extends AcsMessage {

    /**
     * In BaseFlowItem this sets the value that isEnabled returns.
     */
    void setEnabled(boolean flag);

    /**
     * Sets the flagged state.
     * 
     * @param flag
     *            the new value.
     */
    void setFlagged(boolean flag);

    boolean isEnabled();

    /**
     * Returns the flagged state.
     * 
     * @return true if flagged.
     */
    boolean isFlagged();
}
