/*
 * Binds task rows from TaskResult items and exposes the row button to the adapter's child-click
 * listener.
 */
package com.weltatra.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.TaskResult;

import java.util.List;

/** Task rows; the item keeps its raw finished code, which the click handler reads. */
public class TaskAdapter extends BaseQuickAdapter<TaskResult.CBean, BaseViewHolder> {

    public TaskAdapter(List<TaskResult.CBean> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskResult.CBean item) {
        // Code "-1" maps to "進行中" and "0" maps to "領取獎勵". Any other value, null included, maps to
        // "已完成".
        String status =
                "-1".equals(item.getFinished())
                        ? "進行中"
                        : "0".equals(item.getFinished()) ? "領取獎勵" : "已完成";
        helper.setText(R.id.task_title, item.getTitle())
                .setText(R.id.task_excerpt, item.getExcerpt())
                .setText(R.id.task_score, "+" + item.getScore() + "金幣")
                .setText(R.id.task_btn, status)
                .addOnClickListener(R.id.task_btn);
        // The button is selected for every code except "1", so a null or "0" code also shows as
        // selected. A null score shows as "+null金幣".
        helper.getView(R.id.task_btn).setSelected(!"1".equals(item.getFinished()));
    }
}
