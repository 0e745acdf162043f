package com.solsalor.shared.sunshine.ui;

/**
 * The look a module's screens are shown with.
 */
public interface Skin {
}
