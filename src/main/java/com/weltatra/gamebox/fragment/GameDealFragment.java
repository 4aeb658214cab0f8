/*
 * Lists deals for one game name and opens DealPayActivity for the tapped deal. The factory stores
 * the name and the H5 flag as arguments. onCreateView builds the adapter, wires the click, and
 * requests the data that the adapter's callback fills in.
 */
package com.weltatra.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.ListItemAdapter;
import com.weltatra.gamebox.domain.ListResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.ui.DealPayActivity;

public class GameDealFragment extends BaseFragment {

    public static GameDealFragment getInstance(String gamename, boolean isH5) {
        GameDealFragment f = new GameDealFragment();
        Bundle b = new Bundle();
        b.putString("gamename", gamename);
        b.putBoolean("isH5", isH5);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_treasure_now, container, false);
        ListItemAdapter adapter = new ListItemAdapter(view.findViewById(R.id.list));
        adapter.setOnItemClickListener(
                (a, v, position) -> {
                    // Rows come from the adapter, so position indexes the latest list set by the
                    // callback.
                    ListResult.CBean d = adapter.getItem(position);
                    // Six row fields travel as extras under DealPayActivity's keys; content goes
                    // under DEAL_DESC.
                    startActivity(
                            new Intent(context, DealPayActivity.class)
                                    .putExtra(DealPayActivity.DEAL_ID, d.getId())
                                    .putExtra(DealPayActivity.DEAL_PIC, d.getPic())
                                    .putExtra(DealPayActivity.DEAL_GAMENAME, d.getGamename())
                                    .putExtra(DealPayActivity.DEAL_TITLE, d.getTitle())
                                    .putExtra(DealPayActivity.DEAL_PRICE, d.getPrice())
                                    .putExtra(DealPayActivity.DEAL_DESC, d.getContent()));
                });
        // Each view creation fetches again, and a response replaces all rows.
        NetWork.getInstance()
                .getGameDeals(
                        getArguments().getString("gamename"),
                        getArguments().getBoolean("isH5"),
                        adapter.callback());
        return view;
    }
}
