/*
 * Value key for the provider maps: equality and hash both use the two strings, and either field
 * may be null.
 */
package com.solsalor.client.spi;

/**
 * Map key of one provider: its service type and provider id.
 */
public class ProviderKey {

    private final String serviceType;
    private final String providerId;

    public ProviderKey(String serviceType, String providerId) {
        this.serviceType = serviceType;
        this.providerId = providerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ProviderKey.
        if (o == null || getClass() != o.getClass()) return false;

        ProviderKey that = (ProviderKey) o;

        if (serviceType != null ? !serviceType.equals(that.serviceType) : that.serviceType != null) return false;
        return providerId != null ? providerId.equals(that.providerId) : that.providerId == null;
    }

    @Override
    public int hashCode() {
        int result = serviceType != null ? serviceType.hashCode() : 0;
        // Example: with both fields null the hash is 0; otherwise it is 31 times the service
        // type's hash plus the id's hash, which matches equals.
        result = 31 * result + (providerId != null ? providerId.hashCode() : 0);
        return result;
    }
}
