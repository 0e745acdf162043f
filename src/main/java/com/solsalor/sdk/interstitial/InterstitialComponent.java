/*
 * Gives access to the interstitial event poster and the advertising ID facade.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.sdk.interstitial.service.InterstitialEvents;

public interface InterstitialComponent {

    public InterstitialEvents getAdEvents();

    public GooglePlayServicesAdsFacade getAdsFacade();

}
