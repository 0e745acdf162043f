/*
 * Fills in the advertising ID on each AdvertisingIdMessage it receives as a result, taking the
 * value from the GooglePlayServicesAdsFacade. Results of any other type are ignored.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.client.exception.ServiceException;
import com.solsalor.shared.ResultCallback;
import com.solsalor.shared.message.AdvertisingIdMessage;

public class AdvertisingIdHandler implements ResultCallback {

    private final GooglePlayServicesAdsFacade adsFacade;

    public AdvertisingIdHandler(GooglePlayServicesAdsFacade adsFacade) {
        this.adsFacade = adsFacade;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof AdvertisingIdMessage) {
            // This initial value stays in the message whenever the facade throws ServiceException.
            String advertisingID = "";
            try {
                advertisingID = adsFacade.getAdvertisingId();

            } catch (ServiceException e) {
                // ignore, send empty
            }
            AdvertisingIdMessage message = (AdvertisingIdMessage) result;
            message.setAdvertisingId(advertisingID);
        }
    }

}
