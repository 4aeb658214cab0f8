/*
 * Shows one question's text and its answers, with a button to post an answer. The question id
 * comes from the static id set by the caller; the question text and H5 flag come from the intent.
 * Answers load on every resume and again whenever the answer dialog closes.
 */
package com.weltatra.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.ListItemAdapter;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.view.AskDialog;
import com.weltatra.gamebox.view.Navigation;

public class AnswerDetailActivity extends BaseActivity {
    public static String id;
    private boolean ish5;
    private ListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ish5 = getIntent().getBooleanExtra("ish5", false);
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);
        navigation.setTitle("問題詳情");
        TextView question = findViewById(R.id.head);
        question.setText(getIntent().getStringExtra("question"));
        question.setVisibility(View.VISIBLE);
        adapter = new ListItemAdapter(findViewById(R.id.list));
        TextView answer = findViewById(R.id.btn);
        answer.setText("我來回答");
        answer.setVisibility(View.VISIBLE);
        answer.setOnClickListener(
                v -> {
                    // AskDialog gets the string "2" in the position where AnswerActivity passes
                    // its int player count.
                    AskDialog dialog = new AskDialog(this, R.style.DialogTheme, "2", ish5);
                    dialog.setOnDismissListener(d -> load());
                    dialog.show();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // This uses the static id, that is, whichever question was last opened from
        // AnswerActivity.
        NetWork.getInstance().getAnswers(id, ish5, adapter.callback());
    }
}
