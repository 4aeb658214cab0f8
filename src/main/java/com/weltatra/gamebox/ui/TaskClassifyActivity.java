/*
 * Shows one task category chosen by the taskType extra: it sets the background and title, loads
 * that category's tasks from the server and fills a TaskAdapter. Tapping an item's child view acts
 * on its finished code. In-progress tasks ("-1") route by title to the invite or safety screens,
 * or else show a detail dialog. Claimable tasks ("0") claim the reward in an AsyncTask and reload
 * the list on success. Completed tasks ("1") only get a toast. The inner ListAdapter and
 * DataBindingHolder turn the same codes into display labels through data binding.
 */
package com.weltatra.gamebox.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.adapter.TaskAdapter;
import com.weltatra.gamebox.databinding.ItemTaskBinding;
import com.weltatra.gamebox.dialog.BaseDialog;
import com.weltatra.gamebox.domain.ABCResult;
import com.weltatra.gamebox.domain.TaskResult;
import com.weltatra.gamebox.network.GetDataImpl;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.util.Util;
import com.weltatra.gamebox.view.Navigation;

import java.util.List;

import okhttp3.Request;

public class TaskClassifyActivity extends BaseActivity {

    private TaskAdapter taskAdapter;
    private int taskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_classify);
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)//修改颜色
                .statusBarDarkFont(false)   //状态栏使用浅色字体
                .init();
        // Defaults to 1, the daily list, when the extra is absent.
        taskType = getIntent().getIntExtra("taskType",1);
        initView();
    }

    private void initView() {
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);

        ImageView background = findViewById(R.id.background);

        // A taskType outside 1 to 3 sets no background or title and loads no tasks, but the list
        // is still set up, empty.
        switch (taskType){
            //每日任务
            case 1:
                background.setImageResource(R.mipmap.task_bg_daily);
                navigation.setTitle("每日任務");
                getTasks(taskType);
                break;

            case 2:
                background.setImageResource(R.mipmap.task_bg_novice);
                navigation.setTitle("新手任務");
                getTasks(taskType);
                break;

            case 3:
                background.setImageResource(R.mipmap.task_bg_achievement);
                navigation.setTitle("成就任務");
                getTasks(taskType);
                break;
        }

        initRv();
    }


    private void initRv() {
        RecyclerView rv_task = findViewById(R.id.rv_task);

        // Starts with no data; getTasks fills it through setNewData.
        taskAdapter = new TaskAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task.setLayoutManager(layoutManager);
        rv_task.setAdapter(taskAdapter);

        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //跳转
                if ("-1".equals(taskAdapter.getItem(position).getFinished())) {

                    int target = 0;
                    // Titles not named here get target -1 and show the task's detail dialog
                    // instead of opening a screen.
                    switch (taskAdapter.getItem(position).getTitle()) {
                        case "每日邀請":
                            target = 1;
                            break;
                        case "修改昵稱":
                        case "修改頭像":
                            target = 2;
                            break;
                        case "綁定手機":
                            target = 3;
                            break;
                        case "實名認證":
                            target = 4;
                            break;
                        default:
                            target = -1;
                            break;

                    }
                    // Targets 2 to 4 all open SafeActivity; only the invite task goes elsewhere.
                    switch (target){
                        case 1:
                            Util.skip(context,InviteActivity.class);
                            break;
                        case 2:
                            startActivity(new Intent(context, SafeActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(context, SafeActivity.class));
                            break;
                        case 4:
                            startActivity(new Intent(context, SafeActivity.class));
                            break;

                        default:
                            showDetail(taskAdapter.getItem(position).getTitle(),taskAdapter.getItem(position).getExcerpt());
                    }

                } else {
                    if ("0".equals(taskAdapter.getItem(position).getFinished())) {
                        //領取任務獎勵
                        achieve(taskAdapter.getItem(position).getTid(), taskAdapter.getItem(position).getId());
                    }else if ("1".equals(taskAdapter.getItem(position).getFinished())){
                        Toast.makeText(context,"請不要重複領取任務獎勵",Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }


    //同时也要去请求一下任务数据

    private void getTasks(int taskType) {

        NetWork.getInstance().requestTaskList(taskType,  new OkHttpClientManager.ResultCallback<TaskResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "網絡异常，請稍後再試", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(TaskResult response) {
                if (response == null) {
                    return;
                }

                // Only a "1" result with a non-null list replaces the data, so a failed or empty
                // response keeps the previous list.
                if ("1".equals(response.getA())) {
                    if (response.getC() != null) {
                        // setNewData replaces the whole list rather than appending, so a reload
                        // after a claim shows fresh states.
                        taskAdapter.setNewData(response.getC());
                    }
                }
            }
        });


    }

    /**
     * Dialog built from dialog_task with the task title and excerpt; only its cancel button is
     * wired, and it dismisses.
     */
    private void showDetail(String title, String text) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_task)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_content, text)
                .setOnClickListener(R.id.tv_cancel, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * The claim runs in doInBackground off the main thread; onPostExecute then runs on the main
     * thread, where toasts and list updates are allowed.
     */
    private void achieve(final String tid, final String id) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AchieveTask(tid, id);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null) {
                    return;
                }
                // The server's message in b is shown whether or not the claim succeeded.
                Toast.makeText(context, "" + abcResult.getB(), Toast.LENGTH_SHORT).show();
                // A "1" result reloads the current category so the claimed task shows its new
                // state.
                if (abcResult.getA().equals("1")) {
                    getTasks(taskType);
                }
            }
        }.execute();
    }

    /**
     * convert rewrites each item in place before binding. The finished code becomes its label
     * ("-1", "0", "1" to in progress, claim reward, done), and the score is wrapped, so "5"
     * becomes "+5金幣".
     */
    private class ListAdapter extends BaseQuickAdapter<TaskResult.CBean, DataBindingHolder> {
        public ListAdapter(List<TaskResult.CBean> data) {
            super(R.layout.item_task, data);
        }

        @Override
        protected void convert(DataBindingHolder helper, TaskResult.CBean item) {
            switch (item.getFinished()) {
                case "-1":
                    item.setFinished("進行中");
                    break;
                case "0":
                    item.setFinished("領取獎勵");
                    break;
                case "1":
                    item.setFinished("已完成");
                    break;
            }

            item.setScore("+" + item.getScore() + "金幣");
            helper.binding.setData(item);
            helper.binding.taskBtn.setSelected(!"1".equals(item.getFinished()));
        }
    }

    /**
     * DataBindingUtil.bind takes the binding from the inflated item view, which requires item_task
     * to be a data-binding layout.
     */
    class DataBindingHolder extends BaseViewHolder {

        ItemTaskBinding binding;

        public DataBindingHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }


}
