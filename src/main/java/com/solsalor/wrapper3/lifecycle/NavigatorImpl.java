/*
 * Navigates from whatever activity the host context reports at the moment of the call, and accepts
 * null at each step.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.solsalor.client.context.ClientContextApi;

public class NavigatorImpl implements Navigator {

    private final ClientContextApi host;

    public NavigatorImpl(ClientContextApi host) {
        this.host = host;
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            // The source activity is looked up on each call rather than cached.
            Activity from = host.getActivity();
            from.startActivity(intent);
        }
    }

    @Override
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Intent createIntent(String className) {
        Activity from = host.getActivity();
        Intent intent = null;
        try {
            // An unknown class name is swallowed and yields null, which startActivity then
            // ignores, so createIntent followed by startActivity does nothing in that case.
            intent = new Intent(from, Class.forName(className));
        } catch (ClassNotFoundException ignore) {
        }
        return intent;
    }

}
