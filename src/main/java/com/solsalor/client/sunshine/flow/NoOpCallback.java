/*
 * Backs CompletionCallback.NONE; onComplete returns without doing anything.
 */
package com.solsalor.client.sunshine.flow;

final class NoOpCallback implements CompletionCallback {
    @Override
    public void onComplete() {
    }
}
