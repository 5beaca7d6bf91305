/*
 * Runs onboarding on AppIntro2. Three intro slides come first, then six permission slides, and the
 * skip and progress buttons are turned off. navigateToMissingPermission checks permissions in
 * slide order. If one is missing, it shows a toast and moves the pager to that permission's slide.
 * If all the checked ones are present, it stores "Initial setup done" and opens MainActivity.
 * SplashActivity reads that flag to choose where to go.
 */
package com.brateren.sia.UI.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.brateren.sia.R;
import com.brateren.sia.UI.Fragments.AccessibilityPermissionFrag;
import com.brateren.sia.UI.Fragments.CallPhonePerFrag;
import com.brateren.sia.UI.Fragments.DrawOverPerFragment;
import com.brateren.sia.UI.Fragments.ReadContactPermissionFrag;
import com.brateren.sia.UI.Fragments.UsagePermissionFrag;
import com.brateren.sia.UI.Fragments.VoicePermissionFrag;
import com.github.paolorotolo.appintro.AppIntro2;

import unnamed.FirstIntroSlide;
import unnamed.IntroPageTransformer;
import unnamed.PermissionChecks;
import androidx.preference.PreferenceManager;
import unnamed.SecondIntroSlide;
import unnamed.ThirdIntroSlide;

public class OnBoardingActivity extends AppIntro2 {
    public Context context;
    public final void setupSlides(){
        // context is assigned here, so navigateToMissingPermission depends on setupSlides having
        // run in onCreate.
        context=this;
        addSlide(new FirstIntroSlide());
        addSlide(new SecondIntroSlide());
        addSlide(new ThirdIntroSlide());
        addSlide(new VoicePermissionFrag());
        addSlide(new UsagePermissionFrag());
        addSlide(new AccessibilityPermissionFrag());
        addSlide(new DrawOverPerFragment());
        addSlide(new CallPhonePerFrag());
        addSlide(new ReadContactPermissionFrag());
        getPager().setPageTransformer(false, new IntroPageTransformer());
        showSkipButton(false);
        setIndicatorColor(
                R.color.colorPrimaryDark,R.color.black_semi_transparent
        );
        setProgressButtonEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSlides();
    }
    public void navigateToMissingPermission(){
        // Indices count slides from 0 in setupSlides order: 3 voice, 4 usage, 5 accessibility, 6
        // overlay, 7 call phone. Example: with audio granted but usage access missing, the toast
        // asks for usage access and the pager moves to slide 4.
        int index=0;
        if (!PermissionChecks.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(getApplicationContext(),"You must have to grant record voice permission.",Toast.LENGTH_LONG).show();
            index = 3;
        } else if (!PermissionChecks.hasUsageStatsPermission(context)) {
            Toast.makeText(getApplicationContext(),"You must have to grant usage state permission.",Toast.LENGTH_LONG).show();
            index = 4;
        } else if (!PermissionChecks.isAccessibilityServiceEnabled(context, "com.brateren.sia/.Services.SiaAccessibilityService")) {
            Toast.makeText(getApplicationContext(),"You must have to enable accessibility service.",Toast.LENGTH_LONG).show();
            index = 5;
        } else if (!PermissionChecks.canDrawOverlays(context)) {
            Toast.makeText(getApplicationContext(),"You must have to grant draw overlay permission.",Toast.LENGTH_LONG).show();
            index = 6;
        } else if (!PermissionChecks.isPermissionGranted(context, Manifest.permission.CALL_PHONE)) {
            Toast.makeText(getApplicationContext(),"You must have to grant call phone permission.",Toast.LENGTH_LONG).show();
            index = 7;
        }else{
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("Initial setup done", true);
            // commit writes synchronously, so the flag is stored before MainActivity starts and
            // this activity finishes.
            editor.commit();
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        getPager().setCurrentItem(index);
    }
}
