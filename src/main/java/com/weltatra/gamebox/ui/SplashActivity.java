/*
 * Shows the splash screen, works out where a push-notification launch should lead, and after four
 * seconds opens the main screen and then any push target. A one-second task on the same timer asks
 * the server for an ad image; on a "1" result it loads the image with Glide and makes it a
 * shortcut to that game's detail screen. The skip button, the ad click and the four-second task
 * share `timer`, `timerTaskGo`, `actionIntent` and `gid`. Each of the three opens screens only if
 * it is the one that stops `timerTaskGo`. onCreate also registers a local receiver that toasts
 * pushed messages, sets JPush tags and reports the registration id. onDestroy undoes the receiver
 * and timer.
 */
package com.weltatra.gamebox.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.ImgResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.receiver.AuthorizationReceiver;
import com.weltatra.gamebox.util.APPUtil;
import com.weltatra.gamebox.util.ExampleUtil;
import com.weltatra.gamebox.util.LogUtils;
import com.weltatra.gamebox.util.MyApplication;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

//闪屏界面

public class SplashActivity extends Activity {

    private ImageView imageView;
    private TextView tv_jump;
    private Timer timer;
    /**
     * TimerTask.cancel() returns true only when it prevents a pending run, so a second click, or a
     * click after the task has started, gets false.
     */
    private TimerTask timerTaskGo;

    private Intent startActivityIntent;

    /**
     * Push action code from the launching intent; 0, the default when the extra is absent, means
     * an ordinary launch with no extra target.
     */
    private int actionId;
    private Context context;
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.weltatra.gamebox.MESSAGE_RECEIVED_ACTION";

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        startActivityIntent = new Intent(this, MainActivity.class);

        actionId = getIntent().getIntExtra("actionId", 0);

        LogUtils.e("康康actionId"+actionId);
        //判断是否是推送跳转
        if (0 != actionId) {
            // Cases 3, 7 and 9 always set a target. Cases 4, 6 and 8 send a logged-out user to
            // login with a toast. Any other non-zero code leaves actionIntent null, so only the
            // main screen opens.
            switch (actionId) {
                case 3:
                    actionIntent = new Intent(this, GameDetailActivity.class);
                    // A missing gid falls back to "1". The value is put into actionIntent now, so
                    // if the ad response later reassigns the gid field, only what the ad click
                    // opens changes.
                    gid = getIntent().getStringExtra("gid") == null ?"1":getIntent().getStringExtra("gid");
                    // An absent "deal" extra reads as 0, giving false.
                    boolean isDeal = getIntent().getIntExtra("deal", 0) == 1;
                    actionIntent.putExtra("isDeal", isDeal);
                    actionIntent.putExtra("h5", false);
                    actionIntent.putExtra("gid", gid);
                    break;
                case 4:
                    // Login state is read once, here in onCreate, not when the four-second task
                    // fires.
                    if (MyApplication.isLogined) {
                        actionIntent = new Intent(this, MallActivity.class);
                    } else {
                        actionIntent = new Intent(this, LoginActivity.class);
                        Toast.makeText(context, "只有登入後才能前往金幣商城兌換商品", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    if (MyApplication.isLogined) {
                        actionIntent = new Intent(this, RebateActivity.class);
                    } else {
                        actionIntent = new Intent(this, LoginActivity.class);
                        Toast.makeText(context, "只有登入後才能充值平臺幣", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    actionIntent = new Intent(this, EventActivity.class);
                    break;
                case 8:
                    if (MyApplication.isLogined) {
                        actionIntent = new Intent(this, AccountRecycleActivity.class);
                    } else {
                        actionIntent = new Intent(this, LoginActivity.class);
                        Toast.makeText(context, "只有登入後才能小號回收", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9:
                    actionIntent = new Intent(this, CouponHallActivity.class);
                    break;
            }
        }

        setContentView(R.layout.activity_splash);
        imageView = findViewById(R.id.iv_splash);

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getImageUrl();  //加载图片 跳转的地方
            }
        };
        // The splash ad is requested 1 s after launch on the same timer as the 4 s task, so the
        // cancel calls below stop it too.
        timer = new Timer();
        timer.schedule(timerTask, 1000);

        timerTaskGo = new TimerTask() {
            @Override
            public void run() {
                // When AuthorizationReceiver.isau is true, the main screen is skipped, but a push
                // target still opens.
                if (!AuthorizationReceiver.isau) {
                    startActivity(startActivityIntent);
                }
                if (actionIntent != null) {
                    startActivity(actionIntent);
                }
                finish();
            }
        };
        // The skip button and the ad click navigate only when they cancel this task before it
        // starts, so the splash does not navigate twice; they and onDestroy cancel the timer.
        timer.schedule(timerTaskGo, 4000);

        //极光推送相关
        registerMessageReceiver();
        // The agent id, the game id and "box" become push tags; the set keeps only one tag if the
        // agent id equals the game id.
        Set<String> tags = new HashSet<>();
        String gameid = MyApplication.gameId;
        String aid = APPUtil.getAgentId(this);
        tags.add(aid);
        tags.add(gameid);
        tags.add("box");
        JPushInterface.setTags(getApplicationContext(), tags, (code, alias, tagSet) -> {
            // Code 0 is JPush's success result. Other codes are ignored, so a failed tag update is
            // not retried here.
            if (code == 0) {
                LogUtils.e("设置成功");

            }
        });

        LogUtils.e("极光推送参数=" + JPushInterface.getRegistrationID(getApplicationContext()));

        // Sends the JPush registration id, platform "android", the current username and "box" to
        // the server. Both callbacks are empty, so the result has no effect on the splash.
        NetWork.getInstance().getJpushUrl(JPushInterface.getRegistrationID(getApplicationContext()), "android",
                MyApplication.username,"box",
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {


                    }

                });


        tv_jump= findViewById(R.id.tv_jump);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means the four-second task or the ad click already took over, so
                // the skip does nothing.
                if (!timerTaskGo.cancel()) {
                    return;
                }
                startActivity(startActivityIntent);
                if(actionIntent!=null){
                    startActivity(actionIntent);
                }
                // Cancelling the whole timer also drops the one-second ad request if the skip
                // happens before it fires.
                timer.cancel();
                finish();
            }
        });



    }

    /**
     * Null unless a push case above matched; the four-second task and the skip button read it.
     */
    private Intent actionIntent = null;

    /**
     * Game id the ad click opens. It is set from the push extra in case 3 and replaced by the ad
     * response's c field.
     */
    private String gid = "1";//首頁廣告 進入的界面

    //就是从互联网上面去获取一个图片
    private void getImageUrl() {
        // Runs on the timer thread one second after onCreate, requesting the ad for this phone
        // type.
        NetWork.getInstance().requestImg(MyApplication.phoneType, new OkHttpClientManager.ResultCallback<ImgResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ImgResult response) {
                if (response == null) {
                    return;
                }
                // "1" in a is the success flag; b carries the image address and c the game id.
                if (response.getA().equals("1")) {
                    gid = response.getC();
                    // Placeholder and error image are both the bundled splash picture, so a failed
                    // load leaves the default splash showing.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.wancms_splash)
                            .error(R.mipmap.wancms_splash);
                    // Exceptions are swallowed, for example when Glide refuses to load into an
                    // activity that is already destroyed.
                    try {
                        Glide.with(SplashActivity.this)
                                .load(response.getB())
                                .apply(options)
                                .into(imageView);
                    } catch (Exception e) {

                    }
                    //点击图片跳转 广告跳转
                    imageView.setOnClickListener(new View.OnClickListener() {
                        // Set only after a successful ad response; before that, tapping the image
                        // does nothing.
                        @Override
                        public void onClick(View v) {
                            if (!timerTaskGo.cancel()) {
                                return;
                            }
                            timer.cancel();
                            startActivity(startActivityIntent);//跳转到主页面
                            // The detail screen is started after the main screen, so it sits on
                            // top and Back returns to the main screen. It uses gid as it stands at
                            // click time.
                            Intent intent = new Intent(SplashActivity.this, GameDetailActivity.class);
                            intent.putExtra("gid", gid);
                            intent.putExtra("h5", false);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    });
                }
            }
        });
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // A local registration hears only broadcasts sent through LocalBroadcastManager inside
        // this app.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while building the toast is swallowed, so a bad broadcast cannot crash
            // the splash.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + message + "\n");
                    // The extras line is added only when extras is non-empty. A missing message
                    // still yields "message : null".
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCustomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCustomMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in onCreate; without it the receiver would outlive
        // the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // Stops the timer thread, so neither the ad request nor the navigation task runs after the
        // screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
