/*
 * Shows the list that getComments returns for one game id, and reloads it on each ABResult posted
 * to EventBus. After inflating, the fragment registers for events and runs its first load through
 * the same handler; unregistering when the view is destroyed ends the subscription.
 */
package com.weltatra.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.ListItemAdapter;
import com.weltatra.gamebox.domain.ABResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.ui.GameDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentsFragment extends BaseFragment {
    private GameDetailActivity.CommentAnswer answer;
    private ListItemAdapter adapter;

    /**
     * gid and isH5 go into the arguments Bundle. answer is kept as a plain field and drives the
     * header click.
     */
    public static CommentsFragment getInstance(
            String gid, boolean isH5, GameDetailActivity.CommentAnswer answer, String gamename) {
        CommentsFragment f = new CommentsFragment();
        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putBoolean("isH5", isH5);
        f.setArguments(b);
        f.answer = answer;
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list, container, false);
        view.findViewById(R.id.navigation).setVisibility(View.GONE);
        TextView head = view.findViewById(R.id.head);
        head.setText("問答");
        head.setVisibility(View.VISIBLE);
        head.setOnClickListener(v -> answer.jump());
        adapter = new ListItemAdapter(view.findViewById(R.id.list));
        EventBus.getDefault().register(this);
        // Passing null reuses the event handler for the first fetch, since the handler ignores its
        // argument.
        onCommentSent(null);
        return view;
    }

    // SendCommentActivity posts its successful reply
    @Subscribe
    public void onCommentSent(ABResult sent) {
        // Each call replaces all rows through the adapter's callback instead of appending to them.
        NetWork.getInstance()
                .getComments(
                        getArguments().getString("gid"),
                        getArguments().getBoolean("isH5"),
                        adapter.callback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onCreateView. EventBus throws if an already registered subscriber
        // registers again, so a recreated view depends on this call running first.
        EventBus.getDefault().unregister(this);
    }
}
