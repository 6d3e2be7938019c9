package com.cydevia.collegenetwork.collegesportsliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's host here, in place of a phone: Robolectric runs the app, and this class does what
 * the system would do and no more. It starts the launcher activity that the manifest names, lets
 * the splash pass, starts the activity that the splash asks for, and writes a PNG of that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-normal-port-xhdpi")
public class AppHost {

    /**
     * Runs this class's single test outside a build tool. The exit code is 0 only when every test
     * passed, so a calling script can check it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume before it is handed back.
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();

        // The splash starts its next activity from a delayed message. Moving the main looper's
        // clock 3 seconds ahead lets that message fire. If the splash waits longer, the next line
        // gets null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Runs what the main activity posted during setup, so the screen is drawn in its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        // The decor view has the window's size. The qualifiers give 360 x 640 dp, and xhdpi's
        // factor of 2 makes that 720 x 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the "target" directory must already
        // exist or FileOutputStream throws.
        File png = new File("target", "main-screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // A launch intent names its component explicitly. The cast is unchecked, so a non-Activity
        // class fails only in buildActivity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
