/*
 * Tests the game detail screen: header info, tabs and counts, the icon buttons and their captions,
 * benefit word contrast, H5 start, unknown games, the download button's states through install and
 * launch, booking and sharing. open starts the screen and waits for the game name, shown collects
 * every visible text, and has checks several parts at once. The other test classes in this package
 * reuse these static helpers.
 */
package com.weltatra.gamebox.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.GameDetail;
import com.weltatra.gamebox.fragment.GameDealFragment;
import com.weltatra.gamebox.network.HttpUrl;
import com.weltatra.gamebox.ui.video.SampleCoverVideo;
import com.weltatra.gamebox.util.MyApplication;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

public class GameDetailActivityTest extends AppTest {

    static Intent game(String gid) {
        return new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gid", gid);
    }

    /**
     * Returns the controller so callers can pause and resume the screen. Waiting on the name text
     * makes sure the detail request has already answered.
     */
    static ActivityController<GameDetailActivity> open(Intent i) {
        ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class, i).setup();
        await(() -> ((TextView) c.get().findViewById(R.id.detail_game_name)).length() > 0);
        return c;
    }

    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * The whole text is the failure message, so a missing part shows what was on screen.
     */
    static void has(String s, String... parts) {
        for (String p : parts) {
            assertTrue(s, s.contains(p));
        }
    }

    /**
     * The short class name is relative to the package, for example ".ui.LoginActivity".
     */
    static String cls(Intent i) {
        return i.getComponent().getShortClassName();
    }

    @Test
    public void detailsTabsCountsAndDealTab() {
        GameDetailActivity a = open(game("4").putExtra("isDeal", true)).get();
        await(() -> shown(a).contains("滿級帳號4"));
        has(shown(a), "|仙俠傳說|44.5M 4000人在玩|首充雙倍|送VIP4|每日禮包|10.5|200次評分|", "|交易|1|評論|99+|",
                "仙俠傳說是一款好玩的遊戲", "VIP4每日領禮包", "雙線4服", "仙俠傳說評論1");
        // With the deal flag, the fourth tab (index 3) starts selected.
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tab)).getSelectedTabPosition());
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDealFragment) {
                ((RecyclerView) ((GameDealFragment) f).getView().findViewById(R.id.list)).getChildAt(0).performClick();
            }
        }
        // The first deal row of game 4 opens the pay page with its price as an extra.
        assertEquals("88", next(a).getStringExtra(DealPayActivity.DEAL_PRICE));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        SampleCoverVideo video = open(game("3")).get().findViewById(R.id.details_play);
        // Moves the main looper's clock on by one second, so the video's delayed start can run
        // before its button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.getStartButton().isSelected());
    }

    @Test
    public void iconButtonsShowWordsThatTapThroughAndBenefitWordsRead() {
        GameDetailActivity a = open(game("1")).get();
        has(shown(a), "|返回|分享|評論|下載管理|");
        LinearLayout words = a.findViewById(R.id.ll_benefit);
        int header = ContextCompat.getColor(a, R.color.colorPrimary);
        for (int i = 0; i < words.getChildCount(); i++) {
            int color = ((TextView) words.getChildAt(i)).getCurrentTextColor();
            // Each benefit word must reach a contrast ratio of at least 4.5 to 1 against
            // colorPrimary. The words take their colours by position from a fixed list.
            assertTrue(ColorUtils.calculateContrast(color, header) >= 4.5);
        }
        // The tap lands where the caption sits over its icon, so the icon must receive the touch.
        tap(a, "下載管理");
        assertEquals(".ui.GameDownloadActivity", cls(next(a)));
        tap(a, "返回");
        assertTrue(a.isFinishing());
    }

    @Test
    public void h5GameStartsWhenLoggedInElseLogin() {
        GameDetailActivity a = open(game("2").putExtra("h5", true)).get();
        has(shown(a), "|幻境H5|2000人在玩|", "|交易|評論|2|");
        // A width of 0 means the share caption takes no space on an H5 game's page.
        assertEquals(0, word(a, "分享").getWidth());
        MyApplication.isLogined = false;
        a.findViewById(R.id.text_download).performClick();
        assertEquals(".ui.LoginActivity", cls(next(a)));
        MyApplication.isLogined = true;
        a.findViewById(R.id.text_download).performClick();
        assertTrue(next(a).getStringExtra("url").endsWith("h5/play?gid=2"));
    }

    @Test
    public void h5StartBeforeTheGameIsKnownDoesNothing() {
        MyApplication.isLogined = true;
        // Built without open because the name never arrives for this game. The login flag is set
        // first, so the only thing that can stop the start is the missing game data.
        GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, game("998").putExtra("h5", true)).setup().get();
        await(() -> "獲取遊戲資訊失敗".equals(toast()));
        a.findViewById(R.id.text_download).performClick();
        // With no game loaded, the start button starts nothing.
        assertNull(next(a));
    }

    @Test
    public void unknownGameToastAndDownloadRefusal() {
        // the game kept in the saved state of an earlier screen, now unknown to the server
        Bundle saved = new Bundle();
        // Gson reads the unquoted keys leniently into a game with only an id. The restored state
        // gives the download button a game to act on, and the server then refuses it.
        saved.putSerializable("GameData", new Gson().fromJson("{c:{id:999}}", GameDetail.class));
        GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, game("999")).setup(saved).get();
        await(() -> "獲取遊戲資訊失敗".equals(toast()));
        a.findViewById(R.id.text_download).performClick();
        await(() -> "遊戲不存在".equals(toast()));
    }

    @Test
    public void downloadPauseContinueInstallOpen() {
        // The download manager is shared, so any leftover task with id 1 is removed to make the
        // button start from its first state.
        OkDownload.getInstance().removeTask("1");
        ActivityController<GameDetailActivity> c = open(game("1"));
        GameDetailActivity a = c.get();
        TextView b = a.findViewById(R.id.text_download);
        b.performClick();
        await(() -> "安裝".equals(b.getText()));
        // A finished download starts an install intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", next(a).getType());
        // the stand-in's tiny file is never seen half done: put the task back mid-way
        Progress p = OkDownload.getInstance().getTask("1").progress;
        // Marking the task as loading at half makes the button show the in-progress text on
        // resume, where 0.5 shows as 50.00%.
        p.status = Progress.LOADING;
        p.fraction = 0.5f;
        c.pause().resume();
        assertEquals("已下載50.00%", b.getText());
        // A tap while loading pauses the download and the button offers to continue; the next tap
        // runs it to the end.
        b.performClick();
        await(() -> "繼續下載".equals(b.getText()));
        b.performClick();
        await(() -> "安裝".equals(b.getText()));
        // Takes the install intent off the queue, so the next check sees only the intent that
        // follows it.
        next(a);
        b.performClick();
        // The next install tap opens the settings page for allowing installs from unknown sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next(a).getAction());
        ComponentName game = new ComponentName("com.demo.game1", "com.demo.game1.Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(game);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher activity is registered for the package, the resumed screen counts the
        // game as installed and the button opens it.
        pm.addIntentFilterForActivity(game, main);
        c.pause().resume();
        b.performClick();
        assertEquals(game, next(a).getComponent());
        a.findViewById(R.id.gamedetail_iv_download).performClick();
        Intent manager = next(a);
        assertEquals(".ui.GameDownloadActivity", cls(manager));
        RecyclerView list = Robolectric.buildActivity(GameDownloadActivity.class, manager).setup().get().findViewById(R.id.list);
        // The download manager page lists the finished task at 100%.
        assertEquals("星辰物語|已完成|100.00%|", texts(list));
    }

    @Test
    public void bookingTurnsToBooked() {
        MyApplication.username = "t2";
        GameDetailActivity a = open(game("3").putExtra("book", "0")).get();
        TextView b = a.findViewById(R.id.text_download);
        assertEquals("預約", b.getText());
        b.performClick();
        await(() -> "已預約".equals(b.getText()));
        assertEquals("預約成功", toast());
    }

    @Test
    public void shareWhenLoggedInElseLogin() {
        GameDetailActivity a = open(game("1")).get();
        MyApplication.isLogined = false;
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        assertEquals(".ui.LoginActivity", cls(next(a)));
        MyApplication.isLogined = true;
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        // The started intent is a chooser, and the send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text has three lines: one with the game name, the server's jump link with the
        // gid and an ag value made of word characters, and one ending in the icon file name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("星辰物語火爆開服中\n" + HttpUrl.URL_RELEASE + "welcome/jump\\?gid=1&ag=\\w+\n.*icon1.png"));
    }
}
