/*
 * Hub screen for task categories: each card click routes to a screen. Daily and novice cards open
 * TaskClassifyActivity with taskType 1 or 2; the sign-in and game-trial cards open their own
 * screens.
 */
package com.weltatra.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.util.Util;
import com.weltatra.gamebox.view.Navigation;

public class TaskActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        initView();
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)//修改颜色
                .statusBarDarkFont(false)   //状态栏使用浅色字体
                .init();//组件初始化
    }

    private void initView() {
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);
    }

    @Override
    public void onClick(View v) {
        // Built on every click but started only by the daily and novice branches.
        Intent intent = new Intent(this, TaskClassifyActivity.class);
        switch (v.getId()){
            case R.id.cl_daily:
                // 1 and 2 match TaskClassifyActivity's daily and novice cases; it also accepts 3
                // for achievements, which this screen never sends.
                intent.putExtra("taskType",1);
                startActivity(intent);
                break;
            case R.id.cl_new:
                intent.putExtra("taskType",2);
                startActivity(intent);
                break;
            case R.id.cl_sign:
                Util.skip(this,QianDaoActivity.class);
                break;
            case R.id.cl_game:
                Util.skip(this,TaskTryActivity.class);
                break;
        }
    }
}
