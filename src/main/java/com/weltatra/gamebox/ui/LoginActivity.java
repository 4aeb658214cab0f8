package com.weltatra.gamebox.ui;

import android.os.Bundle;

/**
 * Sign-in stand-in: its own content is outside this code; tries set MyApplication.isLogined
 * themselves.
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitled("登入");
    }
}
