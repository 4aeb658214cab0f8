package com.weltatra.gamebox.ui;

import android.os.Bundle;

/** Destination screen; its own content is outside this code. */
public class SafeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitled("帳號安全");
    }
}
