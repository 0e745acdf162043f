/*
 * Callback contract for receiving create and save-state events that carry an Android Bundle.
 */
package com.solsalor.client;

import android.os.Bundle;

public interface LifecycleCallbacks {
    public void onCreate(Bundle savedInstanceState);

    public void onSaveInstanceState(Bundle outState);
}
