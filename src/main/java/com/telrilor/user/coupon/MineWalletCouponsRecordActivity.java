/*
 * Shows usage records for one coupon tab as a pager of CouponsRecordFragment pages, one per filter
 * type the caller passes in. All data comes from the launching intent: a FilterTypeListBean list
 * under COUPONS_DATA and the parent tab under COUPONS_TAB. initData is empty, so this screen makes
 * no request of its own. The tab strip is bound to the pager by ViewPagerHelper, and a logout
 * event closes the screen.
 */
package com.telrilor.user.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.user.R;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.FilterTypeListBean;
import com.telrilor.user.coupon.mallcoupon.fragment.CouponsRecordFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 券包使用记录
 */
public class MineWalletCouponsRecordActivity extends CommonActivity {
    private ViewPager viewpager;
    private MagicIndicator mic_layout;
    /**
     * The parent tab from the intent. It sets the title and is handed to every page.
     */
    private CouponTitleBean couponTab;
    private final List<CouponsRecordFragment> fragments = new ArrayList<>();
    /**
     * Replaced in initView by the intent's list. The empty list it starts with only applies before
     * that.
     */
    private ArrayList<FilterTypeListBean> filterBeans = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_coupons_record;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("我的券包");
        setTitleLineGone(View.GONE);
        EventBus.getDefault().register(this);
        viewpager = findViewById(R.id.viewpager);
        mic_layout = findViewById(R.id.mic_layout);
        // Both extras must be read before initCategoryTitle, which builds the pages from them.
        filterBeans = getIntent().getParcelableArrayListExtra("COUPONS_DATA");
        couponTab = getIntent().getParcelableExtra("COUPONS_TAB");
        // A tab named "X" gives the title "X-使用记录". Without a tab, the title stays "我的券包".
        if (couponTab != null) setTitleText(String.format("%s-使用记录", couponTab.getName()));
        initCategoryTitle();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Titles show only the filter name and change colour as the pager scrolls. Tapping a title
     * jumps to that page. If building a title fails, null is returned after logging.
     */
    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
        private MyCommonNavigatorAdapter() {
        }

        @Override
        public int getCount() {
            return filterBeans.size();
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            try {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                FilterTypeListBean filterBean = filterBeans.get(index);
                colorTransitionPagerTitleView.setText(filterBean.getName());
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.c666666));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.c333333));
                colorTransitionPagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Same indicator as the wallet screen: a 20dp by 4dp rounded line that stretches while
         * sliding between titles.
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            try {
                indicator.setMode((LinePagerIndicator.MODE_EXACTLY));
                indicator.setLineHeight(DensityUtils.dip2px(context, 4));
                indicator.setLineWidth(DensityUtils.dip2px(context, 20));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.mainColor));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return indicator;
        }

    }


    /**
     * Each page gets its own filter bean under COUPONS_DATA plus the same parent tab under
     * COUPONS_TAB. The fragment list keeps the same order as filterBeans.
     */
    private void initCategoryTitle() {
        fragments.clear();
        for (FilterTypeListBean filterBean : filterBeans) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("COUPONS_DATA", filterBean);
            bundle.putParcelable("COUPONS_TAB", couponTab);
            CouponsRecordFragment couponFragment = new CouponsRecordFragment();
            couponFragment.setArguments(bundle);
            fragments.add(couponFragment);
        }

        TitleViewPagerAdapter viewPagerAdapter = new TitleViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        //ViewPager变化
        MyCommonNavigatorAdapter commonNavigatorAdapter = new MyCommonNavigatorAdapter();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles split the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mic_layout.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the indicator, so the
        // two stay in step without a hand-written listener.
        ViewPagerHelper.bind(mic_layout, viewpager);
    }

    /**
     * Serves pages straight from the fragments list built in initCategoryTitle.
     */
    public class TitleViewPagerAdapter extends FragmentPagerAdapter {
        public TitleViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    /**
     * Any request reported to this activity shows the loading state after the base handling runs.
     */
    @Override
    public void onNetStart(String tag, String interceptType) {
        super.onNetStart(tag, interceptType);
        showLoading();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (!event.isLogin) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
