/*
 * Binds the privacy-policy dialog's views and its retry-button click, and undoes both on unbind.
 * Each required view is found by id and assigned to the dialog's field. The retry button also gets
 * a debouncing click listener that calls onRetryCllick, and the button is kept so that unbind can
 * remove that listener. unbind nulls every field it set and throws if it is called a second time.
 */
package com.brateren.sia.UI.Dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
  public PrivacyPolicyDialog target;

  public View retryButtonView;

  public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    // The retry button is looked up once, then both cast into the field and given the click
    // handler; the description names both uses for the error raised when the view is missing.
    View btnRetryView = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onRetryCllick'");
    target.btnRetry = Utils.castView(btnRetryView, R.id.btn_retry, "field 'btnRetry'", ImageButton.class);
    retryButtonView = btnRetryView;
    btnRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onRetryCllick();
      }
    });
    target.progressRetry = Utils.findRequiredViewAsType(source, R.id.progress_retry, "field 'progressRetry'", ProgressBar.class);
    target.errorview = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'errorview'", LinearLayout.class);
    target.flPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.fl_privacy_policy, "field 'flPrivacyPolicy'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.tvRetry = null;
    target.btnRetry = null;
    target.progressRetry = null;
    target.errorview = null;
    target.flPrivacyPolicy = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
