/*
 * Supplies the list of menu steps to show.
 */
package com.solsalor.client.sunshine.ui.menu;

import java.util.List;

public interface StepProvider {

    List getSteps();
}
