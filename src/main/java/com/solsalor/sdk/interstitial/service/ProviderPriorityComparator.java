/*
 * Orders interstitial services by the position of each provider name in the configured provider
 * list.
 */
package com.solsalor.sdk.interstitial.service;

import java.util.Comparator;
import java.util.List;

class ProviderPriorityComparator implements Comparator {

    private final InterstitialConfig config;

    ProviderPriorityComparator(final InterstitialConfig config) {
        this.config = config;
    }

    public int comparePriority(InterstitialAdService s1, InterstitialAdService s2) {
        List<String> servicePriority = config.getProviders();
        int firstIndex = servicePriority.indexOf(s1.getProvider());
        // Providers missing from the list rank as Integer.MAX_VALUE, so they sort last: with list
        // [a, b], services for c, b, a sort as a, b, c. Indices are never negative, so the
        // subtraction cannot overflow.
        firstIndex = (firstIndex == -1) ? Integer.MAX_VALUE : firstIndex;
        int secondIndex = servicePriority.indexOf(s2.getProvider());
        secondIndex = (secondIndex == -1) ? Integer.MAX_VALUE : secondIndex;
        return firstIndex - secondIndex;
    }

    @Override
    public int compare(Object s1, Object s2) {
        return comparePriority((InterstitialAdService) s1, (InterstitialAdService) s2);
    }
}
