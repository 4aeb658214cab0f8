/*
 * Shows title, content and time rows in a RecyclerView and fills them from network responses.
 * Building the adapter attaches it to the given list. callback() yields a response handler that
 * replaces the rows with the list from a successful ListResult.
 */
package com.weltatra.gamebox.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.ListResult;
import com.weltatra.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;

import okhttp3.Request;

public class ListItemAdapter extends BaseQuickAdapter<ListResult.CBean, BaseViewHolder> {

    public ListItemAdapter(RecyclerView list) {
        super(R.layout.item_list, new ArrayList<>());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this);
    }

    /**
     * Responses whose a is not "1", null responses and errors all leave the current rows
     * untouched.
     */
    public OkHttpClientManager.ResultCallback<ListResult> callback() {
        return new OkHttpClientManager.ResultCallback<ListResult>() {
            @Override
            public void onError(Request request, Exception e) {}

            @Override
            public void onResponse(ListResult response) {
                if (response != null && "1".equals(response.getA())) {
                    setNewData(response.getC());
                }
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, ListResult.CBean item) {
        // Joins the non-null parts with two spaces. For example, "Game", null, "Sold", null gives
        // "Game  Sold  ", which is trimmed to "Game  Sold".
        String s = "";
        for (String x :
                new String[] {
                    item.getGamename(), item.getPrice(), item.getStatus(), item.getContent()
                }) {
            if (x != null) s += x + "  ";
        }
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_content, s.trim())
                .setText(R.id.item_time, item.getTime());
    }
}
