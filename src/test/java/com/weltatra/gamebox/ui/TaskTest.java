/*
 * Exercises the task hub TaskActivity and the task list TaskClassifyActivity under Robolectric.
 * The hub cards must open their screens, and each list type from 1 to 3 must show its title,
 * background and rows. Claiming a reward must mark the row done, unfinished rows must navigate or
 * open a detail dialog, and type 4 must give an empty list. Helpers start a list by type, wait for
 * a row's button, and report which screen a click started.
 */
package com.weltatra.gamebox.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A 1000dp-tall screen gives room to lay out rows down to position 3.
 * findViewHolderForAdapterPosition gives null for rows that are not laid out.
 */
@Config(qualifiers = "h1000dp")
public class TaskTest extends AppTest {

    static TaskClassifyActivity list(int type) {
        Intent i = new Intent().putExtra("taskType", type);
        return Robolectric.buildActivity(TaskClassifyActivity.class, i).setup().get();
    }

    static View btn(TaskClassifyActivity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rv_task);
        // Rows appear only after the list loads, so the helper waits until the holder for pos
        // exists.
        await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.task_btn);
    }

    static String click(Activity a, View v) {
        v.performClick();
        Intent i = next(a);
        // Gives the short class name plus the taskType extra, which is 0 when absent, e.g.
        // ".ui.TaskClassifyActivity1" for the daily card.
        return i.getComponent().getShortClassName() + i.getIntExtra("taskType", 0);
    }

    @Test
    public void hubCardsOpenTheirScreens() {
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals(".ui.TaskClassifyActivity1", click(a, a.findViewById(R.id.cl_daily)));
        assertEquals(".ui.TaskClassifyActivity2", click(a, a.findViewById(R.id.cl_new)));
        assertEquals(".ui.QianDaoActivity0", click(a, a.findViewById(R.id.cl_sign)));
        assertEquals(".ui.TaskTryActivity0", click(a, a.findViewById(R.id.cl_game)));
        tap(a, "返回");
        assertTrue(a.isFinishing());
    }

    @Test
    public void listsShowTitleBackgroundAndTasks() {
        String[] rows = {
            "返回|每日任務|每日邀請|每日邀請即可獲得金幣|+10金幣|進行中|每日簽到|每日簽到即可獲得金幣|+20金幣|領取獎勵|"
                    + "每日分享|每日分享即可獲得金幣|+30金幣|已完成|",
            "返回|新手任務|修改昵稱|", "返回|成就任務|累計登入7天|"};
        int[] bgs = {R.mipmap.task_bg_daily, R.mipmap.task_bg_novice, R.mipmap.task_bg_achievement};
        for (int t = 0; t < 3; t++) {
            TaskClassifyActivity a = list(t + 1);
            btn(a, 0);
            // startsWith checks only the leading texts, so rows after the listed ones may differ.
            assertTrue(texts(a.getWindow().getDecorView()).startsWith(rows[t]));
            ImageView bg = a.findViewById(R.id.background);
            assertEquals(bgs[t], shadowOf(bg.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void claimReloadsAsDoneAndSecondTryWarns() {
        TaskClassifyActivity a = list(3);
        btn(a, 1).performClick();
        // 120 matches the twelfth entry of GameServer's task table, the second achievement task,
        // whose score is 10 × 12.
        await(() -> "領取成功，獲得120金幣".equals(toast()));
        await(() -> ((TextView) btn(a, 1)).getText().equals("已完成"));
        btn(a, 1).performClick();
        assertEquals("請不要重複領取任務獎勵", toast());
    }

    @Test
    public void unfinishedTaskOpensItsPageOrTheDetail() {
        TaskClassifyActivity a = list(1);
        assertEquals(".ui.InviteActivity0", click(a, btn(a, 0)));
        btn(a, 3).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("試玩新遊戲|試玩新遊戲即可獲得金幣|取消|", texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d.isShowing());
        TaskClassifyActivity b = list(2);
        assertEquals(".ui.SafeActivity0", click(b, btn(b, 0)));
    }

    @Test
    public void unknownTypeLeavesListEmpty() {
        RecyclerView rv = list(4).findViewById(R.id.rv_task);
        // BaseQuickAdapter counts an empty view as one row, so a count of 0 also shows that no
        // empty view was set.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
