/*
 * Receives an intent, or an intent delivered as a result.
 */
package com.solsalor.wrapper3.lifecycle;

import android.content.Intent;

public interface IntentListener
{
  void onIntentReceived(Intent intent);

  void onIntentResult(Intent intent);
}
