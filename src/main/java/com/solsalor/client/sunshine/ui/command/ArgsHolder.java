package com.solsalor.client.sunshine.ui.command;

/**
 * Returns the same array on every execution.
 */
public class ArgsHolder implements ArgsProvider {

    private final Object[] args;

    public ArgsHolder(Object... args) {
        // Stored without copying; calling with no arguments gives an empty array.
        this.args = args;
    }

    @Override
    public Object[] getArgs() {
        return args;
    }
}
