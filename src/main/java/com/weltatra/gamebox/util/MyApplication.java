/*
 * Holds process-wide user and device values in static fields that the network and UI code read
 * directly. onCreate fills in the device id and the game id from the system settings and app
 * resources.
 */
package com.weltatra.gamebox.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.weltatra.gamebox.R;

public class MyApplication extends Application {
    public static String username = "";
    public static boolean isLogined = false;
    public static String imei = "";
    public static String phoneType = Build.MODEL;
    public static String gameId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // The "" + prefix turns a null ANDROID_ID into the text "null" rather than a null field.
        imei = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        gameId = getString(R.string.game_id);
    }
}
