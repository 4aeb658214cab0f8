/*
 * Lists the current user's deal records in a RecyclerView, fetched once when the view is created.
 */
package com.weltatra.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.ListItemAdapter;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.util.MyApplication;

public class DealRecordFragment extends BaseFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_treasure_now, container, false);
        // Needs an arguments Bundle with the int "model"; a missing key reads as 0. The username
        // is read at this moment.
        NetWork.getInstance()
                .getDealRecords(
                        MyApplication.username,
                        getArguments().getInt("model"),
                        new ListItemAdapter(view.findViewById(R.id.list)).callback());
        return view;
    }
}
