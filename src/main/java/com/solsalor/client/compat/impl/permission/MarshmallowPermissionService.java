/*
 * Permission service for runtime permissions. requestPermission stores the callback under its
 * request code, then has ContextAbstraction start PermissionActivity with an Intent that carries a
 * ResultReceiver, the permission names and the code. The answer arrives later through
 * onRequestPermissionsResult, which takes the stored callback out of the map. It then turns the
 * parallel permission and grant arrays into PermissionResult objects. The callbacks map is the
 * state the two calls share, so a request must be made before its result can be delivered.
 */
package com.solsalor.client.compat.impl.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MarshmallowPermissionService extends PermissionServiceBase {

    private static final String TAG = "Flexion-" + MarshmallowPermissionService.class.getSimpleName();
    private final ContextAbstraction contextAbstraction;
    /**
     * Pending callbacks keyed by request code, each held from requestPermission until its result
     * arrives. A second request with the same code replaces the earlier callback, which then never
     * fires.
     */
    private final Map<Integer, OnPermissionResponse> callbacks;

    MarshmallowPermissionService(ContextAbstraction contextAbstraction) {
        this.contextAbstraction = contextAbstraction;
        this.callbacks = new HashMap<>();
    }

    @Override
    public boolean hasPermission(String permission) {
        int result = contextAbstraction.checkSelfPermission(permission);
        boolean hasPermission = result == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "Permission '" + permission + "' is " + (hasPermission ? "" : "not ") + "granted");
        return hasPermission;
    }

    @Override
    public void requestPermission(OnPermissionResponse onPermissionResponse, int requestCode, List<String> permissions) {
        Log.d(TAG, "Requesting permission(s) " + permissions);
        // Copied to an array because the Intent extra takes a String[].
        String[] permissionArray = permissions.toArray(new String[permissions.size()]);
        // Stored before the activity starts, so the entry already exists when the result comes
        // back.
        callbacks.put(requestCode, onPermissionResponse);
        Intent activityIntent = createIntent(requestCode, permissionArray);
        contextAbstraction.requestPermission(this, activityIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unknown or already answered codes are ignored. grantResults is read at the same index as
        // permissions, so it must be at least as long. Removed before the callback runs, so a
        // request that the callback makes with the same code keeps its own entry.
        OnPermissionResponse callback = callbacks.remove(requestCode);

        if (callback != null) {
            List<PermissionResult> results = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                Log.d(TAG, "Permission '" + permission + "' is " + (granted ? "" : "not ") + "granted");
                results.add(new PermissionResult(permission, granted));
            }
            callback.onPermissionResponse(requestCode, results);
        }
    }

    Intent createIntent(final int requestCode, String[] permissionArray) {
        ResultReceiver callbackResultReceiver = contextAbstraction.getResultReceiver();
        Bundle extras = new Bundle();
        // These keys match the ones PermissionActivity.onResume reads back from its Intent.
        extras.putParcelable(PermissionActivity.RECEIVER, callbackResultReceiver);
        extras.putStringArray(PermissionActivity.PERMISSIONS, permissionArray);
        extras.putInt(PermissionActivity.REQUEST_CODE, requestCode);

        Context context = contextAbstraction.getContext();

        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtras(extras);
        return intent;
    }
}
