/*
 * Hosts a ViewPager of MyLikeFragment pages, one per name in the mine_like string array, linked to
 * a TabPageIndicator, and keeps the title bar text in step with the selected page. The starting
 * tab comes from the selectId extra or from saved state. A cart icon opens the cart. Its badge is
 * redrawn from the stored cart_num whenever a ShopCarNumEvent with num 1 arrives over EventBus,
 * for which the activity registers in onCreate and unregisters in onDestroy.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.fragment.MyLikeFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

/**
 * 我的爱吃
 */
public class MyLikeActivity extends ActionBarActivity {

    @Bind(R.id.vp_content)
    ViewPager mViewPager;
    @Bind(R.id.tpi_indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.iv_shopcar)
    ImageView iv_shopcar;


    public String[] mTabName = UIUtils.getStringArray(R.array.mine_like);
    private Myadapter mAdapter;
    private int selectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);
        // The check avoids registering twice, which EventBus reports as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before the bound fields are used below; until then mViewPager, mIndicator and
        // iv_shopcar are null.
        ButterKnife.bind(this);
        if (mAdapter == null)
            mAdapter = new Myadapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A saved state replaces the intent's value; getInt returns 0 when the bundle has no
        // selectId key.
        selectId = getIntent().getIntExtra("selectId", 0);
        if (savedInstanceState != null) {
            selectId = savedInstanceState.getInt("selectId");
        }
        // Only 1 picks the 美味足迹 title; 0 and any other value show 我的爱吃.
        if (selectId == 1) {
            getActionTitleBar().setTitle("美味足迹");
        } else {
            getActionTitleBar().setTitle("我的爱吃");
        }
        mIndicator.setViewPager(mViewPager);
        mIndicator.setCurrentItem(selectId);
        iv_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyLikeActivity.this,
                        ShopCartActivity.class);
                intent.putExtra("gotocar", "goto");
                startActivity(intent);
            }
        });
        shopcarNum();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
                // Page 0 is titled 我的爱吃 and every other page 美味足迹.
                String name = (position == 0) ? "我的爱吃" : "美味足迹";
                getActionTitleBar().setTitle(name);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * EventBus calls this on the main thread for each ShopCarNumEvent; only num 1 triggers a badge
     * refresh.
     */
    public void onEventMainThread(ShopCarNumEvent event) {
        if (event.getNum() == 1) {
            shopcarNum();
        }
    }

    private BadgeView badge = null;

    /**
     * Uses the same badge logic as the points shop: the badge is created on the first positive
     * cart_num, updated for later positive counts, and hidden at 0.
     */
    private void shopcarNum() {

        int badgeCnt = PreferenceUtils.getInt("cart_num", 0);

        if (badge == null && badgeCnt > 0) {
            badge = new BadgeView(this, iv_shopcar);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1);
            // 设置字体大小
            badge.setTextSize(10);
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else {
            if (badge != null && badgeCnt > 0) {
                badge.setText(String.valueOf(badgeCnt));
                badge.show();
            } else if (badge != null && badgeCnt == 0) {
                badge.hide();
            }
        }
    }

    /**
     * While true, getItemPosition reports POSITION_NONE, so notifyDataSetChanged makes the pager
     * discard and rebuild its fragments; when false, the existing pages are kept.
     */
    public boolean refresh = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 rebuilds the pages through notifyDataSetChanged, subject to the refresh
        // flag.
        if (requestCode == 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    class Myadapter extends FragmentStatePagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabName[position];
        }

        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Each page gets its tab name and index, so index 1 builds the page named by the
            // second array entry.
            return MyLikeFragment.newInstance(mTabName[i], i);
        }

        @Override
        public int getCount() {
            return mTabName.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return refresh ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
