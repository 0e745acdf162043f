/*
 * Exposes the package name, an Activity and an application Context to callers.
 */
package com.solsalor.client.context;

import android.app.Activity;
import android.content.Context;

public interface AppContextSource {

    String getPackageName();

    Activity getActivity();

    Context getAppContext();
}
