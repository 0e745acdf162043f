package com.solsalor.wrapper3.f.screens;

import com.solsalor.shared.service.request.ServiceEvent;
import com.solsalor.wrapper3.transport.sms.SmsCallback;

/**
 * Holds a listener with the event payload and key to be filled in later; only the listener is
 * fixed at construction.
 */
class PendingRequest {

	
	final SmsCallback listener;
	ServiceEvent payload;
	String key;
	
	
	PendingRequest(SmsCallback listener) {
		
		this.listener = listener;
	}
}
