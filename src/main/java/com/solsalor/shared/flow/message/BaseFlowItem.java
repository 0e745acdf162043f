package com.solsalor.shared.flow.message;

import com.solsalor.shared.FlowItem;
import com.solsalor.shared.flow.FlowElement;

public abstract class BaseFlowItem extends FlowElement
        implements FlowItem, ToggleState {

    /**
     * level and enabled are protected, so subclasses may set them directly. flagged changes only
     * through setFlagged.
     */
    protected int level = 0;
    protected boolean enabled;
    private boolean flagged;

    public BaseFlowItem() {
        this.enabled = false;
        this.flagged = false;
    }

    /**
     * For a String[] this returns the first element, and an empty array throws
     * ArrayIndexOutOfBoundsException. Anything other than a String, including null, yields an
     * empty string.
     */
    protected static final String asString(Object value) {
        if (value instanceof String[]) {
            String[] stringArray = (String[]) value;
            return stringArray[0];
        } else {
            return (value instanceof String) ? (String) value : "";
        }
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public void setFlagged(boolean flag) {
        flagged = flag;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

}
