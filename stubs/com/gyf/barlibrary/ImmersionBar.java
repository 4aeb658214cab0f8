// Stand-in for ImmersionBar of the outside status-bar library com.gyf.barlibrary.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private int color;
    private boolean dark;

    private ImmersionBar(Activity a) {
        activity = a;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        dark = darkFont;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        // The alpha is ignored in this stub, whereas the library uses it to dim the status bar
        // where dark icons are unsupported.
        return statusBarDarkFont(darkFont);
    }

    public void init() {
        activity.getWindow().setStatusBarColor(color);
        View d = activity.getWindow().getDecorView();
        int f = d.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        d.setSystemUiVisibility(dark ? f | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : f);
    }

    public void destroy() {}
}
