/*
 * Writes a temporary APK that holds only a settings asset, opens it through a new AssetManager,
 * and returns it from a ContextWrapper so SessionLoader.load reads the given lines. One plain
 * integer setting must load as exactly one entry. Each line that names purchase or trial state
 * must make load throw IllegalArgumentException.
 */
package com.solsalor.client.action.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's settings asset: a setting is read, while the purchase and trial state, which the
 * program keeps, cannot be set there under any of its names.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLoaderTest {

    /**
     * An app whose settings asset holds the given lines.
     */
    private static Context appWithSettings(String lines) throws Exception {
        File apk = File.createTempFile("app", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // The entry goes under "assets/" because an AssetManager serves an APK's assets from that
        // folder.
        zip.putNextEntry(new ZipEntry("assets/" + SessionLoader.SETTINGS_ASSET));
        zip.write(lines.getBytes("UTF-8"));
        zip.close();
        final AssetManager assets = AssetManager.class.newInstance();
        // addAssetPath is called by reflection because it is not part of the public API; it makes
        // the temporary APK the manager's only source.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; every other call goes to the Robolectric application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void purchaseAndTrialStateCannotBeSet() throws Exception {
        // Lines have the form type.NAME=value, and "int.TIMEOUT=30" must give exactly one setting.
        assertEquals(1, SessionLoader.load(appWithSettings("int.TIMEOUT=30\n")).size());
        // The four lines cover the purchase and trial names with and without the _KEY suffix, in
        // bool and long form; each is loaded alone and must be refused.
        String[] state = { "bool.PURCHASED_KEY=true", "bool.PURCHASED=true", "long.TRIAL_SECONDS_LEFT=600",
                "bool.TRIAL_EXPIRED_KEY=false" };
        for (int i = 0; i < state.length; i++) {
            try {
                SessionLoader.load(appWithSettings(state[i]));
                // The line itself is the failure message, so a failing run names the line that was
                // accepted.
                fail(state[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
