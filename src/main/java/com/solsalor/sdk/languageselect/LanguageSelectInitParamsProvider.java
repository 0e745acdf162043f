/*
 * Builds a fresh two-entry map on each call: locale from the JVM default Locale's toString(), for
 * example "en_US", and language from the config entry under LANGUAGE_CODE_ID.
 */
package com.solsalor.sdk.languageselect;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.sunshine.module.ParamsProvider;
import com.solsalor.shared.Constants;
import com.solsalor.shared.config.entry.StringEntry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Init params of the language-select module: the device's locale and the language chosen
 * before, if any.
 */
public class LanguageSelectInitParamsProvider implements ParamsProvider {

    @Override
    public Map getParams(ClientContextApi context) {
        Map params = new HashMap();
        params.put("locale", Locale.getDefault().toString());
        // With StringEntry.EMPTY as the fallback entry, the language key is always put.
        params.put("language", context.getConfig().get(Constants.LANGUAGE_CODE_ID, StringEntry.EMPTY).getValue());
        return params;
    }
}
