/*
 * Shows the question list for one game and lets the user ask a new one. The game id and H5 flag
 * come from the launching intent; the title and a player count come from a sticky GameDetail event
 * that this screen consumes. The list loads on every resume and again whenever the ask dialog is
 * dismissed. Tapping a question passes its id through AnswerDetailActivity's static id field and
 * its text through the intent.
 */
package com.weltatra.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.ListItemAdapter;
import com.weltatra.gamebox.domain.GameDetail;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.view.AskDialog;
import com.weltatra.gamebox.view.Navigation;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseActivity {
    /**
     * This field is static, so it is shared by all instances and overwritten by each launch.
     */
    public static String gid;
    private boolean ish5;
    /**
     * This default reaches AskDialog when the sticky event is missing or its download count is not
     * a number.
     */
    private int playerNum = 1888;
    private ListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        gid = getIntent().getStringExtra("gid");
        ish5 = getIntent().getBooleanExtra("ish5", false);
        // Removing the sticky event consumes it, so a later recreation of this screen gets null
        // and falls back to the plain title and the default count.
        GameDetail game = EventBus.getDefault().removeStickyEvent(GameDetail.class);
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);
        navigation.setTitle(game == null ? "問答" : game.getC().getGamename() + " 問答");
        // The exception from a null game or an unparsable count is swallowed. For example, "abc"
        // leaves playerNum at 1888.
        try {
            playerNum = Integer.parseInt(game.getC().getDownloadnum());
        } catch (Exception e) {
        }
        adapter = new ListItemAdapter(findViewById(R.id.list));
        adapter.setOnItemClickListener(
                (a, v, position) -> {
                    // This is set before starting the screen because AnswerDetailActivity reads
                    // the static id in load(), not from the intent.
                    AnswerDetailActivity.id = adapter.getItem(position).getId();
                    startActivity(
                            new Intent(this, AnswerDetailActivity.class)
                                    .putExtra("ish5", ish5)
                                    .putExtra("question", adapter.getItem(position).getContent()));
                });
        TextView ask = findViewById(R.id.btn);
        ask.setText("我要提問");
        ask.setVisibility(View.VISIBLE);
        ask.setOnClickListener(
                v -> {
                    AskDialog dialog = new AskDialog(this, R.style.DialogTheme, playerNum, ish5);
                    dialog.setOnDismissListener(d -> load());
                    dialog.show();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this one call covers both the first load and
        // refreshes after returning from the detail screen.
        load();
    }

    private void load() {
        NetWork.getInstance().getQuestions(gid, ish5, adapter.callback());
    }
}
