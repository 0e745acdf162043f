/*
 * Serializable push registration message that adds a push service id, a registration id and a
 * sequence number to the ClientInfo fields. readFields and writeFields must use the same order,
 * parent fields first and then the two strings and the int, or a stream written by one cannot be
 * read by the other. The type id returned here is the one that BillingContext registers for this
 * class.
 */
package com.solsalor.sdk.push;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.message.ClientInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PushRegistration extends ClientInfo {

    public static final String SERVICE_ID_KEY = "pushServiceId";
    public static final String REGISTRATION_ID_KEY = "pushRegistrationId";

    public String serviceId;
    public String registrationId;
    
    public int sequence;

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PUSH_REGISTRATION_TYPE;
    }

    @Override
    public void readFields(DataInputStream stream) throws IOException {
        super.readFields(stream);
        serviceId = stream.readUTF();
        registrationId = stream.readUTF();
        sequence = stream.readInt();
    }

    @Override
    public void writeFields(DataOutputStream stream) throws IOException {
        super.writeFields(stream);
        // DataOutputStream.writeUTF throws NullPointerException for a null string and
        // UTFDataFormatException when the encoded form is longer than 65535 bytes, so both ids
        // must be set and within that size before writing.
        stream.writeUTF(serviceId);
        stream.writeUTF(registrationId);
        stream.writeInt(sequence);
    }

    @Override
    public Version getMinimumVersion() {
        return Version.V3_4_9;
    }

}
