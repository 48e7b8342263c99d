/*
 * Builds the lower half of a QMUI continuous nested scroll layout: a sticky tab bar with one tab
 * per sale time slot, over a swipeable pager that holds one product RecyclerView per slot.
 * notifyTimeTitle refills the shared timeList, rebuilds the tab adapter and installs a fresh
 * PagerAdapter. The pager's hydrate step creates each page with placeholder rows, then hands it to
 * ShouldLoadDataListener to load real data. The pager tracks the current page's RecyclerView
 * through setPrimaryItem and forwards every nested-scroll call to it. notifyTimeTitle needs the
 * header and content views created first, because it uses timeList and mViewPager directly.
 */
package com.telrilor.activity.panicbuying.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.adapter.PanicBuyBottomAdapter;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.activity.panicbuying.callback.OnPanicBuyListener;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.SimpleTimePagerTitleView;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedBottomView;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomDelegateLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIPagerAdapter;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class QDContinuousBottomView extends QMUIContinuousNestedBottomDelegateLayout {
    private MyViewPager mViewPager;

    private PagerAdapter pagerAdapter;

    private QMUIContinuousNestedBottomRecyclerView mCurrentItemView;
    /**
     * Starts at -1 until a page becomes primary; it is saved with the scroll state so a restore is
     * applied only to the same page.
     */
    private int mCurrentPosition = -1;

    /**
     * Kept so that pages which become primary after injection still receive the notifier.
     */
    private IQMUIContinuousNestedScrollCommon.OnScrollNotifier mOnScrollNotifier;
    /**
     * Shared by reference with the PagerAdapter that notifyTimeTitle builds, and updated in place
     * rather than replaced.
     */
    public ArrayList<RushTimeBean.SaleTimeListBean> timeList;

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private MyCommonNavigatorAdapter commonNavigatorAdapter;
    private OnPanicBuyListener onPanicBuyListener;
    private ShouldLoadDataListener shouldLoadDataListener;

    public QDContinuousBottomView(Context context) {
        super(context);
    }

    public QDContinuousBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QDContinuousBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPanicBuyListener(OnPanicBuyListener onPanicBuyListener) {
        this.onPanicBuyListener = onPanicBuyListener;
    }

    @Override
    protected View onCreateHeaderView() {
        try {
            // Reuses the existing indicator if the header view is created again.
            if (magicIndicator == null) {
                magicIndicator = new MagicIndicator(getContext());
            }
            magicIndicator.setBackgroundColor(Color.parseColor("#fff5f5f5"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here when still null, so the tab adapter and the later clear() in
        // notifyTimeTitle always have a list.
        if(timeList == null){
            timeList = new ArrayList<>();
        }
        commonNavigator = new CommonNavigator(getContext());
        commonNavigatorAdapter = new MyCommonNavigatorAdapter(timeList);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        return magicIndicator;
    }

    /**
     * Does nothing before the header exists; otherwise it skips the update when the background is
     * already a ColorDrawable of the same colour.
     */
    public void setStickyColor(int color) {
        if (magicIndicator != null) {
            Drawable oldBackground = magicIndicator.getBackground();
            if (oldBackground instanceof ColorDrawable) {
                if (((ColorDrawable) oldBackground).getColor() == color) {
                    return;
                }
            }
            magicIndicator.setBackgroundColor(color);
        }
    }

    @Override
    protected int getHeaderHeightLayoutParam() {
        // Header height and sticky height are both 50dp, so the whole tab bar stays pinned when
        // the content scrolls under it.
        return QMUIDisplayHelper.dp2px(getContext(), 50);
    }

    @Override
    protected int getHeaderStickyHeight() {
        return QMUIDisplayHelper.dp2px(getContext(), 50);
    }

    @Override
    protected View onCreateContentView() {
        mViewPager = new MyViewPager(getContext());
        mViewPager.setBackgroundColor(getResources().getColor(R.color.base_F5F5F5));
        if (magicIndicator != null) {
            // The bind call only happens when the header already exists; it makes the tab
            // selection follow page swipes.
            mViewPager.clearOnPageChangeListeners();
            ViewPagerHelper.bind(magicIndicator, mViewPager);
        }
        return mViewPager;
    }

    public void notifyTimeTitle(List<RushTimeBean.SaleTimeListBean> saleTimeList) {
        // A null list leaves the current tabs and pages alone, while an empty list clears them
        // both.
        if (saleTimeList == null) return;
        timeList.clear();
        timeList.addAll(saleTimeList);
        if (commonNavigator != null) {
            // The new tab adapter reads the caller's list while the pager reads timeList; both
            // hold the same items at this point.
            commonNavigator.setAdapter(new MyCommonNavigatorAdapter(saleTimeList));
        }

        if (magicIndicator != null) {
            // Reattaches the navigator so the indicator uses the new adapter.
            magicIndicator.setNavigator(commonNavigator);
            if (timeList.size() > 0) {
                // Highlights the first tab to match the new adapter, which opens on page 0. For
                // example, three slots give tabs 0 to 2, with tab 0 marked.
                magicIndicator.onPageSelected(0);
            }
        }
        mCurrentItemView = null;
        pagerAdapter = new PagerAdapter(timeList);
        // A new adapter on every call means every page is rebuilt, so hydrate runs again and asks
        // for fresh data.
        mViewPager.setAdapter(pagerAdapter);
    }

    public void setShouldLoadDataListener(ShouldLoadDataListener shouldLoadDataListener){
        this.shouldLoadDataListener = shouldLoadDataListener;
    }

    /**
     * Called once for each page that hydrate builds, while that page's adapter still holds only
     * placeholder rows.
     */
    public interface ShouldLoadDataListener{
       void shouldLoadData(RecyclerView recyclerView, int position, RushTimeBean.SaleTimeListBean saleTimeListBean, PanicBuyBottomAdapter adapter);
    }

    /**
     * Makes the pager act as the nested bottom view by forwarding each call to mCurrentItemView.
     * With no current page, scroll calls do nothing, heights and offsets report 0, and the range
     * is the pager's own height.
     */
    public class MyViewPager extends QMUIViewPager implements IQMUIContinuousNestedBottomView {
        final static String KEY_CURRENT_POSITION = "demo_bottom_current_position";

        public MyViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void consumeScroll(int dy) {
            if (mCurrentItemView != null) {
                mCurrentItemView.consumeScroll(dy);
            }
        }

        @Override
        public void smoothScrollYBy(int dy, int duration) {
            if (mCurrentItemView != null) {
                mCurrentItemView.smoothScrollYBy(dy, duration);
            }
        }

        @Override
        public void stopScroll() {
            if (mCurrentItemView != null) {
                mCurrentItemView.stopScroll();
            }
        }

        @Override
        public int getContentHeight() {
            if (mCurrentItemView != null) {
                return mCurrentItemView.getContentHeight();
            }
            return 0;
        }

        @Override
        public int getCurrentScroll() {
            if (mCurrentItemView != null) {
                return mCurrentItemView.getCurrentScroll();
            }
            return 0;
        }

        @Override
        public int getScrollOffsetRange() {
            if (mCurrentItemView != null) {
                return mCurrentItemView.getScrollOffsetRange();
            }
            return getHeight();
        }

        @Override
        public void injectScrollNotifier(IQMUIContinuousNestedScrollCommon.OnScrollNotifier notifier) {
            // Stored before forwarding, so setPrimaryItem can inject the same notifier into pages
            // shown later.
            mOnScrollNotifier = notifier;
            if (mCurrentItemView != null) {
                mCurrentItemView.injectScrollNotifier(notifier);
            }
        }

        @Override
        public void saveScrollInfo(Bundle bundle) {
            // The page index is saved next to that page's scroll state.
            bundle.putInt(KEY_CURRENT_POSITION, mCurrentPosition);
            if (mCurrentItemView != null) {
                mCurrentItemView.saveScrollInfo(bundle);
            }
        }

        @Override
        public void restoreScrollInfo(Bundle bundle) {
            if (mCurrentItemView != null) {
                int currentPosition = bundle.getInt(KEY_CURRENT_POSITION, -1);
                // A saved state applies only if the same page is current again. For example, a
                // state saved on page 2 is skipped while page 0 is shown.
                if (currentPosition == mCurrentPosition) {
                    mCurrentItemView.restoreScrollInfo(bundle);
                }
            }
        }
    }

    public class PagerAdapter extends QMUIPagerAdapter {
        /**
         * When built by notifyTimeTitle, this is the same list object as the outer timeList.
         */
        private ArrayList<RushTimeBean.SaleTimeListBean> timeList;

        public PagerAdapter(ArrayList<RushTimeBean.SaleTimeListBean> timeList) {
            this.timeList = timeList;
        }

        @Override
        protected Object hydrate(ViewGroup container, final int position) {
            // Each hydrate builds a new RecyclerView; pages are not reused.
            final QMUIContinuousNestedBottomRecyclerView recyclerView = new QMUIContinuousNestedBottomRecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    // Item views added without their own layout params fill the list in both width
                    // and height.
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            });
            //虚拟占位数据，在实际数据加载前先显示一页占位项
            ArrayList<PanicItemBean> itemBeans = new ArrayList<>();
            // Six virtual items fill the page until the load listener supplies real data.
            for (int i = 0; i < 6; i++) {
                PanicItemBean panicItemBean = new PanicItemBean();
                panicItemBean.setVirtual(true);
                itemBeans.add(panicItemBean);
            }
            RushTimeBean.SaleTimeListBean bean = timeList.get(position);
            final PanicBuyBottomAdapter adapter = new PanicBuyBottomAdapter(itemBeans, bean);
            // The listeners are read when a page is built, so pages hydrated before a setter call
            // never receive that listener.
            if(onPanicBuyListener != null) {
                adapter.setOnPanicBuyListener(onPanicBuyListener);
            }
            recyclerView.setAdapter(adapter);
            //加载实际数据
            if(shouldLoadDataListener != null){
                // The listener gets the page's RecyclerView, index, slot and adapter, so it can
                // replace the placeholders with loaded items.
                shouldLoadDataListener.shouldLoadData(recyclerView,position,timeList.get(position),adapter);
            }
            return recyclerView;
        }

        @Override
        protected void populate(ViewGroup container, Object item, int position) {
            // Items from hydrate are Views, so populate and destroy only add them to the container
            // and remove them.
            container.addView((View) item);
            Log.i("test", "11111");
        }

        @Override
        protected void destroy(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (timeList == null) return 0;
            return timeList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The primary page becomes the target of every forwarded scroll call. The cast relies
            // on hydrate always returning a QMUIContinuousNestedBottomRecyclerView.
            mCurrentItemView = (QMUIContinuousNestedBottomRecyclerView) object;
            mCurrentPosition = position;
            if (mOnScrollNotifier != null) {
                // A notifier that was injected earlier is passed on to each page that becomes
                // primary.
                mCurrentItemView.injectScrollNotifier(mOnScrollNotifier);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
        private List<RushTimeBean.SaleTimeListBean> listBeans;

        private MyCommonNavigatorAdapter(List<RushTimeBean.SaleTimeListBean> listBeans) {
            this.listBeans = listBeans;
        }

        @Override
        public int getCount() {
            // A null list gives zero tabs, not an exception.
            return listBeans == null ? 0 : listBeans.size();
        }


        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            try {
                SimpleTimePagerTitleView clipPagerTitleView = new SimpleTimePagerTitleView(context);
                // Each tab shows its slot's time string above a status label.
                final RushTimeBean.SaleTimeListBean saleTimeListBean = listBeans.get(index);
                clipPagerTitleView.amountTextView.setText(saleTimeListBean.getTimeStr());
                // Status 0 gets the in-progress label and any other value gets the starting-soon
                // label.
                if (saleTimeListBean.getStatus() == 0) {
                    clipPagerTitleView.textView.setText("抢购中");
                } else {
                    clipPagerTitleView.textView.setText("即将开始");
                }
                clipPagerTitleView.setNormalColor(context.getResources().getColor(R.color.c333333));
                clipPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.mainColor));
                clipPagerTitleView.setSubSelectDrawable(R.drawable.activity_lqg_sub_title_bg);
                clipPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap moves the pager to the matching page, then records an
                        // analytics event named by that slot's time string.
                        mViewPager.setCurrentItem(index);
                        gioAddCarClick(saleTimeListBean.getTimeStr());
                    }
                });
                return clipPagerTitleView;
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No separate indicator is drawn; selection shows only through the title's colours and
            // its selected drawable.
            return null;
        }
    }

    /**
     * Sends one GrowingIOUtils event with four fields: the fixed area name, the previous page id,
     * the clicked slot's time string and an empty goods amount. Any failure is printed and
     * ignored.
     */
    private void gioAddCarClick(String campaignName_var) {
        try {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("flowArea_var", "APP来抢购选时间ICON");
            maps.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            maps.put("campaignName_var", campaignName_var);
            maps.put("goodsAmount_var", "");
            GrowingIOUtils.growingOne("APPLQGxuashij", maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
