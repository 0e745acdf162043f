/*
 * Turns the settings asset into typed settings entries that the client starts from. load opens the
 * asset and parses it as a properties file. It then splits each key at its first dot into a type
 * and a field name, and uses keyOf to resolve the name by reflection to an Integer constant of the
 * key holders. A missing asset yields an empty collection. A single bad line (no dot, an unknown
 * name, a state key, an unknown type or an unparsable number) makes the whole call throw, so no
 * entries at all come back.
 */
package com.solsalor.client.action.session;

import android.content.Context;
import android.util.Log;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.util.LogTag;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Reads the app's settings asset, a properties file whose lines are TYPE.NAME=value: TYPE is
 * int, long, bool or string, and NAME a key of ErrorMessages, Constants or ActionNames, for
 * example int.TIMEOUT=30. The purchase, trial and licence state is the program's own: no setting
 * may set it.
 */
public final class SessionLoader {

    private static final String TAG = LogTag.COMMON.getTag(SessionLoader.class);

    public static final String SETTINGS_ASSET = "settings.properties";

    /**
     * Searched in this order, so a name declared in more than one holder resolves to the
     * ErrorMessages constant.
     */
    private static final Class[] KEY_HOLDERS = { ErrorMessages.class, Constants.class, ActionNames.class };

    /**
     * Compared with Integer.equals, so a setting is rejected whenever its name resolves to the
     * same value as one of these keys, whichever holder declares it.
     */
    private static final List STATE_KEYS = Arrays.asList(new Integer[] { Constants.PURCHASED_KEY,
            Constants.TRIAL_EXPIRED_KEY, ErrorMessages.KEY_TRIAL_TIME, ErrorMessages.KEY_TRIAL_TICKS,
            ErrorMessages.LICENSE_ENABLED_KEY });

    private SessionLoader() {
    }

    /**
     * The entries of the settings asset; none when the app has no such asset.
     */
    public static Collection load(Context context) {
        List entries = new ArrayList();
        Properties settings = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(SETTINGS_ASSET);
            settings.load(in);
        } catch (IOException e) {
            Log.w(TAG, "No settings asset " + SETTINGS_ASSET);
        } finally {
            com.solsalor.util.StreamUtil.close(in);
        }
        // stringPropertyNames is a set, so the entries come out in no fixed order and not in the
        // order of the file's lines.
        for (Iterator it = settings.stringPropertyNames().iterator(); it.hasNext();) {
            String name = (String) it.next();
            int dot = name.indexOf('.');
            // Only the first dot splits the name, so "int.A.B" looks up a field called "A.B",
            // which getField never finds, and the line is rejected. For "int.TIMEOUT", dot is 3
            // and the name looked up is "TIMEOUT".
            Integer key = dot < 0 ? null : keyOf(name.substring(dot + 1));
            // This check runs before the type is taken apart, so substring(0, dot) below is never
            // reached with dot at -1.
            if (key == null || STATE_KEYS.contains(key)) {
                throw new IllegalArgumentException("Unknown setting " + name);
            }
            String type = name.substring(0, dot);
            // Trimmed before parsing, so trailing spaces in the file don't make Integer.valueOf or
            // Long.valueOf throw NumberFormatException, which would abort the whole load.
            String value = settings.getProperty(name).trim();
            if ("int".equals(type)) {
                entries.add(new IntEntry(key, Integer.valueOf(value)));
            } else if ("long".equals(type)) {
                entries.add(new LongEntry(key, Long.valueOf(value)));
            } else if ("bool".equals(type)) {
                // Boolean.valueOf is true only for "true" in any letter case; "yes", "1" or a typo
                // all give false without an error.
                entries.add(new BooleanEntry(key, Boolean.valueOf(value)));
            } else if ("string".equals(type)) {
                entries.add(new StringEntry(key, value));
            } else {
                throw new IllegalArgumentException("Unknown setting type " + name);
            }
        }
        return entries;
    }

    /**
     * Returns the value of the first public field with that name found in a key holder, or null
     * when none has one. An IllegalAccessException stops the search at once rather than trying the
     * next holder.
     */
    private static Integer keyOf(String name) {
        for (int i = 0; i < KEY_HOLDERS.length; i++) {
            try {
                Field field = KEY_HOLDERS[i].getField(name);
                return (Integer) field.get(null);
            } catch (NoSuchFieldException e) {
                // try the next holder
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
