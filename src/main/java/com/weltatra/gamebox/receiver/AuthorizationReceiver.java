package com.weltatra.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks that an authorization request is under way, so the splash does not open the main screen.
 */
public class AuthorizationReceiver extends BroadcastReceiver {
    public static boolean isau = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        isau = true;
    }
}
