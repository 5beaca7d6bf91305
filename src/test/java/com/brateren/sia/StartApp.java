/*
 * Replays the app's launch under Robolectric with native graphics. The package manager's launch
 * intent builds the first activity, and the main looper is advanced so that activity starts its
 * successor. The started intent then builds the second activity. That activity's decor view is
 * drawn into a bitmap, so the steps must run in this order: start, idle, start, idle, draw.
 */
package com.brateren.sia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric (not part of the test suite; the README says how to run it):
 * opens the manifest's launcher activity, lets the splash pass, prints the screen that follows and
 * saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Robolectric builds activities from a class, so the class is loaded by the name in the
        // intent's component. An intent with no component would throw a NullPointerException here.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // If the splash has started nothing within the 1500 ms of looper time,
        // getNextStartedActivity returns null and start fails.
        Activity next = start(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        View decor = next.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's 1080 by 1920 makes the drawn screen
        // fill the image whatever the default display size is.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there. The
        // stream is closed even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + splash.getClass().getName() + ", then " + next.getClass().getName()
                + ": target/start-screen.png");
    }
}
