/*
 * Builds and refreshes a full-screen loading screen: a RelativeLayout filling its parent centers a
 * vertical LinearLayout holding a progress spinner above a bold message label. getView builds
 * these views only on the first call or when recreate is true. On every call it then reapplies the
 * message, text color and background color from the LoadingInfo, so repeated calls return the same
 * root with current text and colors.
 */
package com.solsalor.wrapper3.view.loading;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.ui.view.ViewCallback;
import com.solsalor.client.ui.LoadingInfo;

public final class LoadingView implements com.solsalor.client.ui.view.ViewProvider
{

  /**
   * Supplies the application context that every view here is created with.
   */
  private final ClientContextApi hostContext;
  private LinearLayout content;
  private RelativeLayout root;
  private TextView messageView;
  /**
   * Read on every getView call, so changes to its message or colors appear on the next call.
   */
  private final LoadingInfo info;

  public LoadingView( ClientContextApi hostContext, LoadingInfo info, ViewCallback style )
  {
    this.hostContext = hostContext;
    this.info = info;
  }

  @Override
  public View getView( boolean recreate )
  {
    // Building once and reusing root keeps repeated calls from creating new view trees; recreate
    // forces a fresh tree, replacing content, messageView and root together.
    if ( (this.root == null) || recreate )
    {
      this.content = new LinearLayout(this.hostContext.getAppContext());
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Centers the content block both horizontally and vertically within root.
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.content.setLayoutParams(params);
      this.content.setOrientation(LinearLayout.VERTICAL);
      this.content.setGravity(Gravity.CENTER);

      DisplayMetrics metrics = new DisplayMetrics();
      this.hostContext.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

      ProgressBar bar = new ProgressBar(this.hostContext.getAppContext());
      LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      bar.setLayoutParams(barParams);
      this.content.addView(bar);

      this.messageView = new TextView(this.hostContext.getAppContext());
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.messageView.setLayoutParams(labelParams);

      this.messageView.setGravity(Gravity.CENTER);
      this.messageView.setTypeface(Typeface.DEFAULT_BOLD);
      // getTextSize returns pixels, so the size is set in COMPLEX_UNIT_PX and grows by 7 pixels; a
      // default of, say, 42px becomes 49px.
      this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.messageView.getTextSize() + 7);
      this.content.addView(this.messageView);

      this.root = new RelativeLayout(this.hostContext.getAppContext());
      this.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.root.addView(this.content);
    }

    // Configure
    String message = this.info.getMessage();
    this.messageView.setText(message);
    this.messageView.setTextColor(this.info.getTextColor());
    
    int loadingBg = this.info.getBackgroundColor();
    // The same color goes on both content and root so the centered block blends into the
    // full-screen background.
    this.content.setBackgroundColor(loadingBg);
    this.root.setBackgroundColor(loadingBg);

    return this.root;
  }
}
