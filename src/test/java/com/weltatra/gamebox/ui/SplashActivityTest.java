/*
 * Runs SplashActivity under Robolectric and checks which screens it starts, and with which extras,
 * after the ad tap, the countdown and the skip tap. It also checks push registration and the
 * toasts shown for push broadcasts. Tests set the static flags AuthorizationReceiver.isau and
 * MyApplication.isLogined before building the activity, since those flags steer routing, and reset
 * clears them afterwards. Started intents are read one at a time with opened, newest first.
 */
package com.weltatra.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.network.HttpUrl;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.receiver.AuthorizationReceiver;
import com.weltatra.gamebox.util.MyApplication;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {
    /**
     * Extras are key, value pairs: splash("actionId", 7, "gid", "2") gives int actionId 7 and
     * String gid "2". Any value that is not an Integer is cast to String.
     */
    static Activity splash(Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        }
        return Robolectric.buildActivity(SplashActivity.class, i).setup().get();
    }

    /** Robolectric hands out started intents last first. */
    static Intent opened(Activity a, Class<?> c) {
        // When no started intent is left, next gives null, and the next line then fails with a
        // NullPointerException.
        Intent i = next(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @After
    public void reset() {
        // Both flags are static, so a value left set here would carry into the next test's
        // activity.
        AuthorizationReceiver.isau = false;
        MyApplication.isLogined = false;
    }

    @Test
    public void launchSetsPushTagsRegistersAndAdClickOpensGame() {
        Activity s = splash();
        ImageView picture = s.findViewById(R.id.iv_splash);
        assertEquals(R.mipmap.wancms_splash, shadowOf(picture.getDrawable()).getCreatedFromResId());
        String id = s.getSharedPreferences("jpush", 0).getString("id", null);
        assertEquals(new HashSet<>(Arrays.asList(s.getString(R.string.agent_id), MyApplication.gameId, "box")),
                s.getSharedPreferences("jpush", 0).getStringSet("tags", null));
        // Registration reaches the server asynchronously, so the test polls the push list until it
        // contains the id.
        await(() -> OkHttpClientManager.execute(HttpUrl.URL_RELEASE + "push/list", String.class).contains(id));
        await(() -> s.findViewById(R.id.iv_splash).hasOnClickListeners());
        s.findViewById(R.id.iv_splash).performClick();
        // Intents come back newest first, so MainActivity, read next, was started before the game
        // page.
        Intent game = opened(s, GameDetailActivity.class);
        opened(s, MainActivity.class);
        assertEquals("1", game.getStringExtra("gid"));
        // With a default of true, a missing h5 extra would also fail this check, so the extra must
        // be present and false.
        assertFalse(game.getBooleanExtra("h5", true));
        assertTrue(s.isFinishing());
    }

    @Test
    public void timerSkipsMainWhileAuthorizingButOpensPushTarget() {
        // While authorizing, the countdown starts only the target for actionId 7. The null from
        // next proves MainActivity never started.
        AuthorizationReceiver.isau = true;
        Activity s = splash("actionId", 7);
        await(s::isFinishing);
        opened(s, EventActivity.class);
        assertNull(next(s));
    }

    @Test
    public void skipOpensMainThenPushTarget() {
        AuthorizationReceiver.isau = true;
        // Rows are {logged in, actionId, expected target, optional toast}. When logged out,
        // actions 4, 6 and 8 divert to LoginActivity and show that toast.
        Object[][] cases = {
            {true, 3, GameDetailActivity.class}, {true, 4, MallActivity.class}, {true, 6, RebateActivity.class},
            {true, 8, AccountRecycleActivity.class}, {true, 9, CouponHallActivity.class},
            {false, 4, LoginActivity.class, "只有登入後才能前往金幣商城兌換商品"},
            {false, 6, LoginActivity.class, "只有登入後才能充值平臺幣"}, {false, 8, LoginActivity.class, "只有登入後才能小號回收"}};
        for (Object[] c : cases) {
            MyApplication.isLogined = (boolean) c[0];
            Activity s = splash("actionId", c[1], "gid", "2", "deal", 1);
            // The toast is asserted before the skip tap, so it must already be showing at launch.
            if (c.length > 3) assertEquals(c[3], toast());
            s.findViewById(R.id.tv_jump).performClick();
            Intent t = opened(s, (Class<?>) c[2]);
            // Unlike the countdown, skip starts MainActivity even while isau is true, and it does
            // so before the target.
            opened(s, MainActivity.class);
            if ((int) c[1] == 3) {
                assertEquals("2", t.getStringExtra("gid"));
                assertTrue(t.getBooleanExtra("isDeal", false));
                assertFalse(t.getBooleanExtra("h5", true));
            }
        }
        Activity s = splash("actionId", 3);
        s.findViewById(R.id.tv_jump).performClick();
        Intent t = opened(s, GameDetailActivity.class);
        opened(s, MainActivity.class);
        assertEquals("1", t.getStringExtra("gid"));
        assertFalse(t.getBooleanExtra("isDeal", true));
    }

    @Test
    public void pushMessageShowsToastWithExtrasOnlyWhenGiven() {
        Activity s = splash();
        LocalBroadcastManager m = LocalBroadcastManager.getInstance(s);
        Intent i = new Intent(SplashActivity.MESSAGE_RECEIVED_ACTION).putExtra("message", "hi");
        m.sendBroadcast(i.putExtra("extras", "{\"k\":1}"));
        await(() -> "message : hi\nextras : {\"k\":1}\n".equals(toast()));
        // The same intent is reused, so this putExtra replaces extras with an empty string, which
        // must drop the extras line from the toast.
        m.sendBroadcast(i.putExtra("extras", ""));
        await(() -> "message : hi\n".equals(toast()));
        s.findViewById(R.id.tv_jump).performClick();
    }
}
