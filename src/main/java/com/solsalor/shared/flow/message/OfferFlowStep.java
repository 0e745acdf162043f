/*
 * Carries four ints, pollCount, attemptNumber, took and attempts, written and read in that order,
 * sixteen bytes in all.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A poll of the server for the result of a pending purchase: the poll count, this attempt, the time taken and the attempts allowed.
 */
public class OfferFlowStep extends BaseFlowItem {
    public int pollCount;
    public int attemptNumber;
    public int took;
    /**
     * The three primitive fields start at 0, but attempts is boxed and starts null, so writeFields
     * throws NullPointerException until it is set.
     */
    public Integer attempts;

    @Override
    public Integer getTypeId() {
        return Constants.OFFER_STEP_ID;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        pollCount = in.readInt();
        attemptNumber = in.readInt();
        took = in.readInt();
        attempts = Integer.valueOf(in.readInt());
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(pollCount);
        out.writeInt(attemptNumber);
        out.writeInt(took);
        out.writeInt(attempts.intValue());
    }
}
