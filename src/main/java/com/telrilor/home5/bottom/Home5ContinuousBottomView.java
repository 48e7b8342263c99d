/*
 * Builds the lower part of a nested-scroll home page: a sticky MagicIndicator tab strip as the
 * header and a ViewPager of two-column staggered lists as the content. notifyTimeTitle copies the
 * tabs into tabBeanList, rebuilds the navigator and installs a new PagerAdapter. That adapter's
 * hydrate creates one list per tab, asks the ShouldLoadDataListener for data unless the tabs came
 * from cache, and attaches an exposure tracker. setPrimaryItem moves the scroll notifier onto the
 * visible list so nested scrolling follows the current page. The header must exist before
 * onCreateContentView runs, because the pager is bound to the indicator only when magicIndicator
 * is already set.
 */
package com.telrilor.home5.bottom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.home4.R;
import com.telrilor.home4.view.HomeViewPager;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedBottomRecyclerView;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedScrollCommon;
import com.telrilor.home4.view.nestedScroll.HomeShopContinuousNestedBottomDelegateLayout;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home5.view.Home5PagerTitleView;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.RecyclerViewExposureTracker;
import com.telrilor.library.video.VideoCheck2;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class Home5ContinuousBottomView extends HomeShopContinuousNestedBottomDelegateLayout {
    private MagicIndicator magicIndicator;
    private HomeViewPager mViewPager;
    private LyfCommonNavigator commonNavigator;

    /**
     * Shared tab list: notifyTimeTitle refills it in place, and PagerAdapter reads it for its page
     * count and each page's tab. The first navigator adapter is built on this same list object.
     */
    public ArrayList<TabBean> tabBeanList;

    /**
     * Tab count threshold: 5 or fewer tabs put the navigator and title views in adjust mode, where
     * tabs share the width, with 12dp side padding; 6 or more make the strip scrollable.
     */
    public final static int autoJustSize=5;

    public Home5ContinuousBottomView(Context context) {
        super(context);
    }

    public Home5ContinuousBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Home5ContinuousBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View onCreateHeaderView() {
        try {
            // Reuses an existing indicator, so creating the header again keeps the same strip.
            if (magicIndicator==null){
                magicIndicator=new MagicIndicator(getContext());
            }
            magicIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F5F4F2));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Guarantees a non-null list for the clear/addAll in notifyTimeTitle and for the first
        // navigator, which therefore starts with no tabs.
        if (tabBeanList==null){
            tabBeanList=new ArrayList<>();
        }
        commonNavigator=new LyfCommonNavigator(getContext());
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(tabBeanList));
        magicIndicator.setNavigator(commonNavigator);

        return magicIndicator;
    }
    /**
     * 设置悬浮布局背景色
     */
    public void setStickyBackgroundResource(int resId) {
        if (magicIndicator!=null){
            magicIndicator.setBackgroundResource(resId);
        }

    }

    @Override
    protected int getHeaderHeightLayoutParam() {
        // Layout height and sticky height are both 44dp, so the whole tab strip stays pinned while
        // scrolling.
        return QMUIDisplayHelper.dp2px(getContext(), 44);
    }

    @Override
    protected int getHeaderStickyHeight() {
        return QMUIDisplayHelper.dp2px(getContext(), 44);
    }

    @Override
    protected View onCreateContentView() {
        mViewPager = new HomeViewPager(getContext());
        mViewPager.setBackgroundColor(getResources().getColor(R.color.color_F5F4F2));
        if (magicIndicator != null) {
            mViewPager.clearOnPageChangeListeners();
            // Forwards pager scroll and selection events to the indicator so the highlighted tab
            // tracks the page.
            ViewPagerHelper.bind(magicIndicator, mViewPager);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes VideoCheck2 the list view that setPrimaryItem last stored.
                VideoCheck2.getInstance().onPageSelected(mCurrentItemView);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return mViewPager;
    }

    private RecyclerViewExposureTracker tracker;

    /**
     * Works only after hydrate has run at least once, because recyclerView and tracker are set
     * only there. It checks the page shown (mCurrentItemView, else the most recently hydrated
     * page) with that page's tracker, and post delays the check until after the pending layout
     * pass.
     */
    public void setLoadTracker(){
        HomeContinuousNestedBottomRecyclerView view = mCurrentItemView != null ? mCurrentItemView : recyclerView;
        RecyclerViewExposureTracker current = trackers.containsKey(view) ? trackers.get(view) : tracker;
        view.post(() -> {
            current.checkExposures();
        });
    }

    private final Map<View, RecyclerViewExposureTracker> trackers = new HashMap<>();

    private HomeContinuousNestedBottomRecyclerView recyclerView;

    /**
     * A null list is ignored. An empty list still clears the tabs and installs an adapter with no
     * pages.
     */
    public void notifyTimeTitle(List<TabBean> list, boolean isFromCache) {
        if (list == null) {
            return;
        }
        try {
            // Copies the contents instead of replacing the reference, so PagerAdapter and the
            // first navigator adapter still see the current tabs.
            tabBeanList.clear();
            tabBeanList.addAll(list);

            commonNavigator = new LyfCommonNavigator(getContext());
            commonNavigator.setAdapter(new MyCommonNavigatorAdapter(list));
            // Example: 4 tabs turn on adjust mode with 12dp padding on each side; 8 tabs leave the
            // strip scrollable at natural tab widths.
            if (list.size() <= autoJustSize) {
                commonNavigator.setAdjustMode(true);
                commonNavigator.setLeftPadding(DensityUtils.dip2px(getContext(), 12));
                commonNavigator.setRightPadding(DensityUtils.dip2px(getContext(), 12));
            } else {
                commonNavigator.setAdjustMode(false);
            }
            magicIndicator.setNavigator(commonNavigator);
            // Highlights the first tab to match the new adapter, which shows page 0.
            if (!tabBeanList.isEmpty()) {
                magicIndicator.onPageSelected(0);
            }

            // A new adapter recreates every page through hydrate, so data is requested again
            // unless isFromCache is true.
            trackers.clear();
            pagerAdapter = new PagerAdapter(isFromCache);
            mViewPager.setAdapter(pagerAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private PagerAdapter pagerAdapter;

    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

        /**
         * Uses the same threshold as notifyTimeTitle, so each title view's layout matches the
         * navigator's mode.
         */
        private boolean mAdjustMode;
        private List<TabBean> listBeans;

        private MyCommonNavigatorAdapter(List<TabBean> tabBeanList) {
            try {
                this.listBeans = tabBeanList;
                // A null list makes size() throw; the catch leaves listBeans null, so getCount
                // returns 0.
                mAdjustMode = tabBeanList.size() <= autoJustSize;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return listBeans == null ? 0 : listBeans.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            try {
                Home5PagerTitleView simplePagerTitleView = new Home5PagerTitleView(context, mAdjustMode);
                TabBean tabBean = listBeans.get(index);
                // Each title shows the tab name and subtitle, with separate selected and
                // unselected colours for each and image URLs for both states.
                simplePagerTitleView.setTitleDes(tabBean.name, tabBean.subtitle);
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c333333), context.getResources().getColor(R.color.c666666));
                simplePagerTitleView.setDesSelectedColor(Color.WHITE, context.getResources().getColor(R.color.c999999));
                simplePagerTitleView.setSubSelectDrawable(R.drawable.home5_bg_tab_selecttext);
                simplePagerTitleView.setSelectedUrl(tabBean.onClickPicUrl, tabBean.unClickPicUrl);
                simplePagerTitleView.setOnClickListener(v -> {
                    try {
                        mViewPager.setCurrentItem(index);
                        // The tracked position is 1-based: the tab at index 0 is reported as "1".
                        gioTabClick(String.valueOf(index + 1), listBeans.get(index));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
                return simplePagerTitleView;
            }catch (Exception e){
                e.printStackTrace();
                // On any failure the navigator receives null for this index.
                return null;
            }
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator is drawn; selection shows only through the title views' own styling.
            return null;
        }
    }

    public void setShouldLoadDataListener(ShouldLoadDataListener shouldLoadDataListener) {
        this.shouldLoadDataListener = shouldLoadDataListener;
    }

    private ShouldLoadDataListener shouldLoadDataListener;

    /**
     * Called from hydrate with the page's list, its index, its tab and the newly created adapter,
     * so the receiver can fill that page.
     */
    public interface ShouldLoadDataListener {
        void shouldLoadData(RecyclerView recyclerView, int page, TabBean tabBean, Home5BottomAdapter adapter);
    }

    /**
     * List of the page currently shown; setPrimaryItem sets it and onPageSelected reads it.
     */
    private HomeContinuousNestedBottomRecyclerView mCurrentItemView;

    public class PagerAdapter extends QMUIPagerAdapter {

        /**
         * Six placeholder beans with typeCode "productpreview". This single list instance is
         * passed to every page's Home5BottomAdapter created by this PagerAdapter.
         */
        public List<Home5BottomBean> home5Bottomlist=new ArrayList<>();

        public PagerAdapter(boolean isFromCache) {
            for (int i = 0; i < 6; i++) {
                Home5BottomBean bean=new Home5BottomBean();
                bean.typeCode="productpreview";
                home5Bottomlist.add(bean);
            }
            this.isFromCache = isFromCache;
        }

        boolean isFromCache = false;

        /**
         * Returns the smallest element, or 0 for a null or empty array; for example {3, 1, 2}
         * gives 1.
         */
        private int getMinValue(int[] array) {
            if (array == null || array.length == 0) {
                return 0;
            }
            int min = array[0];
            for (int value : array) {
                if (value < min) {
                    min = value;
                }
            }
            return min;
        }

        /**
         * Returns the largest element, or 0 for a null or empty array; for example {3, 1, 2} gives
         * 3.
         */
        private int getMaxValue(int[] array) {

            if (array == null || array.length == 0) {
                return 0;
            }
            int max = array[0];
            for (int value : array) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }

        @Override
        protected Object hydrate(ViewGroup container, int position) {
            // Falls back to an empty TabBean when the position is past the end of tabBeanList.
            TabBean tabBean=new TabBean();
            if (tabBeanList!=null&&tabBeanList.size()>position){
                tabBean=tabBeanList.get(position);
            }

            Home5BottomAdapter home5BottomAdapter=new Home5BottomAdapter(home5Bottomlist,tabBean);

            // Replaces the outer recyclerView field, which setLoadTracker uses until a page is
            // shown.
            recyclerView=new HomeContinuousNestedBottomRecyclerView(getContext());
            // Two vertical columns. Exceptions from a layout pass are logged and swallowed instead
            // of crashing the page.
            StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            // 9.5dp horizontal padding on both sides of the grid.
            int margin=DensityUtils.dip2px(getContext(),9.5f);
            recyclerView.setPadding(margin,0,margin,0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(home5BottomAdapter);
            if (shouldLoadDataListener != null && !isFromCache) {
                // Indexes tabBeanList directly. getCount is based on that list's size, so this
                // holds unless the list shrinks after the adapter is set.
                shouldLoadDataListener.shouldLoadData(recyclerView, position, tabBeanList.get(position), home5BottomAdapter);
            }

            // The 0.3f threshold is passed to the tracker with a callback. The callback joins the
            // mpIds of the reported positions, skipping out-of-range positions, null items and
            // blank ids. For example, positions [0, 2] with mpIds a and b give "a,b".
            tracker = new RecyclerViewExposureTracker(recyclerView, 0.3f, positions -> {
                try {
                    StringBuilder exposureGoods=new StringBuilder();
                    for (int i = 0; i < positions.size(); i++) {
                        int position1 = positions.get(i);
                        if (position1 < home5BottomAdapter.getData().size()) {
                            if (home5BottomAdapter.getData().get(position1) != null && !TextUtils.isEmpty(((Home5BottomBean) home5BottomAdapter.getData().get(position1)).mpId)) {
                                exposureGoods.append(((Home5BottomBean) home5BottomAdapter.getData().get(position1)).mpId).append(",");
                            }
                        }
                    }
                    // substring drops the trailing comma left by the loop. An empty builder means
                    // nothing is reported.
                    if (!TextUtils.isEmpty(exposureGoods)){
                        GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint("home",
                                exposureGoods.substring(0,exposureGoods.length()-1),"goods_show","");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            });
            trackers.put(recyclerView, tracker);
            return recyclerView;
        }

        @Override
        protected void populate(ViewGroup container, Object item, int position) {
            // Each page object is its list view, so it is added to the container directly.
            container.addView((View) item);
        }

        @Override
        protected void destroy(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // One page per tab; a null list yields no pages.
            if (tabBeanList==null){
                return 0;
            }
            return tabBeanList.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Detaches the notifier from the previous page first, so only the visible list reports
            // its scrolling.
            if (mCurrentItemView != null) {
                mCurrentItemView.injectScrollNotifier(null);
            }
            mCurrentItemView = (HomeContinuousNestedBottomRecyclerView) object;
            // Tells the pager which list and position are current, so nested scrolling is routed
            // to that list.
            mViewPager.setmCurrentItemView(mCurrentItemView, position);
            HomeContinuousNestedScrollCommon.OnScrollNotifier notifier = mViewPager.getmOnScrollNotifier();
            if (notifier != null) {
                mCurrentItemView.injectScrollNotifier(notifier);
            }

        }
    }

    /**
     * Sends one GrowingIO event for a tab click. A null tab name or tabCode is sent as an empty
     * string, and the product fields are always empty; any exception is logged and ignored.
     */
    private void gioTabClick(String position, TabBean tabBean) {
        try {
            Map<String,String> map = new HashMap<>();
            map.put("flowArea_var","APP首页瀑布流分类Icon");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("position_var", position);
            map.put("flowName_var", tabBean.name == null ? "" : tabBean.name);
            map.put("pageId_var", tabBean.tabCode == null ? "" : tabBean.tabCode);
            map.put("productTotlePrice_var", "");
            map.put("productIdN_var", ""); //商品编号
            map.put("skuId_var", "");
            GrowingIOUtils.growingOne("APPSYpubuliufenl", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
