/*
 * Fieldless flow item known only by its type id. It overrides neither readFields nor writeFields,
 * so it carries no report data of its own.
 */
package com.solsalor.shared.flow.report;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The client's report of installed app signatures; it has no fields.
 */
public class InstalledSignaturesReport extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ActionNames.APP_INSTALLED_SIGNATURES_ACTION;
    }
}
