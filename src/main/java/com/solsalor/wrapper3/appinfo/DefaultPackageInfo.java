/*
 * Wrapper activity whose getGameActivityName hook returns null, not a name.
 */
package com.solsalor.wrapper3.appinfo;

import com.solsalor.wrapper3.WrapperActivity;

public class DefaultPackageInfo extends WrapperActivity {
    @Override
    protected String getGameActivityName() {
        return null;
    }
}
