/*
 * Runs the game screen on the overlay path: each lifecycle callback calls the matching
 * SunshineActivity static hook after its super call, and onCreate then shows one line of text.
 */
package com.solsalor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.solsalor.client.sunshine.SunshineActivity;

/**
 * The example game's Activity on the overlay path: it reports itself to the overlay through
 * SunshineActivity's static hooks.
 */
public class ExampleOverlayGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No result of initActivity is checked, so the text is set whatever the overlay does.
        SunshineActivity.initActivity(this);
        TextView text = new TextView(this);
        text.setText("The example game is running.");
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SunshineActivity.resumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SunshineActivity.pauseActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SunshineActivity.destroyActivity(this);
    }
}
