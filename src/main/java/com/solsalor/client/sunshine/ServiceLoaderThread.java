package com.solsalor.client.sunshine;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.sunshine.controller.Controller;

import java.util.Set;

class ServiceLoaderThread extends Thread {

    final ActivityDelegate configurator;
    
    ServiceLoaderThread(ActivityDelegate configurator) {
        this.configurator = configurator;
    }
    
    @Override
    public void run() {
    	// A controller built from the module names is registered. The loader is started even if
    	// building it fails.
    	Set controllers = this.configurator.sdk.getModules().getNames();
    	
        try {
            Controller event = this.configurator.buildModuleData(controllers);
            this.configurator.sdk.getControllers().register(event);
        } catch (FlowException ex) {
        }

        this.configurator.sdk.getLoader().start();
    }
}
