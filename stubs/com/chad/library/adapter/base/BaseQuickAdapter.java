// Stand-in for BaseQuickAdapter of the outside list-adapter library com.chad.library.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {
    private final int layout;
    private int emptyLayout;
    private List<T> data;
    protected Context mContext;
    private OnItemClickListener click;
    OnItemChildClickListener childClick;
    private RequestLoadMoreListener more;
    private boolean loading, end, fail;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        layout = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> d) {
        data = d == null ? new ArrayList<>() : d;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        click = l;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        childClick = l;
    }

    /**
     * The RecyclerView argument is ignored in this stub, whereas the library binds the adapter to
     * it.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener l, RecyclerView view) {
        more = l;
    }

    public void loadMoreEnd() {
        end = true;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    /** The footer asks to retry; a tap on it loads again. */
    public void loadMoreFail() {
        fail = true;
        loadMoreComplete();
    }

    public void setEmptyView(int layoutResId) {
        emptyLayout = layoutResId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? (emptyLayout != 0 ? 1 : 0) : data.size() + (more != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? 1 : position == data.size() ? 2 : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int type) {
        mContext = parent.getContext();
        if (type == 2) {
            TextView t = new TextView(mContext);
            t.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, 24, 0, 24);
            t.setOnClickListener(
                    v -> {
                        fail = false;
                        notifyDataSetChanged();
                    });
            return (K) new BaseViewHolder(t);
        }
        // Always makes a plain BaseViewHolder here, whereas the library creates the declared
        // holder subclass K.
        K h =
                (K)
                        new BaseViewHolder(
                                LayoutInflater.from(mContext)
                                        .inflate(type == 1 ? emptyLayout : layout, parent, false));
        h.adapter = this;
        if (type == 0)
            h.itemView.setOnClickListener(
                    v -> {
                        if (click != null) click.onItemClick(this, v, h.getAdapterPosition());
                    });
        return h;
    }

    @Override
    public void onBindViewHolder(K h, int position) {
        int type = getItemViewType(position);
        if (type == 0) convert(h, data.get(position));
        if (type != 2) return;
        ((TextView) h.itemView).setText(end ? "沒有更多了" : fail ? "載入失敗，點擊重試" : "載入中…");
        if (!end && !loading && !fail) {
            loading = true;
            new Handler(Looper.getMainLooper()).post(more::onLoadMoreRequested);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
