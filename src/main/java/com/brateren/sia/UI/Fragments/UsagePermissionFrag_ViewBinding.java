/*
 * Wires the usage slide's button during ButterKnife.bind: the view is found and cast to Button,
 * kept in its own field and given a debounced listener that calls onUsagePerBtnClick. unbind nulls
 * the target, the button field and the listener, and refuses a second run.
 */
package com.brateren.sia.UI.Fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds btnOnboarding and routes its clicks to onUsagePerBtnClick. The view is kept
 * separately so unbind can remove the listener after the field is nulled.
 */
public class UsagePermissionFrag_ViewBinding implements Unbinder {
  public UsagePermissionFrag target;

  public View btnOnboardingView;

  public UsagePermissionFrag_ViewBinding(final UsagePermissionFrag target, View source) {
    this.target = target;

    View view;
    // Throws when btn_onboarding is absent, using the quoted field and method names in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_onboarding, "field 'btnOnboarding' and method 'onUsagePerBtnClick'");
    target.btnOnboarding = Utils.castView(view, R.id.btn_onboarding, "field 'btnOnboarding'", Button.class);
    btnOnboardingView = view;
    // The target is captured in the listener, so the fragment stays reachable until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUsagePerBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UsagePermissionFrag target = this.target;
    // Unbinding is allowed only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOnboarding = null;

    // Removing the listener drops the click callback's reference to the fragment.
    btnOnboardingView.setOnClickListener(null);
    btnOnboardingView = null;
  }
}
