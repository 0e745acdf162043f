/*
 * A single UI action, run through execute, that returns no result.
 */
package com.solsalor.client.sunshine.ui.command;

public interface Command {

    void execute();
}
