/*
 * Looks up the device's advertising ID through Google Play services for the given Android Context,
 * and turns every failure into a ServiceException.
 */
package com.solsalor.sdk.interstitial;

import android.content.Context;
import android.util.Log;

import com.solsalor.client.exception.ServiceException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GooglePlayServicesAdsFacade {

    private final Context context;

    public GooglePlayServicesAdsFacade(Context context) {
        this.context = context;
    }

    public String getAdvertisingId() throws ServiceException {
        try {
            // The availability check only logs a non-SUCCESS code. The ID lookup below is still
            // attempted, and if it fails it lands in the catch blocks.
            int checkGooglePlay = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if(checkGooglePlay != ConnectionResult.SUCCESS) {
                Log.i(getClass().getSimpleName(), "Google Play Services not available, error code: " + checkGooglePlay);
            }

            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

        } catch (Exception e) {
            Log.w(getClass().getSimpleName(), "Couldn't retireve Advertising ID: " + e.getMessage());
            throw new ServiceException();
        } catch(NoClassDefFoundError e) {
            Log.w(getClass().getSimpleName(), "Advertiser ID API is not present");
            throw new ServiceException();
        }
    }
}
