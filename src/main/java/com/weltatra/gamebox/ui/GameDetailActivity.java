/*
 * Shows one game's detail screen. On creation it reads the game id and an H5 flag from the
 * launching intent, wires the header and download controls, and requests the game's details. When
 * those arrive, the header, the optional video, five tab fragments and up to three benefit lines
 * are filled in. A single bottom action button changes meaning with state: booking, launching an
 * H5 game, or driving an OkDownload task keyed by the game id, whose progress a listener writes
 * back into the button's bar and label. The label text is the state that clicks read back, so
 * updateProgress, updateUIDownload and onClickDownload must agree on the same strings.
 */
package com.weltatra.gamebox.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.databinding.ActivityGameDetailBinding;
import com.weltatra.gamebox.dialog.ShareDialog;
import com.weltatra.gamebox.domain.ABResult;
import com.weltatra.gamebox.domain.ApkModel;
import com.weltatra.gamebox.domain.GameDetail;
import com.weltatra.gamebox.domain.NewDownloadBean;
import com.weltatra.gamebox.fragment.CommentsFragment;
import com.weltatra.gamebox.fragment.GameDealFragment;
import com.weltatra.gamebox.fragment.GameDetailsNewServerFragment;
import com.weltatra.gamebox.fragment.GameIntroduceFragment;
import com.weltatra.gamebox.fragment.WelfareFragment;
import com.weltatra.gamebox.network.HttpUrl;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.ui.h5.H5WebActivity;
import com.weltatra.gamebox.ui.video.SampleCoverVideo;
import com.weltatra.gamebox.util.APPUtil;
import com.weltatra.gamebox.util.LogUtils;
import com.weltatra.gamebox.util.MyApplication;
import com.weltatra.gamebox.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏详情页
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private Toolbar toolbar;
    private ImageView gameIcon;
    private ProgressBar mProgressDownload;
    private TextView mTextViewDownload;
    private RelativeLayout mLayoutDownload;
    private TextView   mTvGameName;
    private TextView   mTvdescribe;
    private LinearLayout llBenefit;

    private ImageView iv_write, gamedetail_iv_share, gamedetail_iv_download;
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private ImageView top_img;
    /**
     * Stays null until the detail request succeeds or a saved state is restored, which is why
     * click handlers and the app bar listener check it before use.
     */
    private GameDetail mGameDetail;   //当前游戏

    /**
     * notice starts empty so the share dialog gets a non-null description even before details
     * load.
     */
    private String gamename = null, notice = "";
    /**
     * Comes from the intent's "gid" extra and is replaced by the server's id string once details
     * load; it also serves as the OkDownload task tag, so every getTask, request and unRegister
     * call must use this same value.
     */
    private String gid;

    /**
     * Set only when the intent carries a "book" extra; it routes button clicks to bookGame and
     * makes updateUIDownload return early, so the download label never overwrites the booking
     * label.
     */
    private boolean booking = false;
    /**
     * Remembers whether the video was paused by collapsing the header, so the offset listener,
     * which fires on every scroll step, calls GSYVideoManager pause and resume only once per
     * transition.
     */
    private boolean istop = true;
    private boolean isH5 = false;
    private RelativeLayout headlayout;
    private TextView comment_number;
    private TextView game_score;
    private AppCompatRatingBar ratingbar;
    private ActivityGameDetailBinding mBinding;
    /**
     * Labels in pager order; initTab indexes this array 0 to 4, matching the five fragments
     * initData adds in the same order.
     */
    private String[] tabName = new String[]{"詳情", "福利", "開服", "交易", "評論",};
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_game_detail);
        // May be null if the extra is absent; the value is sent to the detail request as is.
        gid = getIntent().getStringExtra("gid");
        isH5 = getIntent().getBooleanExtra("h5", false);
        LogUtils.e("康康gid:" + gid);
        // initView starts the detail request, so the H5 flag must already be read here, since the
        // request, the share icon and the fragments depend on it.
        initView();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0)
                .init();
        // A "book" value of "1" shows the already-booked label; any other non-null value shows the
        // book label.
        if (getIntent().getStringExtra("book") != null) {
            booking = true;
            String str = getIntent().getStringExtra("book").equals("1") ? "已預約" : "預約";
            mTextViewDownload.setText(str);
        }
        // Runs after the booking label, so with both extras the H5 label wins, matching onClick,
        // which checks isH5 before booking.
        if (isH5) {
            mTextViewDownload.setText("開始遊戲");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the loaded detail across recreation; GameDetail must stay Serializable for this to
        // work.
        outState.putSerializable("GameData", mGameDetail);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, whose new detail request will replace this restored value when it
        // answers.
        mGameDetail = (GameDetail) savedInstanceState.getSerializable("GameData");
    }

    private SampleCoverVideo videoView;

    /**
     * Called only from the detail response after mGameDetail is set; a positive video count sets
     * up the player, otherwise the header picture is loaded into top_img instead.
     */
    private void initVideo() {
        if (mGameDetail.getC().getVideo() > 0) {
            videoView = findViewById(R.id.details_play);

            videoView.setUpLazy(mGameDetail.getC().getVideolists().getUrl(), false, null, null, "這是title");
            videoView.getTitleTextView().setVisibility(View.GONE);

            videoView.getBackButton().setVisibility(View.GONE);
            videoView.loadCoverImage(mGameDetail.getC().getVideolists().getPic(), R.mipmap.wancms_deal_default);
            videoView.getBackButton().setOnClickListener(v -> GameDetailActivity.this.finish());
            // Clicks the start button after 1000 ms so the lazily set up video begins playing on
            // its own.
            videoView.getStartButton().postDelayed(() -> videoView.getStartButton().performClick(), 1000);
            videoView.getFullscreenButton().setVisibility(View.GONE);
        } else {
            Glide.with(GameDetailActivity.this).load(mGameDetail.getC().getPicheader()).error(R.mipmap.wancms_deal_default).into(top_img);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUIDownload();
    }

    private void initView() {
        top_img = findViewById(R.id.top_img);
        comment_number = findViewById(R.id.comment_number);
        game_score = findViewById(R.id.game_score);
        ratingbar = findViewById(R.id.ratingbar);
        mLayoutDownload = findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);

        headlayout = findViewById(R.id.head_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingtoolbar);
        mProgressDownload = findViewById(R.id.progress_download);
        // A maximum of 10000 lets updateProgress keep two decimals of the fraction, e.g. fraction
        // 0.4567 becomes progress 4567.
        mProgressDownload.setMax(10000);
        mProgressDownload.setOnClickListener(this);

        mTextViewDownload = findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);

        mTvGameName = findViewById(R.id.detail_game_name);

        mTvdescribe = findViewById(R.id.detail_game_describe);

        toolbar = findViewById(R.id.game_detail_toolbar);
        gameIcon = findViewById(R.id.game_details_iv);

        iv_back =  findViewById(R.id.iv_back);
        iv_write = findViewById(R.id.gamedetail_iv_comment);
        iv_write.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);
        if (isH5) {
            gamedetail_iv_share.setVisibility(View.GONE);
        }
        gamedetail_iv_download = findViewById(R.id.gamedetail_iv_download);
        gamedetail_iv_download.setOnClickListener(this);

        llBenefit = findViewById(R.id.ll_benefit);

        viewPager = findViewById(R.id.vp_game_details);  //默认显示第一页
        viewPager.setCurrentItem(0);
        // With a limit of 4 the current page plus four neighbours stay alive, so all five tab
        // fragments are kept once created.
        viewPager.setOffscreenPageLimit(4);
        // The request is asynchronous, so the app bar listener below can fire before details
        // exist, hence its null checks on mGameDetail.
        initData();

        appBarLayout = findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means scrolled past half the header height (integer division); e.g. a
                // 600 px header counts as collapsed once verticalOffset reaches -300 or less.
                if (verticalOffset <= -headlayout.getHeight() / 2) {
                    if (mGameDetail != null && mGameDetail.getC() != null) {
                        collapsingToolbarLayout.setTitle(mGameDetail.getC().getGamename());
                    }
                    gamedetail_iv_download.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                    iv_back.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));

                    // Pauses only when a video exists and only on the first collapsed callback;
                    // istop then blocks repeated pauses.
                    if (istop && mGameDetail != null && mGameDetail.getC() != null
                            && mGameDetail.getC().getVideo() >= 1) {
                        GSYVideoManager.onPause();
                        istop = false;
                    }
                } else {
                    collapsingToolbarLayout.setTitle("");
                    gamedetail_iv_download.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    iv_back.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));

                    // Resumes only if the collapsed branch paused it, so expanding a header
                    // without a video never touches the player.
                    if (!istop) {
                        GSYVideoManager.onResume();
                        istop = true;
                    }
                }
            }
        });
    }

    /**
     * setupWithViewPager builds tabs from the adapter, so this must run after viewPager.setAdapter
     * or getTabAt returns null.
     */
    private void initTab() {
        mBinding.tab.setupWithViewPager(viewPager);

        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tab = mBinding.tab.getTabAt(i);

            if (tab != null) {
                tab.setCustomView(R.layout.game_tab_custom_view);
                TextView tv = tab.getCustomView().findViewById(R.id.text);
                tv.setText(tabName[i]);
                TextView number = tab.getCustomView().findViewById(R.id.number);
                // Index 4 is the comments tab and index 3 the deals tab; a count over 99 shows
                // "99+" (150 gives "99+", 42 gives "42"), and a zero count or any other tab hides
                // the badge.
                if (i == 4 && mGameDetail.getC().getCommentsnum() != 0) {
                    if (mGameDetail.getC().getCommentsnum() > 99) {
                        number.setText("99+");
                    } else {
                        number.setText(String.valueOf(mGameDetail.getC().getCommentsnum()));
                    }
                } else if (i == 3 && mGameDetail.getC().getDealnum() != 0) {
                    if (mGameDetail.getC().getDealnum() > 99) {
                        number.setText("99+");
                    } else {
                        number.setText(String.valueOf(mGameDetail.getC().getDealnum()));
                    }
                } else {
                    number.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initData() {
        // On success this callback fills the whole screen; on error or a missing body only a toast
        // appears, leaving tabs and download UI unset.
        NetWork.getInstance().getGameDetailsUrl(isH5, gid, MyApplication.imei, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "獲取遊戲資訊失敗", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(GameDetail response) {
                if (response == null || response.getC() == null) {
                    Toast.makeText(context, "獲取遊戲資訊失敗", Toast.LENGTH_SHORT).show();
                    return;
                }
                mGameDetail = response;
                mBinding.setGame(response.getC());
                // The toolbar becomes the action bar only after data arrives, so the collapsing
                // title set by the offset listener applies to a configured bar.
                setSupportActionBar(toolbar);

                gamename = response.getC().getGamename();
                mTvGameName.setText(gamename);
                notice = response.getC().getGamenotice();
                imgUrl = response.getC().getPic1();
                // Replaces the intent id with the server id, so fragments, the share link and the
                // download tag use the canonical value.
                gid = response.getC().getId() + "";
                initVideo();//视频
                comment_number.setText(response.getC().getScorenumbertotal() + "次評分");
                game_score.setText(response.getC().getScoreavg() + "");
                // The rating bar receives half the average score, e.g. an average of 8 shows 4.0
                // stars.
                ratingbar.setRating(response.getC().getScoreavg() / 2f);
                if (isH5) {
                    mTvdescribe.setText(response.getC().getDownloadnum() + "人在玩");
                } else {
                    mTvdescribe.setText(response.getC().getGamesize() + " " + response.getC().getDownloadnum() + "人在玩");
                }
                // Any exception from parsing or loading the icon is swallowed; the icon simply
                // stays empty.
                try {
                    Glide.with(context).load(Uri.parse(mGameDetail.getC().getPic1())).into(gameIcon);
                } catch (Exception e) {

                }

                // Order must match tabName and the indexes used in initTab and the isDeal
                // selection below.
                mFragments = new ArrayList<>();
                //加载子Fragment
                mFragments.add(GameIntroduceFragment.getInstance(gid, isH5));
                mFragments.add(WelfareFragment.newInstance(gid, isH5));
                mFragments.add(GameDetailsNewServerFragment.getInstance(gid, isH5));
                // The deals fragment is keyed by game name rather than id.
                mFragments.add(GameDealFragment.getInstance(gamename, isH5));
                // The jump callback posts the detail as a sticky event before starting
                // AnswerActivity, so a subscriber there can receive it even though it registers
                // after the post.
                mFragments.add(CommentsFragment.getInstance(gid, isH5, new CommentAnswer() {
                    @Override
                    public void jump() {
                        if (mGameDetail == null) {
                            return;
                        }
                        Intent intent = new Intent(context, AnswerActivity.class);
                        intent.putExtra("gid", gid);
                        intent.putExtra("ish5", isH5);
                        EventBus.getDefault().postSticky(mGameDetail);
                        startActivity(intent);
                    }
                }, gamename));

                mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        return mFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mFragments.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        LogUtils.e("实例化fragment" + position);
                        return super.instantiateItem(container, position);
                    }
                };
                viewPager.setAdapter(mAdapter);//给ViewPager设置适配器
                initTab();
                if (mGameDetail.getC().getFuli() != null) {//福利
                    List<String> fuli = mGameDetail.getC().getFuli();
                    // Shows at most three benefits; a list of five adds only the first three.
                    int size = fuli.size() > 3 ? 3 : fuli.size();
                    for (int i = 0; i < size; i++) {
                        //动态添加福利
                        Util.addBenefitWord(context, i, fuli.get(i), llBenefit);
                    }
                }

                // A non-sticky post, so only subscribers already registered at this moment receive
                // the detail.
                EventBus.getDefault().post(response);

                // The earlier onResume call returned early because mGameDetail was null; this call
                // now shows any existing download task.
                updateUIDownload();
                // An "isDeal" extra opens the screen on the deals tab, index 3.
                if (getIntent().getBooleanExtra("isDeal", false)) {
                    mBinding.tab.getTabAt(3).select();
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_download:
            case R.id.text_download:
            case R.id.progress_download:
                // Non-H5 games either book or run the download state machine driven by the current
                // label.
                if (!isH5) {
                    if (booking) {
                        bookGame();
                    } else {
                        onClickDownload();//下载操作
                    }
                } else {
                    // For H5 games a logged-in user with loaded details opens the web game; a
                    // logged-in user whose details haven't loaded gets no reaction.
                    if (MyApplication.isLogined && mGameDetail != null) {
                        H5WebActivity.startself(context, gamename, mGameDetail.getC().getWeburl(), mGameDetail.getC().getOpenurl());
                    } else if (!MyApplication.isLogined) {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.gamedetail_iv_comment:
                if (MyApplication.isLogined) {
                    SendCommentActivity sendCommentActivity = new SendCommentActivity(GameDetailActivity.this);
                    sendCommentActivity.seth5(isH5, gid);
                    sendCommentActivity.show();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.gamedetail_iv_download:
                startActivity(new Intent(this, GameDownloadActivity.class));
                break;
            case R.id.gamedetail_iv_share:
                if (MyApplication.isLogined) {
                    // The shared link combines the release base URL, the game id and the agent id
                    // as query parameters.
                    new ShareDialog(this).setTitle(gamename).setDescribe(notice).setImgUrl(imgUrl).setUrl(HttpUrl.URL_RELEASE + "welcome/jump?gid=" + gid + "&ag=" + APPUtil.getAgentId(context)).show();
                } else {
                    Util.skip(GameDetailActivity.this, LoginActivity.class);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void bookGame() {
        NetWork.getInstance().bookingGame(gid, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "網絡异常，請稍後再試", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABResult response) {
                if (response == null) {
                    return;
                }
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                // The server message in B is always shown; only an A of "1" switches the label to
                // already booked.
                if ("1".equals(response.getA())) {
                    mTextViewDownload.setText("已預約");
                }
            }
        });

    }

    /**
     * Brings the button in line with OkDownload's stored task; does nothing for H5, booking or
     * before details load.
     */
    private void updateUIDownload() {
        if (isH5 || booking || mGameDetail == null) {
            return;
        }
        DownloadTask task;
        if ((task = OkDownload.getInstance().getTask(gid)) != null) {
            updateProgress(task.progress);

            // A listener is attached only to waiting or running tasks, so live progress updates
            // reach this screen after it is recreated.
            if (task.progress.status == Progress.LOADING || task.progress.status == Progress.WAITING) {
                task.register(new GameDownloadListener(gid));
            }
        } else {
            // With no task the bar is full and reads "下載", the label doPermissionAction treats as
            // start a fresh download.
            mProgressDownload.setProgress(10000);
            mTextViewDownload.setText("下載");
        }
    }

    private void updateProgress(Progress progress) {
        // extra1 holds the ApkModel saved in startDownload; only the FINISH case reads it, for the
        // package name.
        ApkModel apkModel = (ApkModel) progress.extra1;
        mProgressDownload.setProgress((int) (progress.fraction * 10000));

        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                mTextViewDownload.setText("繼續下載");
                break;
            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                break;
            case Progress.LOADING:
                // Shows the percentage with two decimals, e.g. fraction 0.4567 gives "已下載45.67%".
                mTextViewDownload.setText(String.format("已下載%.2f%%", progress.fraction * 100));
                break;
            case Progress.FINISH:
                // A finished task becomes open if the package is installed, install if the APK
                // file still exists, and otherwise is removed so the button returns to a fresh
                // download.
                if (APPUtil.isAPPInstalled(this, apkModel.packagename)) {
                    mTextViewDownload.setText("打開");
                } else {
                    if (APPUtil.isApkFileExit(progress.filePath)) {
                        mTextViewDownload.setText("安裝");
                    } else {
                        OkDownload.getInstance().removeTask(gid);
                        mTextViewDownload.setText("下載");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onClickDownload() {
        if (mGameDetail != null) {
            String strStatus = mTextViewDownload.getText().toString();
            // A running or waiting label pauses the task; the status string then matches no branch
            // in doNeedPermissionAction, so nothing else happens.
            if (strStatus.contains("已下載") || strStatus.equals("等待")) {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                task.pause();
            } else if (strStatus.equals("打開")) {
                try {
                    APPUtil.openOtherApp(this, mGameDetail.getC().getApkname());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Receives the label read before any action, so a pause or open click here does not
            // also start or resume.
            doNeedPermissionAction(strStatus);
        }
    }

    private void doNeedPermissionAction(String status) {
        if (status.equals("下載")) {
            startDownload();
        } else if (status.equals("繼續下載")) {
            // The continue label only comes from updateProgress for an existing task, so getTask
            // is expected to return it; the task is re-registered before starting so progress
            // reaches this screen.
            OkDownload.getInstance().getTask(gid).register(new GameDownloadListener(gid)).start();
        } else if (status.equals("安裝")) {
            boolean canInstall = true;
            // From Android O installing APKs needs the unknown-sources permission; without it the
            // user is sent to the settings page for this package with request code 10086.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canInstall = getPackageManager().canRequestPackageInstalls();
            }
            if (canInstall) {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                APPUtil.installApk(GameDetailActivity.this, new File(task.progress.filePath));
            } else {
                Toast.makeText(context, "請授予盒子安裝未知來源應用的許可權", Toast.LENGTH_SHORT).show();
                Uri packageUri = Uri.parse("package:com.weltatra.gamebox");

                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }

        }
    }

    private void startDownload() {
        //在线获取apk下载链接
        if (mGameDetail != null) {
            Toast.makeText(context, "正為主人準備專屬安裝包哦~稍後將自動下載~", Toast.LENGTH_LONG).show();

            //重新请求下载
            mProgressDownload.setClickable(false);
            mTextViewDownload.setClickable(false);
            mLayoutDownload.setClickable(false);

            NetWork.getInstance().requestDownLoadUriNew("" + mGameDetail.getC().getId(), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NewDownloadBean>() {

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    LogUtils.e("---------------DownLoadError-----------------");
                    Toast.makeText(context, "網絡异常，請稍後再試", Toast.LENGTH_SHORT).show();
                    mProgressDownload.setClickable(true);
                    mTextViewDownload.setClickable(true);
                    mLayoutDownload.setClickable(true);
                }

                @Override
                public void onResponse(NewDownloadBean response) {

                    mProgressDownload.setClickable(true);
                    mTextViewDownload.setClickable(true);
                    mLayoutDownload.setClickable(true);
                    if (response == null)
                        return;

                    // A negative code in A means the server refused, and its message in B is shown
                    // instead of downloading.
                    if (Integer.parseInt(response.getA()) < 0) {
                        Toast.makeText(context, response.getB(), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            String downloadUrl = response.getC();

                            // Only a link starting with "http" is downloaded; anything else gets
                            // the network error toast.
                            if (response.getC() == null || !downloadUrl.startsWith("http")) {
                                Toast.makeText(context, "網絡异常，請稍後再試", Toast.LENGTH_SHORT).show();
                            } else {
                                if (downloadUrl != null) {
                                    ApkModel apkModel = new ApkModel();
                                    apkModel.id = "" + mGameDetail.getC().getId();
                                    apkModel.name = mGameDetail.getC().getGamename();
                                    apkModel.packagename = mGameDetail.getC().getApkname();
                                    apkModel.iconUrl = mGameDetail.getC().getPic1();
                                    apkModel.url = downloadUrl;
                                    GetRequest<File> request = OkGo.<File>get(apkModel.url);
                                    // The task is tagged with gid, the same key getTask and
                                    // unRegister use, stores the ApkModel as extra1, is saved for
                                    // later lookup and starts with this screen's listener.
                                    OkDownload.request(gid, request)
                                            .priority(apkModel.priority)
                                            .extra1(apkModel)
                                            .save()
                                            .register(new GameDownloadListener(gid))
                                            .start();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            });

        }
    }

    /**
     * Passed to CommentsFragment so it can ask this activity to open the answer screen with the
     * current game.
     */
    public interface CommentAnswer {
        void jump();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases every player after the back navigation has been handled.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video with the activity; onResume does not restart it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        ImmersionBar.with(this).destroy();
        // Unregisters the listener tagged with gid so a running download stops calling back into
        // this destroyed activity.
        DownloadTask task = OkDownload.getInstance().getTask(gid);
        if (task != null) {
            task.unRegister(gid);
        }
    }

    /**
     * Tagged with the game id so it can be found and unregistered by that tag; it forwards
     * progress and completion into the button UI.
     */
    private class GameDownloadListener extends DownloadListener {

        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
            // On completion the UI is refreshed first, then the installer is launched at once for
            // the downloaded file, without the permission check doNeedPermissionAction performs.
            APPUtil.installApk(GameDetailActivity.this, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
