/*
 * Contract for building an intent from a class name, starting it, and finishing an activity.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;
import android.content.Intent;

public interface Navigator {

    public Intent createIntent(String className);

    public void startActivity(Intent intent);

    public void finishActivity(Activity activity);

}
