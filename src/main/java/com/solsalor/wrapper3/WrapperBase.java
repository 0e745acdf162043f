/*
 * An executor base that stores the WrapperContext passed to attach in a public field.
 */
package com.solsalor.wrapper3;

import com.solsalor.client.dispatch.BaseExecutor;

public abstract class WrapperBase extends BaseExecutor implements WrapperAware {
    public WrapperContext context;

    @Override
    public void attach(final WrapperContext context) {
        this.context = context;
    }
}
