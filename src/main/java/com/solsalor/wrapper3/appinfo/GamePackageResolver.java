/*
 * Maps the wrapper's own package name to a fixed game package name, so code that looks up the
 * application package gets the game's name instead.
 */
package com.solsalor.wrapper3.appinfo;

import com.solsalor.wrapper3.WrapperActivity;

/**
 * Helper for package name related issues
 */
public class GamePackageResolver {

    /**
     * The package name returned in place of the wrapper's own. It is package-private and static,
     * so other classes in this package can read it too.
     */
    static final String gamePackage = "com.lima.doodlejumpglobal";

    /**
     * Used to resolve the application package name, by routing the wrapper's own package name into
     * the game package name.
     *
     * @param currentPackage the current package determined by introspection
     * @return the application package to be used
     */
    public static String resolvePackage(String currentPackage) {
        // Only an exact match with WrapperActivity's package maps to gamePackage; any other name,
        // null included, passes through unchanged.
        if (WrapperActivity.class.getPackage().getName().equals(currentPackage))
            return gamePackage;

        return currentPackage;
    }
}
