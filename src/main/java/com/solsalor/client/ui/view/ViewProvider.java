/*
 * Single-method source of a native Android view.
 */
package com.solsalor.client.ui.view;

import android.view.View;

/**
 * Supplies a native view, built again when recreate is set.
 */
public interface ViewProvider {

    View getView(boolean recreate);
}
