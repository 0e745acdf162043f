/*
 * Abstract base for server-sent screen nodes. Each node has an id and layout parameters.
 * writeElement writes the type code and then the fields. readElement reads the code, builds the
 * matching subclass and lets it read its own fields, so the switch and each getType must agree.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A node of a server-sent screen layout: a layout or a view container, with an id and its layout
 * parameters.
 */
public abstract class UIElement extends FlowElement {

    /**
     * Type codes, as LayoutViewFactory switches on them. They are also the type ids that
     * precede each child on the wire.
     */
    static final int LINEAR_LAYOUT = 0;
    static final int RELATIVE_LAYOUT = 1;
    static final int VIEW_CONTAINER = 2;
    static final int DISCOVERY_VIEW_CONTAINER = 3;

    /**
     * Unboxed on write, so writeFields throws NullPointerException if id is unset; a null
     * layoutParameters fails the same way.
     */
    public Integer id;
    public Layout.LayoutParameters layoutParameters;

    public Integer getId() {
        return id;
    }

    /**
     * The type code: 0 linear layout, 1 relative layout, 2 view container, 3 discovery view
     * container. It is also the message type (getTypeId).
     */
    @Override
    public abstract Integer getType();

    public Layout.LayoutParameters getLayoutParameters() {
        return layoutParameters;
    }

    @Override
    public Integer getTypeId() {
        // The type id equals the type code, so getTypeId also returns 0 to 3.
        return getType();
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        id = in.readInt();
        // Delegates to readParameters, which reads its own type int before the width and height.
        layoutParameters = Layout.LayoutParameters.readParameters(in);
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(id);
        layoutParameters.writeFields(out);
    }

    /**
     * Reads an element written by writeElement: its type id, then its fields.
     */
    public static UIElement readElement(DataInputStream in) throws IOException {
        UIElement element;
        int type = in.readInt();
        // Example: a leading 3 builds a DiscoveryViewContainer, and a 5 throws IOException. A new
        // element kind needs a case here as well as its own getType.
        switch (type) {
            case LINEAR_LAYOUT:
                element = new LinearLayout();
                break;
            case RELATIVE_LAYOUT:
                element = new RelativeLayout();
                break;
            case VIEW_CONTAINER:
                element = new ViewContainer();
                break;
            case DISCOVERY_VIEW_CONTAINER:
                element = new DiscoveryViewContainer();
                break;
            default:
                throw new IOException("Unknown element type: " + type);
        }
        // The subclass's readFields reads everything, starting with the id and parameters held in
        // this class.
        element.readFields(in);
        return element;
    }

    /**
     * Writes the element's type id, then its fields.
     */
    public static void writeElement(DataOutputStream out, UIElement element) throws IOException {
        // intValue means a subclass that returns null from getType fails here with
        // NullPointerException.
        out.writeInt(element.getType().intValue());
        element.writeFields(out);
    }
}
