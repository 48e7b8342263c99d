/*
 * Coordinates a sticky copy of the CMS navigation tabs above a home RecyclerView with the tab row
 * that scrolls inside the list. setViews must be called before the other methods, because they
 * dereference the stored layout, layout manager, adapter and list. setStickViewStateByScrollView
 * expands the sticky bar only once the list has scrolled to or past the floor index in
 * mCMSNavigationLocationIndex. onCMSNavigationItemClick scrolls to the floor whose moduleId
 * matches the tapped tab, then after a delay syncs the in-list tab row to the same selection. The
 * selected tab index is shared state that CMSNavigationTabsLayout reads and writes.
 */
package com.telrilor.home4.utils;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.homecategory.adapter.QuickHomeAdapter;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSNavigationTabsViewHolder;
import com.telrilor.home4.view.CMSNavigationTabsLayout;
import com.telrilor.library.utils.DensityUtils;

import java.util.List;

public class CMSNavigationTabsManager {
    /**
     * Adapter position of the floor holding the in-list navigation tabs; -1 keeps the sticky bar
     * collapsed and makes every matching floor count as lying after the tabs floor.
     */
    public int mCMSNavigationLocationIndex = -1;
    /**
     * Current tab selection, written by CMSNavigationTabsLayout.setSelectIndex and reapplied
     * whenever that layout receives new data.
     */
    public int mCMSNavigationSelectedTabIndex = NONE_SELECTED_NAVIGATION_TAB;
    private CMSNavigationTabsLayout mNavigationTabsLayout;
    private GridLayoutManager mManager;
    private QuickHomeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CMSNavigationTabsLayout.OnCMSNavigationItemClick onCMSNavigationItemClick;

    public static final int NONE_SELECTED_NAVIGATION_TAB = -1;

    public void setViews(CMSNavigationTabsLayout mNavigationTabsLayout, GridLayoutManager mManager, QuickHomeAdapter mAdapter, RecyclerView mRecyclerView) {
        this.mNavigationTabsLayout = mNavigationTabsLayout;
        this.mManager = mManager;
        this.mAdapter = mAdapter;
        this.mRecyclerView = mRecyclerView;
    }


    //设置导航位置高度
    public void setStickViewStateByScrollView() {
        if (mNavigationTabsLayout != null) {
            // Deferred with post so the first visible position is read on a later main-thread pass
            // rather than inside the caller.
            mNavigationTabsLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int topRowPosition = mManager.findFirstVisibleItemPosition();
                        ViewGroup.LayoutParams layoutParams = mNavigationTabsLayout.getLayoutParams();
                        // Example: with the tabs floor at index 3, a first visible position of 3
                        // or more sets the bar to wrap its content, while 0 to 2, or a location
                        // index of -1, collapse it to height 0.
                        if (mCMSNavigationLocationIndex != NONE_SELECTED_NAVIGATION_TAB && topRowPosition >= mCMSNavigationLocationIndex) {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            layoutParams.height = 0;
                        }
                        mNavigationTabsLayout.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    //此时点击在recyclerView中走的是相对位置
    //设置recyclerView 相对位置的滑动逻辑
    public void onCMSNavigationItemClick(int index, String targetModuleId) {
        try {
            // Captured as final so the delayed resync below walks the same list that was searched
            // here.
            final List<HomeFragmentBean.FloorData> data = mAdapter.getData();

            for (int i = 0; i < data.size(); i++) {
                HomeFragmentBean.FloorData floorData = data.get(i);
                // moduleId is concatenated with an empty string so it compares as text; a null
                // moduleId becomes "null".
                if (!TextUtils.equals(floorData.moduleId + "", targetModuleId)) {
                    continue;
                }
                if (i > mCMSNavigationLocationIndex) {
                    // Floors after the tabs floor stop 44dp below the top, leaving a band where
                    // the sticky bar is shown once the list is past that floor; floors at or
                    // before it are aligned to the very top.
                    mManager.scrollToPositionWithOffset(i, DensityUtils.dip2px(mRecyclerView.getContext(), 44));
                } else {
                    mManager.scrollToPositionWithOffset(i, 0);
                }
                mNavigationTabsLayout.setSelectIndex(index);
                // Only the first matching floor is used; if none matches, nothing scrolls and the
                // selection is unchanged, though the delayed resync below still runs with the
                // tapped index.
                break;
            }
            // The 200 ms delay gives the scroll time to lay out rows, so the tab-row view holder
            // can be found by layout position.
            mNavigationTabsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateNavigationLayoutByRecyclerView(data,index);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当点击上层tab 查找recyclerView 中的tabs 重置选中
     * @param allData
     * @param index
     */
    private void updateNavigationLayoutByRecyclerView(List<HomeFragmentBean.FloorData> allData,int index){
        try {
            // Stops at the first TypeCMSNavigationTabsViewHolder among laid-out rows;
            // findViewHolderForLayoutPosition returns null for rows not currently laid out, so an
            // off-screen tab row is not updated.
            for (int i = 0; i < allData.size(); i++) {
                RecyclerView.ViewHolder viewHolderForLayoutPosition = mRecyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolderForLayoutPosition != null && viewHolderForLayoutPosition instanceof TypeCMSNavigationTabsViewHolder) {
                    TypeCMSNavigationTabsViewHolder holder = (TypeCMSNavigationTabsViewHolder) viewHolderForLayoutPosition;
                    holder.mCMSNavigationTabsLayout.setSelectIndex(index);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public CMSNavigationTabsLayout.OnCMSNavigationItemClick getOnCMSNavigationItemClick() {
        return onCMSNavigationItemClick;
    }

    /**
     * Read by CMSNavigationTabsLayout on every tab tap; while it is null, those taps are ignored
     * entirely.
     */
    public void setOnCMSNavigationItemClick(CMSNavigationTabsLayout.OnCMSNavigationItemClick onCMSNavigationItemClick) {
        this.onCMSNavigationItemClick = onCMSNavigationItemClick;
    }
}
