package com.weltatra.gamebox.network;

import android.content.Context;
import com.weltatra.gamebox.domain.ABCResult;
import com.weltatra.gamebox.domain.ResultCode;
import com.weltatra.gamebox.domain.WriteCommentResult;
import com.weltatra.gamebox.util.MyApplication;

public class GetDataImpl {
    private static final GetDataImpl I = new GetDataImpl();

    public static GetDataImpl getInstance(Context c) {
        return I;
    }

    private static ResultCode pay(
            String way, String p, String u, String o, String a, String t, String d, String id) {
        return OkHttpClientManager.execute(
                HttpUrl.PAY + way,
                ResultCode.class,
                "payway",
                way,
                "price",
                p,
                "username",
                u,
                "orderno",
                o,
                "agentid",
                a,
                "title",
                t,
                "desc",
                d,
                "dealid",
                id);
    }

    public ResultCode OfficialDeal(
            String w, String p, String u, String o, String a, String t, String d, String id) {
        return pay("zfb", p, u, o, a, t, d, id);
    }

    public ResultCode OfficialWXDeal(
            String w, String p, String u, String o, String a, String t, String d, String id) {
        return pay("wx", p, u, o, a, t, d, id);
    }

    public ResultCode OffiMyCard(
            String w, String p, String u, String o, String a, String t, String d, String id) {
        return pay("mycard", p, u, o, a, t, d, id);
    }

    public ABCResult AchieveTask(String tid, String id) {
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
        return ask("0", gid, pid, text);
    }

    public WriteCommentResult H5sendQuestionUrl(String gid, String pid, String text) {
        return ask("1", gid, pid, text);
    }
}
