package com.solsalor.wrapper3.flow.steps;

import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.analytics.event.StartupEvent;
import com.solsalor.client.exceptions.ClientException;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.SessionDetails;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.flow.actions.CloseFlowAction;
import com.solsalor.shared.flow.actions.ErrorFlowAction;
import com.solsalor.shared.flow.actions.ListFlowAction;
import com.solsalor.wrapper3.flow.status.StatusStep;

/**
 * The flow step that reports the startup event and runs the status step.
 */
public class SyncFlow extends AbstractFlowStep {

    /**
     * Reports a startup event to analytics.
     */
    private void reportStatus() {
        final AnalyticsManager analyticsManager = host.getAnalyticsManager();

        // Tracking happens between pauseAll and resumeAll on the same context.
        analyticsManager.pauseAll(host.getContext());

        final SessionDetails sessionMode = host.getSession().getDetails();

        try {
            final int sessionID = this.host.getSessionProvider().getSessionId();
            analyticsManager.trackEvent(new StartupEvent(sessionMode, sessionID));
        } catch (ClientException e) {
            // Without a session id, the startup event is still sent, with -1 as the id.
            analyticsManager.trackEvent(new StartupEvent(sessionMode, -1));
        }

        analyticsManager.resumeAll(host.getContext());
    }

    /**
     * Runs the status step. For mobile sessions it is first run with online required and
     * repeated without it if that fails with {@link FlowException#CODE_OFFLINE}.
     *
     * @throws FlowException when an unexpected error occurs
     */
    private void handleMobileState() throws FlowException {
        final StatusStep statusStep = new StatusStep();
        final SessionMode sessionMode = config.getSessionMode();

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
                dispatcher.dispatch(new ErrorFlowAction(ErrorMessages.ERROR_SYNC));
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

    public Integer getStepId() {
        return ErrorMessages.STEP_SYNC;
    }

}
