/*
 * Lets WrapperActivity run first, then gives it ExampleGameActivity's fully qualified class name
 * as the Activity to launch.
 */
package com.solsalor.example;

import com.solsalor.wrapper3.WrapperActivity;

/**
 * The example game's launcher Activity: the wrapper runs first and names the game's Activity that
 * it launches once the game may be played.
 */
public class ExampleLauncher extends WrapperActivity {

    @Override
    protected String getGameActivityName() {
        return ExampleGameActivity.class.getName();
    }
}
