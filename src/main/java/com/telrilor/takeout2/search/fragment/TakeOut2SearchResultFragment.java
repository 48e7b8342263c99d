/*
 * Shows the paged product results of a keyword search in the current store and opens a product's
 * detail page on tap. initView builds the adapter with the store's delivery-range flag and the
 * host's cart listener, captures the shop info from TakeOut2ShopCartViewManager and reads keyword,
 * store code and coordinates from the arguments. initData requests the current page, showProducts
 * fills or appends the results and advances page, and the adapter's load-more callback calls
 * initData again for the next page.
 */
package com.telrilor.takeout2.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2NewProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;
import com.telrilor.takeout2.search.SearchContract;
import com.telrilor.takeout2.search.SearchM;
import com.telrilor.takeout2.search.SearchP;
import com.telrilor.takeout2.search.adapter.TakeOut2SearchResultAdapter;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import java.util.List;

/**
 * 外卖搜索商品结果列表
 */
public class TakeOut2SearchResultFragment extends CommonFragment<SearchM, SearchP> implements BaseQuickAdapter.RequestLoadMoreListener,
        SearchContract.SearchV, BaseQuickAdapter.OnItemClickListener {
    private static final int PAGE_SIZE = 20;
    private TakeOut2SearchResultAdapter mAdapter;
    private RecyclerView mResultList;
    private String keyword;
    /**
     * Next page to request; starts at 1 and advances only after a response with data, so a failed
     * request retries the same page.
     */
    private int page = 1;
    private TakeOut2StoreInfoBean shopInfo;


    private String searchStoreCode;
    private String searchLat;
    private String searchLon;


    @Override
    public int bindLayout() {
        return R.layout.takeout2_search_list;
    }

    @Override
    public void initView(View view) {
        mResultList = view.findViewById(R.id.result_list);
        mResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stays false when no shop info is available.
        boolean shopIsInRange = false;
        // This local shadows the field; the field itself is assigned further down from the same
        // manager.
        TakeOut2StoreInfoBean shopInfo = TakeOut2ShopCartViewManager.getInstance().getShopInfo();
        if (shopInfo != null) {
            shopIsInRange = shopInfo.getRangeResult();
        }
        mAdapter = new TakeOut2SearchResultAdapter(null, getContext(), shopIsInRange);
        mAdapter.setOnLoadMoreListener(this, mResultList);
        mAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        mAdapter.setOnItemClickListener(new AdapterItemClickProxy(this));
        mResultList.setAdapter(mAdapter);
        // The cart listener is attached only if the host activity implements the adapter's
        // interface and is not finishing; otherwise the adapter has none.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof TakeOut2SearchResultAdapter.SearchResultOperateShopCarListener) {
                mAdapter.setSearchResultOperateShopCarListener((TakeOut2SearchResultAdapter.SearchResultOperateShopCarListener) getActivity());
            }
        }
        this.shopInfo = TakeOut2ShopCartViewManager.getInstance().getShopInfo();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        keyword = bundle.getString("search_keyword");
        searchStoreCode = bundle.getString("search_storeCode");
        searchLat = bundle.getString("search_lat");
        searchLon = bundle.getString("search_lon");
    }


    @Override
    public void initData() {
        // No request is made without the shop info captured in initView or without a keyword, so
        // the list then stays empty.
        if (shopInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(keyword)) {
            // Page and page size go as strings; with page 2 this sends "2" and "20", and the final
            // argument is 0.
            mPresenter.searchProductListResult(searchStoreCode, searchLat, searchLon, keyword, String.valueOf(page), String.valueOf(PAGE_SIZE), 0);
        }
    }

    /**
     * 商品数量变化时刷新adapter即可
     */
    public void productCountChange() {
        // Only repaints the existing rows, so changed cart counts show without a new request.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        initData();
    }


    @Override
    public void showProducts(boolean success, SearchResultBean dataBean) {
        try {
            // A failure shows a network-error view whose action button calls initData again with
            // the unchanged page.
            if (!success) {
                ErrorLoadView errorLoadView = new ErrorLoadView(getActivity());
                errorLoadView.setErrorImage(R.drawable.lib_no_net);
                errorLoadView.setErrorText("网络被外星人偷走了～");
                errorLoadView.setActionVisibility(View.VISIBLE);
                errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View view) {
                        initData();
                    }
                });
                mAdapter.setEmptyView(errorLoadView);
                mAdapter.loadMoreFail();
                return;
            }

            // page is still 1 only while nothing has loaded, so this branch handles the first
            // response.
            if (page == 1) {
                if (dataBean == null || dataBean.getProductList() == null || dataBean.getProductList().size() == 0) {
                    // Clearing the data first lets the empty view appear.
                    mAdapter.setNewData(null);
                    if (success) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    ErrorLoadView errorLoadView = new ErrorLoadView(getActivity());
                    errorLoadView.setErrorImage(R.drawable.lib_empty_img);
                    errorLoadView.setErrorText("被你难到了，换个词试试吧～");
                    errorLoadView.setActionVisibility(View.GONE);
                    mAdapter.setEmptyView(errorLoadView);
                } else {
                    // Example: a first response with 20 products sets page to 2 and replaces the
                    // data, so the next load-more asks for page 2.
                    page++;
                    mAdapter.setNewData(dataBean.getProductList());
                    mAdapter.loadMoreComplete();
                }
            } else {
                // For later pages hasNextPage decides: when true, page advances and products are
                // appended (an empty batch appends nothing); otherwise any products are appended and
                // the footer shows the end.
                if (dataBean != null && dataBean.isHasNextPage()) {
                    page++;
                    if (dataBean.getProductList() != null && dataBean.getProductList().size() > 0) {
                        mAdapter.addData(dataBean.getProductList());
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    if (dataBean != null && dataBean.getProductList() != null && dataBean.getProductList().size() > 0) {
                        mAdapter.addData(dataBean.getProductList());
                    }
                    if (success) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showTips(boolean success, List<TakeOutTipBean> dataList) {

    }

    @Override
    public void showSeachData(boolean success, SuggestDataBean dataBean) {

    }

    @Override
    public void showSeachHistoryData(boolean success, List<String> dataList) {

    }

    @Override
    public void deleteSeachHistoryData(boolean success) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter instanceof TakeOut2SearchResultAdapter) {

                // The adapter check guards this cast; the item's channelSkuUnitId becomes
                // PRODUCT_ID for the detail route.
                TakeOut2NewProductBean item = (TakeOut2NewProductBean) (adapter.getData().get(position));

                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT_ID", item.getChannelSkuUnitId());
                JumpUtils.toActivity("lyf://otoproductdetail", bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
