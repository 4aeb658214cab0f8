/*
 * Checkout screen for one trade listing: it reads the deal's id, picture, names, price and
 * description from the launching intent, shows them, and lets the user pick one of three pay ways.
 * Tapping pay sends the chosen way, price, username, a fresh order number, agent id and deal text
 * to the server in a background task, and the reply then drives the Alipay SDK, the WeChat SDK or
 * a web page. Alipay's blocking pay call runs on a thread pool, and its result comes back to the
 * main thread through the handler, which shows the outcome.
 */
package com.weltatra.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.PayResult;
import com.weltatra.gamebox.domain.ResultCode;
import com.weltatra.gamebox.fragment.DialogDealBuyNotice;
import com.weltatra.gamebox.network.GetDataImpl;
import com.weltatra.gamebox.util.APPUtil;
import com.weltatra.gamebox.util.LogUtils;
import com.weltatra.gamebox.util.MyApplication;
import com.weltatra.gamebox.util.ThreadPoolManager;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DealPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pay-way codes. The selected one is sent as the first argument of each server call and
     * decides which branch the pay button runs.
     */
    private static final String PAYWAY_ZFB = "zfb";
    private static final String PAYWAY_WX = "wx";
    private static final String My_Card = "mycard";

    /**
     * Intent extra keys read by getData. Callers must store each deal field under these names as a
     * string, since each is read with getStringExtra and is null when absent.
     */
    public static final String DEAL_ID = "DEAL_ID";
    public static final String DEAL_PIC = "DEAL_PIC";
    public static final String DEAL_GAMENAME = "DEAL_GAMENAME";
    public static final String DEAL_TITLE = "DEAL_TITLE";
    public static final String DEAL_PRICE = "DEAL_PRICE";
    public static final String DEAL_DESC = "DEAL_DESC";

    /**
     * Message code that payTask uses to route the Alipay result to the handler.
     */
    private static final int RQF_PAY = 1000;

    /**
     * Alipay is preselected until the user taps another check image.
     */
    private String payWay = PAYWAY_ZFB;
    /**
     * Created on the first successful WeChat reply and reused on later taps while this activity
     * lives.
     */
    private IWXAPI WXapi;
    private String dealId;
    private String dealPic;
    private String dealGameName;
    private String dealTitle;
    private String dealPrice;
    private String dealDesc;

    private TextView activityTitle;
    private ImageView imageLeft;

    private ImageView imageGame;
    private TextView textTitle;
    private TextView textGameName;
    private TextView textPrice;
    private ImageView imageZfbCheck;
    private ImageView imageWXCheck;

    private ImageView mycard_cheack;
    private Button btnPay;
    /**
     * Holds the Alipay order string from the last successful reply.
     */
    private JSONObject payData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pay);
        APPUtil.settoolbar(getWindow(), this);
        // Extras must be read before initViews, which shows them in the views.
        getData(getIntent());
        initViews();
        //弹出交易注意dialog
        DialogDealBuyNotice.showDialog(getSupportFragmentManager());
    }

    private void getData(Intent intent) {
        dealId = intent.getStringExtra(DEAL_ID);
        dealPic = intent.getStringExtra(DEAL_PIC);
        dealGameName = intent.getStringExtra(DEAL_GAMENAME);
        dealTitle = intent.getStringExtra(DEAL_TITLE);
        dealPrice = intent.getStringExtra(DEAL_PRICE);
        dealDesc = intent.getStringExtra(DEAL_DESC);


    }

    private void initViews() {

        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("購買商品");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        TextView goodsTitle = findViewById(R.id.tv_time);
        goodsTitle.setText("商品資訊");


        imageGame = findViewById(R.id.iv);
        textTitle = findViewById(R.id.tv_title);
        textGameName = findViewById(R.id.tv_game);
        textPrice = findViewById(R.id.tv_price);

        // Glide loads the picture asynchronously, so the rest of the view setup does not wait for
        // it.
        Glide.with(this).load(dealPic).into(imageGame);
        textTitle.setText(dealTitle);
        textGameName.setText(dealGameName);
        textPrice.setText(dealPrice);

        imageZfbCheck = findViewById(R.id.image_zfb_check);
        imageWXCheck = findViewById(R.id.image_wx_check);
        imageZfbCheck.setOnClickListener(this);
        imageWXCheck.setOnClickListener(this);

        mycard_cheack = findViewById(R.id.mycard_cheack);
        mycard_cheack.setOnClickListener(this);

        btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
    }

    /**
     * Each check image sets payWay and swaps icons so the chosen way shows deal_check1 and the
     * other two show deal_check2. The pay button runs only the branch matching payWay, since it
     * holds a single value at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_zfb_check:
                payWay = PAYWAY_ZFB;
                imageZfbCheck.setImageResource(R.mipmap.deal_check1);
                imageWXCheck.setImageResource(R.mipmap.deal_check2);
                mycard_cheack.setImageResource(R.mipmap.deal_check2);
                break;
            case R.id.image_wx_check:
                payWay = PAYWAY_WX;
                imageZfbCheck.setImageResource(R.mipmap.deal_check2);
                imageWXCheck.setImageResource(R.mipmap.deal_check1);
                mycard_cheack.setImageResource(R.mipmap.deal_check2);
                break;
            case R.id.mycard_cheack:
                payWay = My_Card;
                imageZfbCheck.setImageResource(R.mipmap.deal_check2);
                imageWXCheck.setImageResource(R.mipmap.deal_check2);
                mycard_cheack.setImageResource(R.mipmap.deal_check1);
                break;
            case R.id.btn_pay:
                //支付寶支付
                if (payWay.equals(PAYWAY_ZFB)) {
                    // The server call runs in doInBackground and the reply is handled in
                    // onPostExecute on the main thread; only a reply code of "1" is treated as
                    // success.
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            // getOutTradeNo is called here, so every tap on pay sends a new order
                            // number.
                            return GetDataImpl.getInstance(DealPayActivity.this).OfficialDeal(payWay
                                    ,dealPrice
                                    , MyApplication.username,getOutTradeNo()
                                    ,APPUtil.getAgentId(DealPayActivity.this)
                                    ,dealTitle,dealDesc,dealId);
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode!=null&&"1".equals(resultCode.code)){
                                LogUtils.e("支付宝支付服务器返回数据：：：：："+resultCode.data);
                                try {
                                    // The server's data string is stored in payData and read back
                                    // as the Alipay order string. If that data is null, org.json's
                                    // put drops the key and getString throws, which ends in the
                                    // retry toast.
                                    payData = new JSONObject();
                                    payData.put("PRIVATE",resultCode.data);
                                    payTask(payData.getString("PRIVATE"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(DealPayActivity.this,"服務端异常請稍後重試！",Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                // Falls back to a fixed message when there is no reply at all or
                                // the reply carries no msg.
                                String msg = resultCode==null||resultCode.msg==null?"支付寶本地服務器錯誤！":resultCode.msg;
                                Toast.makeText(DealPayActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                if(payWay.equals(PAYWAY_WX)){
                    new AsyncTask<Void, Void,ResultCode>(){
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            try {
                                // Any exception is printed and turned into a null result, which
                                // onPostExecute reports with the fallback message.
                                return GetDataImpl.getInstance(DealPayActivity.this.getApplicationContext()).OfficialWXDeal(payWay
                                        ,dealPrice
                                        , MyApplication.username,getOutTradeNo()
                                        ,APPUtil.getAgentId(DealPayActivity.this)
                                        ,dealTitle,dealDesc,dealId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode!=null&&"1".equals(resultCode.code)){

                                String AppId  = resultCode.data;
                                LogUtils.e("微信支付服务器返回数据：：：：："+resultCode.data);

                                // The reply's data string is passed as the app id both when
                                // creating the API and when registering it. Creation happens only
                                // once per activity instance.
                                if(WXapi==null){
                                    WXapi = WXAPIFactory.createWXAPI(DealPayActivity.this ,AppId, true);
                                }
                                // Stops before registering or sending when WeChat is not
                                // installed, and the user stays on this screen.
                                if (!WXapi.isWXAppInstalled()) {
                                    Toast.makeText(DealPayActivity.this,"請安裝微信後在進行授權登入",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                WXapi.registerApp(AppId);

                                PayReq req = new PayReq();
                                try {
                                    // The same data string is parsed as JSON to fill the signed
                                    // request fields. If parsing fails, the error is printed and
                                    // the request keeps whatever fields were already set.
                                    JSONObject jsonObject = new JSONObject(resultCode.data);
                                    req.appId = jsonObject.getString("appid");
                                    req.partnerId = jsonObject.getString("partnerid");
                                    req.prepayId = jsonObject.getString("prepayid");
                                    req.nonceStr = jsonObject.getString("noncestr");
                                    req.timeStamp = jsonObject.getString("timestamp");
                                    req.packageValue = jsonObject.getString("package");
                                    req.sign = jsonObject.getString("sign");
                                    req.extData = "app data"; // optional
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // When sendReq returns false, a failure toast is shown and the
                                // checkout closes. When it returns true, the WeChat app takes over
                                // and this screen stays open.
                                if(!WXapi.sendReq(req)){
                                    Toast.makeText(DealPayActivity.this,"簽名失敗!",Toast.LENGTH_SHORT).show();
                                    DealPayActivity.this.finish();
                                }
                            }else{
                                String msg = resultCode==null||resultCode.msg==null?"微信本地服務器錯誤！":resultCode.msg;
                                Toast.makeText(DealPayActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }

                        }
                    }.execute();

                }

                if(payWay.equals(My_Card)){
                    new AsyncTask<Void, Void,ResultCode>(){
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            try {

                                // MyCard sends the same arguments as the other two ways and
                                // likewise turns exceptions into a null result.
                                return GetDataImpl.getInstance(DealPayActivity.this.getApplicationContext()).OffiMyCard(payWay
                                        ,dealPrice
                                        , MyApplication.username,getOutTradeNo()
                                        ,APPUtil.getAgentId(DealPayActivity.this)
                                        ,dealTitle,dealDesc,dealId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode!=null&&"1".equals(resultCode.code)){


                                // For MyCard, the reply data is handed to WebActivity as its url
                                // extra, under the title 支付.
                                Intent intent = new Intent(DealPayActivity.this,WebActivity.class);
                                intent.putExtra("title","支付");
                                intent.putExtra("url",resultCode.data);
                                startActivity(intent);


                            }else{
                                String msg = resultCode==null||resultCode.msg==null?"微信本地服務器錯誤！":resultCode.msg;
                                Toast.makeText(DealPayActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }

                        }
                    }.execute();

                }
                break;
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    /**
     * Closes the checkout when a result arrives for request code 200; results for other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200){
            finish();
        }
    }

    //生成订单號
    private String getOutTradeNo() {
        // The order number is the current time in milliseconds followed by a four-digit suffix.
        // nextInt(9999) gives 0 to 9998, and taking that modulo 9000 and adding 1000 keeps the
        // suffix between 1000 and 9999. For example, 9500 becomes 500 + 1000 = 1500, and 42
        // becomes 1042.
        long millis = System.currentTimeMillis();
        Random random = new Random();
        int end2 = random.nextInt(9999);
        int start = 1000;
        int end = 9000;
        int suffix = end2 % end + start;

        return millis + "" + suffix;
    }

    /**
     * Schedules Alipay's payV2 on the shared thread pool because the call blocks until its payment
     * UI finishes, then posts the result map to the handler with what set to RQF_PAY. The catch
     * covers only scheduling failures, not errors thrown inside run.
     */
    private void payTask(final String payInfo){
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    // PayTask is given this activity so the SDK can show its payment UI on top of
                    // it.
                    PayTask alipay = new PayTask(DealPayActivity.this);
                    Map<String,String> result = alipay.payV2(payInfo,true);

                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj =result;
                    handler.sendMessage(msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(DealPayActivity.this,"支付失敗"+e,Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The handler is created during activity construction on the main thread, so it is bound to
     * the main looper and its toasts run on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case RQF_PAY://支付宝支付结果处理
                    PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                    payResult.getResult();
                    // Only resultStatus 9000 is reported as success; any other status shows the
                    // failure toast.
                    if(payResult.getResultStatus().equals("9000")){
                        Toast.makeText(DealPayActivity.this,"支付成功！",Toast.LENGTH_SHORT).show();
                    }else {

                        Toast.makeText(DealPayActivity.this,"支付失敗！",Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }
    };

}
