package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.CloseFlowAction;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.action.OpenUrlFlowAction;
import com.solsalor.shared.flow.action.SplashFlowAction;
import com.solsalor.shared.flow.message.SessionState;
import com.solsalor.wrapper3.flow.LegacyWrapperFlowManager;

/**
 * The flow step that performs action-url and sms-url flows.
 */
public class ActionFlow extends AbstractFlowStep {

    /**
     * Runs an action.
     *
     * @param action the action to run
     * @return the next step
     */
    private int runAction(String action) {
        final LegacyWrapperFlowManager wrapperFlowManager = wrapper.getLegacyFlowManager();

        try {
            dispatcher.dispatch(new ListFlowAction());
            // The action time is stored before the action runs, so it is kept even when the action
            // fails.
            store.put(new LongEntry(ErrorMessages.KEY_ACTION_TIME, System.currentTimeMillis()));
            wrapperFlowManager.processActionUrl(action);
        } catch (FlowException e) {
            try {
                // Same retry dialog as in runDefaultAction. If it cannot be shown, the failure is
                // dropped.
                FlowResult flowResult = ChoicesBuilder.create()
                        .newDialog().withTitle().actionFailed().withMessage().withIcon().withRetryOption()
                        .withBody().withFooter().choices()
                        .addChoice(ErrorMessages.TEXT_ACTION_FAILED).end().build();

                dispatcher.dispatch(flowResult);
            } catch (FlowException ignored) {

            }
        } finally {
            // The close action is sent even when the failure dialog itself could not be
            // dispatched.
            try {
                dispatcher.dispatch(new CloseFlowAction());
            } catch (FlowException ignored) {

            }
        }

        return ErrorMessages.STEP_DONE;
    }

    /**
     * Sends an SMS message.
     *
     * @param action the sms URL
     * @return the next step
     */
    private int sendSms(String action) {
        SplashFlowAction smsFlowAction = new SplashFlowAction();
        // Unlike runAction, no list or close action surrounds the SMS dispatch, and a failure is
        // ignored.
        // The number the activation goes to follows "sms://", and the service id follows
        // "$serviceId=", as in an activation link: "sms://12345$serviceId=7".
        String[] link = action.substring(6).split("\\$serviceId=");
        smsFlowAction.url = link[0];
        smsFlowAction.serviceId = Integer.valueOf(link[1]);

        try {
            dispatcher.dispatch(smsFlowAction);
        } catch (FlowException ignored) {

        }

        return ErrorMessages.STEP_DONE;
    }

    /**
     * Opens an URL.
     *
     * @param action the URL to open
     * @return the next step
     */
    private int openUrl(String action) {
        OpenUrlFlowAction openUrlFlowAction = new OpenUrlFlowAction();
        openUrlFlowAction.url = action;
        // As with SMS, a dispatch failure only ends the step without any notice.
        openUrlFlowAction.target = ErrorMessages.TARGET_BROWSER;

        try {
            dispatcher.dispatch(openUrlFlowAction);
        } catch (FlowException ignored) {

        }

        return ErrorMessages.STEP_DONE;
    }

    /**
     * Runs the default action (empty URL).
     *
     * @return the next step
     */
    private int runDefaultAction() {
        try {
            dispatcher.dispatch(new ListFlowAction());
            store.put(new LongEntry(ErrorMessages.KEY_ACTION_TIME, System.currentTimeMillis()));

            final SessionState sessionState = new SessionState();
            dispatcher.dispatch(sessionState);
        } catch (FlowException e) {
            try {
                FlowResult flowResult = ChoicesBuilder.create()
                        .newDialog().withTitle().actionFailed().withMessage().withIcon().withRetryOption()
                        .withBody().withFooter().choices()
                        .addChoice(ErrorMessages.TEXT_ACTION_FAILED).end().build();

                dispatcher.dispatch(flowResult);
            } catch (FlowException ignored) {

            }
        } finally {
            try {
                dispatcher.dispatch(new CloseFlowAction());
            } catch (FlowException ignored) {

            }
        }

        return ErrorMessages.STEP_DONE;
    }

    @Override
    public StateTransition getCategory() {
        return StateTransition.DEFAULT;
    }

    @Override
    public Integer execute() {
        // The action URL must be non-null. An empty URL runs the default action, regardless of the
        // disabled flag.
        final String action = state.getEntry(ErrorMessages.KEY_ACTION_URL).getValue();

        if (action.length() == 0) {
            return runDefaultAction();
        }

        final boolean disabled = store.get(ErrorMessages.KEY_DISABLED, BooleanEntry.FALSE).getValue();

        if (!disabled) {
            if (action.startsWith("sms://")) {
                return sendSms(action);
            } else if (action.startsWith("action://")) {
                return runAction(action.substring(9));
            }
        }

        return openUrl(action);
    }

    @Override
    public Integer getStateId() {
        return ErrorMessages.STEP_ACTION;
    }

}
