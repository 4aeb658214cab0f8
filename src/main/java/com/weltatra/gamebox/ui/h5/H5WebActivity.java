/*
 * Starts the web screen for an H5 game. It uses weburl and falls back to openurl when weburl is
 * null or empty.
 */
package com.weltatra.gamebox.ui.h5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltatra.gamebox.ui.WebActivity;

public class H5WebActivity extends WebActivity {

    public static void startself(Context context, String gamename, String weburl, String openurl) {
        context.startActivity(
                new Intent(context, H5WebActivity.class)
                        .putExtra("title", gamename)
                        .putExtra("url", TextUtils.isEmpty(weburl) ? openurl : weburl));
    }
}
