/*
 * Lists the players taking part in the current coin-treasure round, one row per purchase. The
 * round id comes from the hosting Activity's intent; getdatas clears the shared list, requests
 * once and appends the returned rows. There is no paging, and a failed request leaves the list as
 * it was.
 */
package com.weltatra.gamebox.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.CoinDetailsNowResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinTreasureNowFragment extends BaseFragment {
    private View view;
    private RecyclerView list;
    private ListAdapter listAdapter;
    /**
     * Shared with the adapter; filled only by getdatas.
     */
    private List<CoinDetailsNowResult.CBean.ListsBean> datas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coin_treasure_now, container, false);
        initview();
        getdatas();
        return view;
    }

    private void initview() {
        list = view.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        listAdapter = new ListAdapter(datas);
        list.setAdapter(listAdapter);
    }

    public void getdatas() {
        // Cleared before the request, so a repeated call replaces the rows rather than adding to
        // them.
        datas.clear();
        // The round id is read as an int extra named "id" from the host Activity and sent as a
        // string, "-1" when the extra is absent.
        NetWork.getInstance().getCoinDetailsNow("" + context.getIntent().getIntExtra("id", -1), new OkHttpClientManager.ResultCallback<CoinDetailsNowResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(CoinDetailsNowResult response) {
                if (response != null && response.getA().equals(SUCCEED)) {
                    // An empty list changes nothing on screen.
                    if (response.getC().getLists().size() > 0) {
                        datas.addAll(response.getC().getLists());
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Binds one participant per row: avatar, nickname, day and purchase count.
     */
    class ListAdapter extends BaseQuickAdapter<CoinDetailsNowResult.CBean.ListsBean, BaseViewHolder> {

        public ListAdapter(List<CoinDetailsNowResult.CBean.ListsBean> data) {
            super(R.layout.coin_participate_user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoinDetailsNowResult.CBean.ListsBean item) {
            ImageView user_icon = helper.getView(R.id.user_icon);
            if (item.getAvatar() != null) {
                // circleCrop gives a round avatar; the error image shows when loading fails.
                RequestOptions options = new RequestOptions();
                options.circleCrop();
                Glide.with(context).load(item.getAvatar())
                        .apply(options)
                        .error(R.mipmap.user_logo)
                        .into(user_icon);
            }
            helper.setText(R.id.user_name,item.getNickname());
            helper.setText(R.id.time,item.getDay());
            // The count sits inside a fixed sentence, e.g. num 5 reads as buying 5 treasure codes.
            helper.setText(R.id.coin_number,"購買"+ item.getNum() +"個奪寶碼");
        }
    }
}
