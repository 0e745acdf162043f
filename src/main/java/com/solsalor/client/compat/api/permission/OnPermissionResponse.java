/*
 * Gets the request code of a permission request back together with its per-permission results.
 */
package com.solsalor.client.compat.api.permission;

import java.util.List;

/**
 * Receives the answer to a permission request.
 */
public interface OnPermissionResponse {

    void onPermissionResponse(int requestCode, List<PermissionResult> permissionResults);
}
