package com.solsalor.client.context;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.util.LogTag;
import com.solsalor.util.StringUtil;

public class DeviceInfoProvider implements DeviceInfo {

    private static final String TAG = LogTag.COMMON.getTag(DeviceInfoProvider.class);

    private final PermissionService permissions;
    private final com.solsalor.shared.protocol.ClientHeader info;

    /**
     * Every value is read once here, and the getters return this snapshot. Later permission grants
     * or SIM changes are not seen.
     */
    public DeviceInfoProvider(PermissionService permissions, Context context) {
        this.permissions = permissions;

        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final PackageManager packageManager = context.getPackageManager();
        final boolean hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        // These default to empty strings so the header holds no null identifiers when
        // READ_PHONE_STATE is missing.
        String deviceId = "";
        String subscriberId = "";
        String phoneNumber = "";
        String simSerialNumber = "";
        final String androidId = StringUtil.coerceToEmptyIfNull(
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        if (permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            deviceId = StringUtil.coerceToEmptyIfNull(telephonyManager.getDeviceId());   // Requires READ_PHONE_STATE
            subscriberId = StringUtil.coerceToEmptyIfNull(telephonyManager.getSubscriberId());   // Requires READ_PHONE_STATE
            phoneNumber = StringUtil.coerceToEmptyIfNull(telephonyManager.getLine1Number());   // Requires READ_PHONE_STATE
            simSerialNumber = StringUtil.coerceToEmptyIfNull(telephonyManager.getSimSerialNumber());   // Requires READ_PHONE_STATE
        }

        // This is read without the permission check, and null or short values are handled below.
        final String simOperator = telephonyManager.getSimOperator();

        // get the mcc + mnc
        String mcc = null;
        String mnc = null;
        // mcc is the first three digits and mnc is the rest. For example, "310260" gives mcc "310"
        // and mnc "260". Shorter or null codes leave both null.
        if (simOperator != null && simOperator.length() >= 3) {
            mcc = simOperator.substring(0, 3);
            mnc = simOperator.substring(3);

            // a 5 digit operator code has a 2 digit mnc; pad it to 3 digits in the imsi
            if(simOperator.length() == 5 && subscriberId.length() > 3) {
            	StringBuilder imsiBuilder = new StringBuilder(subscriberId);
            	imsiBuilder.insert(3, "0");
            	subscriberId = imsiBuilder.toString();
            }
        }

        // mcc and mnc may be null here, while the identifiers never are.
        info = new com.solsalor.shared.protocol.ClientHeader(hasTelephony, deviceId, subscriberId, phoneNumber, simSerialNumber, androidId, mcc, mnc);
    }

    @Override
    public String getDeviceId() {
        return info.getDeviceId();
    }

    @Override
    public String getSubscriberId() {
        return info.getSubscriberId();
    }

    @Override
    public String getLine1Number() {
        return info.getLine1Number();
    }

    @Override
    public String getSimSerialNumber() {
        return info.getSimSerialNumber();
    }

    @Override
    public String getAndroidId() {
        return info.getAndroidId();
    }

    /**
     * This returns the held header itself, not a copy.
     */
    @Override
    public com.solsalor.shared.protocol.ClientHeader getClientHeader() {
        return info;
    }

    @Override
    public String getSimOperator() {
        return info.getSimOperator();
    }

    @Override
    public boolean hasTelephony() {
        return info.hasTelephony();
    }

}
