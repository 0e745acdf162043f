/*
 * Reports startup as the "startup" event, taking the product fields from the given FlowConfig and
 * adding the Google Play services version.
 */
package com.solsalor.client.analytics.event;

import com.solsalor.shared.flow.FlowConfig;

import java.util.HashMap;
import java.util.Map;

public class StartupEvent extends AnalyticsEvent {

    private final int googlePlayServicesVersion;

    public StartupEvent(FlowConfig product, int googlePlayServicesVersion) {
        super(product);
        this.googlePlayServicesVersion = googlePlayServicesVersion;
    }

    @Override
    Map buildParams() {
        Map<String, String> params = new HashMap();

        // The int is sent as its decimal text; for example, 42 becomes "42".
        String gPlayVersion = Integer.valueOf(googlePlayServicesVersion).toString();
        params.put(GOOGLE_PLAY_SERVICES_VERSION_KEY, gPlayVersion);
        return params;
    }

    @Override
    public String getEventName() {
        return "startup";
    }
}
