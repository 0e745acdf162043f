/*
 * Flow element for one HTML view: an id, the page content, a layout int, a transition int and
 * three flags. readFields and writeFields share a fixed order of int, UTF, int, int and then three
 * booleans. A change on one side alone misreads every later field.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An HTML view that a view container shows: its id, its page source and how it is shown.
 */
public class View extends FlowElement {

    /**
     * Type id of a view. No ErrorMessages constant names one; 4 follows the element type codes
     * 0 to 3.
     */
    private static final Integer VIEW_TYPE = Integer.valueOf(4);

    /**
     * Unboxed by writeInt, so it must be set before writing; the empty constructor leaves it null.
     */
    public Integer id;
    /**
     * writeUTF throws on null and on text over 65535 encoded bytes, so a larger page cannot go
     * through writeFields.
     */
    public String content;
    public int layout;
    /**
     * Transition id (an ErrorMessages *_TRANSITION id); 0 for none.
     */
    public int transition;
    public boolean restorable;
    public boolean modal;
    public boolean enabled;

    /**
     * Leaves every field at its default so that readFields can fill them.
     */
    public View() {
    }

    /**
     * Leaves transition at 0 and all three flags false.
     */
    public View(Integer id, String content, int layout) {
        this.id = id;
        this.content = content;
        this.layout = layout;
    }

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The page HTML; the same as getContent().
     */
    public String getSource() {
        // Returns the same field as getContent, so setContent changes both.
        return content;
    }

    /**
     * A restorable view is loaded as it is, without filling placeholders.
     */
    public boolean isRestorable() {
        return restorable;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The transition id, which the wrapper's TransitionRegistry resolves.
     */
    public Integer getTransition() {
        // Boxed from the primitive on each call, so the result is never null; 0 means no
        // transition.
        return Integer.valueOf(transition);
    }

    @Override
    public Integer getTypeId() {
        // The same for every View, unlike UIElement, where the type id depends on the subclass.
        return VIEW_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        id = in.readInt();
        content = in.readUTF();
        layout = in.readInt();
        transition = in.readInt();
        restorable = in.readBoolean();
        modal = in.readBoolean();
        enabled = in.readBoolean();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(id);
        out.writeUTF(content);
        out.writeInt(layout);
        out.writeInt(transition);
        out.writeBoolean(restorable);
        out.writeBoolean(modal);
        out.writeBoolean(enabled);
    }
}
