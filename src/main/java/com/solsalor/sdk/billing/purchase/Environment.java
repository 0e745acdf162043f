/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsalor.sdk.billing.purchase;

class Environment {

}
