/*
 * Drives the record list on the main screen and the detail screen's two lists against the test
 * server. It checks paging to the end, per-row text and status colour, the empty view, opening a
 * record's detail, retry after a failed page, and recreation. loadAll and row scroll a
 * RecyclerView and wait, because its adapter fills asynchronously. failedPageRetried is shared by
 * both screens' lists.
 */
package com.weltatra.gamebox.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.ui.CoinTreasureDetailActivity;
import com.weltatra.gamebox.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TreasureTest extends AppTest {

    /**
     * Each pass scrolls to the last adapter position, which asks for the next page, and the check
     * repeats until the end-of-list footer text shows. The final item count therefore includes one
     * footer row.
     */
    static void loadAll(RecyclerView rv) {
        await(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return texts(rv).contains("沒有更多了");
        });
    }

    /**
     * A view holder exists only once its position is laid out, so the helper scrolls there and
     * waits. If the holder never appears, await fails after its time limit.
     */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void myRecordsPageToTheEndWithStatusByFlag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.list);
        loadAll(rv);
        // 23 records plus the footer row.
        assertEquals(23 + 1, rv.getAdapter().getItemCount());
        // Position 22 holds the 23rd record, the last one before the footer.
        assertTrue(texts(row(rv, 22)).startsWith("奪寶商品23|"));
        assertTrue(texts(row(rv, 0)).endsWith("購買數量:1|進行中|"));
        assertTrue(texts(row(rv, 1)).endsWith("禮包碼:GIFT2|中獎|"));
        View lost = row(rv, 2);
        assertTrue(texts(lost).endsWith("購買數量:3|未中獎|"));
        TextView status = lost.findViewById(R.id.status);
        // A losing record's status uses the grey colour resource.
        assertEquals(main.getColor(R.color.common_text_gray_m), status.getCurrentTextColor());
    }

    @Test
    public void unknownTypeShowsEmptyView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow swaps the fragment in synchronously, so the list exists before the wait
        // begins.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, CoinMyRecordFragment.newInstance("4")).commitNow();
        await(() -> texts(main.findViewById(R.id.list)).equals("暫無數據|"));
    }

    @Test
    public void recordOpensDetailWithThisRoundAndHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main.findViewById(R.id.list), 1).performClick();
        Intent i = next(main);
        // Joining both extras checks them in one assertion; a missing extra would show as 0.
        assertEquals("1 2", i.getIntExtra("id", 0) + " " + i.getIntExtra("id2", 0));
        CoinTreasureDetailActivity a =
                Robolectric.buildActivity(CoinTreasureDetailActivity.class, i).setup().get();
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        // The test relies on fragment order in the detail screen: index 0 holds this round's list
        // and index 1 holds the history list.
        RecyclerView now = (RecyclerView) f.get(0).getView();
        await(() -> texts(now).equals("參與者1|2024-06-10 11:00|購買1個奪寶碼|參與者2|2024-06-10 12:00|"
                + "購買2個奪寶碼|參與者3|2024-06-10 13:00|購買3個奪寶碼|"));
        RecyclerView history = (RecyclerView) f.get(1).getView();
        loadAll(history);
        assertEquals(25 + 1, history.getAdapter().getItemCount());
        TextView luck = row(history, 0).findViewById(R.id.luck_number);
        Spanned s = (Spanned) luck.getText();
        // The first foreground span is expected to cover characters 5 to 10 of "獲獎號碼:10037", which
        // are the five digits after the four-character label and its colon.
        ForegroundColorSpan red = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals("獲獎號碼:10037", s.toString());
        assertEquals(Color.RED + " 5-10",
                red.getForegroundColor() + " " + s.getSpanStart(red) + "-" + s.getSpanEnd(red));
    }

    /** A failed next page shows a retry footer; the tap asks for that page again. */
    static void failedPageRetried(RecyclerView rv, String path, int all) {
        // 11 items means one page of 10 records plus the footer, so position 10 is the footer row.
        await(() -> rv.getAdapter().getItemCount() == 11);
        // While the path answers 500, scrolling to the footer makes the next-page request fail
        // until the retry text shows. The context is removed before the tap, so the retried
        // request can succeed.
        failing(path, () -> await(() -> {
            rv.scrollToPosition(10);
            return texts(rv).contains("載入失敗，點擊重試");
        }));
        // Tapping the footer asks for the same page again; the final count then shows that no page
        // was skipped.
        row(rv, 10).performClick();
        loadAll(rv);
        assertEquals(all + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void failedPagesAreRetriedNotSkipped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        failedPageRetried(main.findViewById(R.id.list), "treasure/records", 23);
        CoinTreasureDetailActivity a = Robolectric.buildActivity(CoinTreasureDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        // Index 1 is again the history list.
        failedPageRetried((RecyclerView) a.getSupportFragmentManager().getFragments().get(1).getView(),
                "treasure/history", 25);
    }

    @Test
    public void recreatedRecordsKeepTheirType() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, CoinMyRecordFragment.newInstance("3")).commitNow();
        // recreate tears down and rebuilds the activity, so the fragment has to come back from its
        // saved arguments. The first row must then still belong to the "3" list.
        c.recreate();
        await(() -> texts(c.get().findViewById(R.id.list)).startsWith("奪寶商品2|"));
    }
}
