/*
 * Runs the game screen on the wrapper path: each lifecycle callback calls the matching
 * WrapperActivity static hook after its super call, and onCreate shows one line of text only when
 * the wrapper lets the game start.
 */
package com.solsalor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.solsalor.wrapper3.WrapperActivity;

/**
 * The example game's own Activity. It reports itself to the wrapper through the static hooks,
 * each called where the event it forwards happens: start (created) from onCreate, resume from
 * onResume, pause (stopped) from onPause and stop (destroyed) from onDestroy. A refused start
 * closes the game.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, as Android requires. When start refuses, the Activity
        // finishes and returns before any content is set, so nothing is shown.
        if (!WrapperActivity.start(this)) {
            WrapperActivity.finishActivity(this);
            return;
        }
        TextView text = new TextView(this);
        text.setText("The example game is running.");
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WrapperActivity.resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WrapperActivity.pause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This hook runs after super.onDestroy, so the wrapper hears of the stop once the Activity
        // is already torn down.
        WrapperActivity.stop(this);
    }
}
