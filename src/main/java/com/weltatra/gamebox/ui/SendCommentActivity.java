/*
 * An AlertDialog for entering and sending a comment on one game. seth5 has to run before the send
 * button is used, because gid and the H5 flag are set only there. Send posts the text with the
 * current MyApplication.username. The server's message is shown as a toast, and only a result code
 * of "1" posts the ABResult on the EventBus and closes the dialog. A network error leaves the
 * dialog open and shows nothing.
 */
package com.weltatra.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.ABResult;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.util.MyApplication;
import com.weltatra.gamebox.util.Util;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

public class SendCommentActivity extends AlertDialog {
    private boolean isH5;
    private String gid;

    public SendCommentActivity(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    /**
     * These values are read when send is pressed. If this was never called, gid is null, which is
     * sent as an empty string, and the H5 flag is false.
     */
    public void seth5(boolean isH5, String gid) {
        this.isH5 = isH5;
        this.gid = gid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set as the AlertDialog's view before super.onCreate so the EditText gets the keyboard
        setView(getLayoutInflater().inflate(R.layout.dialog_comment, null));
        super.onCreate(savedInstanceState);
        // The EditText is looked up after super.onCreate, once the inflated view is installed.
        EditText text = findViewById(R.id.et_comment);
        findViewById(R.id.btn_send)
                .setOnClickListener(
                        v ->
                                NetWork.getInstance()
                                        .sendComment(
                                                gid,
                                                isH5,
                                                MyApplication.username,
                                                text.getText().toString(),
                                                new OkHttpClientManager.ResultCallback<ABResult>() {
                                                    @Override
                                                    public void onError(
                                                            Request request, Exception e) {}

                                                    @Override
                                                    public void onResponse(ABResult response) {
                                                        // This runs on the main thread because
                                                        // OkHttpClientManager posts callbacks there, so
                                                        // showing a toast and dismissing the dialog are
                                                        // allowed.
                                                        Util.toast(getContext(), response.getB());
                                                        if ("1".equals(response.getA())) {
                                                            // The result is posted before dismiss, so any
                                                            // ABResult subscriber hears of the new comment while
                                                            // the dialog is still open.
                                                            EventBus.getDefault().post(response);
                                                            dismiss();
                                                        }
                                                    }
                                                }));
    }
}
