/*
 * Sends payment, task-achieve and question requests, and gives each parsed result back as the
 * return value instead of through a callback. Three public payment methods share pay, each fixing
 * its own channel string, and two question methods share ask, differing only in the h5 field. The
 * user name is read from MyApplication.username at call time.
 */
package com.weltatra.gamebox.network;

import android.content.Context;
import com.weltatra.gamebox.domain.ABCResult;
import com.weltatra.gamebox.domain.ResultCode;
import com.weltatra.gamebox.domain.WriteCommentResult;
import com.weltatra.gamebox.util.MyApplication;

public class GetDataImpl {
    /**
     * Created eagerly when the class loads, so every getInstance call returns the same object.
     */
    private static final GetDataImpl instance = new GetDataImpl();

    public static GetDataImpl getInstance(Context context) {
        return instance;
    }

    private static ResultCode pay(
            String payWay,
            String price,
            String username,
            String orderNo,
            String agentId,
            String title,
            String desc,
            String dealId) {
        // The channel string is both appended to HttpUrl.PAY and sent as the payway field. The
        // other fields follow as name and value pairs.
        return OkHttpClientManager.execute(
                HttpUrl.PAY + payWay,
                ResultCode.class,
                "payway",
                payWay,
                "price",
                price,
                "username",
                username,
                "orderno",
                orderNo,
                "agentid",
                agentId,
                "title",
                title,
                "desc",
                desc,
                "dealid",
                dealId);
    }

    public ResultCode OfficialDeal(
            String payWay,
            String price,
            String username,
            String orderNo,
            String agentId,
            String title,
            String desc,
            String dealId) {
        // Sends with channel "zfb"; the other fields pass through unchanged.
        return pay("zfb", price, username, orderNo, agentId, title, desc, dealId);
    }

    public ResultCode OfficialWXDeal(
            String payWay,
            String price,
            String username,
            String orderNo,
            String agentId,
            String title,
            String desc,
            String dealId) {
        // Same request with channel "wx".
        return pay("wx", price, username, orderNo, agentId, title, desc, dealId);
    }

    public ResultCode OffiMyCard(
            String payWay,
            String price,
            String username,
            String orderNo,
            String agentId,
            String title,
            String desc,
            String dealId) {
        // Same request with channel "mycard".
        return pay("mycard", price, username, orderNo, agentId, title, desc, dealId);
    }

    public ABCResult AchieveTask(String tid, String id) {
        // Sends tid, id and the current user name, and returns the parsed ABCResult.
        return OkHttpClientManager.execute(
                HttpUrl.TASK_ACHIEVE,
                ABCResult.class,
                "tid",
                tid,
                "id",
                id,
                "username",
                MyApplication.username);
    }

    /**
     * h5 is "0" or "1", as chosen by the two public wrappers below.
     */
    private static WriteCommentResult ask(String h5, String gid, String pid, String text) {
        return OkHttpClientManager.execute(
                HttpUrl.QUESTION_SEND,
                WriteCommentResult.class,
                "gid",
                gid,
                "pid",
                pid,
                "content",
                text,
                "h5",
                h5,
                "username",
                MyApplication.username);
    }

    public WriteCommentResult sendQuestionUrl(String gid, String pid, String text) {
        // Sends with h5 set to "0".
        return ask("0", gid, pid, text);
    }

    public WriteCommentResult H5sendQuestionUrl(String gid, String pid, String text) {
        // Sends with h5 set to "1".
        return ask("1", gid, pid, text);
    }
}
