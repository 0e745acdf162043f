/*
 * Events that add a priority parameter and take their product type and version from the shared
 * flow configuration.
 */
package com.solsalor.client.analytics.event;

import com.solsalor.shared.AcsContext;
import com.solsalor.shared.flow.AcsContextHolder;

import java.util.Map;

public abstract class PrioritizedEvent extends AnalyticsEvent {
    public static final String PRIORITY_KEY = "fas-priority";

    /**
     * Read once, when the class initializes, so every instance uses that same context.
     */
    private static final AcsContext config = AcsContextHolder.getContext();

    public PrioritizedEvent() {
        super(config.getFlowConfig());
    }

    @Override
    public Map toParams() {
        Map params = super.toParams();
        params.put(PRIORITY_KEY, getPriority().name());
        return params;
    }

    public Priority getPriority() {
        // Subclasses that don't override this method report SKIP.
        return Priority.SKIP;
    }
}
