/*
 * Onboarding slide that asks for the CALL_PHONE permission and blocks moving on until it is
 * granted. isPolicyRespected checks the grant through PermissionChecks. The button and any attempt
 * to skip ahead both call requestCallPhonePermission, whose callback shows a rationale dialog on
 * denial or when a rationale is due. The dialog's "Grant" button either opens the app's system
 * settings page or asks again, depending on its argument.
 */
package com.brateren.sia.UI.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import com.github.paolorotolo.appintro.ISlidePolicy;

import androidx.appcompat.app.AlertDialog;
import unnamed.PermissionCallback;
import unnamed.PermissionChecks;
import unnamed.PermissionFragment;

public class CallPhonePerFrag extends PermissionFragment implements ISlidePolicy {



    @BindView(R.id.btn_onboarding) public Button btnOnboarding;
    public Unbinder unbinder;

    /**
     * Set to the host activity in onViewCreated. isPolicyRespected and the dialogs use it, so they
     * need the view to have been created first.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_call_phone_per, container, false);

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
        return PermissionChecks.isPermissionGranted(context, Manifest.permission.CALL_PHONE);

    }

    /**
     * Called when the user tries to advance while isPolicyRespected is false; the permission is
     * requested instead of moving on.
     */
    @Override
    public void onUserIllegallyRequestedNextPage() {
        requestCallPhonePermission();
    }

    /**
     * Wired up by CallPhonePerFrag_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.btn_onboarding)
    public void onPhoneStatePerBtnClick(){
        if(!isPolicyRespected()){
            requestCallPhonePermission();
        }else{
            Toast.makeText(context, "Permission is already granted.", Toast.LENGTH_LONG).show();
        }

    }

    public final void requestCallPhonePermission(){
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
            // A grant needs no further action here.
            @Override
            public void onGranted() {

            }

            // Denial passes true, so "Grant" leads to the settings page. A rationale passes false,
            // so "Grant" runs the request again.
            @Override
            public void onDenied() {
                showRationaleDialog(true);
            }

            @Override
            public void onRationale() {
                showRationaleDialog(false);
            }
        });
    }

    /**
     * openSettings chooses what "Grant" does. When true, it opens this app's page in system settings;
     * when false, it requests the permission again.
     */
    public final void showRationaleDialog(final boolean openSettings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Need Call Phone Permission");
        builder.setMessage("App needs call phone permission, " +
                "so that it can process calling phone number commands.");

        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (openSettings){
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a package: URI for this app, which
                    // ACTION_APPLICATION_DETAILS_SETTINGS needs in order to open this app's page.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }else{
                    requestCallPhonePermission();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
