package com.telrilor.app.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrilor.app.fragment.MyorderListFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

/**
 * The older "my orders" screen, in no source: its callers (the pay and order-confirm screens,
 * HomeJumpUtils' "myOrder", the mine tab's order states with "selectId") start it by class. One
 * MyorderListFragment a tab: its position is the list's filter (0 all, 1 unpaid, 2 to ship, 3 to
 * receive, 4 to evaluate, 5 refunds), "selectId" the tab that shows first.
 */
public class MyorderActivity extends ActionBarActivity {

    private final String[] mTabName = UIUtils.getStringArray(R.array.older_order_tabs);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_message);
        getActionTitleBar().setTitle("我的订单");
        findViewById(R.id.iv_shopcar).setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyorderListFragment.newInstance("order", position);
            }

            @Override
            public int getCount() {
                return mTabName.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabName[position];
            }
        });
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tpi_indicator);
        indicator.setViewPager(viewPager, getIntent().getIntExtra("selectId", 0));
    }
}
