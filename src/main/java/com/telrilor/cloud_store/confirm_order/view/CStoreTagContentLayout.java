/*
 * Builds the confirm-order delivery section: two tabs (arrive in time and self lifting), a
 * container that hosts one fragment per delivery way, and a bottom bar with item count, total
 * amount and a pay button. setConfirmOrderData drives it. analysisData keeps the type-0 orders and
 * fills the bottom bar, then toStoreType decides whether the tabs are visible, and setFragmentData
 * chooses which fragment to show. A tab click does not switch the view itself. It only records
 * mDeliveryWay and notifies the listener, and setFragmentData later reads that value. Pay clicks
 * go to whichever fragment is current, and every switch sends GrowingIO events.
 */
package com.telrilor.cloud_store.confirm_order.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.SimpleSubSkusBean;
import com.telrilor.cloud_store.confirm_order.fragments.ArriveInTimeFragment;
import com.telrilor.cloud_store.confirm_order.fragments.SelfLiftingFragment;
import com.telrilor.cloud_store.confirm_order.lisenter.OnCStoreConfirmOrderTagListener;
import com.telrilor.cloud_store.deductionvoucher.bean.SelectCardsBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * .======================================================
 * .
 * .
 * 此类用途描述：提交订单配送方式
 * .
 * .
 * .======================================================
 */
public class CStoreTagContentLayout extends RelativeLayout implements View.OnClickListener{
    /**
     * True while the arrive-in-time fragment is the one shown. Only showArriveInTimeView and
     * showSelfLiftingView set it. It decides which fragment receives pay and refresh calls, and
     * which tab clicks are ignored.
     */
    private boolean currentIsArriveInTime = false;
    /**
     * 0 means arrive in time and 1 means self lifting. A tab click sets it before the listener is
     * called, and setFragmentData uses it when the order allows both ways.
     */
    private int mDeliveryWay = 0;
    private LinearLayout mRlArriveInTime;
    private LinearLayout mRlSelfLifting;
    private View mViewBg;
    private FrameLayout mFlTag;
    private TextView mTvArriveInTime;
    private TextView mTvSelfLifting;
    private TextView mTvArriveInTimeTips;
    private TextView mTvSelfLiftingTips;
    /**
     * Mirrors whether the tab strip is hidden, and is updated together with its visibility in
     * hindTagLayout.
     */
    public boolean isHindTag = false;
    private ArriveInTimeFragment mArriveInTimeFragment;
    private SelfLiftingFragment mSelfLiftingFragment;
    private OnCStoreConfirmOrderTagListener mListener;
    private ViewGroup mFlContent;
    public String mCloudStoreCode;
    private TextView mTvProductCount;
    private AmountTextView mOrderTotalMoney;
    public TextView mBtnPay;
    /**
     * The first type-0 order from the latest data that had any. If new data has no type-0 order,
     * analysisData returns early and this value from an earlier call is kept.
     */
    public CStoreConfirmOrderBean.OrdersBean mValidOrderBean;
    public List<CStoreConfirmOrderBean.OrdersBean> mOrdersList;
    public CStoreConfirmOrderBean mConfirmOrderBean;
    public List<SimpleSubSkusBean> simpleSkusBeanList;

    public void setOnCStoreConfirmOrderTagListener(OnCStoreConfirmOrderTagListener listener) {
        mListener = listener;
    }

    public CStoreTagContentLayout(Context context) {
        this(context, null);
    }

    public CStoreTagContentLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CStoreTagContentLayout(Context context, AttributeSet attr, int defValue) {
        super(context, attr, defValue);
        inflate(context, R.layout.cstore_tag_content_layout, this);
        mRlArriveInTime = (LinearLayout) findViewById(R.id.mRlArriveInTime);
        mRlArriveInTime.setOnClickListener(this);
        mRlSelfLifting = (LinearLayout) findViewById(R.id.mRlSelfLifting);
        mRlSelfLifting.setOnClickListener(this);
        mViewBg = findViewById(R.id.view_bg);
        mFlTag = (FrameLayout) findViewById(R.id.mFlTag);
        mTvArriveInTime = (TextView) findViewById(R.id.mTvArriveInTime);
        mTvSelfLifting = (TextView) findViewById(R.id.mTvSelfLifting);
        mTvArriveInTimeTips = (TextView) findViewById(R.id.mTvArriveInTimeTips);
        mTvSelfLiftingTips = (TextView) findViewById(R.id.mTvSelfLiftingTips);
        mTvProductCount = findViewById(R.id.tv_product_count);
        mOrderTotalMoney = findViewById(R.id.order_total_money);
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mFlContent = (ViewGroup) findViewById(R.id.mFlContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mRlArriveInTime) {
            // Returns early when isInvalidClick rejects the click, so the listener is not called.
            if (AntiShakeUtils.isInvalidClick(v)){
                return;
            }
            // Only acts when the other tab is current, so tapping the selected tab does nothing.
            // The fragment switch itself happens later through setFragmentData.
            if (!currentIsArriveInTime) {
                mDeliveryWay = 0;
                if (null != mListener) {
                    mListener.onCheckTag(0);
                }
            }
        } else if (id == R.id.mRlSelfLifting) {
            if (AntiShakeUtils.isInvalidClick(v)){
                return;
            }
            if (currentIsArriveInTime) {
                mDeliveryWay = 1;
                if (null != mListener) {
                    mListener.onCheckTag(1);
                }
            }
        } else if (id == R.id.btn_pay) {
            if (AntiShakeUtils.isInvalidClick(v)){
                return;
            }
            // The pay button always passes false. Callers of the public method can pass true.
            onClickPay(false);
        }
    }

    public int getDeliveryWay() {
        return mDeliveryWay;
    }

    public ArrayList<SelectCardsBean> cardListData;

    public void setCardListData(ArrayList<SelectCardsBean> cardListData) {
        this.cardListData = cardListData;
    }

    /**
     * Forwards to the fragment matching currentIsArriveInTime. If that fragment has not been
     * created yet, the call does nothing.
     */
    public void onClickPay(Boolean isSubmit) {
        if (currentIsArriveInTime) {
            if (mArriveInTimeFragment != null) {
                mArriveInTimeFragment.onClickPay(isSubmit);
            }
        }else {
            if (mSelfLiftingFragment != null) {
                mSelfLiftingFragment.onClickPay(isSubmit);
            }
        }
    }

    private void hindTagLayout(boolean isHind) {
        if (isHind) {
            mFlTag.setVisibility(View.GONE);
            isHindTag = true;
        } else {
            mFlTag.setVisibility(View.VISIBLE);
            isHindTag = false;
        }
    }

    private void showSelfLiftingView() {
        currentIsArriveInTime = false;
        mViewBg.setBackgroundResource(R.drawable.cstore_top_tag_right_bg);
        checkFragment();
    }

    private void showArriveInTimeView() {
        currentIsArriveInTime = true;
        mViewBg.setBackgroundResource(R.drawable.cstore_top_tag_left_bg);
        checkFragment();
    }

    private void checkFragment() {
        // Requires the view's context to be a FragmentActivity; any other context makes this cast
        // throw ClassCastException.
        FragmentManager supportFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        if (!currentIsArriveInTime) {
            // Each fragment is created and added only once. Later switches only hide one and show
            // the other in the same transaction, so each keeps its state between switches.
            if (mSelfLiftingFragment == null) {
                mSelfLiftingFragment = SelfLiftingFragment.newInstance(this);
                ft.add(R.id.mFlContent, mSelfLiftingFragment, mSelfLiftingFragment.getTag());//注意和ft.show的区别
            }
            if (mArriveInTimeFragment != null) {
                ft.hide(mArriveInTimeFragment);
            }
            ft.show(mSelfLiftingFragment);
            checkTagTextView(mTvSelfLifting,mTvSelfLiftingTips);
            // Position "2" marks self lifting and "1" marks arrive in time, as in
            // gioCheckTypeClick. A page-load event is also sent on every switch.
            gioCheckTypeClick("2","自提");
            gioOnLoadPage(mConfirmOrderBean,"APPJZwaimaizitiqued","APP外卖自提确单页加载");
        } else {
            if (mArriveInTimeFragment == null) {
                mArriveInTimeFragment = ArriveInTimeFragment.newInstance(this);
                ft.add(R.id.mFlContent, mArriveInTimeFragment, mArriveInTimeFragment.getTag());//注意和ft.show的区别
            }
            if (mSelfLiftingFragment != null) {
                ft.hide(mSelfLiftingFragment);
            }
            ft.show(mArriveInTimeFragment);
            checkTagTextView(mTvArriveInTime,mTvArriveInTimeTips);
            gioCheckTypeClick("1","外卖");
            gioOnLoadPage(mConfirmOrderBean,"APPJZwaimaiquedan","APP外卖确单页加载");
        }
        // The add, hide and show steps are committed together as one transaction, at once: a
        // refresh (setFragmentData) notifies the fragment right after, which needs it attached.
        ft.commitNow();
    }

    /**
     * First resets both tabs to the unselected style: regular 12sp grey title, and a filled badge
     * with white text. Then it marks the chosen tab with a bold 14sp dark title and an outlined
     * badge in the main color. Because both tabs are reset first, the previous selection never
     * needs to be known.
     */
    private void checkTagTextView(TextView clickTextView, TextView clickTagTextView) {
        mTvSelfLifting.setTypeface(Typeface.DEFAULT);
        mTvArriveInTime.setTypeface(Typeface.DEFAULT);
        mTvSelfLifting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvArriveInTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvSelfLifting.setTextColor(getResources().getColor(R.color.c666666));
        mTvArriveInTime.setTextColor(getResources().getColor(R.color.c666666));
        mTvArriveInTimeTips.setBackgroundResource(R.drawable.maincolor_no_lower_right_round_bg);
        mTvSelfLiftingTips.setBackgroundResource(R.drawable.maincolor_no_lower_right_round_bg);
        mTvArriveInTimeTips.setTextColor(getResources().getColor(R.color.white));
        mTvSelfLiftingTips.setTextColor(getResources().getColor(R.color.white));
        clickTextView.setTypeface(Typeface.DEFAULT_BOLD);
        clickTextView.setTextColor(getResources().getColor(R.color.ff333333));
        clickTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        clickTagTextView.setBackgroundResource(R.drawable.maincolor_stork_1dp_no_lower_right_round_bg);
        clickTagTextView.setTextColor(getResources().getColor(R.color.mainColor));
    }

    /**
     * Any exception during the steps is caught and printed, so the views stay as they were at the
     * point of failure. The loading view is hidden before the empty-or-content decision is made.
     */
    public void setConfirmOrderData(CStoreConfirmOrderBean confirmOrderBean, boolean isCancelOpenUseCard, View mLoadingView, ViewGroup mEmptyView) {
        try {
            analysisData(confirmOrderBean);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(GONE);
            }
            // If no type-0 order was ever found, the empty view is shown and no fragment is
            // chosen.
            if (mValidOrderBean != null) {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(GONE);
                }
                // toStoreType 2 is the only case that shows the tab strip, because setFragmentData
                // then lets mDeliveryWay choose between both ways. The badge is set only for
                // non-empty timelyBadge and is never hidden here again.
                if (mValidOrderBean.toStoreType == 2) {
                    if (!TextUtils.isEmpty(mValidOrderBean.timelyBadge)) {
                        mTvArriveInTimeTips.setText(mValidOrderBean.timelyBadge);
                        mTvArriveInTimeTips.setVisibility(VISIBLE);
                    }
                    hindTagLayout(false);
                    setFragmentData(confirmOrderBean, isCancelOpenUseCard);
                } else {
                    hindTagLayout(true);
                    setFragmentData(confirmOrderBean, isCancelOpenUseCard);
                }
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSimpleSkusBeanList(List<SimpleSubSkusBean> simpleSkusBeanList) {
        this.simpleSkusBeanList = simpleSkusBeanList;
    }

    private void setFragmentData(CStoreConfirmOrderBean confirmOrderBean, boolean isCancelOpenUseCard) {
        // This path trusts mDeliveryWay without checking toStoreType. It then asks the visible
        // fragment to refresh, which the other path does not do.
        if (isCancelOpenUseCard) {
            if (mDeliveryWay == 1) {
                showSelfLiftingView();
            } else if (mDeliveryWay == 0) {
                showArriveInTimeView();
            }
            notifyUpdateData();
        } else {
            // Examples: toStoreType 1 forces mDeliveryWay to 1 and shows self lifting. toStoreType
            // 0 forces 0 and shows arrive in time. toStoreType 2 with mDeliveryWay 1 shows self
            // lifting. Any other toStoreType matches neither branch, and no fragment is shown.
            if (mValidOrderBean != null && (mValidOrderBean.toStoreType == 1 || ((mValidOrderBean.toStoreType == 2) && (mDeliveryWay == 1)))) {
                mDeliveryWay = 1;
                showSelfLiftingView();
            } else if (mValidOrderBean != null && (mValidOrderBean.toStoreType == 0 || ((mValidOrderBean.toStoreType == 2) && (mDeliveryWay == 0)))) {
                mDeliveryWay = 0;
                showArriveInTimeView();
            }
        }
    }


    /**
     * Keeps only orders of type 0. Because every entry in the filtered list already has type 0,
     * the second loop always picks its first entry as mValidOrderBean.
     */
    private void analysisData(CStoreConfirmOrderBean confirmOrderBean) {
        mConfirmOrderBean = confirmOrderBean;
        List<CStoreConfirmOrderBean.OrdersBean> orders = new ArrayList<>();
        if (confirmOrderBean != null && confirmOrderBean.orders != null) {
            for (CStoreConfirmOrderBean.OrdersBean order : confirmOrderBean.orders) {
                if (order.type == 0) {
                    orders.add(order);
                }
            }
        }
        // mConfirmOrderBean has already been replaced at this point. mOrdersList, mValidOrderBean
        // and the bottom bar keep their values from the previous call.
        if (orders.isEmpty()) {
            return;
        }
        mOrdersList = orders;
        for (CStoreConfirmOrderBean.OrdersBean order : orders) {
            if (order != null && order.type == 0) {
                this.mValidOrderBean = order;
                break;
            }
        }
        //设置底部总价、份数
        setBottomPriceView();
    }

    private void setBottomPriceView() {
        if(mConfirmOrderBean == null){
            return;
        }
        int goodsNum = 0;
        // The count comes only from the first pre-order of the first valid order, and falls back
        // to 0 when any link is missing. For example, a totalQuantity of 3 shows "共3件 合计：".
        if(mOrdersList != null && !mOrdersList.isEmpty() && mOrdersList.get(0)!=null && mOrdersList.get(0).preOrders != null && !mOrdersList.get(0).preOrders.isEmpty() && mOrdersList.get(0).preOrders.get(0)!=null){
            goodsNum = mOrdersList.get(0).preOrders.get(0).totalQuantity;
        }
        mTvProductCount.setText(String.format("共%d件 合计：",goodsNum));
        // totalAmount goes through String.valueOf and StringUtils.formatAmount, and is then
        // prefixed with ¥.
        mOrderTotalMoney.setText(String.format("¥%s", StringUtils.formatAmount(String.valueOf(mConfirmOrderBean.totalAmount))));
    }

    private void notifyUpdateData() {
        // Only the fragment currently shown is refreshed. The hidden fragment keeps its older data
        // until it is refreshed on a later visible turn.
        if(mSelfLiftingFragment != null && !currentIsArriveInTime){
            mSelfLiftingFragment.notifyUpdateData();
        }
        if(mArriveInTimeFragment != null && currentIsArriveInTime){
            mArriveInTimeFragment.notifyUpdateData();
        }
    }

    public void setStoreCode(String mCloudStoreCode) {
        this.mCloudStoreCode = mCloudStoreCode;
    }

    public void gioCheckTypeClick(String position,String flowName) {//1 外卖 2自提
        // Builds the tab-switch event. functionName_var repeats flowName and pageId_var is sent
        // empty, all under the fixed event name APPQDyewuqiehuan.
        Map map = new HashMap();
        map.put("flowArea_var", "APP确单业务切换Tap");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        map.put("position_var",position);
        map.put("flowName_var",flowName);
        map.put("pageId_var","");
        map.put("functionName_var",flowName);
        GrowingIOUtils.growingOne("APPQDyewuqiehuan",map);
    }

    /**
     * key becomes the event name and value goes into flowArea_var. Any exception is caught and
     * printed, so tracking cannot interrupt the fragment switch that calls it.
     */
    private void gioOnLoadPage(CStoreConfirmOrderBean confirmOrderBean,String key,String value) {
        try {
            if(confirmOrderBean == null){
                return;
            }
            int goodsNum = 0;//商品件数
            if (confirmOrderBean.orders != null && confirmOrderBean.orders.size() > 0) {
                // Reads the goods count the same way as the bottom bar: the first pre-order of the
                // first order, or 0 if there is none.
                if (confirmOrderBean.orders.get(0) != null && confirmOrderBean.orders.get(0).preOrders.size()>0) {
                    goodsNum = confirmOrderBean.orders.get(0).preOrders.get(0).totalQuantity;
                }
            }

            Map map = new HashMap();
            map.put("flowArea_var", value);
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", String.valueOf(goodsNum));
            map.put("productTotlePrice_var", String.valueOf(confirmOrderBean.totalAmount));
            // Source-page data is added last, so any key it shares with the entries above replaces
            // them.
            map.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne(key,map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
