package com.solsalor.shared.flow.message;

import com.solsalor.shared.Version;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ScoreData extends BaseFlowItem {

    /**
     * Every Integer is unboxed in writeFields, so any null field throws NullPointerException on
     * write. readFields always fills all of them.
     */
    public Integer minValue;
    public Integer maxValue;
    public Integer defaultValue;
    public String unit;
    public Integer precision;

    public ScoreData() {
    }

    public ScoreData(Integer minValue, Integer maxValue, Integer defaultValue, String unit,
            Integer precision) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.unit = unit;
        this.precision = precision;
    }

    @Override
    public final Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.SCORE_TYPE;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        minValue = in.readInt();
        maxValue = in.readInt();
        defaultValue = in.readInt();
        unit = in.readUTF();
        // precision follows unit on the wire. The order must match writeFields.
        precision = in.readInt();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(minValue);
        out.writeInt(maxValue);
        out.writeInt(defaultValue);
        out.writeUTF(unit);
        out.writeInt(precision);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.INITIAL;
    }
}
