/*
 * Immutable pair of module id and screen id; it defines no equals or hashCode, so two keys with
 * the same ids are distinct as map keys.
 */
package com.solsalor.client.sunshine.ui;

/**
 * Names a screen by its module id and its screen id.
 */
public class ScreenKey {

    private final String moduleId;
    private final String screenId;

    public ScreenKey(String moduleId, String screenId) {
        this.moduleId = moduleId;
        this.screenId = screenId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getScreenId() {
        return screenId;
    }
}
