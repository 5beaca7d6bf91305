/*
 * Shows a four-slide usage tutorial through AppIntro2 with the skip button hidden, so the user
 * leaves by reaching the end; pressing done closes the activity.
 */
package com.brateren.sia.UI.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;

import unnamed.FirstTutorialSlide;
import unnamed.FourthTutorialSlide;
import unnamed.SecondTutorialSlide;
import unnamed.ThirdTutorialSlide;

public class UsageTutActivity extends AppIntro2 {

    public final void setupSlides(){
        addSlide(new FirstTutorialSlide());
        addSlide(new SecondTutorialSlide());
        addSlide(new ThirdTutorialSlide());
        addSlide(new FourthTutorialSlide());
        showSkipButton(false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSlides();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // The superclass handler runs first, then finish closes the tutorial and returns to the
        // screen below it.
        super.onDonePressed(currentFragment);
        finish();
    }
}
