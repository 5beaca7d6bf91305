/*
 * Binds the accessibility slide's two buttons to its fields and click handlers, and releases them
 * on unbind. Each button is found by id, cast into its field and given a debouncing click listener
 * that calls the slide's handler. The views are kept so unbind can clear those listeners. unbind
 * nulls the fields and views and throws if the bindings were already cleared.
 */
package com.brateren.sia.UI.Fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AccessibilityPermissionFrag_ViewBinding implements Unbinder {
  public AccessibilityPermissionFrag target;

  public View howToButtonView;

  public View onboardingButtonView;

  public AccessibilityPermissionFrag_ViewBinding(AccessibilityPermissionFrag target, View source) {
    this.target = target;

    View btnHowToView = Utils.findRequiredView(source, R.id.btn_how_to, "field 'btnHowTo' and method 'onHowToButtonClick'");
    target.btnHowTo = Utils.castView(btnHowToView, R.id.btn_how_to, "field 'btnHowTo'", Button.class);
    howToButtonView = btnHowToView;
    btnHowToView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onHowToButtonClick();
      }
    });
    View btnOnboardingView = Utils.findRequiredView(source, R.id.btn_onboarding, "field 'btnOnboarding' and method 'onAccessPerBtnClick'");
    target.btnOnboarding = Utils.castView(btnOnboardingView, R.id.btn_onboarding, "field 'btnOnboarding'", Button.class);
    onboardingButtonView = btnOnboardingView;
    btnOnboardingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onAccessPerBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccessibilityPermissionFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHowTo = null;
    target.btnOnboarding = null;

    // Removing the listeners stops the buttons from calling into the slide after its view has been
    // destroyed.
    howToButtonView.setOnClickListener(null);
    howToButtonView = null;
    onboardingButtonView.setOnClickListener(null);
    onboardingButtonView = null;
  }
}
