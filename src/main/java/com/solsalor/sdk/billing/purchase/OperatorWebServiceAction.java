/*
 * Fetches the URL carried in a TokenRequest's token and forwards the result as a DataResponse on
 * the "operator" channel. sendRequest runs a WebServiceRequest and, on success, copies its headers
 * and body into the DataResponse. It adds the operator code and id read from config and dispatches
 * the message. A failed call is logged with the URL and returns an empty list without dispatching
 * anything.
 */
package com.solsalor.sdk.billing.purchase;

import android.util.Log;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.sdk.billing.request.TokenRequest;
import com.solsalor.sdk.billing.response.DataResponse;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;

import java.util.Collections;
import java.util.List;

public class OperatorWebServiceAction extends BaseExecutor {

    private int getOperatorId() {
        // IntEntry.EMPTY is the default when no entry is stored under OPERATOR_ID; getOperatorCode
        // does the same with StringEntry.EMPTY.
        return environment.getConfig().get(ErrorMessages.OPERATOR_ID, IntEntry.EMPTY).getValue();
    }

    private String getOperatorCode() {
        return environment.getConfig().get(ErrorMessages.OPERATOR_CODE, StringEntry.EMPTY).getValue();
    }

    public List sendRequest(TokenRequest tokenRequest) throws FlowException {
        WebServiceRequest serviceRequest = new WebServiceRequest(this, tokenRequest.token);
        WebServiceResponse response;
        try {
            response = serviceRequest.execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "failed to call webservice with url '" + tokenRequest.token + "'", e);
            return Collections.emptyList();
        }

        DataResponse dataResponse = new DataResponse();
        dataResponse.channel = "operator";
        dataResponse.productId = getOperatorCode();
        // The operator id goes into the timestamp field and the operator code into productId.
        dataResponse.timestamp = getOperatorId();
        dataResponse.entries = response.headers;
        dataResponse.payload = response.body;
        // Dispatch sits outside the try block, so exceptions from it are not caught or logged
        // here.
        environment.getActionDispatcher().dispatch(dataResponse);

        return Collections.emptyList();
    }

    @Override
    public List execute(AcsMessage arg) throws FlowException {
        return sendRequest((TokenRequest) arg);
    }
}
