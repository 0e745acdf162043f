package com.solsalor.wrapper3.flow.steps;

import android.content.pm.PackageManager;

import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.analytics.event.StartupEvent;
import com.solsalor.client.exceptions.ClientException;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.flow.FlowConfig;
import com.solsalor.shared.flow.action.CloseFlowAction;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.wrapper3.flow.status.StatusStep;

/**
 * The flow step that reports the startup event and runs the status step.
 */
public class SyncFlow extends AbstractFlowStep {

    /**
     * The package of Google Play services, whose version the startup event reports.
     */
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Reports a startup event to analytics.
     */
    private void reportStatus() {
        final AnalyticsManager analyticsManager = host.getAnalyticsManager();

        // Tracking happens between pauseAll and resumeAll on the same context.
        analyticsManager.pauseAll(host.getAppContext());

        final FlowConfig flowConfig = host.getExecutorRegistry().getFlowConfig();

        try {
            final int playServicesVersion = getPlayServicesVersion();
            analyticsManager.trackEvent(new StartupEvent(flowConfig, playServicesVersion));
        } catch (ClientException e) {
            // Without Play services, the startup event is still sent, with -1 as the version.
            analyticsManager.trackEvent(new StartupEvent(flowConfig, -1));
        }

        analyticsManager.resumeAll(host.getAppContext());
    }

    /**
     * The version code of Google Play services on the device.
     *
     * @throws ClientException when Play services are not installed
     */
    private int getPlayServicesVersion() throws ClientException {
        try {
            return host.getAppContext().getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new ClientException("Google Play services are not installed");
        }
    }

    /**
     * Runs the status step. For mobile sessions it is first run with online required and
     * repeated without it if that fails with {@link FlowException#CODE_OFFLINE}.
     *
     * @throws FlowException when an unexpected error occurs
     */
    private void handleMobileState() throws FlowException {
        final StatusStep statusStep = new StatusStep();
        final SessionMode sessionMode = store.getSessionMode();

        // Only mobile sessions try first with online required. Other modes dispatch once with the
        // step's own settings.
        if (SessionMode.MOBILE == sessionMode) {
            try {
                statusStep.setMobileSession(true);
                statusStep.setRequireOnline(true);
                dispatcher.dispatch(statusStep);
            } catch (FlowException e) {
                // The same StatusStep is retried with only the online requirement dropped. Other
                // codes, and a failure on the retry, propagate to execute, which shows ERROR_SYNC.
                if (FlowException.CODE_OFFLINE.equals(e.getCode())) {
                    statusStep.setRequireOnline(false);
                    dispatcher.dispatch(statusStep);
                } else {
                    throw e;
                }
            }
        } else {
            dispatcher.dispatch(statusStep);
        }
    }

    @Override
    public StateTransition getCategory() {
        return StateTransition.DEFAULT;
    }

    @Override
    public Integer execute() {
        try {
            // If the list action fails, nothing else runs, no close action is sent, and the step
            // still ends.
            dispatcher.dispatch(new ListFlowAction());
        } catch (FlowException e) {
            return ErrorMessages.STEP_DONE;
        }

        try {
            reportStatus();
            handleMobileState();
        } catch (FlowException e) {
            try {
                dispatcher.dispatch(new ShowMessageAction(ErrorMessages.ERROR_SYNC));
            } catch (FlowException ignored) {

            }
        } finally {
            // Once the list action has succeeded, the close action is sent on every path,
            // including after an error.
            try {
                dispatcher.dispatch(new CloseFlowAction());
            } catch (FlowException ignored) {

            }
        }

        return ErrorMessages.STEP_DONE;
    }

    @Override
    public Integer getStateId() {
        return ErrorMessages.STEP_SYNC;
    }

}
