/*
 * Builds a three-tab screen in which a MagicIndicator title bar is bound to a ViewPager, and both
 * take their size from the titles list. Each title's typeName is its label. Tapping a title moves
 * the pager, and ViewPagerHelper keeps the indicator in step with swipes. Pages are created
 * through ARouter routes: the first tab gets the AfterSale2Fragment route with its own arguments,
 * and the other tabs get the reverse fragment with after_saletype 1 or 2. initData loads nothing,
 * because each page fragment loads its own data.
 */
package com.telrilor.order2.aftersale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.SimplePagerBoldTitleView;
import com.telrilor.order.R;
import com.telrilor.order2.orderlist.beans.FilterBean;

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

public class AfterSaleActivity extends CommonActivity {
    /**
     * The order here fixes the tab index that getItem maps to a page; any title past the third
     * would fall to the else branch and get after_saletype 2.
     */
    private List<FilterBean> titles = new ArrayList<>();
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    @Override
    public int bindLayout() {
        return R.layout.order2_aftersall_activity;
    }

    @Override
    public void initView(Activity mActivity) {
        setTitleText("退款/售后");
        //typeName as the fragment title
        titles.add(new FilterBean("申请售后"));
        titles.add(new FilterBean("处理中"));
        titles.add(new FilterBean("售后记录"));
        indicator = (MagicIndicator)findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_order_content);
        findViewById(R.id.common_divier_line).setVisibility(View.GONE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerBoldTitleView simplePagerTitleView = new SimplePagerBoldTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_med_grey));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_color));
                simplePagerTitleView.setText(titles.get(index).typeName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Resource lookups can throw NotFoundException; it is caught so an indicator is
                // still returned with whatever settings were applied before the failure.
                try {
                    // MODE_EXACTLY draws the line at the fixed 12dp width set below instead of
                    // matching the title width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                    indicator.setLineWidth(DensityUtils.dip2px(context, 12));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(getResources().getColor(R.color.mainColor));
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
                return indicator;
            }
        });

        // Adjust mode spreads the three titles across the full width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        // Links page-change events to the indicator so swiping and tapping stay in sync.
        ViewPagerHelper.bind(indicator, viewPager);

        //填充fragment页面列表的数据
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {

                // FragmentPagerAdapter calls getItem only when its FragmentManager holds no
                // fragment for that position yet, so the arguments are built once per page.
                Bundle bundle = new Bundle();
                Fragment fragment;
                if(position == 0) {
                    // The route's result is cast to Fragment; the values put in the bundle below
                    // are passed through as they stand.
                    fragment = (Fragment) ARouter.getInstance().build("/order/AfterSale2Fragment").navigation();
                    bundle.putInt("ORDER2_AFTER_SALE_TYPE",11);
                    bundle.putString("ORDER2_AFTER_SALE_businessType_TYPE","0");
                }else{
                    fragment = (Fragment) ARouter.getInstance().build("/order/AfterSale2ReverseFragment").navigation();
                    // Position 1 gets type 1 and position 2 gets type 2; the reverse fragment uses
                    // this type for its request and for its empty-list text.
                    if(position ==1){
                        bundle.putInt("after_saletype",1);
                    }else{
                        bundle.putInt("after_saletype",2);
                    }
                }
                //传递参数
                fragment.setArguments(bundle);
                // The arguments are attached before the fragment is returned, so its initView can
                // read after_saletype.
                return fragment;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);//bind adapter
    }

    @Override
    public void initData(Context mContext) {

    }


}
