/*
 * Presents an onboarding slide that blocks moving on until the app's accessibility service is
 * enabled. The slide library calls isPolicyRespected to decide whether the next page may open, and
 * onUserIllegallyRequestedNextPage when it may not, which shows a dialog offering the system
 * accessibility settings. The on-screen buttons open a tutorial activity or that same settings
 * screen. context is set only in onViewCreated, so the checks and dialogs depend on the view
 * having been created first.
 */
package com.brateren.sia.UI.Fragments;

import android.content.Context;
import android.content.DialogInterface;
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
import com.brateren.sia.UI.Activity.AccessibilityTutActivity;
import com.github.paolorotolo.appintro.ISlidePolicy;

import androidx.appcompat.app.AlertDialog;
import unnamed.PermissionChecks;
import androidx.preference.PreferenceManager;

public class AccessibilityPermissionFrag extends Fragment implements ISlidePolicy {

    @BindView(R.id.btn_how_to)
    public Button btnHowTo;

    @BindView(R.id.btn_onboarding)
    public Button btnOnboarding;
    public Context context;
    /**
     * Passed to PermissionChecks.isAccessibilityServiceEnabled to identify the app's own service,
     * written in package/.class form.
     */
    public String accessibilityServiceName = "com.brateren.sia/.Services.SiaAccessibilityService";
    public Unbinder unbinder;

    @Override
    public boolean isPolicyRespected() {
        boolean isEnabled = PermissionChecks.isAccessibilityServiceEnabled(context, accessibilityServiceName);
        if(isEnabled) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enable_disable_accessibility_service", true).apply();
        }
        return isEnabled;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        showAccessibilityPermissionDialog();
    }

    public final void showAccessibilityPermissionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("Need permission for Accessibility");
        dialogBuilder.setMessage("Application needs permission for accessibility, so that it can perform further operations like navigating in opened app using voice commands.Disabling this feature will block you from further using the application.");
        // Grant closes the dialog and opens the system accessibility settings; the slide is
        // checked again on the next attempt to move on.
        dialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                Intent accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivity(accessibilitySettingsIntent);
            }
        });
        // Cancel only shows a warning toast, and the slide stays blocked.
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                Toast.makeText(context, "Accessibility service is necessary for the working of app. You can\u2019t use app further if accessibility service is not enabled.", Toast.LENGTH_LONG).show();
            }
        });
        dialogBuilder.show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_accessibility_permission, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
    }

    @OnClick(R.id.btn_how_to)
    public void onHowToButtonClick() {
        Intent intent = new Intent(context, AccessibilityTutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_onboarding)
    public void onAccessPerBtnClick() {
        boolean isAccessServiceEnabled = isPolicyRespected();
        if(!isAccessServiceEnabled) {
            Intent accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(accessibilitySettingsIntent);
        } else {
            Toast.makeText(context, "Permission is already granted.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
