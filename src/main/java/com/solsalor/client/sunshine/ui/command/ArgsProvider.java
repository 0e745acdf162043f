/*
 * Supplies the argument array for a command; NO_ARGS is a shared instance whose array is null.
 */
package com.solsalor.client.sunshine.ui.command;

public interface ArgsProvider {

    ArgsProvider NO_ARGS = new NoArgs();

    Object[] getArgs();
}
