/*
 * Shows the splash layout for 1500 ms, then opens OnBoardingActivity while the "Initial setup
 * done" preference is not true, or MainActivity otherwise. It finishes itself so that back does
 * not return to the splash.
 */
package com.brateren.sia.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.brateren.sia.R;

import androidx.preference.PreferenceManager;

public class SplashActivity extends AppCompatActivity {

    /*
     ================================
     *       Helper Methods       *
     ================================
     */

    public final void scheduleNextScreen() {
        // The Handler is created on the main thread in onCreate, so launchNextActivity runs there;
        // nothing cancels the post if the user leaves during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchNextActivity();
            }
        }, 1500);
    }

    public final void launchNextActivity() {
        Intent nextActivityIntent;
        // The flag defaults to false, so a first run goes to onboarding.
        // OnBoardingActivity.navigateToMissingPermission stores true once every permission it
        // checks is granted.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Initial setup done", false)) {
            nextActivityIntent = new Intent(this, OnBoardingActivity.class);
        } else {
            nextActivityIntent = new Intent(this, MainActivity.class);
        }
        startActivity(nextActivityIntent);
        finish();
    }


    /*
     ==================================
     *        Lifecycle Methods         *
     ==================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        scheduleNextScreen();
    }
}
