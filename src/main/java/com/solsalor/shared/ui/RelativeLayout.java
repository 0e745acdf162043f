/*
 * Layout with no fields beyond the base. Its child parameters add one rule int. Its own wire form
 * is the base layout unchanged, and child parameters go as type 2, width, height, rule.
 */
package com.solsalor.shared.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A layout that places each child by a rule relative to the layout.
 */
public class RelativeLayout extends Layout {

    @Override
    public Integer getType() {
        return Integer.valueOf(RELATIVE_LAYOUT);
    }

    /**
     * Parameters of a child of a relative layout; rule is an android.widget.RelativeLayout verb
     * such as CENTER_IN_PARENT.
     */
    public static class LayoutParameters extends Layout.LayoutParameters {

        public int rule;

        @Override
        public int getType() {
            // Type 2 makes readParameters build this subclass, which then reads the rule after
            // width and height.
            return 2;
        }

        @Override
        public void readFields(DataInputStream in) throws IOException {
            super.readFields(in);
            rule = in.readInt();
        }

        @Override
        public void writeFields(DataOutputStream out) throws IOException {
            super.writeFields(out);
            out.writeInt(rule);
        }
    }
}
