/*
 * Onboarding slide that sends the user to the system screen for drawing over other apps. The
 * button and any attempt to advance without the permission both call requestOverlayPermission,
 * which only opens that screen. isPolicyRespected rechecks the permission every time it is asked,
 * so it reports the new state once the user comes back with the permission granted.
 */
package com.brateren.sia.UI.Fragments;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brateren.sia.R;
import com.github.paolorotolo.appintro.ISlidePolicy;

import unnamed.PermissionChecks;

/**
 * Onboarding slide for the draw-over-other-apps permission. Advancing is blocked until
 * PermissionChecks.canDrawOverlays reports it as granted.
 */
public class DrawOverPerFragment extends Fragment implements ISlidePolicy{

    @BindView(R.id.btn_onboarding)
    public Button btnDrawOverlayPer;
    public Unbinder unbinder;
    /**
     * Set to the host activity in onViewCreated; isPolicyRespected and requestOverlayPermission
     * both read it.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_draw_over_per, container, false);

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
        return PermissionChecks.canDrawOverlays(context);
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        requestOverlayPermission();
    }

    @OnClick(R.id.btn_onboarding)
    public void onDrawOverPerBtnClick(){

        if(!isPolicyRespected()){
            requestOverlayPermission();
        }else{
            Toast.makeText(context, "Permission is already granted.", Toast.LENGTH_LONG).show();
        }

    }

    public final void requestOverlayPermission(){
        // The "package:" URI built from this app's package name makes the settings screen open on
        // this app's own entry.
        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+context.getPackageName()));
        startActivity(i);
    }


}
