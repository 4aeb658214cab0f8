/*
 * Lists past coin-treasure rounds of one item with each winner, paged as the user scrolls. The
 * item id comes from the hosting Activity's intent and is sent with pagecode; each successful page
 * is appended to datas, which the adapter shares. The load-more listener raises pagecode and
 * requests again until the server's current page reaches its total page count, which sets isOver.
 */
package com.weltatra.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.CoinDetailsHistoryResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinTreeasureHistoryFragment extends BaseFragment {
    private View view;
    private RecyclerView list;
    private ListAdapter listAdapter;
    private List<CoinDetailsHistoryResult.CBean.ListsBean> datas = new ArrayList<>();
    /**
     * Pages start at 1 and grow; a failed page is asked for again. There is no reset back to the
     * first page.
     */
    private int pagecode = 1;
    /**
     * Once true, load-more calls only loadMoreEnd and no further requests go out.
     */
    private boolean isOver = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the current-round list; only the row layout differs.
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

        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isOver) {
//                如果是最后一页
                    listAdapter.loadMoreEnd();
                } else {
                    // Raised before the request so getdatas asks for the next page.
                    pagecode++;
                    getdatas();
                }
            }
        }, list);
    }

    private void getdatas() {
        // Item id from the Activity's "id" int extra ("-1" if missing) and the page number, both
        // as strings.
        NetWork.getInstance().getCoinDetailsHistory("" + context.getIntent().getIntExtra("id", -1), "" + pagecode, new OkHttpClientManager.ResultCallback<CoinDetailsHistoryResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stepping back keeps the retry on the failed page number.
                pagecode--;
                listAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(CoinDetailsHistoryResult response) {
                // Pages with a non-success status or no rows append nothing and set no load-more
                // state.
                if (response != null && response.getA().equals(SUCCEED)) {
                    if (response.getC().getLists().size() > 0) {
                        datas.addAll(response.getC().getLists());
                        listAdapter.notifyDataSetChanged();
                        // E.g. now_page 2 with total_page 2 marks the end, so no third page is
                        // requested.
                        if (response.getC().getNow_page() == response.getC().getTotal_page()) {
                            isOver = true;
                            listAdapter.loadMoreEnd();
                        }
                        listAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Binds one finished round per row, from coin_before__user_item.
     */
    class ListAdapter extends BaseQuickAdapter<CoinDetailsHistoryResult.CBean.ListsBean, BaseViewHolder> {

        public ListAdapter(List<CoinDetailsHistoryResult.CBean.ListsBean> data) {
            super(R.layout.coin_before__user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoinDetailsHistoryResult.CBean.ListsBean item) {
            ImageView user_icon = helper.getView(R.id.user_icon);
            if (item.getAvatar() != null) {
                RequestOptions options = new RequestOptions();
                options.circleCrop();
                Glide.with(context).load(item.getAvatar())
                        .apply(options)
                        .error(R.mipmap.user_logo)
                        .into(user_icon);
            }
            helper.setText(R.id.qihao,"期號:"+item.getQishu());
            helper.setText(R.id.user_name, item.getNickname());
            helper.setText(R.id.time, item.getTreasure_time());
            helper.setText(R.id.coin_number, "購買" + item.getNum() + "個奪寶碼");
            // The label before the code is five characters long, which sets the span's start.
            String luck = "獲獎號碼:" + item.getTreasure_code();
            SpannableStringBuilder ss = new SpannableStringBuilder(luck);
            // Colours only the code red: for code "123456" the text has 11 characters and the span
            // runs from 5 to 11; a null code becomes "null" in both strings, so the range still
            // fits.
            ss.setSpan(new ForegroundColorSpan(Color.RED), 5, (item.getTreasure_code() + "").length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.luck_number, ss);
        }
    }
}
