/*
 * Turns the command-line arguments into the newline-separated TAPS property, then runs ExampleHost
 * through JUnitCore, printing any failure traces and exiting with 0 or 1.
 */
package com.solsalor.example.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.util.Iterator;

/**
 * Starts the example game under Robolectric, which needs its JUnit runner to bring up Android.
 * Arguments: the links to tap in order, separated by commas (see ExampleHost).
 */
public final class ExampleMain {

    private ExampleMain() {
    }

    public static void main(String[] args) {
        StringBuilder taps = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // Arguments and their comma-separated parts are flattened in order. For example, the
            // arguments "1,back" and "Play" give 1, back and Play on three lines.
            String[] each = args[i].split(",");
            for (int j = 0; j < each.length; j++) {
                taps.append(each[j].trim()).append('\n');
            }
        }
        System.setProperty(ExampleHost.TAPS, taps.toString());
        Result result = new JUnitCore().run(ExampleHost.class);
        for (Iterator it = result.getFailures().iterator(); it.hasNext();) {
            System.err.println(((Failure) it.next()).getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
