/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsalor.client.dispatch;

class ExecutorMarker {
}
