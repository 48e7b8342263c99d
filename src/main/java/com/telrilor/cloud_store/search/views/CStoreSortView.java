/*
 * Sort and filter bar with three tabs: a general tab that opens a dropdown of sort options, a
 * sales-volume tab that selects a fixed sort code, and a screen tab that opens a price-range
 * drawer. It holds the current sort code and price range, which setSortData seeds. Changes are
 * reported through OnSortCallBack: onCheckSort fires only when the sort code actually changes,
 * while onPriceRange fires on every confirm or reset. setBottomViews keeps exactly one underline
 * and one bold label active between the first two tabs.
 */
package com.telrilor.cloud_store.search.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.search.adapter.CStoreSortPopAdapter;
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.utils.AntiShakeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

public class CStoreSortView extends RelativeLayout implements View.OnClickListener {

    /**
     * Sort code sent when the sales-volume tab is chosen. It is not sent again if it is already
     * active.
     */
    private static final String SORT_SV = "21";
    private TextView mTvAllSort;
    private TextView mTvSalesVolume;
    private TextView mTvScreen;
    private View mView1;
    private View mView2;
    private List<CloudStoreSearchBean.SortByListBean> mScreens = new ArrayList<>();
    /**
     * Current sort code. Each new choice is compared with it, so repeating the active choice
     * triggers no callback.
     */
    private String sortBy = "";


    private OnSortCallBack onSortCallBack;
    /**
     * Holds the open sort dropdown, while basePopupView holds the open price drawer. Each is set
     * to null when dismissed here, so the next tap builds a fresh popup.
     */
    private BasePopupView popupView;
    private String minPrice = "";
    private String maxPrice = "";
    private BasePopupView basePopupView;

    public CStoreSortView(Context context) {
        this(context, null);
    }

    public CStoreSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CStoreSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.colud_store_sort_layout, this);
        findViewById(R.id.mLlAllSort).setOnClickListener(this);
        findViewById(R.id.mRlSalesVolume).setOnClickListener(this);
        findViewById(R.id.mRlScreen).setOnClickListener(this);
        mTvAllSort = findViewById(R.id.mTvAllSort);
        mTvSalesVolume = findViewById(R.id.mTvSalesVolume);
        mTvScreen = findViewById(R.id.mTvScreen);
        mView1 = findViewById(R.id.mView1);
        mView2 = findViewById(R.id.mView2);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mLlAllSort) {
            // Tapping the general tab toggles the dropdown: a showing popup is closed, otherwise a
            // new one is built.
            if (popupView != null && popupView.isShow()) {
                popupView.dismiss();
                popupView = null;
            } else {
                showAllSortPopWindows(v);
            }
        } else if (i == R.id.mRlSalesVolume) {

            // Rapid repeat taps on this tab are ignored.
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }

            // The highlight switches before the equality check, so the tab is highlighted even
            // when its sort is already active. Any open dropdown is also closed.
            setBottomViews(mView2, mTvSalesVolume);
            if (popupView != null && popupView.isShow()) {
                popupView.dismiss();
                popupView = null;
            }
            if (TextUtils.equals(sortBy, SORT_SV)) {
                return;
            }
            sortBy = SORT_SV;
            if (onSortCallBack != null) {
                onSortCallBack.onCheckSort(SORT_SV);
            }
        } else if (i == R.id.mRlScreen) {

            // The drawer is destroyed on dismiss and rebuilt on every tap, filled from the stored
            // minPrice and maxPrice.
            basePopupView = new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .atView(v)
                    .popupPosition(PopupPosition.Right)
                    .asCustom(new CStoreFilerPopupView(getContext(), minPrice, maxPrice, new CStoreFilerPopupView.OnFilerListener() {
                        @Override
                        public void onReset() {
                            minPrice = "";
                            maxPrice = "";
                            // Reset restores the grey, regular screen label. Confirm below
                            // switches it to the main color in bold, even when both fields were
                            // empty.
                            mTvScreen.setTextColor(getContext().getResources().getColor(R.color.c666666));
                            mTvScreen.setTypeface(Typeface.DEFAULT);
                            updatePriceFiler();
                        }

                        @Override
                        public void onConfirm(String price, String lowPrice) {
                            checkPrice(price, lowPrice);
                            mTvScreen.setTextColor(getContext().getResources().getColor(R.color.mainColor));
                            mTvScreen.setTypeface(Typeface.DEFAULT_BOLD);
                            updatePriceFiler();
                        }
                    }))
                    .show();
        }
    }

    /**
     * Orders the two prices when both are given. For example, price "80" with lowPrice "20" is
     * stored as minPrice "20" and maxPrice "80". When either one is empty, both are stored as
     * given.
     */
    private void checkPrice(String price, String lowPrice) {
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(lowPrice)) {
            try {
                if (Double.valueOf(price) > Double.valueOf(lowPrice)) {
                    minPrice = lowPrice;
                    maxPrice = price;
                } else {
                    minPrice = price;
                    maxPrice = lowPrice;
                }
            } catch (NumberFormatException e) {
                minPrice = price;
                maxPrice = lowPrice;
            }
        } else {
            // 只要价格区间 不考虑顺序
            minPrice = price;
            maxPrice = lowPrice;
        }
    }

    /**
     * Closes the drawer if it is showing, then reports the stored range to the callback.
     */
    private void updatePriceFiler() {
        if (basePopupView != null && basePopupView.isShow()) {
            basePopupView.dismiss();
            basePopupView = null;
        }
        if (onSortCallBack != null) {
            onSortCallBack.onPriceRange(minPrice, maxPrice);
        }
    }

    private void showAllSortPopWindows(View view) {

        popupView = new XPopup.Builder(getContext())
                .atView(view)
                .isClickThrough(true)
                .shadowBgColor(getResources().getColor(R.color.color_66000000))
                .asCustom(new CStoreSortPopupView(getContext(), mScreens, sortBy, new CStoreSortPopAdapter.OnSelectClickListener() {
                    @Override
                    public void onSelectButton(CloudStoreSearchBean.SortByListBean sortByListBean) {

                        // Any selection closes the dropdown. Choosing the active code stops here,
                        // without changing the label or calling back.
                        if (popupView != null && popupView.isShow()) {
                            popupView.dismiss();
                            popupView = null;
                        }

                        if (TextUtils.equals(sortBy, sortByListBean.sortTypeCode)) {
                            return;
                        }
                        sortBy = sortByListBean.sortTypeCode;
                        // The option's sortTypeShort becomes the general tab's label, and the
                        // general tab takes the highlight from the sales-volume tab.
                        mTvAllSort.setText(sortByListBean.sortTypeShort);
                        setBottomViews(mView1, mTvAllSort);
                        if (onSortCallBack != null) {
                            onSortCallBack.onCheckSort(sortBy);
                        }
                    }
                }))
                .show();
    }

    /**
     * Both underlines and both labels are reset before the chosen pair is marked, so only one tab
     * looks active. mTvScreen is styled separately by the price drawer callbacks.
     */
    private void setBottomViews(View visibleView, TextView textView) {
        mView1.setVisibility(INVISIBLE);
        mView2.setVisibility(INVISIBLE);
        visibleView.setVisibility(VISIBLE);
        mTvAllSort.setTextColor(getResources().getColor(R.color.c666666));
        mTvAllSort.setTypeface(Typeface.DEFAULT);
        mTvSalesVolume.setTextColor(getResources().getColor(R.color.c666666));
        mTvSalesVolume.setTypeface(Typeface.DEFAULT);
        textView.setTextColor(getResources().getColor(R.color.base_333333));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Replaces the options and overwrites the sort code and price range without firing callbacks
     * or restyling the tabs. The popups read these values only when they are next opened. The list
     * must be non-null, since addAll is called on it.
     */
    public void setSortData(List<CloudStoreSearchBean.SortByListBean> sortByListBeanList, String sortBy, String minPrice, String maxPrice) {
        mScreens.clear();
        mScreens.addAll(sortByListBeanList);
        this.sortBy = sortBy;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public void setOnSortCallBack(OnSortCallBack onSortCallBack) {
        this.onSortCallBack = onSortCallBack;
    }

    public interface OnSortCallBack {
        void onCheckSort(String sortBy);

        void onPriceRange(String minPrice, String maxPrice);
    }
}
