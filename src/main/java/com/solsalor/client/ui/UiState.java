/*
 * Holds the views and layouts by id in two maps guarded by this object's lock, and reads texts
 * from the settings ActionItem. getLayout returns a stored layout, or for the default layout id
 * builds one on first request and caches it. A later putLayout under that id replaces the built
 * one.
 */
package com.solsalor.client.ui;

import com.solsalor.client.resources.Resources;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.Text;
import com.solsalor.shared.ui.View;
import com.solsalor.shared.ui.ViewContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * What the screens show: the layouts and views that the server sent or the flow built, and the
 * texts of the settings. The client's own layout (ChoicesBuilder.DEFAULT_LAYOUT) is one page
 * (MAIN_PAGE) over the whole screen; any other layout is the server's.
 */
public class UiState {

    /**
     * Layout parameter values for filling the parent and for a vertical orientation, set on the
     * built default layout.
     */
    private static final int MATCH_PARENT = -1;
    private static final int VERTICAL = 1;

    private final ActionItem settings;
    /**
     * Keyed by each view's own id, so putting a second view with the same id replaces the first.
     */
    private final Map views = new HashMap();
    private final Map layouts = new HashMap();

    public UiState(ActionItem settings) {
        this.settings = settings;
    }

    /**
     * The text entry under the key; an empty one when the settings hold none.
     */
    public StringEntry getEntry(Integer key) {
        return settings.get(key, StringEntry.DEFAULT);
    }

    /**
     * The text under the key, or null when the settings hold none.
     */
    public Text getText(Integer key) {
        // A new Resources is built over the settings on every call.
        return new Resources(settings).getText(key);
    }

    /**
     * The text under the key, or the default when the settings hold none.
     */
    public Text findText(Integer key, Text defaultText) {
        Text text = getText(key);
        return text == null ? defaultText : text;
    }

    public synchronized View getView(Integer viewId) {
        return (View) views.get(viewId);
    }

    public synchronized void putView(View view) {
        views.put(view.getId(), view);
    }

    public synchronized Layout getLayout(Integer layoutId) {
        Layout layout = (Layout) layouts.get(layoutId);
        // Any other missing id returns null; only the default layout id is built on demand.
        if (layout == null && ChoicesBuilder.DEFAULT_LAYOUT.equals(layoutId)) {
            layout = createLayout(layoutId);
            layouts.put(layoutId, layout);
        }
        return layout;
    }

    public synchronized void putLayout(Layout layout) {
        layouts.put(layout.getLayoutId(), layout);
    }

    /**
     * Builds a full-size vertical layout whose only element is a full-size MAIN_PAGE container,
     * keyed by that container's id.
     */
    private static Layout createLayout(Integer layoutId) {
        ViewContainer page = new ViewContainer();
        page.id = ErrorMessages.MAIN_PAGE;
        page.layoutParameters = new LinearLayout.LayoutParameters();
        page.layoutParameters.width = MATCH_PARENT;
        page.layoutParameters.height = MATCH_PARENT;

        LinearLayout layout = new LinearLayout();
        layout.id = layoutId;
        layout.orientation = VERTICAL;
        layout.layoutParameters = new Layout.LayoutParameters();
        layout.layoutParameters.width = MATCH_PARENT;
        layout.layoutParameters.height = MATCH_PARENT;
        layout.elements.put(page.id, page);
        return layout;
    }
}
