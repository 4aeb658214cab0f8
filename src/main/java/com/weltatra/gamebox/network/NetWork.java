/*
 * Turns each server call into a method that picks an endpoint from HttpUrl and hands it, with a
 * typed callback and a flat list of form key/value pairs, to OkHttpClientManager.postAsyn. Every
 * call therefore returns at once, and the result arrives later through the callback on the main
 * thread. Some calls take the user from the static MyApplication.username at call time instead of
 * from a parameter. The class keeps no state of its own, and its single static instance is only an
 * access point.
 */
package com.weltatra.gamebox.network;

import com.weltatra.gamebox.domain.*;
import com.weltatra.gamebox.network.OkHttpClientManager.ResultCallback;
import com.weltatra.gamebox.util.MyApplication;

public class NetWork {
    private static final NetWork instance = new NetWork();

    public static NetWork getInstance() {
        return instance;
    }

    /**
     * Encodes the H5 choice as a form value: true becomes "1" and false becomes "0".
     */
    private static String h5Flag(boolean isH5) {
        return isH5 ? "1" : "0";
    }

    /**
     * kv must alternate key, value, key, value. The request builder reads kv[i + 1] for each key,
     * so an odd count throws an index error while the request is being built, inside this call and
     * before anything is sent. Each method below passes at least one pair, so each request goes
     * out as a form POST.
     */
    private static void post(String url, ResultCallback<?> cb, String... kv) {
        OkHttpClientManager.postAsyn(url, cb, kv);
    }

    /**
     * MyApplication.username is read when this runs, so before any login it sends whatever that
     * field holds, initially the empty string.
     */
    public void getCoinMyRecord(String type, String page, ResultCallback<CoinMyRecordResult> cb) {
        post(
                HttpUrl.COIN_RECORD,
                cb,
                "username",
                MyApplication.username,
                "type",
                type,
                "page",
                page);
    }

    public void getCoinDetailsNow(String id, ResultCallback<CoinDetailsNowResult> cb) {
        post(HttpUrl.COIN_NOW, cb, "id", id);
    }

    public void getCoinDetailsHistory(
            String id, String page, ResultCallback<CoinDetailsHistoryResult> cb) {
        post(HttpUrl.COIN_HISTORY, cb, "id", id, "page", page);
    }

    /**
     * The device id and model are sent exactly as the caller passes them, under the keys imei and
     * phonetype.
     */
    public void getGameDetailsUrl(
            boolean isH5,
            String gid,
            String imei,
            String phoneType,
            ResultCallback<GameDetail> cb) {
        post(
                HttpUrl.GAME_DETAIL,
                cb,
                "gid",
                gid,
                "h5",
                h5Flag(isH5),
                "imei",
                imei,
                "phonetype",
                phoneType);
    }

    public void bookingGame(String gid, ResultCallback<ABResult> cb) {
        post(HttpUrl.GAME_BOOK, cb, "gid", gid, "username", MyApplication.username);
    }

    public void requestDownLoadUriNew(
            String gid, String agentId, ResultCallback<NewDownloadBean> cb) {
        post(HttpUrl.GAME_DOWN, cb, "gid", gid, "agentid", agentId);
    }

    /**
     * Unlike bookingGame and requestTaskList, the username here is an explicit parameter rather
     * than the static one.
     */
    public void getJpushUrl(
            String regId, String platform, String username, String tag, ResultCallback<String> cb) {
        post(
                HttpUrl.PUSH,
                cb,
                "regid",
                regId,
                "platform",
                platform,
                "username",
                username,
                "tag",
                tag);
    }

    public void requestImg(String phoneType, ResultCallback<ImgResult> cb) {
        post(HttpUrl.SPLASH, cb, "phonetype", phoneType);
    }

    public void requestTaskList(int type, ResultCallback<TaskResult> cb) {
        // The int is sent as text, for example type 2 becomes "2"; getDealRecords does the same
        // with model.
        post(HttpUrl.TASKS, cb, "type", "" + type, "username", MyApplication.username);
    }

    public void getWelfare(String gid, boolean isH5, ResultCallback<ListResult> cb) {
        post(HttpUrl.WELFARE, cb, "gid", gid, "h5", h5Flag(isH5));
    }

    public void getNewServer(String gid, boolean isH5, ResultCallback<ListResult> cb) {
        post(HttpUrl.NEW_SERVER, cb, "gid", gid, "h5", h5Flag(isH5));
    }

    /**
     * This call identifies the game by its name rather than by gid.
     */
    public void getGameDeals(String gamename, boolean isH5, ResultCallback<ListResult> cb) {
        post(HttpUrl.GAME_DEALS, cb, "gamename", gamename, "h5", h5Flag(isH5));
    }

    public void getDealRecords(String username, int model, ResultCallback<ListResult> cb) {
        post(HttpUrl.DEAL_RECORDS, cb, "username", username, "model", "" + model);
    }

    public void getComments(String gid, boolean isH5, ResultCallback<ListResult> cb) {
        post(HttpUrl.COMMENTS, cb, "gid", gid, "h5", h5Flag(isH5));
    }

    /**
     * The comment text goes under the form key "content". A null text or username is sent as an
     * empty string by the request builder.
     */
    public void sendComment(
            String gid, boolean isH5, String username, String text, ResultCallback<ABResult> cb) {
        post(
                HttpUrl.COMMENT_SEND,
                cb,
                "gid",
                gid,
                "h5",
                h5Flag(isH5),
                "username",
                username,
                "content",
                text);
    }

    public void getQuestions(String gid, boolean isH5, ResultCallback<ListResult> cb) {
        post(HttpUrl.QUESTIONS, cb, "gid", gid, "h5", h5Flag(isH5));
    }

    public void getAnswers(String qid, boolean isH5, ResultCallback<ListResult> cb) {
        post(HttpUrl.ANSWERS, cb, "qid", qid, "h5", h5Flag(isH5));
    }
}
