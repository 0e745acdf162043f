/*
 * Immutable pair of a permission name and whether it was granted, used as the per-permission entry
 * passed to OnPermissionResponse. equals and hashCode both use both fields and accept a null name,
 * so equal results behave alike in sets and as map keys.
 */
package com.solsalor.client.compat.api.permission;

public class PermissionResult {
    private final String permission;
    private final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionResult that = (PermissionResult) o;

        if (granted != that.granted) return false;
        return permission != null ? permission.equals(that.permission) : that.permission == null;

    }

    @Override
    public int hashCode() {
        int result = permission != null ? permission.hashCode() : 0;
        // Example: for a name whose hash is h, a granted result hashes to 31*h + 1 and a denied
        // one to 31*h.
        result = 31 * result + (granted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PermissionResult{" +
                "permission='" + permission + '\'' +
                ", granted=" + granted +
                '}';
    }
}
