/*
 * Draws a row of equal-width tab icons over a white background and tracks which tab is selected,
 * both by position and by url. setDefaultIcon copies the TabBean list and rebuilds every child
 * view, filling urlMap so the url-based methods (selection, tips, replacement, alpha) can turn a
 * url into a child index. mCurrentSelectPosition and selectUrl are the selection state that those
 * methods share, read and update. A tap on another tab goes through updateTabSelection, and a tap
 * on the current tab goes to onTabReselect. While the bar is visible, the cart tab's view is
 * registered with ShopCartAnimatorManager, and it is cleared when the bar is hidden.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.lib.TabBean;
import com.telrilor.library.manager.ShopCartAnimatorManager;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A custom BottomNavigationBar
 */
public class LyfBottomNavigator extends FrameLayout {

    /**
     * Holds one LyfBottomIconView per tab; a tab's child index equals its position in mTabList.
     */
    private LinearLayout mTabLinearLayout;
    private OnTabSelectListener mListener;
    /**
     * Index of the tab currently drawn as selected; it is read before being overwritten so that
     * the old tab can be deselected.
     */
    private int mCurrentSelectPosition;
    private ArrayList<TabBean> mTabList = new ArrayList<>();//数据
    /**
     * Each url maps to its bean, and the bean's position field gives the child index; with
     * duplicate urls only the last bean is kept.
     */
    private HashMap<String, TabBean> urlMap = new HashMap<>();//url索引
    private Context mContext;
    /**
     * Full-size white layer under the tab row; its alpha is 0 for immersed tabs and is faded by
     * changeBackgroundAlpha.
     */
    private ImageView background;
    /**
     * Url of the last tab chosen at build time or by a tap; getSelectUrl returns it.
     */
    private String selectUrl;
    /**
     * Optional content view whose bottom padding follows the selected tab's bottomHeight.
     */
    private View viewGroup;
    /**
     * Static, so every instance shares it; when true, clearTipMessage(String) keeps the tip on one
     * fixed url.
     */
    public static boolean mHasVersionTips;

    public LyfBottomNavigator(Context context) {
        this(context, null);
    }

    public LyfBottomNavigator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyfBottomNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mTabLinearLayout = new LinearLayout(context);
        background = new ImageView(context);
        background.setBackgroundColor(getResources().getColor(R.color.white));
        // The background is added before the tab row, so the FrameLayout draws it beneath the
        // tabs.
        addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mTabLinearLayout);
    }

    public void setPaddingContentView(View viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setDefaultIcon(List<TabBean> list, int page) {
        // An out-of-range page falls back to the first tab, e.g. page 5 with 4 tabs selects index
        // 0.
        if (page < 0 || page >= list.size()) {
            page = 0;
        }
        mTabList.clear();
        mTabList.addAll(list);
        notifyDataSetChanged(page);
    }

    /**
     * For the tab matching page, this records the selection, tells the listener and sets content
     * padding, but leaves the background alpha as it is.
     */
    private void notifyDataSetChanged(int page) {
        mTabLinearLayout.removeAllViews();
        urlMap.clear();
        int tabCount = mTabList.size();
        for (int i = 0; i < tabCount; i++) {
            LyfBottomIconView tabView = new LyfBottomIconView(mContext);
            TabBean item = mTabList.get(i);
            // Icons are fetched ahead of time so that switching a tab's state does not wait for a
            // download.
            loadIconPreLoad(item);
            // Storing the index in the bean lets url lookups through urlMap map back to a child
            // view.
            item.position = i;
            urlMap.put(item.getUrl(), item);
            tabView.setTabBean(item);
            tabView.setPosition(i);

            if (page == i) {
                selectUrl = tabView.getUrl();
                if (mListener != null) {
                    mListener.onTabSelect(i, tabView.getUrl());
                }
                mCurrentSelectPosition = i;
                checkContentPadding(item);
            }

            // The tab at index 2 is always drawn selected at build time, whatever page is.
            if (i == 2) {
                tabView.updateState(true);
            } else {
                tabView.updateState(page == i);
            }

            // selectUrl is updated on every tap; only a tap on a different tab moves the
            // selection, and a tap on the current tab just reports a reselect.
            tabView.setViewClickListener((position, tabBean) -> {
                try {
                    selectUrl = tabBean.getUrl();
                    if (mCurrentSelectPosition != position) {
                        updateTabSelection(position);
                        return;
                    } else {
                        if (mListener != null) {
                            mListener.onTabReselect(position, selectUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mTabLinearLayout.addView(tabView, i, params);
        }
    }

    /**
     * Handles taps: it sets background alpha from isImmersed, sets padding, deselects the old tab,
     * selects the new one and then notifies the listener; an out-of-range position throws inside
     * the try and is only printed.
     */
    private void updateTabSelection(int position) {
        try {
            if (mTabLinearLayout == null) {//防止空指针
                return;
            }

            TabBean tabBean = mTabList.get(position);
            if (tabBean == null) {
                return;
            }

            if (tabBean.isImmersed) {
                background.setAlpha(0);
            } else {
                background.setAlpha(1);
            }
            checkContentPadding(tabBean);
            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(mCurrentSelectPosition);
            tabView.updateState(false);
            // Index 2 is drawn unselected only when moving to position 1, and selected for every
            // other target.
            if (position == 1){
                LyfBottomIconView tabView2 = (LyfBottomIconView) mTabLinearLayout.getChildAt(2);
                if (tabView2 != null) {
                    tabView2.updateState(false);
                }
            }else {
                LyfBottomIconView tabView2 = (LyfBottomIconView) mTabLinearLayout.getChildAt(2);
                if (tabView2 != null) {
                    tabView2.updateState(true);
                }
            }

            tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(position);
            tabView.updateState(true);
            if (mListener != null) {
                mListener.onTabSelect(position, tabView.getUrl());
            }

            // Updated last so that the deselect above still finds the previous tab.
            mCurrentSelectPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkContentPadding(TabBean item) {
        if (viewGroup != null) {
            // Keeps the other three paddings and sets the bottom from bottomHeight, converted from
            // dp to pixels by DensityUtils.dip2px.
            viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), DensityUtils.dip2px(getContext(), item.bottomHeight));
        }
    }

    /**
     * Selection by url for outside callers; an unknown url does nothing. Unlike the tap path, it
     * leaves index 2 and selectUrl unchanged.
     */
    public void updateTabSelection(String url) {
        try {
            if (mTabLinearLayout == null) {//防止空指针
                return;
            }
            TabBean tabBean = urlMap.get(url);
            if (tabBean == null) {
                return;
            }

            if (tabBean.isImmersed) {
                background.setAlpha(0);
            } else {
                background.setAlpha(1);
            }
            checkContentPadding(tabBean);
            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(mCurrentSelectPosition);
            tabView.updateState(false);
            tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(tabBean.position);
            tabView.updateState(true);
            if (mListener != null) {
                mListener.onTabSelect(tabBean.position, tabBean.getUrl());
            }

            mCurrentSelectPosition = tabBean.position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCheck(String url) {
        TabBean tabBean = urlMap.get(url);
        // True only when the url is known and its tab is the selected one.
        return tabBean != null && tabBean.position == mCurrentSelectPosition;
    }

    /**
     * An unknown url is ignored.
     */
    public void replaceItem(String url, TabBean bean) {
        TabBean tabBean = urlMap.get(url);
        if (tabBean != null) {
            replaceItem(tabBean.position, bean);
        }
    }

    /**
     * The old url is removed before the new one is put, so when both urls are equal the entry ends
     * up pointing at the new bean. The view is redrawn selected or unselected to match the current
     * selection, and the new icons are not preloaded.
     */
    public void replaceItem(int position, TabBean bean) {
        try {
            if (mTabLinearLayout == null) {//防止空指针
                return;
            }
            TabBean tabBean = mTabList.get(position);
            bean.position = position;
            urlMap.remove(tabBean.getUrl());
            mTabList.set(position, bean);
            urlMap.put(bean.getUrl(), bean);
            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(position);
            tabView.setTabBean(bean);
            tabView.updateState(position == mCurrentSelectPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Warms Glide's cache for both icon urls (srcUsed and src), skipping empty ones.
     */
    public void loadIconPreLoad(TabBean tabBean) {
        if (tabBean != null) {
            if (!TextUtils.isEmpty(tabBean.srcUsed)) {
                Glide.with(this)
                        .load(tabBean.srcUsed)
                        .apply(GlideUtil.getRequestOptionsNoReplace())
                        .preload();
            }
            if (!TextUtils.isEmpty(tabBean.src)) {
                Glide.with(this)
                        .load(tabBean.src)
                        .apply(GlideUtil.getRequestOptionsNoReplace())
                        .preload();
            }
        }
    }

    /**
     * An unknown url is ignored.
     */
    public void setTip(String url) {
        TabBean tabBean = urlMap.get(url);
        if (tabBean != null) {
            setTip(tabBean.position);
        }
    }

    /**
     * Shows the small tip marker and hides the message badge; the two markers are never shown
     * together.
     */
    public void setTip(int position) {
        try {
            if (mTabLinearLayout == null) {//防止空指针
                return;
            }

            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(position);
            tabView.setTabMsgTipVisiblity(View.VISIBLE);
            tabView.setTabMsgVisiblity(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTipMsg(String url, String msg) {
        TabBean tabBean = urlMap.get(url);
        if (tabBean != null) {
            setTipMsg(tabBean.position, msg);
        }
    }

    /**
     * An empty or null msg clears both markers; otherwise the badge shows msg and the tip marker
     * is hidden.
     */
    public void setTipMsg(int position, String msg) {
        if (mTabLinearLayout == null) {//防止空指针
            return;
        }
        try {
            if (TextUtils.isEmpty(msg)) {
                clearTipMessage(position);
            } else {
                LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(position);
                tabView.setTabMsgTipVisiblity(View.GONE);
                tabView.setTabMsgVisiblity(View.VISIBLE);
                tabView.setTabMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearTipMessage(String url) {
        // While mHasVersionTips is set, the marker on this one url is kept.
        if (mHasVersionTips &&
                TextUtils.equals(url,"lyf://index_userCenter")){
            return;
        }
        TabBean tabBean = urlMap.get(url);
        if (tabBean != null) {
            clearTipMessage(tabBean.position);
        }
    }

    /**
     * Hides both the tip marker and the message badge.
     */
    public void clearTipMessage(int position) {
        if (mTabLinearLayout == null) {//防止空指针
            return;
        }
        try {
            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(position);
            tabView.setTabMsgTipVisiblity(View.GONE);
            tabView.setTabMsgVisiblity(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setmListener(OnTabSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * This writes a static field of LyfBottomIconView, so the colors apply to every icon view, not
     * just this bar's.
     */
    public void setColors(int[] colors) {
        LyfBottomIconView.colors = colors;
    }

    /**
     * TabSelect监听
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position, String key);

        void onTabReselect(int position, String key);
    }

    public String getSelectUrl() {
        return selectUrl;
    }

    /**
     * Acts only on the first tab.
     */
    public void changeFirstViewToTop() {
        if (mTabLinearLayout == null) {//防止空指针
            return;
        }
        try {
            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(0);
            tabView.changeToTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetFirstView(){
        if (mTabLinearLayout == null) {//防止空指针
            return;
        }
        try {
            LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(0);
            tabView.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * v is applied as the background alpha. Between 0 and 1, only the tab's text colour is
     * blended. Reaching exactly 0 or 1 flips isImmersed and redraws the tab once, e.g. v = 0 on a
     * non-immersed tab marks it immersed, and a repeated 0 changes nothing more.
     */
    public void changeBackgroundAlpha(float v, String url) {
        if (TextUtils.isEmpty(url)) return;
        TabBean tabBean = urlMap.get(url);
        if (tabBean == null) return;

        if (background != null)
            background.setAlpha(v);
        LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(tabBean.position);
        if (v > 0 && v < 1) {
            tabView.updateTextColor(v);
        } else if (v == 0 && !tabBean.isImmersed) {
            tabBean.isImmersed = true;
            tabView.updateState(true);
        } else if (v == 1 && tabBean.isImmersed) {
            tabBean.isImmersed = false;
            tabView.updateState(true);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            updateCartBaseTarget();
        } else {
            ShopCartAnimatorManager.clearBaseTarget();
        }
    }

    /**
     * The cart tab is found by a fixed url; if that url is missing or has no child view, nothing
     * is registered.
     */
    private void updateCartBaseTarget() {
        try {
            TabBean tabBean = urlMap.get("lyf://index_shoppingCar");
            if (tabBean != null && mTabLinearLayout != null) {
                LyfBottomIconView tabView = (LyfBottomIconView) mTabLinearLayout.getChildAt(tabBean.position);
                if (tabView != null) {
                    ShopCartAnimatorManager.setBaseTarget(tabView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
