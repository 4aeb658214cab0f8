package com.weltatra.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;
import com.weltatra.gamebox.network.HttpUrl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stubs.server.GameServer;

/**
 * Runs each test under Robolectric against the server stand-in on the port that HttpUrl points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** One server for the JVM: each sandbox finds it in the system properties. */
    protected static final HttpServer server;

    static {
        Properties shared = System.getProperties();
        if (shared.get("gamebox.test.server") == null) {
            shared.put("gamebox.test.server", GameServer.start(URI.create(HttpUrl.URL_RELEASE).getPort()));
        }
        server = (HttpServer) shared.get("gamebox.test.server");
    }

    /** Runs the steps while the server answers the path with an error, as when the network drops. */
    protected static void failing(String path, Runnable steps) {
        server.createContext("/" + path, x -> {
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        try {
            steps.run();
        } finally {
            server.removeContext("/" + path);
        }
    }

    /** Runs the main looper until the condition holds (async answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view on the activity's screen that shows this word. */
    protected static View word(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Taps the middle of the word as a finger would: the touch goes to what lies under it. */
    protected static void tap(Activity activity, String word) {
        View shown = word(activity, word);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView()
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts that the view tree shows, in order. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
