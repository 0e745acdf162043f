/*
 * Abstract UI element that owns child elements keyed by id. Children are read and written after
 * the layout's own id and layout parameters. A LinkedHashMap keeps them in wire order. The nested
 * LayoutParameters puts a type int before the sizes, so readParameters can pick the right
 * subclass.
 */
package com.solsalor.shared.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A layout of the screen: an element whose children, layouts or view containers, are kept by id
 * in wire order.
 */
public abstract class Layout extends UIElement {

    /**
     * Keyed by child id. Two children with the same id collapse into the last one read, which
     * keeps the first one's place in iteration order.
     */
    public Map<Integer, UIElement> elements = new LinkedHashMap<Integer, UIElement>();

    /**
     * The id the layout is known by; the same as getId().
     */
    public Integer getLayoutId() {
        return id;
    }

    public Map<Integer, UIElement> getElements() {
        return elements;
    }

    /**
     * The same map as getElements().
     */
    public Map<Integer, UIElement> getChildren() {
        return elements;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // The base id and parameters come first. Subclasses such as LinearLayout add their own
        // fields only after the child list.
        super.readFields(in);
        // A fresh map drops any children that were present before reading.
        elements = new LinkedHashMap<Integer, UIElement>();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // readElement may return another Layout, so nesting goes as deep as the stream holds.
            UIElement element = readElement(in);
            elements.put(element.getId(), element);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        super.writeFields(out);
        // The count is the map size, which matches exactly the number of writeElement calls below.
        out.writeInt(elements.size());
        for (Iterator<UIElement> it = elements.values().iterator(); it.hasNext();) {
            writeElement(out, it.next());
        }
    }

    /**
     * Size of an element in dp; zero and negative values (MATCH_PARENT -1, WRAP_CONTENT -2) are
     * used as they are.
     */
    public static class LayoutParameters {

        public int width;
        public int height;

        /**
         * 0 plain, 1 linear layout parameters, 2 relative layout parameters.
         */
        public int getType() {
            // Plain parameters have no extra field. Subclasses return 1 or 2 and add their own int
            // after width and height.
            return 0;
        }

        /**
         * Does not read the type int, because readParameters reads it first. Calling this directly
         * on data from writeFields would start one int too early.
         */
        public void readFields(DataInputStream in) throws IOException {
            width = in.readInt();
            height = in.readInt();
        }

        /**
         * Writes the type first, so readParameters knows which parameters follow.
         */
        public void writeFields(DataOutputStream out) throws IOException {
            out.writeInt(getType());
            out.writeInt(width);
            out.writeInt(height);
        }

        /**
         * Example: type 1 followed by 100, -2 and 0 gives linear parameters with width 100, height
         * -2 and gravity 0. An unknown type falls back to plain parameters instead of throwing.
         */
        static LayoutParameters readParameters(DataInputStream in) throws IOException {
            LayoutParameters params;
            int type = in.readInt();
            if (type == 1) {
                params = new LinearLayout.LayoutParameters();
            } else if (type == 2) {
                params = new RelativeLayout.LayoutParameters();
            } else {
                params = new LayoutParameters();
            }
            params.readFields(in);
            return params;
        }
    }
}
