/*
 * Three transitions. From CheckUpdateHandler, update leads to DownloadUpdateHandler and skip leads
 * to UpdateDoneHandler; from DownloadUpdateHandler, skip leads to UpdateDoneHandler.
 */
package com.solsalor.sdk.clientupdate.flow;

import com.solsalor.client.sunshine.ScreenDescriptor;
import com.solsalor.client.sunshine.flow.ItemProvider;

import java.util.Arrays;
import java.util.List;

/**
 * The client-update module's flow: the update check, then the download, or the end without one.
 */
public class UpdateFlow implements ItemProvider {

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add transitions to it or remove
     * them.
     */
    @Override
    public List getItems() {
        // The first binding's handler starts the module.
        return Arrays.asList(new ScreenDescriptor[] {
            new ScreenDescriptor(CheckUpdateHandler.class, UpdateEvent.UPDATE.getId(), DownloadUpdateHandler.class),
            new ScreenDescriptor(CheckUpdateHandler.class, UpdateEvent.SKIP.getId(), UpdateDoneHandler.class),
            new ScreenDescriptor(DownloadUpdateHandler.class, UpdateEvent.SKIP.getId(), UpdateDoneHandler.class)
        });
    }
}
