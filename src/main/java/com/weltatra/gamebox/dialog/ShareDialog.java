/*
 * Collects share text through chained setters. On show, it hands the text to the system share
 * chooser as a plain-text send intent.
 */
package com.weltatra.gamebox.dialog;

import android.app.Activity;
import android.content.Intent;

public class ShareDialog {
    private final Activity activity;
    private String title, describe, imgUrl, url;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public ShareDialog setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public ShareDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public void show() {
        // The text lines are describe, url and imgUrl in that order. An unset field prints as
        // "null"; for example, describe "D", url "U" and no imgUrl give "D\nU\nnull".
        Intent intent =
                new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, describe + "\n" + url + "\n" + imgUrl);
        // Wrapping the intent in a chooser asks the user for a target app each time instead of
        // using a default.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
