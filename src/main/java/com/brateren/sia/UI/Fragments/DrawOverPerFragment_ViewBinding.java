/*
 * Binds DrawOverPerFragment's button field and routes its clicks to onDrawOverPerBtnClick through
 * a DebouncingOnClickListener. The view is kept in btnOnboardingView so that unbind can remove the
 * listener. unbind clears the field, the listener and the target, and a second call throws
 * IllegalStateException.
 */
package com.brateren.sia.UI.Fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DrawOverPerFragment_ViewBinding implements Unbinder {
  public DrawOverPerFragment target;

  public View btnOnboardingView;

  public DrawOverPerFragment_ViewBinding(final DrawOverPerFragment target, View source) {
    this.target = target;

    View view;
    // The id is R.id.btn_onboarding, the same as in CallPhonePerFrag's layout, while the field
    // here is btnDrawOverlayPer.
    view = Utils.findRequiredView(source, R.id.btn_onboarding, "field 'btnDrawOverlayPer' and method 'onDrawOverPerBtnClick'");
    target.btnDrawOverlayPer = Utils.castView(view, R.id.btn_onboarding, "field 'btnDrawOverlayPer'", Button.class);
    btnOnboardingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDrawOverPerBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrawOverPerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDrawOverlayPer = null;

    btnOnboardingView.setOnClickListener(null);
    btnOnboardingView = null;
  }
}
