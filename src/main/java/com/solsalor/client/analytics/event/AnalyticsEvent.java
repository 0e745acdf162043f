/*
 * Base for analytics events: a subclass supplies its name and a fresh parameter map through
 * buildParams, and toParams adds the product type and version on top. The product fields come from
 * a FlowConfig when that constructor is used, or from the setters; otherwise they are reported as
 * empty strings. Subclasses also get shared key names and two date-formatting helpers.
 */
package com.solsalor.client.analytics.event;

import com.solsalor.shared.flow.FlowConfig;
import com.solsalor.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public abstract class AnalyticsEvent implements Event {
    protected static final String TIME_TAKEN_KEY = "timeTakenInMilliseconds";
    protected static final String CONFIGURED_TIMEOUT_KEY = "configuredTimeout";
    protected static final String RESULT_KEY = "result";

    protected static final String ITEM_TYPE_KEY = "itemType";
    protected static final String ITEM_ID_KEY = "itemId";
    protected static final String PAYLOAD_KEY = "payload";
    protected static final String PURCHASE_TOKEN_KEY = "purchaseToken";
    protected static final String BILLING_SUPPORTED_KEY = "billingSupported";
    protected static final String GOOGLE_PLAY_SERVICES_VERSION_KEY = "googlePlayServicesVersion";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String TIME_ZONE_ID = "UTC";

    private String productType;
    private String productVersion;

    protected AnalyticsEvent() {
    }

    protected AnalyticsEvent(FlowConfig product) {
        this.productType = product.getType().name();
        this.productVersion = product.getVersion().toVersionString();
    }

    /**
     * Must return a new mutable map on each call, because toParams writes into it.
     */
    abstract Map buildParams();

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    @Override
    public Map toParams() {
        Map params = buildParams();
        // These are added after the subclass params, so they overwrite any subclass entry with the
        // same key.
        params.put("productType", StringUtil.coerceToEmptyIfNull(this.productType));
        params.put("productVersion", StringUtil.coerceToEmptyIfNull(this.productVersion));
        return params;
    }

    protected String currentUtcTimestamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        // Pinned to UTC regardless of the device's time zone.
        sdf.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID));
        return sdf.format(date);
    }

    protected String formatDate(Date date) {
        // Null means now; unlike currentUtcTimestamp, this format uses the default time zone of
        // the JVM.
        if (date == null) {
            date = new Date();
        }
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }
}
