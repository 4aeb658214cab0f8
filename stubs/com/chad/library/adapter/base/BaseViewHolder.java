// Stand-in for BaseViewHolder of the outside list-adapter library com.chad.library.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int res) {
        ((ImageView) getView(id)).setImageResource(res);
        return this;
    }

    public BaseViewHolder addOnClickListener(int id) {
        getView(id)
                .setOnClickListener(
                        v -> {
                            // Unlike the library, which skips NO_POSITION and subtracts the header
                            // count, this stub passes the raw getAdapterPosition on.
                            if (adapter.childClick != null)
                                adapter.childClick.onItemChildClick(
                                        adapter, v, getAdapterPosition());
                        });
        return this;
    }
}
