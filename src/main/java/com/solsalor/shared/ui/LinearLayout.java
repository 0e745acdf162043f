/*
 * Layout that adds an orientation int after the base layout data, and its own child parameters
 * with a gravity int. On the wire the base fields and children come first, then the orientation.
 * Child parameters go as type 1, width, height, gravity.
 */
package com.solsalor.shared.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A layout that lines its children up in a row or a column.
 */
public class LinearLayout extends Layout {

    /**
     * An Orientation value: 0 horizontal, 1 vertical, as android.widget.LinearLayout takes it.
     */
    public int orientation;

    public int getOrientation() {
        return orientation;
    }

    @Override
    public Integer getType() {
        return Integer.valueOf(LINEAR_LAYOUT);
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        super.readFields(in);
        // Read after the child list, because super.readFields reads the children first;
        // writeFields must keep the same order.
        orientation = in.readInt();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        super.writeFields(out);
        out.writeInt(orientation);
    }

    /**
     * Parameters of a child of a linear layout; gravity is passed on as the child's weight.
     */
    public static class LayoutParameters extends Layout.LayoutParameters {

        public int gravity;

        @Override
        public int getType() {
            // Type 1 tells Layout.LayoutParameters.readParameters to build this subclass.
            return 1;
        }

        @Override
        public void readFields(DataInputStream in) throws IOException {
            super.readFields(in);
            // Gravity follows width and height, in the same order that writeFields writes them.
            gravity = in.readInt();
        }

        @Override
        public void writeFields(DataOutputStream out) throws IOException {
            super.writeFields(out);
            out.writeInt(gravity);
        }
    }
}
