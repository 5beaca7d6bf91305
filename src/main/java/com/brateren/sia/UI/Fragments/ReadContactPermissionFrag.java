package com.brateren.sia.UI.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import com.brateren.sia.UI.Activity.OnBoardingActivity;
import com.github.paolorotolo.appintro.ISlidePolicy;

import unnamed.PermissionCallback;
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
        context = getActivity();
    }

    @Override
    public boolean isPolicyRespected() {
        return PermissionChecks.isPermissionGranted(context, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        requestReadContactPermission();
    }

    @OnClick(R.id.btn_onboarding)
    public void onReadContactPerBtnClick() {
        if (!isPolicyRespected()) {
            requestReadContactPermission();
        } else {
            ((OnBoardingActivity) getActivity()).navigateToMissingPermission();
        }
    }

    /**
     * A plain denial asks again; denied for good, this app's page in system settings opens.
     */
    public final void requestReadContactPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                Toast.makeText(context, "Grant the contacts permission in settings.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null)));
            }

            @Override
            public void onRationale() {
                requestReadContactPermission();
            }
        });
    }
}
