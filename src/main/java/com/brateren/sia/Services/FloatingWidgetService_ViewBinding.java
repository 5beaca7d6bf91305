/*
 * Binds the floating widget's views from an inflated layout into fields of FloatingWidgetService
 * and routes touches on the floating icon to its onTouchFloatIcon method. The constructor performs
 * every lookup at once, and unbind reverses it by clearing the same fields and the touch listener.
 * Unbind may run only once per binding.
 */
package com.brateren.sia.Services;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class FloatingWidgetService_ViewBinding implements Unbinder {
  public FloatingWidgetService target;

  /**
   * Kept separately so unbind can detach the touch listener after target.rvFloatingIcon has
   * already been nulled.
   */
  public View rvFloatingIconView;

  @SuppressLint("ClickableViewAccessibility")
  public FloatingWidgetService_ViewBinding(final FloatingWidgetService target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted text only labels that failure.
    target.collapsedIv = Utils.findRequiredViewAsType(source, R.id.collapsed_iv, "field 'collapsedIv'", ImageView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    // Fetched as a plain View first because the same view gets both the field cast and the touch
    // listener.
    view = Utils.findRequiredView(source, R.id.rv_floating_icon, "field 'rvFloatingIcon' and method 'onTouchFloatIcon'");
    target.rvFloatingIcon = Utils.castView(view, R.id.rv_floating_icon, "field 'rvFloatingIcon'", RelativeLayout.class);
    rvFloatingIconView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The boolean from the service becomes the listener's result, so the service decides
        // whether the touch is consumed.
        return target.onTouchFloatIcon(event);
      }
    });
    target.flFloatingIcon = Utils.findRequiredViewAsType(source, R.id.fl_floating_icon, "field 'flFloatingIcon'", FrameLayout.class);
    target.tvFloatingWidTextResponse = Utils.findRequiredViewAsType(source, R.id.tv_floating_wid_text_response, "field 'tvFloatingWidTextResponse'", TextView.class);
    target.progressIv = Utils.findRequiredViewAsType(source, R.id.progress_iv, "field 'progressIv'", AVLoadingIndicatorView.class);
    target.listeningIv = Utils.findRequiredViewAsType(source, R.id.listening_iv, "field 'listeningIv'", AVLoadingIndicatorView.class);
    target.ttsSpeakingIv = Utils.findRequiredViewAsType(source, R.id.tts_speaking_iv, "field 'ttsSpeakingIv'", AVLoadingIndicatorView.class);
    target.userSpeakingIv = Utils.findRequiredViewAsType(source, R.id.user_speaking_iv, "field 'userSpeakingIv'", AVLoadingIndicatorView.class);
    target.micErrorIv = Utils.findRequiredViewAsType(source, R.id.mic_error_iv, "field 'micErrorIv'", ImageView.class);
    target.errorBtn = Utils.findRequiredViewAsType(source, R.id.error_btn, "field 'errorBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local and the field nulled first, so a second unbind call reaches the null check
    // and throws instead of clearing twice.
    FloatingWidgetService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsedIv = null;
    target.closeBtn = null;
    target.rvFloatingIcon = null;
    target.flFloatingIcon = null;
    target.tvFloatingWidTextResponse = null;
    target.progressIv = null;
    target.listeningIv = null;
    target.ttsSpeakingIv = null;
    target.userSpeakingIv = null;
    target.micErrorIv = null;
    target.errorBtn = null;

    // Removing the listener drops its reference to the service held through the final target
    // parameter.
    rvFloatingIconView.setOnTouchListener(null);
    rvFloatingIconView = null;
  }
}
