/*
 * Lists the entries from getWelfare for one game id and H5 flag, loaded once when the view is
 * created.
 */
package com.weltatra.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.ListItemAdapter;
import com.weltatra.gamebox.network.NetWork;

public class WelfareFragment extends BaseFragment {

    /**
     * The factory is named newInstance here. It stores the same gid and isH5 keys that the other
     * game fragments use.
     */
    public static WelfareFragment newInstance(String gid, boolean isH5) {
        WelfareFragment f = new WelfareFragment();
        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putBoolean("isH5", isH5);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_treasure_now, container, false);
        // The adapter created inline is held only by the list and the callback.
        NetWork.getInstance()
                .getWelfare(
                        getArguments().getString("gid"),
                        getArguments().getBoolean("isH5"),
                        new ListItemAdapter(view.findViewById(R.id.list)).callback());
        return view;
    }
}
