/*
 * Round-trips FlowElement messages through writeFields and readFields over in-memory Data streams,
 * and checks the bytes against the protocol version set on an ExecutorRegistry. The write and read
 * helpers use a fresh byte array each time, so a test can compare encodings by length or change
 * single bytes before reading. The tests cover a field that exists only from a later version, a
 * full SubscriberParams round trip plus its map form, and a corrupted mode value that reading must
 * reject with IOException.
 */
package com.solsalor.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solsalor.shared.flow.ExecutorRegistry;
import com.solsalor.shared.flow.FlowElement;
import com.solsalor.shared.flow.message.SessionState;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.shared.flow.message.TargetData;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Messages written and read back with their own fields, under the protocol version in force.
 */
public class MessageWireTest {

    /**
     * A new registry for each test instance; only setFlowConfig is used on it, to choose the
     * version the later writes follow.
     */
    private final ExecutorRegistry registry = new ExecutorRegistry();

    private static byte[] write(FlowElement message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.writeFields(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    private static void read(FlowElement message, byte[] bytes) throws IOException {
        message.readFields(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void versionGatedFieldTravelsOnlyFromItsVersion() throws IOException {
        TargetData target = new TargetData();
        target.type = 7;
        target.label = "label";
        target.alias = "alias";
        target.tags = new HashSet(Arrays.asList("a", "b"));

        // Written before this test sets any flow config, so this encoding carries the alias, and
        // reading it back yields the alias and tags.
        byte[] full = write(target);
        TargetData latest = new TargetData();
        read(latest, full);
        assertEquals("alias", latest.alias);
        assertEquals(target.tags, latest.tags);

        // Version.TARGETS is set only after the full write, and the same target is then written
        // again in the older format, which leaves the alias out.
        registry.setFlowConfig(new com.solsalor.shared.flow.FlowConfig(Version.TARGETS, Platform.ANDROID));
        byte[] old = write(target);
        TargetData older = new TargetData();
        read(older, old);
        assertNull(older.alias);
        assertEquals("label", older.label);
        // The older encoding is shorter by 2 plus the five characters of "alias", 7 bytes, so no
        // other field changed with the version.
        assertEquals(full.length - 2 - "alias".length(), old.length);
    }

    @Test
    public void subscriberParamsComeBackWholeAtTheExtrasVersion() throws IOException {
        registry.setFlowConfig(new com.solsalor.shared.flow.FlowConfig(Version.SUBSCRIBER_EXTRAS, Platform.ANDROID));
        SubscriberParams params = new SubscriberParams();
        // Every string field gets a value before writing; only mnc and cmsId carry content the
        // test checks.
        params.imei = params.imsi = params.alias = params.terminalId = params.simSerial = params.manufacturerId = "";
        params.operator = params.sessionId = params.origin = params.promo = params.originCid = params.deviceSerial = "";
        params.partner = params.country = params.language = "";
        params.mnc = "07";
        params.cmsId = "cms";

        SubscriberParams read = new SubscriberParams();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(write(params)));
        read.readFields(in);
        assertEquals("cms", read.cmsId);
        // available() of 0 shows readFields consumed every byte written, so reader and writer
        // agree on the fields at this version.
        assertEquals(0, in.available());

        SubscriberParams mapped = new SubscriberParams();
        mapped.fromMap(params.toMap());
        // The map round trip must keep mnc as the string "07", leading zero included.
        assertEquals("07", mapped.mnc);
    }

    @Test(expected = IOException.class)
    public void unknownModeIsRejected() throws IOException {
        SessionState state = new SessionState();
        state.token = "t";
        state.primaryUrl = state.secondaryUrl = state.note = state.reference = "";
        byte[] bytes = write(state);
        // the mode index follows tier, token, revision and timestamp
        int modeAt = 4 + 2 + 1 + 4 + 8;
        // The offset assumes the one-character token "t" and the field order above; changing
        // either moves the mode, and this write lands on another byte. Writing 9 three bytes past
        // modeAt makes the mode unknown, and reading must then throw IOException, as the expected
        // clause requires.
        bytes[modeAt + 3] = 9;
        read(new SessionState(), bytes);
    }
}
