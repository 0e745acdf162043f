/*
 * Picks the permission service from the SDK level the caller passes, rather than from the running
 * device, and gives both kinds the same ContextAbstraction over the context.
 */
package com.solsalor.client.compat.impl.permission;

import android.content.Context;
import android.os.Build;

import com.solsalor.client.compat.api.permission.PermissionService;

/**
 * Chooses the permission service for the SDK level: runtime requests through PermissionActivity
 * from Marshmallow on, the install-time state before it.
 */
public class PermissionServiceProvider {

    public PermissionService get(Context context, int sdkLevel) {
        ContextAbstraction contextAbstraction = new ContextAbstraction(context);
        // Build.VERSION_CODES.M is 23, so 23 and above get the runtime service and 22 and below
        // get the install-time one.
        if (sdkLevel >= Build.VERSION_CODES.M) {
            return new MarshmallowPermissionService(contextAbstraction);
        }
        return new GingerBreadPermissionService(contextAbstraction);
    }
}
