/*
 * Checked exception thrown by WebServiceRequest.execute, carrying the calling action along with a
 * message and cause.
 */
package com.solsalor.sdk.billing.purchase;

class WebServiceException extends Exception {
    final OperatorWebServiceAction owner;

    WebServiceException(OperatorWebServiceAction owner, String message, Exception e) {
        super(message, e);
        this.owner = owner;
    }
}
