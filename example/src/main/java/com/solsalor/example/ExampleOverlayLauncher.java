/*
 * A SunshineActivity subclass whose only job is to name ExampleOverlayGameActivity, by its fully
 * qualified class name, as the Activity to launch.
 */
package com.solsalor.example;

import com.solsalor.client.sunshine.SunshineActivity;

/**
 * The example game's overlay launcher: the overlay's modules run first on this Activity, then it
 * launches the game's Activity by the name it gives.
 */
public class ExampleOverlayLauncher extends SunshineActivity {

    @Override
    protected String getDefaultActivityName() {
        return ExampleOverlayGameActivity.class.getName();
    }
}
