/*
 * Declares licence, per-SKU entitlement and consumable checks.
 */
package com.solsalor.wrapper3.lifecycle;

public interface EntitlementChecker
{

  boolean isLicensed();

  boolean hasEntitlement(String sku);

  boolean isConsumable(String sku);

}
