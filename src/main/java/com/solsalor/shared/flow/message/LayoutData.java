package com.solsalor.shared.flow.message;

import com.solsalor.shared.Ordered;
import com.solsalor.shared.Version;
import com.solsalor.shared.ui.Orientation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LayoutData extends BaseFlowItem implements Ordered {

    /**
     * width and height are boxed. writeFields unboxes them, so a null value throws
     * NullPointerException on write.
     */
    public Integer width;
    public Orientation orientation;
    public Integer height;
    public int padding;
    public String label;

    public LayoutData() {
    }

    /**
     * padding is unboxed into an int, so passing null throws NullPointerException here.
     */
    public LayoutData(Integer width, Integer height, Orientation orientation, Integer padding,
            String label) {
        this.width = width;
        this.orientation = orientation;
        this.height = height;
        this.padding = padding;
        this.label = label;
    }

    @Override
    public final Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.LAYOUT_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // Wire order is width, height, orientation, padding, label, which is not the declaration
        // order.
        width = in.readInt();
        height = in.readInt();
        orientation = Orientation.fromValue(in.readInt());
        padding = in.readInt();
        label = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(width);
        out.writeInt(height);
        // Orientation travels as its int value and is rebuilt with Orientation.fromValue.
        out.writeInt(orientation.getValue());
        out.writeInt(padding);
        out.writeUTF(label);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.INITIAL;
    }
}
