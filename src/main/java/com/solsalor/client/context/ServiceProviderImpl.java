/*
 * Supplies platform facts to the shared code: a per-install random key kept in private
 * preferences, the default locale's language, the build serial, and one AndroidFileStore over the
 * context, created in the constructor and reused.
 */
package com.solsalor.client.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.solsalor.shared.config.ServiceProvider;

import java.util.Locale;
import java.util.UUID;

/**
 * The installation key, made once and kept in the app's preferences, the device's language and
 * serial, and the app's file store.
 */
public class ServiceProviderImpl implements ServiceProvider {

    private static final String PREFERENCES = "com.solsalor.client";
    private static final String KEY = "installationKey";

    private final Context context;
    private final FileStore fileStore;

    public ServiceProviderImpl(Context context) {
        this.context = context;
        this.fileStore = new AndroidFileStore(context);
    }

    @Override
    public synchronized String getKey() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            // commit writes at once, so the key is on disk before it is returned. Every later
            // call, even after a restart, returns the same value until the app's data is cleared.
            preferences.edit().putString(KEY, key).commit();
        }
        return key;
    }

    @Override
    public FileStore getFileStore() {
        return fileStore;
    }

    @Override
    public String getLanguage() {
        // The bare language code, such as "en"; the country part of the locale is left off.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getDeviceSerial() {
        return Build.SERIAL;
    }
}
