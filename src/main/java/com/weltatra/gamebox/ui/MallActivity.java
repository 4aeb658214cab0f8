package com.weltatra.gamebox.ui;

import android.os.Bundle;

/** Destination screen; its own content is outside this code. */
public class MallActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitled("金幣商城");
    }
}
