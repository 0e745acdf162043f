package com.solsalor.shared.flow.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.context.ConfigLoadable;
import com.solsalor.shared.context.DeviceConfig;
import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.shared.context.ParamsLoadable;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.context.type.IntType;
import com.solsalor.shared.context.type.StringType;
import com.solsalor.shared.mapping.MapConvertible;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Device and session identity carried in a flow message. The binary layout and the map keys both
 * depend on the context version, so the writer and the reader must use the same version.
 */
public abstract class ClientInfo extends BaseFlowItem implements MapConvertible,
        ClientHeaderAware, ParamsLoadable,
        ConfigLoadable {

    public static final String KEY_CONSUMER_ID = "consumerId";

    public static final String KEY_IMEI = "imei";

    public static final String KEY_IMSI = "imsi";

    public static final String KEY_ALIAS = "alias";

    public static final String KEY_TERMINAL_ID = "terminalId";

    public static final String KEY_SIM_SERIAL = "sim_serial";

    public static final String KEY_DEVICE_SERIAL = "device_serial";

    public static final String KEY_MCC = "mcc";

    public static final String KEY_MNC = "mnc";

    public static final String KEY_MANUFACTURER_ID = "manufacturerId";

    public static final String KEY_OPERATOR = "operator";

    public static final String KEY_SESSION_ID = "sessionId";

    public static final String KEY_ORIGIN = "origin";

    public static final String KEY_PROMO = "promo";

    public static final String KEY_ORIGIN_CID = "originCid";

    public static final String KEY_COUNTRY = "country";

    public static final String KEY_LANGUAGE = "language";

    public static final String KEY_CHANNEL_ID = "channelId";

    public static final String KEY_ANDROID_ID = "androidId";

    public static final String KEY_HAS_TELEPHONY = "hasTelephony";

    public String consumerId;
    public String imei;
    public String imsi;
    public String alias;
    public String terminalId;
    public String simSerial;
    public String deviceSerial;
    public String mcc;
    public String manufacturerId;
    public String operator;
    public String sessionId;
    public String promo;
    public String origin;
    public String originCid;
    public int channelId;
    public String country;
    public String language;
    public String mnc;
    public String androidId;
    public boolean hasTelephony;

    /**
     * IMSI is taken from the header only when it is still unset. loadFromParams overwrites it with
     * any non-empty IMSI parameter, so that parameter wins whichever of the two runs first.
     */
    @Override
    public void setClientHeader(ClientHeader header) {
        this.mcc = header.getMcc();
        this.mnc = header.getMnc();
        this.imei = header.getDeviceId();
        if (this.imsi == null) {
            this.imsi = header.getSubscriberId();
        }
        this.simSerial = header.getSimSerialNumber();
        this.androidId = header.getAndroidId();
        this.hasTelephony = header.hasTelephony();
    }

    @Override
    public void loadFromParams(ActionItem actionItem) {
        // These are set to empty rather than left null because writeFields writes both with
        // writeUTF without coercion, and writeUTF throws NullPointerException on null.
        this.manufacturerId = "";
        this.operator = "";

        this.country = actionItem.get(ErrorMessages.COUNTRY,
                StringType.INSTANCE).getValue();
        this.language = actionItem.get(ErrorMessages.LANGUAGE,
                StringType.INSTANCE).getValue();
        this.alias = actionItem.get(ErrorMessages.ALIAS,
                StringType.INSTANCE).getValue();
        this.terminalId = actionItem.get(ErrorMessages.TERMINAL_ID,
                StringType.INSTANCE).getValue();
        this.sessionId = actionItem.get(ErrorMessages.SESSION_ID,
                StringType.INSTANCE).getValue();
        this.promo = actionItem.get(ErrorMessages.PROMO,
                StringType.INSTANCE).getValue();
        this.origin = actionItem.get(ErrorMessages.ORIGIN,
                StringType.INSTANCE).getValue();
        this.originCid = actionItem.get(ErrorMessages.ORIGIN_CID,
                StringType.INSTANCE).getValue();

        // An empty or missing IMSI parameter keeps the current value, for example one already
        // taken from the header.
        String actionImsi = actionItem.get(ErrorMessages.IMSI,
                StringType.INSTANCE).getValue();
        if (!StringUtil.isEmpty(actionImsi)) {
            this.imsi = actionImsi;
        }

        this.channelId = actionItem.get(ErrorMessages.CHANNEL_ID,
                IntType.INSTANCE).getValue();
        this.consumerId = actionItem.get(ErrorMessages.CONSUMER_ID,
                StringType.INSTANCE).getValue();
    }

    @Override
    public void applyFallbacks(DeviceConfig config) {
        // Language falls back to the config only when the params gave none. deviceSerial is always
        // replaced, and a null from the config becomes "" so writeFields can write it.
        if (StringUtil.isEmpty(this.language)) {
            this.language = config.getLanguage();
        }

        this.deviceSerial = (config.getDeviceSerial() != null ? config.getDeviceSerial() : "");
    }

    /**
     * Fields must be read in exactly the order writeFields writes them. A new field has to go at
     * the end of both methods, behind its own version check. Fields that an older stream does not
     * carry keep their previous values.
     */
    @Override
    public void readFields(DataInputStream dataInputStream) throws IOException {
        this.consumerId = dataInputStream.readUTF();
        this.imei = dataInputStream.readUTF();
        this.imsi = dataInputStream.readUTF();
        this.alias = dataInputStream.readUTF();
        this.terminalId = dataInputStream.readUTF();
        this.simSerial = dataInputStream.readUTF();
        this.mcc = dataInputStream.readUTF();
        this.manufacturerId = dataInputStream.readUTF();
        this.operator = dataInputStream.readUTF();
        this.sessionId = dataInputStream.readUTF();
        this.origin = dataInputStream.readUTF();
        this.promo = dataInputStream.readUTF();
        this.originCid = dataInputStream.readUTF();

        Version version = getContext().getVersion();
        // channelId sits inside the 3.4.4 check because 3.4.7 implies 3.4.4. The stream carries it
        // only from 3.4.7 on.
        if (version.isAtLeast(Version.V3_4_4)) {
            this.deviceSerial = dataInputStream.readUTF();
            if (version.isAtLeast(Version.V3_4_7)) {
                this.channelId = dataInputStream.readInt();
            }
        }
        if (version.isAtLeast(Version.V3_4_10)) {
            this.mnc = dataInputStream.readUTF();
        }
        if (version.isAtLeast(Version.V3_4_117)) {
            this.androidId = dataInputStream.readUTF();
        }
        if (version.isAtLeast(Version.V3_4_119)) {
            this.hasTelephony = dataInputStream.readBoolean();
        }
    }



    /**
     * Every string written here without coerceToEmptyIfNull must be non-null, or writeUTF throws
     * NullPointerException. writeUTF also throws UTFDataFormatException when the encoded string is
     * longer than 65535 bytes.
     */
    @Override
    public void writeFields(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeUTF(StringUtil.coerceToEmptyIfNull(this.consumerId));
        dataOutputStream.writeUTF(this.imei);
        dataOutputStream.writeUTF(this.imsi);
        dataOutputStream.writeUTF(this.alias);
        dataOutputStream.writeUTF(this.terminalId);
        dataOutputStream.writeUTF(this.simSerial);
        dataOutputStream.writeUTF(StringUtil.coerceToEmptyIfNull(this.mcc));
        dataOutputStream.writeUTF(this.manufacturerId);
        dataOutputStream.writeUTF(this.operator);
        dataOutputStream.writeUTF(this.sessionId);
        dataOutputStream.writeUTF(this.origin);
        dataOutputStream.writeUTF(this.promo);
        dataOutputStream.writeUTF(this.originCid);
        Version version = getContext().getVersion();
        if (version.isAtLeast(Version.V3_4_4)) {
            dataOutputStream.writeUTF(this.deviceSerial);
            if (version.isAtLeast(Version.V3_4_7)) {
                dataOutputStream.writeInt(this.channelId);
            }
        }
        if (version.isAtLeast(Version.V3_4_10)) {
            dataOutputStream.writeUTF(StringUtil.coerceToEmptyIfNull(this.mnc));
        }
        if (version.isAtLeast(Version.V3_4_117)) {
            dataOutputStream.writeUTF(StringUtil.coerceToEmptyIfNull(this.androidId));
        }
        if (version.isAtLeast(Version.V3_4_119))
            dataOutputStream.writeBoolean(this.hasTelephony);
    }


    @Override
    public void fromMap(Map map) {
        this.consumerId = asString(map.get(KEY_CONSUMER_ID));
        this.imei = asString(map.get(KEY_IMEI));
        this.imsi = asString(map.get(KEY_IMSI));
        this.alias = asString(map.get(KEY_ALIAS));
        this.terminalId = asString(map.get(KEY_TERMINAL_ID));
        this.simSerial = asString(map.get(KEY_SIM_SERIAL));
        this.mcc = asString(map.get(KEY_MCC));
        this.manufacturerId = asString(map.get(KEY_MANUFACTURER_ID));
        this.operator = asString(map.get(KEY_OPERATOR));
        this.sessionId = asString(map.get(KEY_SESSION_ID));
        this.origin = asString(map.get(KEY_ORIGIN));
        this.promo = asString(map.get(KEY_PROMO));
        this.originCid = asString(map.get(KEY_ORIGIN_CID));
        this.country = asString(map.get(KEY_COUNTRY));
        this.language = asString(map.get(KEY_LANGUAGE));
        Version version = getContext().getVersion();
        if (version.isAtLeast(Version.V3_4_4)) {
            this.deviceSerial = asString(map.get(KEY_DEVICE_SERIAL));
            if (version.isAtLeast(Version.V3_4_7)) {
                // An empty or missing channel id keeps the current channelId. A non-numeric one
                // throws NumberFormatException.
                String channelIdString = asString(map.get(KEY_CHANNEL_ID));
                if (StringUtil.isNotEmpty(channelIdString))
                    this.channelId = Integer.parseInt(channelIdString);
                if (version.isAtLeast(Version.V3_4_10))
                    this.mnc = asString(map.get(KEY_MNC));
                if (version.isAtLeast(Version.V3_4_117)) {
                    this.androidId = asString(map.get(KEY_ANDROID_ID));
                    if (version.isAtLeast(Version.V3_4_119)) {
                        String hasTelephonyString = asString(map.get(KEY_HAS_TELEPHONY));

                        // parseBoolean returns false for null and for anything other than "true"
                        // in any case, so a missing key reads as no telephony.
                        this.hasTelephony = Boolean.parseBoolean(hasTelephonyString);
                    }
                }
            }
        }
    }


    /**
     * channelId and hasTelephony are stored as strings to match the parsing in fromMap. For
     * example, channelId 7 becomes "7" and a true flag becomes "true".
     */
    @Override
    public Map toMap() {
        Map map = new HashMap();
        map.put(KEY_CONSUMER_ID, this.consumerId);
        map.put(KEY_IMEI, this.imei);
        map.put(KEY_IMSI, this.imsi);
        map.put(KEY_ALIAS, this.alias);
        map.put(KEY_TERMINAL_ID, this.terminalId);
        map.put(KEY_SIM_SERIAL, this.simSerial);
        map.put(KEY_MCC, this.mcc);
        map.put(KEY_MANUFACTURER_ID, this.manufacturerId);
        map.put(KEY_OPERATOR, this.operator);
        map.put(KEY_SESSION_ID, this.sessionId);
        map.put(KEY_ORIGIN, this.origin);
        map.put(KEY_PROMO, this.promo);
        map.put(KEY_ORIGIN_CID, this.originCid);
        map.put(KEY_COUNTRY, this.country);
        map.put(KEY_LANGUAGE, this.language);
        Version version = getContext().getVersion();
        if (version.isAtLeast(Version.V3_4_4)) {
            map.put(KEY_DEVICE_SERIAL, this.deviceSerial);
            if (version.isAtLeast(Version.V3_4_7))
                map.put(KEY_CHANNEL_ID, String.valueOf(this.channelId));
        }
        if (version.isAtLeast(Version.V3_4_10))
            map.put(KEY_MNC, this.mnc);
        if (version.isAtLeast(Version.V3_4_117))
            map.put(KEY_ANDROID_ID, this.androidId);
        if (version.isAtLeast(Version.V3_4_119))
            map.put(KEY_HAS_TELEPHONY, Boolean.toString(this.hasTelephony));
        return map;
    }
}
