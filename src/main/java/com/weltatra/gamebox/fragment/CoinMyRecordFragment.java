/*
 * Shows the user's own coin-treasure entries as a paged, vertically scrolling list and opens an
 * entry's detail screen on tap. Creating the view reads the type argument, builds the list and
 * requests page 1. Scrolling to the end calls the load-more listener, which moves pagecode forward
 * and requests again; the callback appends results to datas, which the adapter shares, and marks
 * the end of paging with isOver. Each row's status label and gift code are chosen from the entry's
 * flag.
 */
package com.weltatra.gamebox.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.CoinMyRecordResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.ui.CoinTreasureDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinMyRecordFragment extends BaseFragment {
    private View view;
    /**
     * Sent as the first parameter of every page request; replaced by the "type" argument in
     * onCreateView when one is present.
     */
    public String type = "0";
    private RecyclerView list;
    private listAdapter adapter;
    /**
     * Set once the server reports the last page; after that load-more requests end without a
     * network call.
     */
    private boolean isOver = false;
    /**
     * One-based page number; raised before each load-more request and lowered again when that
     * request fails.
     */
    private int pagecode = 1;
    /**
     * The same list instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<CoinMyRecordResult.CBean.ListsBean> datas = new ArrayList<>();

    /**
     * The type is kept in the arguments, so a recreated fragment reads it again, and sent unchanged
     * as the first request parameter; without it the default "0" is used.
     */
    public static CoinMyRecordFragment newInstance(String type) {
        CoinMyRecordFragment coinMyRecordFragment = new CoinMyRecordFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        coinMyRecordFragment.setArguments(args);
        return coinMyRecordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the current value, "0", when the bundle holds no "type" key.
            type = getArguments().getString("type", type);
        }
        view = inflater.inflate(R.layout.fragment_coin_my_record, container, false);
        initview();
        // The first request uses pagecode 1; later pages come only from the load-more listener.
        getdata();
        return view;
    }

    private void initview() {
        list = view.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        adapter = new listAdapter(datas);
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
//            上拉加载更多
            if (isOver) {
//                如果是最后一页
                adapter.loadMoreEnd();
            } else {
                // Incremented before the request so getdata sends the next page number; onError
                // undoes it.
                pagecode++;
                getdata();
            }
        }, list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, CoinTreasureDetailActivity.class);
            // Two ids go to the detail screen: the entry's qid as "id" and its own id as "id2".
            intent.putExtra("id", datas.get(position).getQid());
            intent.putExtra("id2", datas.get(position).getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        // The empty layout shows while datas has no rows, such as before the first response or
        // when nothing matches.
        adapter.setEmptyView(R.layout.layout_empty);
    }

    private void getdata() {
        // The page number travels as a string, e.g. pagecode 2 becomes "2".
        NetWork.getInstance().getCoinMyRecord(type, pagecode + "", new OkHttpClientManager.ResultCallback<CoinMyRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stepping back means the next load-more retries the same page; e.g. page 3 fails,
                // pagecode returns to 2, and the retry asks for 3 again.
                pagecode--;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CoinMyRecordResult response) {
                if (response != null) {
                    if (SUCCEED.equals(response.getA())) {
                        // When a page comes back empty nothing is appended and no load-more state
                        // is set.
                        if (response.getC().getLists().size() > 0) {
                            datas.addAll(response.getC().getLists());
                            adapter.notifyDataSetChanged();
                            // Matches when the current page equals the total, e.g. now_page 4 of
                            // total_page 4 ends paging.
                            if (response.getC().getNow_page() == response.getC().getTotal_page()) {
                                isOver = true;
                                adapter.loadMoreEnd();
                            }
                            // Also runs after loadMoreEnd on the last page.
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds one record per row from coin_my_record_item.
     */
    class listAdapter extends BaseQuickAdapter<CoinMyRecordResult.CBean.ListsBean, BaseViewHolder> {

        public listAdapter(List<CoinMyRecordResult.CBean.ListsBean> data) {
            super(R.layout.coin_my_record_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoinMyRecordResult.CBean.ListsBean item) {
            ImageView image = helper.getView(R.id.image);
            // With no picture URL, Glide is not called at all for this row.
            if (item.getIndex_big_pic() != null) {
                Glide.with(mContext).load(item.getIndex_big_pic())
                        .error(R.mipmap.no_png)
                        .into(image);
            }
            helper.setText(R.id.name, item.getTitle());
            helper.setText(R.id.sequence, "參與期號:" + item.getQishu());
            helper.setText(R.id.over_time, "開獎時間:" + item.getTime());
            helper.setText(R.id.buy_number, "購買數量:" + item.getMy_num());
            TextView gift_code = helper.getView(R.id.gift_code);
            // Flag "1" shows the grey not-won label, "2" the yellow in-progress label and "3" the
            // red won label with the gift code; other values leave the row's status as it was.
            if ("1".equals(item.getFlag())) {
//                未中獎
                helper.setText(R.id.status, "未中獎")
                        .setTextColor(R.id.status, mContext.getResources().getColor(R.color.common_text_gray_m))
                        .getView(R.id.status).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ECECEC")));
                gift_code.setVisibility(View.GONE);
            } else if ("2".equals(item.getFlag())) {
//                進行中
                helper.setText(R.id.status, "進行中")
                        .setTextColor(R.id.status, Color.WHITE)
                        .getView(R.id.status).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFCE55")));
                gift_code.setVisibility(View.GONE);
            } else if ("3".equals(item.getFlag())) {
//                中獎了
                helper.setText(R.id.status, "中獎")
                        .setTextColor(R.id.status, Color.WHITE)
                        .getView(R.id.status).setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                // The gift code ends up shown for a win: setVisible(true) below replaces this GONE
                // after the text is set.
                gift_code.setVisibility(View.GONE);
                helper.setText(R.id.gift_code, "禮包碼:" + item.getTreasure());
                helper.setVisible(R.id.gift_code, true);
            }
        }
    }
}
