/*
 * Static helpers for checking, installing and launching other apps, and for reading values such as
 * the agent id from app resources.
 */
package com.weltatra.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Window;

import com.weltatra.gamebox.R;

import java.io.File;

public class APPUtil {

    public static void settoolbar(Window window, Activity activity) {
        // The color is set on the given window; the activity only supplies the color resource.
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    public static String getAgentId(Context context) {
        return context.getString(R.string.agent_id);
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info. A missing package throws
            // NameNotFoundException, which this method turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isApkFileExit(String path) {
        return path != null && new File(path).exists();
    }

    public static void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the app's package name plus ".fileprovider". It must match a
        // FileProvider declared that way, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the package installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void openOtherApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and startActivity then throws.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }
}
