package com.solsalor.wrapper3.f.screens;

import com.solsalor.shared.service.request.ServiceEvent;

/**
 * Holds a listener with the event payload and key to be filled in later; only the listener is
 * fixed at construction.
 */
class PendingRequest {

	
	final RequestListener listener;
	ServiceEvent payload;
	String key;
	
	
	PendingRequest(RequestListener listener) {
		
		this.listener = listener;
	}
}
