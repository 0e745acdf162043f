/*
 * Turns a server message into ad setup: the action's providers and the environment config form an
 * InterstitialConfig, which is passed with the action's params to TrialManager.initAds.
 */
package com.solsalor.wrapper3.interstitial;

import com.solsalor.sdk.interstitial.service.InterstitialConfig;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.ReturnFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class InterstitialHandler extends WrapperBase {
    @Override
    public List execute(AcsMessage messageFromServer) {
        // Any other message type fails here with ClassCastException.
        return handle((ReturnFlowAction) messageFromServer);
    }

    public List handle(ReturnFlowAction action) {
        com.solsalor.wrapper3.trial.TrialManager.initAds(new InterstitialConfig(environment.getConfig(), action.providers), action.params);
        return null;
    }
}
