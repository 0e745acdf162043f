/*
 * Adds the hook through which ContextAbstraction's result receiver returns the raw permission
 * arrays to the service that asked.
 */
package com.solsalor.client.compat.impl.permission;

import com.solsalor.client.compat.api.permission.PermissionService;

/**
 * A permission service that also takes the system's answer back from PermissionActivity.
 */
public interface InternalPermissionService extends PermissionService {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
