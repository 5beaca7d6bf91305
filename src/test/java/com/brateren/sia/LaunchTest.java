/*
 * Checks where the splash screen leads: to onboarding until the "Initial setup done" preference is
 * true, and to the main screen after that. nextScreen builds a fresh splash each time and advances
 * the main looper by 1.5 seconds, so the delayed start fires before the started intent is read.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.brateren.sia.UI.Activity.MainActivity;
import com.brateren.sia.UI.Activity.OnBoardingActivity;
import com.brateren.sia.UI.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash waited longer than 1500 ms, no activity would have started yet.
        // getNextStartedActivity would then return null and the next line would throw.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void splashLeadsToOnboardingUntilSetupIsDone() {
        assertEquals(OnBoardingActivity.class.getName(), nextScreen());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("Initial setup done", true).commit();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
