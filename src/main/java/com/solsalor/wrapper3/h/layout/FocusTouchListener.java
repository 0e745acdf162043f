/*
 * Moves focus to the touched view on each press and release when it lacks focus, so web form
 * fields can take input; it never consumes the event.
 */
package com.solsalor.wrapper3.h.layout;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener
{

    final WebViewConfigurator configurator;

    FocusTouchListener(WebViewConfigurator configurator){
        this.configurator = configurator;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())  {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the WebView still scrolls, clicks and
        // handles it after focus is moved.
        return false;
    }

}
