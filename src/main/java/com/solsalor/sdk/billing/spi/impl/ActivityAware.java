/*
 * Lets an object be given the Activity it should work with.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;

public interface ActivityAware {

	void setActivity(Activity a);

}
