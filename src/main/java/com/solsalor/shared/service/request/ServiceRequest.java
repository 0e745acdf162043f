/*
 * Builds an SMS body from a service id, a URL and any parameters added, and gives the PIN as text.
 * Parameters pile up in the order they are added, so every addParameter call must come before
 * getBody to appear in the body.
 */
package com.solsalor.shared.service.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An activation request for an operator service, sent as an SMS: its body is
 * "serviceId=url" followed by "&parameter" for each parameter added.
 */
public class ServiceRequest {

    private final Integer serviceId;
    private final String url;
    private final Integer pin;
    /**
     * Raw list of parameter strings kept in insertion order. Duplicates are kept, and each one
     * becomes its own "&" segment.
     */
    private final List parameters = new ArrayList();

    public ServiceRequest(Integer serviceId, String url, Integer pin) {
        this.serviceId = serviceId;
        this.url = url;
        this.pin = pin;
    }

    public String getPin() {
        // String.valueOf on a null Integer gives the text "null", not a null reference.
        return String.valueOf(pin);
    }

    public void addParameter(String parameter) {
        parameters.add(parameter);
    }

    public String getBody() {
        StringBuilder body = new StringBuilder();
        // Example: serviceId 7, url "a" and parameters "x" then "y" give "7=a&x&y". With no
        // parameters the body is just "7=a", and a null serviceId or url shows as "null".
        body.append(serviceId).append('=').append(url);
        for (Iterator it = parameters.iterator(); it.hasNext();) {
            body.append('&').append(it.next());
        }
        return body.toString();
    }
}
