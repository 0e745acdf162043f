/*
 * Holds the body bytes and header map of one web service call, plus the action that made it.
 */
package com.solsalor.sdk.billing.purchase;

import java.util.Map;

/**
 * DTO
 */
class WebServiceResponse {
    final OperatorWebServiceAction owner;
    byte[] body;
    Map headers;

    WebServiceResponse(OperatorWebServiceAction owner) {
        this.owner = owner;
    }

}
