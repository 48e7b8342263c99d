/*
 * Shows consumption records as swipeable tabs, one per entry of the mine_pay_history string array.
 * onCreate sets the layout, binds the views, hides the cart icon, then gives the pager a Myadapter
 * and links the pager to the TabPageIndicator. Each tab is a new PayHistoryFragment that learns
 * its title and index through its arguments. The public refresh flag decides whether the adapter
 * discards its pages when notified of a change.
 */
package com.telrilor.app.activity.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.fragment.PayHistoryFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

public class PayHistoryActivity extends ActionBarActivity {
    @Bind(R.id.tpi_indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.vp_content)
    ViewPager mViewPager;
    @Bind(R.id.iv_shopcar)
    ImageView iv_shopcar;

    /**
     * Read once when the activity is constructed. Its length is the tab count and its entries are
     * the tab titles, so pages and titles stay in step.
     */
    public String[] mTabName = UIUtils.getStringArray(R.array.mine_pay_history);
    private Myadapter mAdapter;
    public boolean refresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_message);
        ButterKnife.bind(this);
        iv_shopcar.setVisibility(View.GONE);
        getActionTitleBar().setTitle("消费记录");
        // mAdapter starts null in a fresh activity, so the adapter is created on the first
        // onCreate of each instance.
        if (mAdapter == null) {
            mAdapter = new Myadapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    class Myadapter extends FragmentStatePagerAdapter {
        private Fragment fragment;

        @Override
        public CharSequence getPageTitle(int position) {

            return mTabName[position];
        }

        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("mTabName", mTabName[position]);
            bundle.putInt("i", position);
            fragment = PayHistoryFragment.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {

            return mTabName.length;
        }

        @Override
        public int getItemPosition(Object object) {

           // While refresh is true every page reports POSITION_NONE, so a notifyDataSetChanged
           // makes the pager destroy and rebuild all its fragments. When it is false, existing
           // pages are kept.
           return (refresh ? POSITION_NONE : POSITION_UNCHANGED);
        }
    }
}
