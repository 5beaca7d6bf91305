/*
 * Gates an onboarding slide on RECORD_AUDIO. The check is a live permission lookup through the
 * cached host activity. Both AppIntro's blocked-advance hook and the button ask through
 * PermissionFragment.requestPermissionOrOpenSettings. That call re-asks after a plain denial and
 * opens the app's settings page once the system stops asking. ButterKnife binds the button with
 * the view and unbinds it when the view goes away.
 */
package com.brateren.sia.UI.Fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brateren.sia.R;
import com.github.paolorotolo.appintro.ISlidePolicy;

import unnamed.PermissionChecks;
import unnamed.PermissionFragment;

/**
 * Onboarding slide for the RECORD_AUDIO permission. As a slide policy, it blocks moving to the next
 * page until the permission is granted.
 */
public class VoicePermissionFrag extends PermissionFragment implements ISlidePolicy {

    @BindView(R.id.btn_onboarding) public Button btnOnboarding;
    public Unbinder unbinder;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_permission, container, false);
        // The Unbinder is stored for onDestroyView, which must release exactly this binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, not in onCreateView, so the permission checks can run only after the view
        // exists.
        context = getActivity();
    }

    @Override
    public boolean isPolicyRespected() {
        // Checked on every call, so a grant made in the dialog or in settings lets the next swipe
        // through.
        return PermissionChecks.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        requestPermissionOrOpenSettings(Manifest.permission.RECORD_AUDIO);
    }

    @OnClick(R.id.btn_onboarding)
    public void onVoicePerBtnClick() {
        if (!isPolicyRespected()) {
            requestPermissionOrOpenSettings(Manifest.permission.RECORD_AUDIO);
        } else {
            // When already granted, the button only tells the user so and does not move the
            // slides.
            Toast.makeText(context, "Permission is already granted.", Toast.LENGTH_LONG).show();
        }
    }
}
