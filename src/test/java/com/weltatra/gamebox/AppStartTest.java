/*
 * Boots the app through its launcher intent, waits until the first screen finishes and starts the
 * next one, then builds that next activity from the started intent and checks what it shows. The
 * texts of both screens are printed so they can be read in the test output.
 */
package com.weltatra.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.weltatra.gamebox.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as a launcher would (README's start command) and prints what each screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsSplashThenMainScreen() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the package's launch intent rather than being named, so the test
        // follows whichever activity the manifest declares as the entry point.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(
                "Screen "
                        + launcher.getSimpleName()
                        + ": "
                        + texts(splash.getWindow().getDecorView()));

        // await keeps the main looper running, so the first screen's delayed or network-driven
        // work can reach finish.
        await(splash::isFinishing);
        Intent main = next(splash);
        assertTrue(main.getComponent().getClassName().endsWith(".MainActivity"));
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Waits for text that appears only after loading, so the screen is read once it has been
        // filled.
        await(() -> texts(mainActivity.getWindow().getDecorView()).contains("參與期號"));
        String shown = texts(mainActivity.getWindow().getDecorView());
        System.out.println("Screen MainActivity: " + shown);
        // Index 0 means this heading is the first visible text in the view tree.
        assertEquals(0, shown.indexOf("任務中心"));
    }
}
