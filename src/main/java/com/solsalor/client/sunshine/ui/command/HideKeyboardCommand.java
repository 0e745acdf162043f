/*
 * Decorator command that hides the soft keyboard for the activity's focused view and then runs the
 * wrapped command.
 */
package com.solsalor.client.sunshine.ui.command;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardCommand implements Command {

    private final Command next;
    private final Activity activity;

    public HideKeyboardCommand(Command next, Activity activity) {
        this.next = next;
        this.activity = activity;
    }

    private void hideKeyboard() {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so hiding is skipped, but next
        // still runs.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void execute() {
        hideKeyboard();
        next.execute();
    }
}
