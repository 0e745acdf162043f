/*
 * Immutable holder pairing a screen's class with its name and presenter class. All three are set
 * once in the constructor, and type can also be read directly within the package.
 */
package com.solsalor.client.sunshine;

public class ScreenDescriptor {
    private final String name;
    private final Class presenterType;
    final Class type;

    public ScreenDescriptor(final Class type,
                            final String name,
                            final Class presenterType) {
        this.type = type;
        this.presenterType = presenterType;
        this.name = name;
    }

    public Class getType() {
        return type;
    }

    public Class getPresenterType() {
        return presenterType;
    }

    public String getName() {
        return name;
    }
}
