/*
 * Lists the download tasks OkDownload knows about, one row per task with the app name, a status
 * label and the percentage done. The rows come from a copy of the task map taken when the screen
 * is created; nothing here listens for new tasks or progress updates to refresh them.
 */
package com.weltatra.gamebox.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.ApkModel;
import com.weltatra.gamebox.view.Navigation;

import java.util.ArrayList;

public class GameDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);
        navigation.setTitle("下載管理");
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(
                new BaseQuickAdapter<DownloadTask, BaseViewHolder>(
                        R.layout.item_list,
                        new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) {
                    @Override
                    protected void convert(BaseViewHolder helper, DownloadTask task) {
                        Progress p = task.progress;
                        // Statuses are checked in order: finished, loading, waiting, error. Every
                        // other status shows as paused.
                        String status =
                                p.status == Progress.FINISH
                                        ? "已完成"
                                        : p.status == Progress.LOADING
                                                ? "下載中"
                                                : p.status == Progress.WAITING
                                                        ? "等待中"
                                                        : p.status == Progress.ERROR
                                                                ? "下載出錯"
                                                                : "已暫停";
                        // Every task's extra1 must hold an ApkModel, or the cast fails while the
                        // row is bound. fraction runs from 0 to 1, so 0.4567 prints as 45.67%.
                        helper.setText(R.id.item_title, ((ApkModel) p.extra1).name)
                                .setText(R.id.item_content, status)
                                .setText(R.id.item_time, String.format("%.2f%%", p.fraction * 100));
                    }
                });
    }
}
