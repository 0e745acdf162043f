/*
 * Looks up flows, screens and init params providers by module id, and exposes the set of known
 * module ids and the queue of modules still waiting to run.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.ItemProvider;
import com.solsalor.client.sunshine.ui.ScreenKey;
import com.solsalor.client.sunshine.ui.Screen;

import java.util.Queue;
import java.util.Set;

public interface ClientModuleService {

    ItemProvider getFlow(String moduleId);

    Screen getScreen(ScreenKey key);

    Set getModuleIds();

    ParamsProvider getInitParamsProvider(String moduleId);

    Queue getPendingModules();
}
