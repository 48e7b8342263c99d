/*
 * Shows CMS navigation tabs as a MagicIndicator strip plus an expandable three-column grid of the
 * same tabs, keeping both in step with the selection stored in a CMSNavigationTabsManager. setData
 * keeps only the visible tabs and feeds them to both the grid adapter and a new CommonNavigator,
 * then restores the manager's selected index. A tap on either the strip or the grid goes through
 * onClickItem, which selects the tab, passes the link's appData with # removed to the manager's
 * click listener, and collapses the grid. setCMSNavigationTabsManager must be called before
 * setData or setSelectIndex, otherwise they throw inside their catch blocks and the selection is
 * not applied.
 */
package com.telrilor.home4.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.StaticData;
import com.telrilor.home4.utils.CMSNavigationTabsManager;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.BoldPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CMSNavigationTabsLayout extends RelativeLayout {
    private MagicIndicator mMagicIndicator;
    private ViewGroup mFlOpenMore;
    private ImageView mOpenIcon;
    private RelativeLayout mRlAllItemRoot;
    private RecyclerView mRecyclerView;
    private ItemAdapter mItemAdapter;
    /**
     * Whether the grid panel is expanded; toggled by the more button and reset by every successful
     * tab click.
     */
    private boolean isOpen = false;
    /**
     * One quarter of the window width, used for each strip title, the more button and the
     * indicator line; a 1080 px window gives 270 px.
     */
    private int itemWidth;
    private CMSNavigationTabsManager mCMSNavigationTabsManager;

    public CMSNavigationTabsLayout(Context context) {
        this(context, null);
    }

    public CMSNavigationTabsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMSNavigationTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view as root; the findViewById calls below rely on ids from that
        // layout.
        inflate(context, R.layout.home4_cms_navigation_tabs_layout, this);
        try {
            int windowWidth = RunningEnv.getWindowWidth(getContext());
            itemWidth = windowWidth / 4;
            // An empty listener makes this view clickable, so it consumes taps instead of letting
            // them reach views behind the tab bar.
            setOnClickListener(v -> {});
            mMagicIndicator = findViewById(R.id.mMagicIndicator);

            mFlOpenMore = findViewById(R.id.mFlOpenMore);
            mOpenIcon = findViewById(R.id.mOpenIcon);
            mRlAllItemRoot = findViewById(R.id.mRlAllItemRoot);
            mRecyclerView = findViewById(R.id.mRecyclerView);

            // Deferred with post so the more button's layout params exist before its width is set
            // to itemWidth.
            mFlOpenMore.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mFlOpenMore.getLayoutParams();
                    layoutParams.width = itemWidth;
                    mFlOpenMore.setLayoutParams(layoutParams);
                }
            });
            mFlOpenMore.setOnClickListener(v -> {
                if (isOpen) {
                    openOrCloseAllList(false);
                } else {
                    openOrCloseAllList(true);
                }
            });
            // The grid lists every visible tab in three columns, so tabs scrolled out of the strip
            // can be chosen directly.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mItemAdapter = new ItemAdapter(null);
            mRecyclerView.setAdapter(mItemAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the grid and rotates the arrow icon to 180° when open or back to 0° when
     * closed, over 200 ms.
     */
    public void openOrCloseAllList(boolean isOpen) {
        try {
            this.isOpen = isOpen;
            mRlAllItemRoot.setVisibility(this.isOpen ? VISIBLE : GONE);
            if (this.isOpen) {
                mOpenIcon.animate().rotation(180f).setDuration(200).start();
            } else {
                mOpenIcon.animate().rotation(0f).setDuration(200).start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(HomeFragmentBean.FloorData dates) {
        try {
            // With no tabs only the more button is hidden; the strip and grid keep whatever they
            // showed before.
            if (dates == null || dates.staticData == null || dates.staticData.tabs == null || dates.staticData.tabs.size() <= 0) {
                mFlOpenMore.setVisibility(GONE);
                return;
            }

            final List<StaticData.NavigationTabsBean> tabs = new ArrayList<>();
            for (int i = 0; i < dates.staticData.tabs.size(); i++) {
                StaticData.NavigationTabsBean itemBean = dates.staticData.tabs.get(i);
                // Only tabs with isShow equal to 1 are kept, so strip indexes and grid positions
                // both refer to this filtered list, not to the raw tabs.
                if (itemBean.isShow == 1) {
                    tabs.add(itemBean);
                }
            }

            mItemAdapter.setNewData(tabs);

            // Example: five visible tabs show the more button; four or fewer hide it.
            if (tabs.size() > 4) {
                mFlOpenMore.setVisibility(VISIBLE);
            } else {
                mFlOpenMore.setVisibility(GONE);
            }

            //设置状态指示器
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            // A new navigator is built on every setData call, so titles and indicator always match
            // the latest filtered list.
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabs.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Each title is fixed at itemWidth with 14sp text and switches between the
                    // normal and selected colours.
                    SimplePagerTitleView boldPagerTitleView = new BoldPagerTitleView(context);
                    try {
                        boldPagerTitleView.setWidth(itemWidth);
                        boldPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.c991F2228));

                        boldPagerTitleView.setTextSize(14);
                        boldPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.c333333));
                        boldPagerTitleView.setText(tabs.get(index).title);
                        // The index is captured per title, so a tap reports that tab's position in
                        // the filtered list.
                        boldPagerTitleView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StaticData.NavigationTabsBean navigationTabsBean = tabs.get(index);
                                onClickItem(index, navigationTabsBean);
                            }
                        });
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    return boldPagerTitleView;


                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Example: with itemWidth 270 px the line is about 172 px wide (270 × 0.6363)
                    // and 2dp tall; MODE_EXACTLY keeps that width regardless of title width.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    try {
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                        indicator.setLineWidth(itemWidth * 0.6363f);
                        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        indicator.setColors(ContextCompat.getColor(context, R.color.mainColor));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return indicator;
                }
            });
            mMagicIndicator.setNavigator(commonNavigator);
            // Restores the selection kept in the manager, so it carries over when data is rebound;
            // a value of -1 leaves no grid item highlighted.
            setSelectIndex(mCMSNavigationTabsManager.mCMSNavigationSelectedTabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onClickItem(int index, StaticData.NavigationTabsBean navigationTabsBean) {
        try {
            // Without a manager or listener the tap does nothing, not even moving the highlight.
            if (mCMSNavigationTabsManager == null || mCMSNavigationTabsManager.getOnCMSNavigationItemClick() == null) {
                return;
            }
            setSelectIndex(index);
            // A tab whose link or appData is null throws here and the exception is swallowed; by
            // then the highlight has already moved, but the listener is not called and the grid
            // stays open.
            String appData = navigationTabsBean.link.appData.replaceAll("#", "");
            mCMSNavigationTabsManager.getOnCMSNavigationItemClick().onCMSNavigationItemClick(index,appData);
            openOrCloseAllList(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the index in the shared manager first, then updates the strip indicator and the grid
     * highlight; onPageScrolled with zero offset places the indicator directly under the chosen
     * tab.
     */
    public void setSelectIndex(int selectIndex) {
        try {
            mCMSNavigationTabsManager.mCMSNavigationSelectedTabIndex = selectIndex;
            mMagicIndicator.onPageSelected(selectIndex);
            mMagicIndicator.onPageScrolled(selectIndex, 0, 0);
            mItemAdapter.updatePosition(selectIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * moduleId received here is the tab link's appData with every # removed.
     */
    public interface OnCMSNavigationItemClick {
        void onCMSNavigationItemClick(int index,String moduleId);

        void setStickNavigationData(HomeFragmentBean.FloorData floorData);
    }

    public void setCMSNavigationTabsManager(CMSNavigationTabsManager mCMSNavigationTabsManager) {
        this.mCMSNavigationTabsManager = mCMSNavigationTabsManager;
    }

    private class ItemAdapter extends BaseQuickAdapter<StaticData.NavigationTabsBean, BaseViewHolder> {
        /**
         * Grid position to highlight; starts at 0, so the first grid item appears selected until
         * setSelectIndex runs.
         */
        private int currentPosition = 0;

        public ItemAdapter(List<StaticData.NavigationTabsBean> list) {
            super(R.layout.home4_cms_navigation_tabs_list_item_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, StaticData.NavigationTabsBean item) {
            try {
                TextView mTv = helper.getView(R.id.mTv);
                ConstraintLayout mRoot = helper.getView(R.id.mRoot);
                mTv.setText(item.title);
                // The position is read when the tap happens, matching the tab's index in the
                // filtered list that the strip also uses.
                mTv.setOnClickListener(v -> onClickItem(helper.getPosition(),item));

                // The selected cell gets the 4dp fff5e6 background and mainColor text; every other
                // cell gets the f5f5f5 background and 666666 text.
                if (currentPosition == helper.getPosition()) {
                    mRoot.setBackgroundResource(R.drawable.round_4dp_fff5e6_bg);
                    mTv.setTextColor(mTv.getContext().getResources().getColor(R.color.mainColor));
                } else {
                    mRoot.setBackgroundResource(R.drawable.round_4dp_f5f5f5_bg);
                    mTv.setTextColor(mTv.getContext().getResources().getColor(R.color.c666666));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void updatePosition(int position) {
            try {
                currentPosition = position;
                // The previously highlighted position is not tracked, so every row is rebound; the
                // rebind is posted to run on a later main-thread pass.
                CMSNavigationTabsLayout.this.mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
