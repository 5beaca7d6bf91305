/*
 * Gates an onboarding slide on the READ_CONTACTS permission. ButterKnife binds the button in
 * onCreateView and releases it in onDestroyView, and onViewCreated caches the host activity as the
 * context the checks use. AppIntro calls isPolicyRespected before it moves past the slide, and
 * calls onUserIllegallyRequestedNextPage when the answer is false. That hook and an early button
 * tap both go through requestPermissionOrOpenSettings, inherited from PermissionFragment.
 */
package com.brateren.sia.UI.Fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brateren.sia.R;
import com.brateren.sia.UI.Activity.OnBoardingActivity;
import com.github.paolorotolo.appintro.ISlidePolicy;

import unnamed.PermissionChecks;
import unnamed.PermissionFragment;

/**
 * Last onboarding slide, for the READ_CONTACTS permission. Once it is granted, its button checks
 * every permission through OnBoardingActivity.navigateToMissingPermission.
 */
public class ReadContactPermissionFrag extends PermissionFragment implements ISlidePolicy {

    @BindView(R.id.btn_onboarding) public Button btnOnboarding;
    public Unbinder unbinder;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_contact_permission, container, false);
        // The Unbinder is kept so onDestroyView can release the button field and its listener; a
        // view built again later gets a new binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, while the binding still exists; unbinding the same binding twice
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isPolicyRespected reads this field, so the permission checks rely on the view having
        // been created first.
        context = getActivity();
    }

    @Override
    public boolean isPolicyRespected() {
        // Read afresh on every call, so a grant made in system settings counts as soon as the user
        // comes back.
        return PermissionChecks.isPermissionGranted(context, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        requestPermissionOrOpenSettings(Manifest.permission.READ_CONTACTS);
    }

    @OnClick(R.id.btn_onboarding)
    public void onReadContactPerBtnClick() {
        // The cast in the other branch runs only once the permission is granted. It assumes the
        // slide is hosted by OnBoardingActivity and throws ClassCastException under any other
        // activity.
        if (!isPolicyRespected()) {
            requestPermissionOrOpenSettings(Manifest.permission.READ_CONTACTS);
        } else {
            ((OnBoardingActivity) getActivity()).navigateToMissingPermission();
        }
    }
}
