/*
 * Covers posting a comment from the game page, and asking and answering questions on the pages
 * reached from its header, including login redirection, length checks, the H5 flag and failed
 * sends. The screen helpers come from GameDetailActivityTest by static import. ask opens the ask
 * dialog, fills it, sends it and waits for the expected toast.
 */
package com.weltatra.gamebox.ui;

import static com.weltatra.gamebox.ui.GameDetailActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentAnswerTest extends AppTest {

    /**
     * Waiting on the toast text lets one helper serve both refusals and successes, but a leftover
     * toast with the same text would satisfy the wait at once.
     */
    static void ask(Activity a, String text, String reply) {
        a.findViewById(R.id.btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_question)).setText(text);
        d.findViewById(R.id.btn_ask).performClick();
        await(() -> reply.equals(toast()));
    }

    /**
     * Opens the game page, taps its header and returns the intent that it started, so a question
     * page can be built from it.
     */
    static Intent qa(Intent game) {
        GameDetailActivity g = open(game).get();
        g.findViewById(R.id.head).performClick();
        return next(g);
    }

    @Test
    public void commentSentAndListedWhenLoggedInElseLogin() {
        MyApplication.username = "t2";
        GameDetailActivity a = open(game("1")).get();
        View icon = a.findViewById(R.id.gamedetail_iv_comment);
        // The login flag is a static field on the application class, so setting it here changes
        // how the click is handled without going through a real login.
        MyApplication.isLogined = false;
        icon.performClick();
        assertEquals(".ui.LoginActivity", cls(next(a)));
        MyApplication.isLogined = true;
        icon.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment)).setText("T2說好玩");
        d.findViewById(R.id.btn_send).performClick();
        await(() -> shown(a).contains("|t2|T2說好玩|"));
        assertEquals("評論成功", toast());
        assertFalse(d.isShowing());
    }

    @Test
    public void askChecksLengthThenQuestionAndAnswerListed() {
        MyApplication.username = "t2";
        ActivityController<AnswerActivity> c = Robolectric.buildActivity(AnswerActivity.class, qa(game("1"))).setup();
        AnswerActivity a = c.get();
        await(() -> shown(a).contains("新手選什麼職業好？"));
        assertTrue(shown(a).startsWith("返回|星辰物語 問答|"));
        ask(a, "四個字啊", "字數太少了哦");
        // Builds 100 copies of one character by replacing the NUL chars of a new array, which is
        // long enough to be refused as too long.
        ask(a, new String(new char[100]).replace('\0', '問'), "字數太多了哦");
        ask(a, "T2想問怎麼組隊", "提問成功");
        // Pausing and resuming makes the page reload its list, which must then include the new
        // question under the user name.
        c.pause().resume();
        await(() -> shown(a).contains("|t2|T2想問怎麼組隊|"));
        ((RecyclerView) a.findViewById(R.id.list)).getChildAt(0).performClick();
        ActivityController<AnswerDetailActivity> dc = Robolectric.buildActivity(AnswerDetailActivity.class, next(a)).setup();
        ask(dc.get(), "T2來回答這題", "回答成功");
        dc.pause().resume();
        // The detail page shows the question, then the answerer, then the answer.
        await(() -> shown(dc.get()).matches(".*T2想問怎麼組隊\\|t2\\|T2來回答這題\\|.*"));
    }

    @Test
    public void h5QuestionSentAsH5() {
        Intent i = qa(game("2").putExtra("h5", true));
        assertTrue(i.getBooleanExtra("ish5", false));
        ask(Robolectric.buildActivity(AnswerActivity.class, i).setup().get(), "T2的H5問題", "提問成功");
    }

    @Test
    public void failedQuestionOrAnswerToastsInsteadOfCrashing() {
        AnswerActivity a = Robolectric.buildActivity(AnswerActivity.class, qa(game("1"))).setup().get();
        await(() -> shown(a).contains("新手選什麼職業好？"));
        ((RecyclerView) a.findViewById(R.id.list)).getChildAt(0).performClick();
        AnswerDetailActivity d = Robolectric.buildActivity(AnswerDetailActivity.class, next(a)).setup().get();
        // Only question/send fails. Both the question page and the answer page must show the
        // network-error toast, so both sends go through that path.
        failing("question/send", () -> {
            ask(a, "T2想問怎麼組隊", "網絡异常，請稍後再試");
            // Clears the earlier toast so the second wait needs a new one.
            ShadowToast.reset();
            ask(d, "T2來回答這題", "網絡异常，請稍後再試");
        });
    }
}
