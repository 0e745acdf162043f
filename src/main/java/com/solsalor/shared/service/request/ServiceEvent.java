package com.solsalor.shared.service.request;

/**
 * The answer to a service request, as a pending request keeps it.
 */
public class ServiceEvent {
}
