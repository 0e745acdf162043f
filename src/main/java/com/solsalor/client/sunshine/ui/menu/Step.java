/*
 * Menu entry with an availability check, a display name and the command to run.
 */
package com.solsalor.client.sunshine.ui.menu;

import com.solsalor.client.sunshine.ui.command.Command;

public interface Step {

    boolean isAvailable();

    String getName();

    Command getCommand();
}
