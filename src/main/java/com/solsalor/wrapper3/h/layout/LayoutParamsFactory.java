/*
 * Turns layout descriptions into Android layout params: positive sizes are converted from dp to
 * pixels with the given display metrics, and the params class is picked from the description's
 * type code.
 */
package com.solsalor.wrapper3.h.layout;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.RelativeLayout;

public class LayoutParamsFactory
{

    private final DisplayMetrics dm;

    public LayoutParamsFactory(DisplayMetrics dm) {
        this.dm = dm;
    }

    /**
     * Only positive sizes are treated as dp and converted; zero and negatives pass unchanged, so
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their meaning. For example, 48 at density 2.0
     * becomes 96 pixels.
     */
    private int toPixels(int dimension)
    {
        if (dimension > 0) {
            dimension = dpToPixels(dimension);
        }
        return dimension;
    }

    private int dpToPixels(int dimension)
    {
        // applyDimension returns a float, and the cast drops any fraction, so 10 dp at density 1.5
        // gives 15 but 3 dp gives 4 (4.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, dm);
    }

    /**
     * The params subclass must suit the parent it will be added to; any type code other than 1 or
     * 2 gets plain params, losing gravity and rules.
     */
    public ViewGroup.LayoutParams toLayoutParams(Layout.LayoutParameters params)
    {
        ViewGroup.LayoutParams layoutParams;
        final int paramType = params.getType();
        int width = toPixels(params.width);
        int height = toPixels(params.height);

        // 1: linear layout parameters, 2: relative layout parameters
        if (paramType == 1) {
            LinearLayout.LayoutParameters lparam = (LinearLayout.LayoutParameters) params;
            layoutParams = new android.widget.LinearLayout.LayoutParams(width, height);
            ((android.widget.LinearLayout.LayoutParams) layoutParams).gravity = lparam.gravity;
        } else if (paramType == 2) {
            RelativeLayout.LayoutParameters lparam = (RelativeLayout.LayoutParameters) params;
            layoutParams = new android.widget.RelativeLayout.LayoutParams(width, height);
            ((android.widget.RelativeLayout.LayoutParams) layoutParams)
                    .addRule(lparam.rule);
        } else {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        return layoutParams;
    }
}
