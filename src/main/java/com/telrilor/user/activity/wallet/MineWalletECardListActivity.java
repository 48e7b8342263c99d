/*
 * Shows the user's cards on four tabs, one WalletECardFragment each, with statuses 1 to 4 in the
 * same order as the titles list. initView fills titles and fragments first. Only then does it
 * build the MagicIndicator navigator and the ViewPager adapter, which both read from those lists.
 * ViewPagerHelper keeps the selected tab and the current page in step. The right-hand title text
 * opens the bind screen with FROM_ECAED set to true, so that screen hides its link back here.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletCommonFragmentAdapter;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.fragment.WalletECardFragment;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 伊点卡
 */
public class MineWalletECardListActivity extends BaseWalletActivity<MineWalletM, MineWalletP> {

    private ViewPager viewpager;
    private MagicIndicator indcator;

    /**
     * Index-aligned with fragments: title i labels the fragment whose status is i + 1.
     */
    private List<String> titles = new ArrayList<>();
    private List<CommonFragment> fragments = new ArrayList<>();
    private WalletCommonFragmentAdapter mCommonAdapter;
    private Dialog dialog;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_ecard_layout;
    }

    @Override
    public void initView(Activity activity) {
        indcator = findViewById(R.id.indcator);
        viewpager = findViewById(R.id.viewpager);

        initTitle();
        setTitleText("伊点卡");
        setTitleLineGone(View.GONE);
        // rightView comes from the base title setup, so initTitle must run first. Its clicks reach
        // onClick below, which matches it by the id common_right_tv.
        rightView.setText("绑定伊点卡");
        rightView.setTextColor(ContextCompat.getColor(this, R.color.mainColor));
        rightView.setOnClickListener(this);

        // Must come before initViewPagerAndIndicator, since the navigator's getCount and the pager
        // adapter read these lists.
        initFragments();
        initViewPagerAndIndicator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is showing as the screen is torn down.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void initData(Context activity) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passes FROM_ECAED so the bind screen knows it was opened from this list.
        if (v.getId() == R.id.common_right_tv) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("FROM_ECAED", true);
            JumpUtils.toActivity("lyf://bindecard", bundle);
        }
    }

    private void initFragments() {
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已赠送");
        titles.add("已失效");
        WalletECardFragment fragment;
        // Statuses start at 1, so "未使用" gets 1 and "已失效" gets 4.
        for (int i = 1; i <= 4; i++) {
            fragment = new WalletECardFragment();
            fragment.setStatus(i);
            fragments.add(fragment);
        }
    }

    private void initViewPagerAndIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //设置指示器的背景色
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        //设置调节模式
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(DensityUtils.dip2px(this, 5));
        commonNavigator.setLeftPadding(DensityUtils.dip2px(this, 5));
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // The title is wrapped in a BadgePagerTitleView, but no badge is set on it here.
                SimplePagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_med_grey));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_max_grey));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each tap jumps to its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 12));
                indicator.setColors(getResources().getColor(R.color.indicator_color));
                return indicator;
            }
        };

        //设置导航的适配器
        commonNavigator.setAdapter(adapter);
        //导航和viewPager绑定
        indcator.setNavigator(commonNavigator);
        // 下列属性可选
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // A zero intrinsic width means the divider adds no visible gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MineWalletECardListActivity.this, 0);
            }
        });

        // Keeps one neighbouring page on each side attached next to the visible one.
        viewpager.setOffscreenPageLimit(1);
        mCommonAdapter = new WalletCommonFragmentAdapter(titles, fragments, getSupportFragmentManager());
        viewpager.setAdapter(mCommonAdapter);
        // Forwards the pager's scroll and selection events to the indicator, and with that to the
        // title views' onEnter and onLeave.
        ViewPagerHelper.bind(indcator, viewpager);
    }

    /**
     * Left empty because this screen never starts a bind request.
     */
    @Override
    public void showUserBindECard(UserBindECardBean result) {

    }

    /**
     * Adds weight changes on top of the colour fade from ColorTransitionPagerTitleView: the
     * entering title turns bold and the leaving one returns to normal. super runs first so the
     * colour update still happens.
     */
    public class MyColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
        public MyColorTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
