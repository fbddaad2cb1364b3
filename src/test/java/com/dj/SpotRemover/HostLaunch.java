/*
 * A single Robolectric test that also runs as a program: main runs it through JUnitCore and exits
 * with 0 only on success, otherwise with 1. launch() builds the launcher activity and lets about
 * three seconds pass on both the looper clock and the wall clock. It then lays out the window at
 * 1080x1920, prints its visible texts and writes a PNG of it.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: opens the launcher activity from the manifest, lets the
 * Home tab load from the running backend stand-in (the JVM proxy settings point at it), prints the
 * texts the screen shows and saves it as target/launch.png. Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLaunch {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(HostLaunch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcherActivity()).asSubclass(Activity.class)).setup().get();
        // 150 rounds of 20 ms make about three seconds, during which work on other threads can
        // finish and its main-thread callbacks can run.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // the clock moves as time does
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        // Native graphics mode makes drawing into this bitmap produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/launch.png");
    }

    /**
     * Asks the package manager for the launch Intent of the app's own package, so the manifest
     * must declare a launcher activity.
     */
    private static String launcherActivity() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .getComponent().getClassName();
    }

    private static void printTexts(View view) {
        // Invisible or gone views are skipped along with everything below them; non-empty texts
        // are printed depth first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
