package com.solsalor.client.sunshine;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.sunshine.data.ModuleData;

import java.util.Set;

class ServiceLoaderThread extends Thread {

    final ActivityDelegate configurator;
    
    ServiceLoaderThread(ActivityDelegate configurator) {
        this.configurator = configurator;
    }
    
    @Override
    public void run() {
    	// The module data built from the module ids is sent to the server. The first module is
    	// started even if sending it fails.
    	Set controllers = this.configurator.sdk.getModuleRegistry().getModuleIds();
    	
        try {
            ModuleData event = this.configurator.buildModuleData(controllers);
            this.configurator.sdk.getActionDispatcher().dispatch(event);
        } catch (FlowException ex) {
        }

        this.configurator.sdk.getFlowController().startNext();
    }
}
