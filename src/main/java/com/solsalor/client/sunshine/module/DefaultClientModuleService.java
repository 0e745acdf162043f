/*
 * Registers three module ids in a fixed queue order and a flow for each. For client-update and
 * language-select it also registers an init params provider and a two-level screen map, keyed
 * first by module id and then by screen id. getFlow and getScreen throw IllegalArgumentException
 * on unknown ids, while getInitParamsProvider returns null instead. getModuleIds merges the
 * pending queue with a separate id set. The queue is handed out live, so callers that poll it
 * change what getModuleIds reports afterwards.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.ItemProvider;
import com.solsalor.client.sunshine.ui.ScreenKey;
import com.solsalor.client.sunshine.ui.Screen;
import com.solsalor.sdk.clientupdate.ClientUpdateInitParamsProvider;
import com.solsalor.sdk.clientupdate.flow.UpdateFlow;
import com.solsalor.sdk.clientupdate.ui.DownloadStartedScreen;
import com.solsalor.sdk.clientupdate.ui.MandatoryUpdateScreen;
import com.solsalor.sdk.clientupdate.ui.OptionalUpdateScreen;
import com.solsalor.sdk.languageselect.LanguageSelectInitParamsProvider;
import com.solsalor.sdk.languageselect.flow.LanguageSelectFlow;
import com.solsalor.sdk.languageselect.ui.SelectorScreen;
import com.solsalor.wrapper3.flow.PremiumWrapperFlow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class DefaultClientModuleService implements ClientModuleService {

    /**
     * FIFO queue of module ids; LinkedList keeps insertion order, which the constructor relies on
     * to fix the run order.
     */
    private final Queue pendingModules = new LinkedList();
    /**
     * Ids added here are merged with the pending queue by getModuleIds.
     */
    private final Set moduleIds = new HashSet();

    private final Map initParamsProviders = new HashMap();
    private final Map flows = new HashMap();
    /**
     * Maps a module id to an inner Map from screen id to Screen instance; getScreen walks both
     * levels.
     */
    private final Map screens = new HashMap();

    public DefaultClientModuleService() {

        // Ordered!
        pendingModules.add("language-select");
        // After construction the queue reads language-select, client-update, premium-wrapper, so
        // the first poll yields language-select.
        pendingModules.add("client-update");
        // premium-wrapper gets a flow but no init params provider and no screens, so
        // getInitParamsProvider returns null for it and getScreen throws.
        pendingModules.add("premium-wrapper");

        /*
         * PremiumWrapper
         */
        flows.put("premium-wrapper", new PremiumWrapperFlow());

        /*
         * Client update
         */
        initParamsProviders.put("client-update", new ClientUpdateInitParamsProvider());
        flows.put("client-update", new UpdateFlow());

        // The inner map must be put before the lines below, which fetch it back through the outer
        // map and cast it.
        screens.put("client-update", new HashMap());
        ((Map) screens.get("client-update")).put("downloadStarted", new DownloadStartedScreen());
        ((Map) screens.get("client-update")).put("optionalUpdate", new OptionalUpdateScreen());
        ((Map) screens.get("client-update")).put("mandatoryUpdate", new MandatoryUpdateScreen());

        /*
         * Language select
         */
        initParamsProviders.put("language-select", new LanguageSelectInitParamsProvider());
        flows.put("language-select", new LanguageSelectFlow());

        screens.put("language-select", new HashMap());
        ((Map) screens.get("language-select")).put("noConnection", new com.solsalor.sdk.languageselect.ui.NoConnectionScreen());
        ((Map) screens.get("language-select")).put("progressDialog", new com.solsalor.sdk.languageselect.ui.ProgressDialogScreen());
        ((Map) screens.get("language-select")).put("selector", new SelectorScreen());
    }

    @Override
    public ItemProvider getFlow(String moduleId) {
        // Checked with containsKey, so an unknown id such as "foo" throws here instead of
        // returning null.
        if (!flows.containsKey(moduleId)) {
            throw new IllegalArgumentException("Flow is not defined for module with id '" + moduleId + "'!");
        }

        return (ItemProvider) flows.get(moduleId);
    }

    @Override
    public Screen getScreen(ScreenKey key) {
        // The module id is checked first, so an unknown module reports the module message even
        // when the screen id is also missing.
        String moduleId = key.getModuleId();
        if (!screens.containsKey(moduleId)) {
            throw new IllegalArgumentException("Screens are not defined for module with id '" + moduleId + "'!");
        }

        String screenId = key.getScreenId();
        // For the key ("client-update", "selector") the module exists but its inner map has no
        // selector, so this throws; selector is registered only under language-select.
        if (!((Map) screens.get(moduleId)).containsKey(screenId)) {
            throw new IllegalArgumentException("Screen with id '" + screenId + "' does not exist!");
        }

        return (Screen) ((Map) screens.get(moduleId)).get(screenId);
    }

    @Override
    public Set getModuleIds() {
        // Builds a new HashSet on every call, so the result has no order, duplicate ids collapse,
        // and changing it leaves the queue and moduleIds untouched.
        Set pendingModuleIds = new HashSet(pendingModules);
        pendingModuleIds.addAll(moduleIds);

        return pendingModuleIds;
    }

    @Override
    public ParamsProvider getInitParamsProvider(String moduleId) {
        // A plain map lookup with no check: an unregistered id such as premium-wrapper yields
        // null, so callers must handle a null provider.
        return (ParamsProvider) initParamsProviders.get(moduleId);
    }

    @Override
    public Queue getPendingModules() {
        // Returns the live queue, not a copy; polling it removes ids from later getModuleIds
        // results unless they were also added to moduleIds.
        return pendingModules;
    }
}
