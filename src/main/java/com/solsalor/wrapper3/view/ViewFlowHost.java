/*
 * Operations a screen host offers its page manager and tasks: loading, showing and refreshing
 * pages, and sending flow requests, events and completion.
 */
package com.solsalor.wrapper3.view;

import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.view.history.StateSnapshot;

public interface ViewFlowHost {

    WebPage loadView(Integer rootId, View root, boolean reuse);

    void updateViews();

    void refresh();

    void showLayout(Layout layout);

    void sendRequest(StateSnapshot snapshot);

    PageManager getPageManager();

    void completeFlow();

    void sendEvent(Integer eventId, boolean alertError);

    boolean flushPending();
}
