/*
 * Wraps an SMS result code with a readable label and a success flag.
 */
package com.solsalor.wrapper3.transport.sms;

import android.app.Activity;
import android.telephony.SmsManager;

public class SmsResult {

    public final int code;
    public final String description;
    public final boolean isOk;

    public SmsResult(int code) {
        // isOk is true only for Activity.RESULT_OK.
        this.isOk = code == Activity.RESULT_OK;
        this.code = code;

        switch (this.code) {
        case Activity.RESULT_CANCELED:
            this.description = "Activity.RESULT_CANCELED (not enough money to send sms??)";
            break;
        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            this.description = "RESULT_ERROR_GENERIC_FAILURE";
            break;
        case SmsManager.RESULT_ERROR_RADIO_OFF:
            this.description = "RESULT_ERROR_RADIO_OFF";
            break;
        case SmsManager.RESULT_ERROR_NULL_PDU:
            this.description = "RESULT_ERROR_NULL_PDU";
            break;
        case SmsManager.RESULT_ERROR_NO_SERVICE:
            this.description = "RESULT_ERROR_NO_SERVICE";
            break;
        // Any code not listed gets "UNKNOWN", RESULT_OK included, so success must be tested with
        // isOk, not description.
        default:
            this.description = "UNKNOWN";
        }
    }

}
