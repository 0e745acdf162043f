/*
 * Attaches its wrapper context to each WrapperAware result; any other result, and a null one, is
 * ignored.
 */
package com.solsalor.wrapper3;

import com.solsalor.shared.ResultCallback;

public class WrapperNotifier implements ResultCallback {
    private final WrapperContext wrapper;

    public WrapperNotifier(WrapperContext wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof WrapperAware) {
            ((WrapperAware) object).attach(wrapper);
        }
    }
}
