/*
 * Binds CallPhonePerFrag's button and routes its clicks to onPhoneStatePerBtnClick through a
 * DebouncingOnClickListener. The view is kept in btnOnboardingView so that unbind can remove the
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

public class CallPhonePerFrag_ViewBinding implements Unbinder {
  public CallPhonePerFrag target;

  public View btnOnboardingView;

  public CallPhonePerFrag_ViewBinding(final CallPhonePerFrag target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_onboarding, "field 'btnOnboarding' and method 'onPhoneStatePerBtnClick'");
    target.btnOnboarding = Utils.castView(view, R.id.btn_onboarding, "field 'btnOnboarding'", Button.class);
    btnOnboardingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhoneStatePerBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CallPhonePerFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOnboarding = null;

    btnOnboardingView.setOnClickListener(null);
    btnOnboardingView = null;
  }
}
