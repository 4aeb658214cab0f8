/*
 * Shows the user's trade records in four tabs (all, bought, selling and sold), each a
 * DealRecordFragment that receives its filter through a "model" argument. onCreate must build the
 * title list and the fragment list before initViews, because the pager adapter is created from
 * them. The TabLayout then takes its tabs from the pager.
 */
package com.weltatra.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.fragment.DealRecordFragment;
import com.weltatra.gamebox.util.APPUtil;
import com.weltatra.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealRecordActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Filter codes passed to each fragment. Their values also match the tab positions 0 to 3.
     */
    public static final int DEAL_ALL = 0;
    public static final int DEAL_PURCHASE = 1;
    public static final int DEAL_SELLING = 2;
    public static final int DEAL_SELLOUT = 3;

    private TextView activityTitle;
    private ImageView imageLeft;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitleList;
    private List<Fragment> fragmentList;

    private int[] types = {DEAL_ALL,DEAL_PURCHASE,DEAL_SELLING,DEAL_SELLOUT};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        APPUtil.settoolbar(getWindow(), this);
        initTablayoutData();
        initViews();
    }

    /**
     * Titles and fragments are added in the same order, so index 1 pairs 已購買 with the
     * DEAL_PURCHASE fragment. Keep the two lists aligned when adding a tab.
     */
    private void initTablayoutData() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("全部");
        tabTitleList.add("已購買");
        tabTitleList.add("出售中");
        tabTitleList.add("已出售");

        fragmentList = new ArrayList<>();


        fragmentList.add(newDealRecordFragment(DEAL_ALL));
        fragmentList.add(newDealRecordFragment(DEAL_PURCHASE));
        fragmentList.add(newDealRecordFragment(DEAL_SELLING));
        fragmentList.add(newDealRecordFragment(DEAL_SELLOUT));

    }

    /**
     * Puts the model under the key "model" in the fragment's arguments, which remain available
     * after the system recreates the fragment.
     */
    private DealRecordFragment newDealRecordFragment(int model){
        DealRecordFragment fragment = new DealRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model",model);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("交易記錄");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout_deal_record);
        // The indicator height is in pixels, so it is three pixels whatever the screen density.
        tabLayout.setSelectedTabIndicatorHeight(3);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.colorPrimary));

        viewPager = findViewById(R.id.view_pager_deal_record);
        viewPager.setAdapter(new CommonFragmentAdapter<>(getSupportFragmentManager(),fragmentList,tabTitleList));
       // Links the tabs to the pager so swiping and tapping stay in sync, and the tab labels come
       // from the adapter's page titles.
       tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_image_left){
            finish();
        }
    }
}
