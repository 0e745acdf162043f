/*
 * String constants used as preference keys: three group names, keys for the user's language and
 * the last locale language, two purchase-record keys and the available-languages key. Changing a
 * value changes the key itself.
 */
package com.solsalor.client.sunshine.prefs;

/**
 * Defines common keys for preferences.
 */
public class PrefKeys {

    public static final String COMMON = "common";
    public static final String LANGUAGE_SELECT = "language-select";
    public static final String BILLING = "billing";

    public static final String USER_LANG = "userLang";
    public static final String LAST_LOCALE_LANG = "lastLocaleLang";

    public static final String CURRENT_SAMSUNG_PURCHASE = "currentSamsungPurchase";
    public static final String SUCCESSFUL_SAMSUNG_PURCHASES = "successfulSamsungPurchases";

    public static final String LANGUAGES_AVAILABLE = "languagesAvailable";
}
