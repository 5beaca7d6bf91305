/*
 * Gates an onboarding slide on usage access. Usage access is an app-op granted in system settings,
 * not a runtime permission, so this slide extends a plain Fragment and has no request callback.
 * The button and AppIntro's blocked-advance hook both just open the usage-access settings screen.
 * Nothing reports back, and the grant is seen only when isPolicyRespected runs again. Binding
 * follows the fragment's view lifecycle, and the context is cached in onViewCreated.
 */
package com.brateren.sia.UI.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brateren.sia.R;
import com.github.paolorotolo.appintro.ISlidePolicy;

import unnamed.PermissionChecks;

/**
 * Onboarding slide for usage access, which tells the app in front. Advancing is blocked until
 * PermissionChecks.hasUsageStatsPermission reports it as granted.
 */
public class UsagePermissionFrag extends Fragment implements ISlidePolicy {

    @BindView(R.id.btn_onboarding) public Button btnOnboarding;
    public Unbinder unbinder;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_permission, container, false);
        // Kept so onDestroyView can clear the button field and its click listener.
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
        // hasUsageStatsPermission needs this context, which is only set once the view exists.
        context = getActivity();
    }

    @Override
    public boolean isPolicyRespected() {
        // Queries the app-op mode on every call, so leaving settings and trying again is enough to
        // pass.
        return PermissionChecks.hasUsageStatsPermission(context);
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        requestUsagePermission();
    }

    @OnClick(R.id.btn_onboarding)
    public void onUsagePerBtnClick() {
        if (!isPolicyRespected()) {
            requestUsagePermission();
        } else {
            // A tap after the grant still gets an answer, so the user learns that nothing more is
            // needed.
            Toast.makeText(context, "Permission is already granted.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the system usage-access screen. The slide rechecks isPolicyRespected on the next
     * attempt to advance.
     */
    public final void requestUsagePermission() {
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
