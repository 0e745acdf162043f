/*
 * Permission service for Android versions where permissions are fixed at install time. It checks
 * each name through ContextAbstraction.checkPermission and shows no UI. requestPermission builds
 * one PermissionResult per requested name, in list order, and calls the callback synchronously on
 * the calling thread. Because of that, no system result ever reaches onRequestPermissionsResult.
 */
package com.solsalor.client.compat.impl.permission;

import android.content.pm.PackageManager;
import android.util.Log;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

class GingerBreadPermissionService extends PermissionServiceBase {

    private static final String TAG = "Flexion-" + GingerBreadPermissionService.class.getSimpleName();
    private final ContextAbstraction contextAbstraction;

    GingerBreadPermissionService(ContextAbstraction contextAbstraction) {
        this.contextAbstraction = contextAbstraction;
    }

    @Override
    public boolean hasPermission(String permission) {
        int granted = contextAbstraction.checkPermission(permission);
        // Any value other than PERMISSION_GRANTED counts as not granted.
        boolean hasPermission = granted == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "Permission '" + permission + "' is " + (hasPermission ? "" : "not ") + "granted");

        return hasPermission;
    }

    @Override
    public void requestPermission(OnPermissionResponse onPermissionResponse, int requestCode, List<String> permissions) {
        Log.d(TAG, "Requesting permission(s) " + permissions);
        List<PermissionResult> result = new ArrayList<>();
        // An empty list still calls back, with an empty result list.
        for (String permission : permissions) {
            boolean hasPermission = hasPermission(permission);
            PermissionResult permissionResult = new PermissionResult(permission, hasPermission);
            result.add(permissionResult);
        }

        onPermissionResponse.onPermissionResponse(requestCode, result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // nothing to do here
    }
}
