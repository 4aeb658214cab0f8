/*
 * Wires two buttons that open TaskActivity and DealRecordActivity through Util.skip, and places a
 * CoinMyRecordFragment, created with "0", into the main content area.
 */
package com.weltatra.gamebox.ui;

import android.os.Bundle;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.fragment.CoinMyRecordFragment;
import com.weltatra.gamebox.util.Util;

/** Main screen: entries to the task hub and the deal records, and the user's treasure records. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_task).setOnClickListener(v -> Util.skip(this, TaskActivity.class));
        findViewById(R.id.main_deal)
                .setOnClickListener(v -> Util.skip(this, DealRecordActivity.class));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, CoinMyRecordFragment.newInstance("0"))
                    .commit();
        }
    }
}
