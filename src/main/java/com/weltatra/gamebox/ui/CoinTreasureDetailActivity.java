/*
 * Sets up a titled screen whose ViewPager pages between two fragments through
 * CommonFragmentAdapter, with a TabLayout that takes its labels from that adapter.
 */
package com.weltatra.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.fragment.CoinTreasureNowFragment;
import com.weltatra.gamebox.fragment.CoinTreeasureHistoryFragment;
import com.weltatra.gamebox.util.CommonFragmentAdapter;
import com.weltatra.gamebox.view.Navigation;

import java.util.Arrays;

/**
 * One treasure (int extra "id"): this round's participants and the earlier rounds; both tabs read
 * "id".
 */
public class CoinTreasureDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_treasure_detail);
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);
        navigation.setTitle("奪寶詳情");
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The fragment list and the title list are matched by index: position 0 is the now
        // fragment with the first label. A new tab has to be added to both lists at the same
        // position, or getPageTitle reads past the end of the title list.
        viewPager.setAdapter(
                new CommonFragmentAdapter<Fragment>(
                        getSupportFragmentManager(),
                        Arrays.asList(
                                new CoinTreasureNowFragment(), new CoinTreeasureHistoryFragment()),
                        Arrays.asList("本期參與", "往期揭曉")));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // This is called after setAdapter, so the tabs are created from the adapter's page titles
        // at once.
        tabLayout.setupWithViewPager(viewPager);
    }
}
