/*
 * Checks whether the app holds a permission, asks the user for a set of permissions with a request
 * code, and reads one permission out of the results that come back.
 */
package com.solsalor.client.compat.api.permission;

import java.util.List;

/**
 * Checks and requests runtime permissions of the app.
 */
public interface PermissionService {

    /**
     * Answers from the current state, without asking the user.
     */
    boolean hasPermission(String permission);

    /**
     * Asks for the permissions; onPermissionResponse gets one result per permission, in order,
     * with this request code.
     */
    void requestPermission(OnPermissionResponse onPermissionResponse, int requestCode, List<String> permissions);

    /**
     * Whether the results hold this permission as granted.
     */
    boolean isGranted(List<PermissionResult> grantedPermissions, String permission);
}
