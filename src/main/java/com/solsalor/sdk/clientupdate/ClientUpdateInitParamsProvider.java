/*
 * Builds a fresh map on each call, with packageName from the client context and versionCode looked
 * up through the PackageManager for that same package.
 */
package com.solsalor.sdk.clientupdate;

import android.content.pm.PackageManager;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.sunshine.module.ParamsProvider;
import com.solsalor.util.LogTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Init params of the client-update module: the app's package name and installed version code,
 * from which the server decides whether an update is due.
 */
public class ClientUpdateInitParamsProvider implements ParamsProvider {

    private static final String TAG = LogTag.SDK.getTag(ClientUpdateInitParamsProvider.class);

    @Override
    public Map getParams(ClientContextApi context) {
        Map params = new HashMap();
        String packageName = context.getPackageName();
        params.put("packageName", packageName);
        try {
            // Flag 0 asks for no extra package data; versionCode goes in as a decimal string, for
            // example 42 becomes "42".
            int versionCode = context.getAppContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
            params.put("versionCode", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // The map is still returned, only without versionCode.
            Log.w(TAG, "Package not found: " + packageName);
        }
        return params;
    }
}
