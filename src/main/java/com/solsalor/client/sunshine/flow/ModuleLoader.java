/*
 * Executor that rebuilds every module flow from a ModuleRequest. Each registered id gets a
 * ClientModuleImpl whose screen holds a fresh WrapperState and that id's entry from
 * request.params. The resulting map replaces the controller's flows and its pending queue.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.client.sunshine.wrapper.WrapperState;
import com.solsalor.client.sunshine.module.ClientModuleImpl;
import com.solsalor.client.sunshine.module.ClientModuleService;
import com.solsalor.client.sunshine.module.ClientScreen;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.sunshine.data.ModuleRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModuleLoader extends BaseExecutor {

    @Override
    public List execute(final AcsMessage payload) {
        // The payload must be a ModuleRequest, or the cast throws ClassCastException.
        return loadModules((ModuleRequest) payload);
    }

    public List loadModules(final ModuleRequest request) {
        ClientModuleService moduleService = environment.getModuleRegistry();
        Set ids = moduleService.getModuleIds();
        Map flows = new HashMap();
        for (Iterator i = ids.iterator(); i.hasNext(); ) {
            String id = (String) i.next();
            // An id missing from request.params gets a null params map, and each module gets its
            // own WrapperState instance.
            flows.put(id, new ClientModuleImpl(id, moduleService.getFlow(id),
                    new ClientScreen(id, new WrapperState(environment.getConfig(), environment),
                            (Map) request.params.get(id))));
        }
        // Hands the rebuilt flows and the pending module queue to the flow controller.
        environment.getFlowController().setFlows(flows, moduleService.getPendingModules());
        // Produces no result list; callers always receive null.
        return null;
    }
}
