package com.solsalor.client.sunshine;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.sunshine.data.ModuleData;

import java.util.Set;

class ServiceLoaderThread extends Thread {

    final ActivityDelegate delegate;
    
    ServiceLoaderThread(ActivityDelegate delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void run() {
    	// The module data built from the module ids is sent to the server. The first module is
    	// started even if sending it fails.
    	Set moduleIds = this.delegate.sdk.getModuleRegistry().getModuleIds();
    	
        try {
            ModuleData data = this.delegate.buildModuleData(moduleIds);
            this.delegate.sdk.getActionDispatcher().dispatch(data);
        } catch (FlowException ex) {
        }

        this.delegate.sdk.getFlowController().startNext();
    }
}
