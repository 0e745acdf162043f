package com.solsalor.shared.flow.message;

import com.solsalor.shared.Version;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public class SubscriberParams extends ClientInfo {
    public String msisdn;
    public String partner;
    public String cmsId;
    public static final String PARTNER_KEY = "partner";
    public static final String CMS_ID_KEY = "cmsId";
    public static final String MSISDN_KEY = "msisdn";

    @Override
    public Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.SUBSCRIBER_PARAMS_TYPE;
    }

    @Override
    public void loadFromParams(ActionItem actionItem) {
        // Superclass fields are loaded first, because the channelId fallback below checks the
        // value super has set.
        super.loadFromParams(actionItem);

        partner = actionItem
                .get(com.solsalor.shared.ErrorMessages.PARTNER_PARAM,
                        com.solsalor.shared.config.param.StringParam.OPTIONAL).value();
        cmsId = actionItem
                .get(com.solsalor.shared.ErrorMessages.CMS_ID_PARAM,
                        com.solsalor.shared.config.param.StringParam.OPTIONAL).value();
        // A non-positive channelId falls back to the optional ID parameter.
        if (channelId <= 0) {
            channelId = actionItem.get(com.solsalor.shared.ErrorMessages.ID_PARAM,
                    com.solsalor.shared.config.param.IntParam.OPTIONAL).value();
        }
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // Superclass fields come first on the wire, then partner, country, language and cmsId.
        // writeFields keeps the same order.
        super.readFields(in);
        partner = in.readUTF();
        country = in.readUTF();
        language = in.readUTF();
        cmsId = in.readUTF();
        Version version = getContext().getVersion();
        // msisdn is on the wire only before RECORDS. From RECORDS on it is neither read nor
        // written.
        if (!version.isAtLeast(Version.RECORDS)) {
            msisdn = in.readUTF();
        }
        if (version.isAtLeast(Version.SUBSCRIBER_EXTRAS) && version.isLessThan(Version.SUBSCRIBER_EXTRAS_REMOVED)) {
            // read and discard three strings only present in these versions
            in.readUTF();
            in.readUTF();
            in.readUTF();
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        super.writeFields(out);
        // These four have no null coercion, unlike msisdn. Each must be non-null, or writeUTF
        // throws NullPointerException.
        out.writeUTF(partner);
        out.writeUTF(country);
        out.writeUTF(language);
        out.writeUTF(cmsId);
        Version version = getContext().getVersion();
        if (!version.isAtLeast(Version.RECORDS)) {
            out.writeUTF(StringUtil.coerceToEmptyIfNull(msisdn));
        }
        if (version.isAtLeast(Version.SUBSCRIBER_EXTRAS) && version.isLessThan(Version.SUBSCRIBER_EXTRAS_REMOVED)) {
            // the three strings that these versions carry, empty
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
        }
    }

    @Override
    public Version getMinimumVersion() {
        return Version.INITIAL;
    }

    @Override
    public void fromMap(Map paramsMap) {
        super.fromMap(paramsMap);
        // asString returns an empty string when the key is missing or the value is not a String or
        // String[].
        partner = asString(paramsMap.get(PARTNER_KEY));
        cmsId = asString(paramsMap.get(CMS_ID_KEY));
        if (!getContext().getVersion().isAtLeast(Version.RECORDS)) {
            msisdn = asString(paramsMap.get(MSISDN_KEY));
        }
    }

    @Override
    public Map toMap() {
        Map paramsMap = super.toMap();
        paramsMap.put(PARTNER_KEY, partner);
        paramsMap.put(CMS_ID_KEY, cmsId);
        // msisdn goes into the map only before RECORDS, matching the wire format.
        if (!getContext().getVersion().isAtLeast(Version.RECORDS)) {
            paramsMap.put(MSISDN_KEY, msisdn);
        }
        return paramsMap;
    }
}
