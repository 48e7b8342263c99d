/*
 * Shows recommended nearby stores for a search keyword and opens the chosen store's home page.
 * initView reads the keyword, coordinates and store codes from the arguments and builds the list
 * plus a keyword header. initData asks the presenter for results, which come back through
 * showProducts; it fills the adapter with the store list or swaps in an empty view. A row click
 * and the adapter's product-list callback both go to jumpToTakeOutHome, which builds the
 * navigation bundle from the fields set in initView.
 */
package com.telrilor.takeout2.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.RecommendStoreBean;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;
import com.telrilor.takeout2.search.SearchContract;
import com.telrilor.takeout2.search.SearchM;
import com.telrilor.takeout2.search.SearchP;
import com.telrilor.takeout2.search.adapter.TakeOut2SearchResultAdapter;
import com.telrilor.takeout2.search.adapter.TakeOutRecommendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TakeOut2RemmondSearchResultFragment extends CommonFragment<SearchM, SearchP> implements BaseQuickAdapter.RequestLoadMoreListener,
        SearchContract.SearchV, BaseQuickAdapter.OnItemClickListener, TakeOutRecommendListAdapter.OnClickProductsListListener {
    private static final int PAGE_SIZE = 20;
    private TakeOut2SearchResultAdapter mAdapter;
    private RecyclerView mResultList;
    private String keyword;
    private int page = 1;
    private TakeOut2StoreInfoBean shopInfo;
    private TakeOutRecommendListAdapter takeOutRecommendListAdapter;
    private String searchStoreCode;
    private String searchLat;
    private String searchLon;
    private String keywordAll;
    private TextView tvKeyWord;
    private View headerView;
    private String searchLastStoreCode;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_search_recommend_list;
    }

    @Override
    public void initView(View view) {
        // hideLoading is called only in showProducts, so this loading state stays up until the
        // presenter answers.
        showLoading(0L);
        mResultList = view.findViewById(R.id.result_list);
        mResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        takeOutRecommendListAdapter = new TakeOutRecommendListAdapter(R.layout.takeout2_recommend_near_store_item);
        mResultList.setAdapter(takeOutRecommendListAdapter);

        takeOutRecommendListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        // This listener is empty, so reaching the footer starts no request; the whole list comes
        // from the single initData call.
        takeOutRecommendListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mResultList);
        takeOutRecommendListAdapter.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments the keyword stays null, so initData sends no request and the header
        // view is never inflated.
        if (bundle == null) {
            return;
        }
        keyword = bundle.getString("search_keyword");
        keywordAll = bundle.getString("search_keyword_all");
        searchStoreCode = bundle.getString("search_storeCode");
        // LAST_STORE_CODE, not search_storeCode, is the store code used both for the request and
        // for the outgoing bundle.
        searchLastStoreCode = bundle.getString("LAST_STORE_CODE");
        searchLat = bundle.getString("search_lat");
        searchLon = bundle.getString("search_lon");

        // Inflated with the list as parent for layout params but not attached; showProducts adds
        // it only when stores come back, and tvKeyWord keeps its layout text when
        // search_keyword_all is empty.
        headerView = getLayoutInflater().inflate(R.layout.takeout2_search_result_tip_header, mResultList, false);
        tvKeyWord = (TextView) headerView.findViewById(R.id.tvKeyWord);
        if (!TextUtils.isEmpty(keywordAll)) {
            tvKeyWord.setText(keywordAll);
        }
        takeOutRecommendListAdapter.setOnClickProductsListListener(this);
    }


    @Override
    public void initData() {
        if (!TextUtils.isEmpty(keyword)) {
            // Sends empty page and page-size strings and a final argument of 1, where the product
            // result list sends real paging values and 0.
            mPresenter.searchProductListResult(searchLastStoreCode, searchLat, searchLon, keyword, "", "", 1);
        }
    }


    @Override
    public void showTips(boolean success, List<TakeOutTipBean> dataList) {

    }

    /**
     * 空视图，type 为 1 时表示网络错误
     */
    private View initEmptyView(int type) {
        View emptyView = getLayoutInflater().inflate(R.layout.takeout2_load_error_layout, mResultList, false);
        ImageView imageBg = emptyView.findViewById(R.id.imageBg);
        TextView tvContent = emptyView.findViewById(R.id.tvContent);
        TextView tvLeft = emptyView.findViewById(R.id.tvLeft);
        TextView tvRight = emptyView.findViewById(R.id.tvRight);
        TextView tvMiddle = emptyView.findViewById(R.id.tvMiddle);

        // Any type other than 1, such as the 2 passed for an empty result, gets the empty-result
        // image and text and no button; the middle button retries by repeating the same initData
        // request.
        imageBg.setImageResource(type == 1 ? R.drawable.lib_no_net : R.drawable.lib_empty_img);
        tvMiddle.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvMiddle.setText("刷新一下");
        tvContent.setText(type == 1 ? "网络被外星人偷走了～" : "被你难到了，换个词试试吧～");
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        tvMiddle.setOnClickListener(v -> {
            initData();
        });

        return emptyView;
    }


    @Override
    public void onLoadMoreRequested() {
        initData();
    }

    @Override
    public void showProducts(boolean success, SearchResultBean dataBean) {
        try {
            hideLoading();
            // A failed request shows the network-error view (type 1) and leaves the list data
            // untouched.
            if (!success) {
                takeOutRecommendListAdapter.setEmptyView(initEmptyView(1));
                return;
            }

            // Null data, a null store list and an empty store list all count as no results.
            if (dataBean == null || dataBean.getStoreList() == null || dataBean.getStoreList().size() == 0) {
                takeOutRecommendListAdapter.setEmptyView(initEmptyView(2));
                takeOutRecommendListAdapter.loadMoreEnd(false);
            } else {
                // Stores replace any previous data and loading more is closed at once, since all
                // results arrive in one response.
                takeOutRecommendListAdapter.addHeaderView(headerView);
                takeOutRecommendListAdapter.setNewData(dataBean.getStoreList());
                takeOutRecommendListAdapter.loadMoreEnd();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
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
            // Rows hold RecommendStoreBean items; a wrong type or bad position throws and is only
            // logged.
            RecommendStoreBean itemModel = (RecommendStoreBean) adapter.getData().get(position);
            jumpToTakeOutHome(itemModel);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClickProductsList(RecommendStoreBean dataBean) {
        jumpToTakeOutHome(dataBean);
    }

    private void jumpToTakeOutHome(RecommendStoreBean itemModel) {
        try {
            String storeCode = itemModel.getStoreCode();
            if (TextUtils.isEmpty(storeCode)) {
                return;
            }

            List<RecommendStoreBean.ProductListDTO> productList = itemModel.getProductList();
            ArrayList<String> skuUnitIdarrayList = new ArrayList<>();

            if (productList != null && productList.size() > 0) {
                skuUnitIdarrayList.clear();
                for (RecommendStoreBean.ProductListDTO productListDTO : productList) {
                    skuUnitIdarrayList.add(productListDTO.getChannelSkuUnitId());
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("STORECODE", storeCode);
            bundle.putString("LAST_STORE_CODE", searchLastStoreCode);
            bundle.putDouble("LONGITUDE", Double.valueOf(searchLon));
            bundle.putDouble("LATITUDE", Double.valueOf(searchLat));
            bundle.putString("take_out_search_type", "take_out_search_type_value");
            if(skuUnitIdarrayList.size()>0){
                bundle.putStringArrayList("SkuUnitIdarrayList", skuUnitIdarrayList);
                bundle.putString("select_keyword", keyword);
            }

            JumpUtils.toActivity("lyf://otohome", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
