/*
 * Package-private provider behind ArgsProvider.NO_ARGS; getArgs returns null rather than an empty
 * array.
 */
package com.solsalor.client.sunshine.ui.command;

final class NoArgs implements ArgsProvider {

    @Override
    public Object[] getArgs() {
        return null;
    }
}
