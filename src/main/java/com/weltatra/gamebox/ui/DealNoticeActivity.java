/*
 * Screen that shows the deal notice layout; startSelf opens it from any context, and the
 * navigation bar is given this activity so it can close it.
 */
package com.weltatra.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.view.Navigation;

public class DealNoticeActivity extends BaseActivity {

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_notice);
        initViews();
    }

    private void initViews() {
        Navigation navigation = findViewById(R.id.navigation);
        // Hands the activity to the navigation bar so its back control can finish this screen.
        navigation.setFinish(this);
    }
}
