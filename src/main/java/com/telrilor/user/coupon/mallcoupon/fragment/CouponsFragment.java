/*
 * Shows one tab of a paged coupon list in a pull-to-refresh container, with a horizontal row of
 * filter chips above it. initView reads the tab definition from the arguments, and onResume,
 * pull-down and chip taps then ask the presenter for page 1 for the current tab type and filter
 * value. Replies come back through setCouponsListView and the other view callbacks. pageNo,
 * currentTabType and currentFilterType are shared between the request methods and that reply
 * handler. When a list on the first filter ends and this is not the last tab, pulling up past the
 * end asks the host activity for the next tab through RequestNextListener, while every refresh
 * calls onRequestPrevious.
 */
package com.telrilor.user.coupon.mallcoupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.widget.NextItemFooter;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.user.R;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.coupon.mallcoupon.RequestNextListener;
import com.telrilor.user.coupon.mallcoupon.adapter.CouponChildFilterAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CouponsFragment extends CommonFragment<CouponM, CouponP> implements Coupon.CouponV, View.OnClickListener,
        OnRefreshListener, CouponItemAdapter.OnShareClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnLoadMoreListener {

    private RecyclerView recycleview;
    private CouponItemAdapter mAdapter;
    private LoadMoreAndFooterView loadMoreAndFooterView;
    private SmartRefreshLayout refreshlayout;
    private View empty_view;
    private TextView tv_empty_hint;
    private TextView tv_user_record;
    private RoundConstraintLayout rcl_receive;
    private RecyclerView rv_fitter;
    private CouponChildFilterAdapter couponChildFilterAdapter;
    //兑换路径
    private String couponUrl;
    private CouponTitleBean couponTitleBean;
    /**
     * Next page to request: set to 1 by refresh and resetData, and raised by one after each
     * successful reply, so onLoadMoreRequested asks for the following page.
     */
    private int pageNo = 1;
    private int currentTabType;
    /**
     * Filter value of the selected chip. Replies tagged with a different value are dropped, so a
     * late reply for an earlier filter cannot overwrite the list.
     */
    private int currentFilterType;
    /**
     * Read from the arguments; when true, hasNext always returns false, so the list never offers a
     * move to another tab.
     */
    private boolean isLastTab;

    @Override
    public int bindLayout() {
        return R.layout.user_fragment_coupon;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setWalletView(MyWalletBean myWalletBean) {

    }

    @Override
    public void setCouponData() {

    }

    /**
     * Reloads page 1 each time the fragment resumes, so the list picks up changes made on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        refresh();
    }

    @Override
    public void initView(View view) {

        // The header is inflated on its own and handed to the adapter below, so rcl_receive sits
        // inside the list rather than in the fragment layout.
        final View headerView = View.inflate(getActivity(), R.layout.user_coupon_list_head_view, null);
        empty_view = view.findViewById(R.id.empty_view);
        tv_empty_hint = view.findViewById(R.id.tv_empty_hint);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        tv_user_record = view.findViewById(R.id.tv_user_record);
        recycleview = view.findViewById(R.id.recycleview);
        rcl_receive = headerView.findViewById(R.id.rcl_receive);

        recycleview.setLayoutManager(new LinearLayoutManager(recycleview.getContext()));
        rv_fitter = view.findViewById(R.id.rv_fitter);
        rv_fitter.setLayoutManager(new LinearLayoutManager(recycleview.getContext(), LinearLayoutManager.HORIZONTAL, false));

        tv_user_record.setOnClickListener(this);
        rcl_receive.setOnClickListener(this);

        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setOnLoadMoreListener(this);
        // Pull-up on the refresh layout stays off here. setCouponsListView turns it on only at the
        // end of a list, where onLoadMore uses it to switch tabs, not to load pages.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setEnableAutoLoadMore(false);
        refreshlayout.setRefreshFooter(new NextItemFooter(getActivity()));
        refreshlayout.setFooterMaxDragRate(4);


        Bundle bundle = getArguments();
        if (bundle != null) {
            couponTitleBean = bundle.getParcelable("COUPONS_DATA");
            isLastTab = bundle.getBoolean("COUPONS_LAST_TAB", false);
        }

        // Returning here leaves mAdapter and couponChildFilterAdapter unset; hasNext treats the
        // missing filter adapter as having no next tab.
        if (couponTitleBean == null) {
            return;
        }

        if (couponTitleBean.getRecordTypeList() == null || couponTitleBean.getRecordTypeList().isEmpty()) {
            tv_user_record.setVisibility(View.GONE);
        }

        currentTabType = couponTitleBean.getTabType();

        // The first chip's value becomes the starting filter; with no chips, currentFilterType
        // keeps its default of 0.
        if (!couponTitleBean.getFilterTypeList().isEmpty()) {
            currentFilterType = couponTitleBean.getFilterTypeList().get(0).getParamValue();
        }

        mAdapter = new CouponItemAdapter(null);
        mAdapter.addHeaderView(headerView);
        loadMoreAndFooterView = new LoadMoreAndFooterView();
        // The end text depends on currentFilterType, so it is set after that value is known and
        // set again whenever a chip is tapped.
        loadMoreAndFooterView.setLoadEndText(getEndText());
        loadMoreAndFooterView.setStartEndImage(R.drawable.user_coupons_bottom_img_start_end);
        mAdapter.setLoadMoreView(loadMoreAndFooterView);

        mAdapter.bindToRecyclerView(recycleview);
        mAdapter.setOnShareClickListener(this);
        mAdapter.setOnLoadMoreListener(this, recycleview);

        couponChildFilterAdapter = new CouponChildFilterAdapter(couponTitleBean.getFilterTypeList());
        rv_fitter.setAdapter(couponChildFilterAdapter);

        // A chip tap highlights the chip, switches the filter, updates the footer text, then
        // clears the list and reloads it from page 1. Any exception is printed and swallowed.
        couponChildFilterAdapter.setOnItemClickListener((adapter, view1, position) -> {
            try {
                couponChildFilterAdapter.setSelectPosition(position);
                FilterTypeListBean bean = couponChildFilterAdapter.getItem(position);
                if (bean != null) {
                    currentFilterType = bean.getParamValue();
                }
                if (loadMoreAndFooterView != null) {
                    loadMoreAndFooterView.setLoadEndText(getEndText());
                }
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == tv_user_record) {
            // Opens the record screen only when the tab has record types, passing both that list
            // and the whole tab bean.
            if (couponTitleBean == null || couponTitleBean.getRecordTypeList() == null
                    || couponTitleBean.getRecordTypeList().size() <= 0) {
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("COUPONS_DATA", couponTitleBean.getRecordTypeList());
            bundle.putParcelable("COUPONS_TAB", couponTitleBean);
            JumpUtils.toActivity("lyf://couponrecord", bundle);
        } else if (view == rcl_receive) {
            // couponUrl is filled only by a successful reply with a non-empty URL, so a tap before
            // that does nothing.
            if (TextUtils.isEmpty(couponUrl)) {
                return;
            }
            JumpUtils.toActivity(couponUrl);
        }
    }

    @Override
    public void refreshData() {
        showLoading();
        resetData();
        mPresenter.getCouponsList(pageNo, currentTabType, currentFilterType);
    }

    private void resetData() {
        mAdapter.setNewData(null);
        pageNo = 1;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh();
    }

    /**
     * Items stay on screen until the page-1 reply replaces them through setNewData. The
     * near-expiry count request is answered through showTabCount.
     */
    private void refresh() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof RequestNextListener) {
            ((RequestNextListener) fragmentActivity).onRequestPrevious();
        }
        pageNo = 1;
        mPresenter.getCouponsList(pageNo, currentTabType, currentFilterType);

        mPresenter.getNearExpireNum(currentTabType);
    }

    @Override
    public void setCouponsListView(boolean success, int position, int page, CouponListBean couponsListReplay) {
        try {
            if (position != currentFilterType) {
                return;
            }
            if (refreshlayout != null) {
                refreshlayout.finishRefresh();
                // Pull-up is reset to off on every reply and turned back on only in the
                // end-of-list and first-page error branches below.
                refreshlayout.setEnableLoadMore(false);
            }
            empty_view.setVisibility(View.GONE);
            if (!success) {
                // A failed first page shows an error view in place of the list and always turns
                // pull-up on. A failed later page calls loadMoreFail, which lets the adapter retry
                // that same pageNo.
                if (page == 1) {
                    ErrorLoadView errorLoadView = new ErrorLoadView(getContext());
                    errorLoadView.setOnActionListener(view -> refreshData());
                    mAdapter.setEmptyView(errorLoadView);
                    mAdapter.loadMoreEnd(true);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMoreFail();
                }
                return;
            }

            if (couponsListReplay == null) {
                // A null reply body is handled as an empty bean so the code below can read it.
                couponsListReplay = new CouponListBean();
            }
            if (!TextUtils.isEmpty(couponsListReplay.getCouponUrl())) {
                couponUrl = couponsListReplay.getCouponUrl();
            }

            List<CouponBean> getCouponBeens = couponsListReplay.getList();
            // A later page that is not the one now expected is dropped. pageNo is set to the page
            // after the reply's page before the page is examined, so after a page-1 reply it is 2.
            if (page != 1 && page != pageNo) {
                return;
            }
            pageNo = page + 1;
            if (page == 1) {
                mAdapter.setNewData(getCouponBeens);
                // An empty first page shows the fragment's own empty view with a hint from
                // getEmptyText and hides the adapter's load-more footer.
                if (getCouponBeens.isEmpty()) {
                    empty_view.setVisibility(View.VISIBLE);
                    tv_empty_hint.setText(getEmptyText());
                    mAdapter.loadMoreEnd(true);
                    if (hasNext()) {
                        refreshlayout.setEnableLoadMore(true);
                    }
                } else if (getCouponBeens.size() < 20) {
                    if (hasNext()) {
                        mAdapter.loadMoreEnd(true);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.setNewData(getCouponBeens);
                    mAdapter.loadMoreComplete();
                }
            } else {
                // Later pages are appended; the short-page rule is the same as for page 1.
                mAdapter.addData(getCouponBeens);
                if (getCouponBeens.size() < 20) {
                    if (hasNext()) {
                        mAdapter.loadMoreEnd(true);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTabCount(int position, int total) {
        // Walks the chips from the last one back and gives the total to the first chip found with
        // value 4, refreshing only that row.
        List<FilterTypeListBean> data = couponChildFilterAdapter.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            FilterTypeListBean info = data.get(i);
            if (info.getParamValue() == 4) {
                info.setCount(total);
                couponChildFilterAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showCouponTab(boolean success, List<CouponTitleBean> types) {

    }

    @Override
    public void couponShareInfo(CouponShare couponShare, boolean success, String errorMsg, String errorCode) {
        // Builds a ShareBean from the reply and looks up the share service through the ARouter
        // path. Choosing a channel reports the coupon token through couponShareInfoStatus. A toast
        // appears only when the share itself succeeds.
        if (success) {
            ShareBean shareBean = ShareBean.getShareBean(couponShare.shareUrl, couponShare.shareText,
                    couponShare.shareTitle, couponShare.shareImage, couponShare.shareChannels);
            ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            shareService.showShare(getActivity(), shareBean, new ShareCallBackImpl() {

                @Override
                public void shareResult(String type, boolean success, String s) {
                    if (success) {
                        ToastLibUtils.show(s);
                    }
                }

                @Override
                public void selectItem(String s) {
                    super.selectItem(s);
                    mPresenter.couponShareInfoStatus(couponShare.couponToken);
                }
            });
        } else {
            ToastLibUtils.show(errorMsg);
        }
    }

    @Override
    public void couponShareInfoStatus(boolean success, String errorMsg, String errorCode) {
        // A confirmed share status reloads the list from page 1, since the shared coupon's state
        // may have changed.
        if (success) {
            refreshData();
        } else {
            ToastLibUtils.show(errorMsg);
        }
    }

    @Override
    public void shareCoupon(CouponItemBean couponBean) {
        mPresenter.couponShareInfo(couponBean.getCouponCode());
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCouponsList(pageNo, currentTabType, currentFilterType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // This pull-up loads no coupons. It only asks the host activity to go to the next tab,
        // then ends the gesture at once.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof RequestNextListener) {
            ((RequestNextListener) fragmentActivity).onRequestNext();
        }
        refreshLayout.finishLoadMore();
    }

    /**
     * 是否有下一个tab
     *
     * @return true: 有
     */
    public boolean hasNext() {
        if (couponChildFilterAdapter == null) {
            return false;
        }
        FilterTypeListBean filterTypeListBean = couponChildFilterAdapter.getItem(0);
        if (filterTypeListBean == null) {
            return false;
        }
        return (!isLastTab && currentFilterType == filterTypeListBean.getParamValue());
    }

    public String getEmptyText() {
        // Picks the empty-list hint from the filter value: values 1 and 4 give a different text
        // when currentTabType is 1, value 3 has one text, and any other value uses the default.
        switch (currentFilterType) {
            case 1:
                if (currentTabType == 1) {
                    return "您还没有获取兑换码哦～";
                } else {
                    return "您还没有获取优惠券哦～";
                }
            case 3:
                return "您还没有获取兑换码哦～";
            case 4:
                if (currentTabType == 1) {
                    return "您还没有即将过期的兑换码哦～";
                } else {
                    return "您还没有即将过期的优惠券哦～";
                }
            default:
                return "您还没有获取优惠券哦～";
        }
    }

    public String getEndText() {
        // Uses the same switch as getEmptyText to pick the end-of-list footer text, so the footer
        // matches the filter that was current when it was last set.
        switch (currentFilterType) {
            case 1:
                if (currentTabType == 1) {
                    return "以上是近期待使用的兑换码";
                } else {
                    return "以上是近期待使用的优惠券";
                }
            case 3:
                return "以上是近期待使用的兑换码";
            case 4:
                if (currentTabType == 1) {
                    return "以上是即将过期的兑换码";
                } else {
                    return "以上是即将过期的优惠券";
                }
            default:
                return "以上是近期待使用的优惠券";
        }
    }
}
