/*
 * Shared helper for the permission services: isGranted scans a result list for an entry with the
 * given name that was granted.
 */
package com.solsalor.client.compat.impl.permission;

import com.solsalor.client.compat.api.permission.PermissionResult;

import java.util.List;

public abstract class PermissionServiceBase implements InternalPermissionService {

    @Override
    public boolean isGranted(List<PermissionResult> grantedPermissions, String permission) {
        boolean granted = false;
        for (PermissionResult grantedPermission : grantedPermissions) {
            // Stops at the first granted match; a name that is absent or listed only as denied
            // gives false. Each entry needs a non-null name, since equals is called on it.
            if (grantedPermission.getPermission().equals(permission) && grantedPermission.isGranted()) {
                granted = true;
                break;
            }
        }
        return granted;
    }
}
