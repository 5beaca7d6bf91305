package com.brateren.sia.UI.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brateren.sia.R;

/**
 * Lists the steps that switch the accessibility service on.
 */
public class AccessibilityTutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_tut);
    }
}
