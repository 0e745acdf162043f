package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.CloseFlowAction;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.action.TrialFlowAction;
import com.solsalor.shared.flow.action.WebFlowAction;
import com.solsalor.shared.flow.message.UrlMessage;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.flow.state.FlowState;

/**
 * The flow step that refreshes the current view.
 */
public class RefreshFlow extends AbstractFlowStep {

    /**
     * Constant: the refresh URL.
     */
    private static final String REFRESH_URL = "ogp://refresh";

    /**
     * Builds a refresh request {@link FlowResult flow result}.
     *
     * @param view the view: primary or secondary
     * @param isSecondary <tt>true</tt> if the view is the secondary one
     * @param finalStep final step flag
     * @return the generated {@link FlowResult flow result}
     */
    private FlowResult buildRefreshRequest(View view, boolean isSecondary, boolean finalStep) {
        int viewIndex = view.getId();
        if (isSecondary) {
            return ChoicesBuilder.create()
                    .newDialog().withTitle().refreshSecondary().withMessage().withIcon().withSecondaryOption()
                    .finalStep(finalStep).withBody().withFooter().choices()
                        .addChoice(ErrorMessages.TEXT_REFRESH).end()
                        .addChoice(viewIndex).end()
                    .build();
        }
        // The primary request differs from the secondary one only in using refreshPrimary and
        // having no secondary option. Both offer the refresh text and the view id as choices.
        return ChoicesBuilder.create()
                .newDialog().withTitle().refreshPrimary().withMessage().withIcon()
                .finalStep(finalStep).withBody().withFooter().choices()
                    .addChoice(ErrorMessages.TEXT_REFRESH).end()
                    .addChoice(viewIndex).end()
                .build();
    }

    /**
     * Performs the refresh flow.
     *
     * @param primary <tt>true</tt> to use the primary view without resolving it
     * @param deferred <tt>true</tt> to wrap the request in a {@link WebFlowAction}
     * @param finalStep final step flag
     */
    private void performRefresh(boolean primary, boolean deferred, boolean finalStep) {
        // If a dispatch throws before the view check, success stays false and KEY_REFRESH_DONE is
        // recorded as false.
        boolean success = false;

        try {
            dispatcher.dispatch(new ListFlowAction());

            // The primary path reads the primary view directly and skips the refresh URL message.
            // It can still yield null.
            View view = primary
                    ? state.getView(ErrorMessages.VIEW_PRIMARY)
                    : resolveView();
            // success is set only once the request for the found view is dispatched.
            if (view != null) {
                FlowResult refreshRequest = buildRefreshRequest(view,
                        ErrorMessages.VIEW_SECONDARY.equals(view.getId()), finalStep);

                // A deferred request is wrapped in a WebFlowAction instead of being dispatched
                // directly.
                if (deferred) {
                    dispatcher.dispatch(new WebFlowAction(refreshRequest));
                } else {
                    dispatcher.dispatch(refreshRequest);
                }

                success = true;
            }

            // A FlowException in any earlier dispatch skips this close action. The exception is
            // swallowed.
            dispatcher.dispatch(new CloseFlowAction());
        } catch (FlowException e) {

        }

        // Written on every path, including after a FlowException.
        store.put(new BooleanEntry(ErrorMessages.KEY_REFRESH_DONE, success));
    }

    /**
     * Shows the pending notice.
     */
    private void reportPending() {
        // Failures here are ignored. The caller still clears retryable and returns STEP_DONE.
        try {
            FlowResult flowResult = ChoicesBuilder.create()
                    .newDialog().withTitle().pendingNotice().choices().webLink().end().build();

            dispatcher.dispatch(new WebFlowAction(flowResult));
            dispatcher.dispatch(new TrialFlowAction());
        } catch (FlowException ignored) {

        }
    }

    @Override
    public StateTransition getCategory() {
        return StateTransition.DEFAULT;
    }

    @Override
    public Integer execute() {
        // The state is read before the flags below are reset, so it reflects the stored values.
        FlowState flowState = new FlowState(store);

        boolean returned = store.get(ErrorMessages.KEY_RETURNED, BooleanEntry.FALSE).getValue();
        boolean primary = store.get(ErrorMessages.KEY_PRIMARY, BooleanEntry.FALSE).getValue();
        // finalStep defaults to true when unset.
        boolean finalStep = store.get(ErrorMessages.KEY_FINAL_STEP, BooleanEntry.TRUE).getValue();

        // These one-shot flags are cleared before branching, so each is consumed once, even if the
        // refresh fails. KEY_REFRESH_DONE can then only be set by performRefresh.
        store.put(new BooleanEntry(ErrorMessages.KEY_RETURNED, false));
        store.put(new BooleanEntry(ErrorMessages.KEY_PRIMARY, false));
        store.put(new BooleanEntry(ErrorMessages.KEY_REFRESH_DONE, false));

        // After a return, only the deferred refresh runs, and the step always continues with
        // STEP_NEXT.
        if (returned) {
            if (flowState.isSecondaryAllowed()) {
                performRefresh(primary, true, finalStep);
            }
        } else {
            // The fallback is used once. Clearing retryable sends the next run down the other
            // branch.
            if (flowState.isFallbackAllowed()) {
                reportPending();
                store.put(new BooleanEntry(ErrorMessages.KEY_RETRYABLE, false));

                return ErrorMessages.STEP_DONE;
            } else {
                if (flowState.isSecondaryAllowed()) {
                    // The immediate refresh ends the step. Only a final step reached without the
                    // primary flag gets the deferred refresh and continues with STEP_NEXT.
                    if (primary || !flowState.isFinalStep()) {
                        performRefresh(primary, false, finalStep);

                        return ErrorMessages.STEP_DONE;
                    } else {
                        performRefresh(primary, true, finalStep);
                    }
                }
            }
        }

        return ErrorMessages.STEP_NEXT;
    }

    @Override
    public Integer getStateId() {
        return ErrorMessages.STEP_REFRESH;
    }

    /**
     * Resolves the current view.
     *
     * @return the resolved view, or <tt>null</tt> if no view is available.
     */
    protected final View resolveView() {
        // request a refresh before reading the views
        try {
            // If the refresh request fails, the views are read as they currently are.
            dispatcher.dispatch(new UrlMessage(REFRESH_URL));
        } catch (FlowException ignored) {

        }

        // use the secondary view if it has content, the primary one otherwise
        View view = state.getView(ErrorMessages.VIEW_SECONDARY);

        // A missing or empty secondary view falls back to the primary one, which may itself be
        // null.
        if (view == null || view.getContent() == null || view.getContent().length() <= 0) {
            view = state.getView(ErrorMessages.VIEW_PRIMARY);
        }

        return view;
    }

}
