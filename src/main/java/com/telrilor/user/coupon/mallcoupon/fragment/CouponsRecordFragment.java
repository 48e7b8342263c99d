/*
 * Shows one paged list of coupon usage records for a single tab and filter, both read from the
 * fragment arguments in initView. initData and refreshData clear the adapter and request page 1.
 * Pull-to-refresh and the adapter's load-more hook request the page held in pageNo.
 * setCouponsListView receives every reply, drops replies for another filter, and then replaces the
 * list, appends to it, or shows an empty or error view. Sharing runs from shareCoupon to
 * couponShareInfo, which opens the share sheet; choosing a channel reports back through
 * couponShareInfoStatus, which reloads the list on success. Every list path uses mAdapter, which
 * initView creates only when both arguments are present.
 */
package com.telrilor.user.coupon.mallcoupon.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.user.R;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.coupon.mallcoupon.adapter.CouponItemAdapter;
import com.telrilor.user.coupon.mallcoupon.beans.CouponBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponItemBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.FilterTypeListBean;
import com.telrilor.user.coupon.mallcoupon.mvp.Coupon;
import com.telrilor.user.coupon.mallcoupon.mvp.CouponM;
import com.telrilor.user.coupon.mallcoupon.mvp.CouponP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponsRecordFragment extends CommonFragment<CouponM, CouponP> implements Coupon.CouponV,
        TextView.OnClickListener, OnRefreshListener, CouponItemAdapter.OnShareClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SmartRefreshLayout refreshlayout;
    private RecyclerView recycleview;

    private CouponItemAdapter mAdapter;
    private View emptyView;
    /**
     * Next page to request. It is reset to 1 before a first-page request and goes up by one on
     * every successful reply for the current filter, so after page 1 succeeds it holds 2 for the
     * next load-more.
     */
    private int pageNo = 1;
    /**
     * Tab and filter descriptors passed in as Parcelable arguments; both stay null when the
     * arguments are missing, and initView then returns before building the adapter.
     */
    private CouponTitleBean couponTitleBean = null;
    private FilterTypeListBean filterTypeListBean = null;
    private int currentTabType; //优惠券tab类型
    /**
     * Compared with the couponType echoed in every list reply, so that replies requested under
     * another filter are ignored.
     */
    private int currentFilterType; //优惠券筛选类型

    @Override
    public int bindLayout() {
        return R.layout.user_fragment_coupon_record;
    }

    @Override
    public void initView(View view) {
        refreshlayout = view.findViewById(R.id.refreshlayout);
        recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(recycleview.getContext()));
        refreshlayout.setOnRefreshListener(this);
        // The refresh layout's own load-more is off; paging goes through the adapter's load-more
        // listener set below instead.
        refreshlayout.setEnableLoadMore(false);
        Bundle bundle = getArguments();
        if(bundle != null){
            couponTitleBean = bundle.getParcelable("COUPONS_TAB");
            filterTypeListBean = bundle.getParcelable("COUPONS_DATA");
        }
        // Without both arguments no adapter is created, and the tab and filter values stay 0.
        if(couponTitleBean == null || filterTypeListBean == null) return;
        currentTabType = couponTitleBean.getTabType();
        currentFilterType = filterTypeListBean.getParamValue();
        mAdapter = new CouponItemAdapter(null);
        mAdapter.bindToRecyclerView(recycleview);
        mAdapter.setCurrentFilterType(currentFilterType);
        LoadMoreAndFooterView loadMoreAndFooterView = new LoadMoreAndFooterView();
        loadMoreAndFooterView.setLoadEndText(getFootText());
        loadMoreAndFooterView.setStartEndImage(R.drawable.user_coupons_bottom_img_start_end);
        mAdapter.setLoadMoreView(loadMoreAndFooterView);
        // Binding the listener to recycleview lets the adapter call onLoadMoreRequested when the
        // footer comes into view.
        mAdapter.setOnLoadMoreListener(this, recycleview);
        mAdapter.setOnShareClickListener(this);
        // Tab type 1 gets a header with a tappable customer-service row, which opens the call
        // dialog through onClick.
        if (currentTabType == 1){
            View headView = getLayoutInflater().inflate(R.layout.user_coupons_record_head_view, recycleview, false);
            ConstraintLayout constraintLayout = headView.findViewById(R.id.mConstraintLayout_call_phone);
            constraintLayout.setOnClickListener(this);
            mAdapter.addHeaderView(headView);
            mAdapter.getHeaderLayout().setId(com.telrilor.library.R.id.coupons_record_header);
        }
    }

    /**
     * Builds the end-of-list footer text from the filter name and a noun: the coupon word, or the
     * redemption-code word when the tab type is 1. Without a filter descriptor it returns a fixed
     * sentence about used coupons.
     */
    public String getFootText() {
        if(filterTypeListBean == null){
            return "以上是已使用的优惠券";
        }
        String isVoucher = "优惠券";
        if(couponTitleBean != null && couponTitleBean.getTabType() == 1){
            isVoucher = "兑换码";
        }
        return "以上是" + filterTypeListBean.getName() + "的" + isVoucher;
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mConstraintLayout_call_phone) {
            // Type 0 builds a dialog with the number as its title plus a working-hours line made
            // from the two times.
            callPhoneDialog(0, "400-000-0000","00:00", "24:00");
        }
    }

    /**
     * Shows a confirm dialog for a phone number. Type 1 shows only the number; any other type adds
     * a size-15 message with the hours. The positive button dismisses the dialog and hands the
     * number to PhoneUtils to start a call, the negative button only dismisses, and a touch
     * outside cancels.
     */
    private void callPhoneDialog(int type,String phone, String startTime, String endTime) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        if (type == 1) {
            commonDialog.setTitle(phone);
        } else {
            commonDialog.setTitle(phone)
                    .setMessageSize(15)
                    .setMessage("客服工作时间：每日" + startTime + "-" + endTime);
        }
        commonDialog.setPositive("拨打电话")
                .setNegtive("我再想想")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        PhoneUtils.toCallPhoneActivity(getContext(), phone);
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).setCanceledOnTouch(true)
                .show();
    }

    /**
     * Clears the list and starts again at page 1. It is also called after a successful
     * share-status report, so the records reload from the server.
     */
    @Override
    public void refreshData() {
        if (mAdapter == null) return;
        resetData();
        mPresenter.getCouponsRecordList(pageNo, currentTabType, currentFilterType);
    }
    /**
     * Turns the empty view off if one is set, so clearing the data does not show an earlier empty
     * or error view while page 1 loads.
     */
    private void resetData() {
        if (mAdapter.getEmptyViewCount() > 0) {
            mAdapter.isUseEmpty(false);
        }
        mAdapter.setNewData(null);
        pageNo = 1;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        mPresenter.getCouponsRecordList(pageNo, currentTabType,currentFilterType);
    }

    @Override
    public void setCouponsListView(boolean isSuccess, int couponType, int requestPageNo, CouponListBean couponListBean) {
        try {
            // Drops a reply whose filter type differs from the current one; the refresh spinner is
            // then left as it is.
            if (couponType != currentFilterType) {
                return;
            }
            if (refreshlayout != null) {
                refreshlayout.finishRefresh();
            }
            if (isSuccess) {
                if (couponListBean == null) {
                    couponListBean = new CouponListBean();
                }
                List<CouponBean> mList = couponListBean.getList();
                // A later page that is not the one now expected is dropped. pageNo is set to the page
                // after the reply's page even when it comes back empty; for example, a page 1
                // success makes the next load-more ask for page 2.
                if (requestPageNo != 1 && requestPageNo != pageNo) {
                    return;
                }
                pageNo = requestPageNo + 1;

                if (requestPageNo == 1) {
                    if (mList == null || mList.size() == 0) {
                        mAdapter.setNewData(new ArrayList<>());
                        // The empty view is inflated once and reused; its layout is chosen by tab
                        // type when it is first inflated.
                        if (emptyView == null) {
                            //没数据或者超多页刷空
                            emptyView = View.inflate(getContext(), currentTabType == 1 ? R.layout.view_life_coupon_list_empty_with_question: R.layout.view_life_coupon_list_empty, null);
                        }
                        TextView mTvEmptyHint = emptyView.findViewById(R.id.tv_empty_hint);
                        String content = couponTitleBean != null && couponTitleBean.getTabType() == 1 ? "暂无兑换码哦～" : "暂无优惠券哦～";
                        mTvEmptyHint.setText(content);
                        if (currentTabType == 1) {
                            ConstraintLayout constraintLayout = emptyView.findViewById(R.id.mConstraintLayout_call_phone);
                            constraintLayout.setOnClickListener(v -> callPhoneDialog(0, "400-000-0000", "00:00", "24:00"));
                        }
                        mAdapter.setEmptyView(emptyView);
                        // Passing true hides the end footer, so only the empty view shows.
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.setNewData(mList);
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    if (mList == null || mList.size() == 0) {
                        // No more items, so the footer switches to the end text from getFootText.
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                    }
                }

            } else {
                if (requestPageNo == 1) {
                    final ErrorLoadView errorLoadView = new ErrorLoadView(getContext());
                    // Retry reruns initData, which clears the list and requests page 1 again.
                    errorLoadView.setOnActionListener(view -> initData());
                    mAdapter.setEmptyView(errorLoadView);
                    mAdapter.loadMoreEnd(true);
                } else {
                    // Already loaded items stay on screen. pageNo was not advanced, so a retry
                    // asks for the same page again.
                    mAdapter.loadMoreFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void couponShareInfo(CouponShare couponShare, boolean isSuccess, String code, String message) {
        if (isSuccess) {
            ShareBean shareBean = ShareBean.getShareBean(couponShare.shareUrl,couponShare.shareText,couponShare.shareTitle,couponShare.shareImage,couponShare.shareChannels);
            ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            shareService.showShare(getActivity(),shareBean, new ShareCallBackImpl(){
                @Override
                public void shareResult(String shareChannel, boolean isSuccess, String message) {
                    if(isSuccess) {
                        ToastLibUtils.show(message);
                    }
                }
                @Override
                public void selectItem(String shareChannel) {
                    super.selectItem(shareChannel);
                    mPresenter.couponShareInfoStatus(couponShare.couponToken);
                }
            });
        } else {
            ToastLibUtils.show(code);
        }
    }

    @Override
    public void couponShareInfoStatus(boolean isSuccess, String code, String message) {
        if(isSuccess) {
            refreshData();
        } else {
            ToastLibUtils.show(code);
        }
    }

    @Override
    public void shareCoupon(CouponItemBean couponItemBean) {
        mPresenter.couponShareInfo(couponItemBean.getCouponCode());
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCouponsRecordList(pageNo, currentTabType,currentFilterType);
    }
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * The remaining CouponV callbacks play no part in this list and do nothing here.
     */
    @Override
    public void setCouponData() {

    }
    public void setWalletView(MyWalletBean myWalletBean) {

    }

    @Override
    public void showCouponTab(boolean isSuccess, List<CouponTitleBean> couponTitleBeanList) {

    }
    public void showTabCount(int tabType, int count) {

    }

}
