/*
 * Lets the user pick products for a live stream from two paged lists: one browsed by category and
 * one found by keyword. initData reads the arguments and loads the categories. setLiveProductCate
 * then starts the first category page, and typing in the keyword field runs search. Both requests
 * go to LiveProductAddPresenterImp.getLiveProducts, and a boolean marks which list the request is
 * for. setLiveSearchProducts uses the same flag to send the rows to the list that asked for them.
 * Each list has its own page counter, data list, adapter, refresh layout, empty view and bottom
 * tip. The search panel is shown only while there is a keyword.
 */
package com.telrilor.live.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveProductAddAdapter;
import com.telrilor.live.adapter.LiveProductCateAdapter;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveGoodsCate;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.presenter.view.ILiveProductAddView;
import com.telrilor.live.presenter.view.LiveProductAddPresenterImp;
import com.telrilor.live.widget.LiveListEmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers with EventBus when the layout is bound and unregisters in onDestroy. In between, any
 * posted LivePersonalProductBean redraws the category list.
 */
public class LiveProductAdd1Fragment extends CommonFragment implements ILiveProductAddView {
    private List<LiveGoodsCate> goodsCates = new ArrayList<>();
    private LiveProductCateAdapter cateAdapter;
    private String storeCode;
    /**
     * Rows of the category list, filled in place by setLiveSearchProducts and given to adapter in
     * initView.
     */
    private List<LivePersonalProductBean> list = new ArrayList<>();
    private LiveProductAddAdapter adapter = new LiveProductAddAdapter();
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView listview;
    /**
     * Category page counter. Category clicks, pull-to-refresh and each new category set reset it
     * to 1, and load-more raises it by one.
     */
    private int pageNum = 1;
    private int serviceType;
    private int liveType;
    private LiveListEmptyLayout emptyLayout;

    private ImageView ivClear;
    private TextView etKeyword;
    private RelativeLayout rlSearch;
    /**
     * Rows of the keyword list, handled like list but with pageNumSearch as their counter.
     */
    private List<LivePersonalProductBean> searchList = new ArrayList<>();
    private LiveProductAddAdapter adapterSearch = new LiveProductAddAdapter();
    private SmartRefreshLayout swipeRefreshLayoutSearch;
    private int pageNumSearch = 1;
    private RecyclerView rvSearch;
    private LiveListEmptyLayout emptyLayoutSearch;
    private LiveProductAddPresenterImp liveProductAddPresenterImp;
    private RecyclerView rvCate;
    private TextView tvBottom,tvBottomSearch;

    /**
     * Puts serviceType and storeCode into the arguments that initData reads later. liveType is not
     * written here, so it reads as 0 unless the arguments are given another way.
     */
    public static LiveProductAdd1Fragment newInstance(int serviceType, String storeCode) {
        LiveProductAdd1Fragment fragment = new LiveProductAdd1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serviceType", serviceType);
        bundle.putString("storeCode", storeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayout() {
        EventBus.getDefault().register(this);
        return R.layout.live_product_add_v2_fragment;
    }

    @Override
    public void initView(View view) {
        rvCate = view.findViewById(R.id.rv_cate_111);
        cateAdapter = new LiveProductCateAdapter(getContext(), goodsCates);
        // Picking a category starts again from page 1. loadData reads the chosen id back from
        // cateAdapter.getCategoryId().
        cateAdapter.setOnItemClickListener(pos -> {
            pageNum = 1;
            loadData();
        });

        rvCate.setAdapter(cateAdapter);

        tvBottom = view.findViewById(R.id.tv_tip_bottom);
        listview = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);


        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The spinner is closed after 200 ms whether or not the request has answered. The
                // list itself changes only when setLiveSearchProducts runs.
                refreshLayout.finishLoadMore(200);
                pageNum = pageNum + 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(200);
                pageNum = 1;
                loadData();
            }
        });
        // If the host activity implements SelectCallBack, both adapters report selections to it.
        // Otherwise no callback is set.
        if (getActivity() instanceof LiveProductAddAdapter.SelectCallBack) {
            adapter.setSelectCallBack((LiveProductAddAdapter.SelectCallBack) getActivity());
        }
        adapter.setNewData(list);
        listview.setAdapter(adapter);


        rlSearch = view.findViewById(R.id.rl_search);
        rvSearch = view.findViewById(R.id.rv_search);

        emptyLayoutSearch = view.findViewById(R.id.empty_layout_s);

        tvBottomSearch=view.findViewById(R.id.tv_tip_bottom_s);
        emptyLayoutSearch = view.findViewById(R.id.empty_layout_s);
        swipeRefreshLayoutSearch = view.findViewById(R.id.refresh_layout_s);
        swipeRefreshLayoutSearch.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(200);
                pageNumSearch = pageNumSearch + 1;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(200);
                pageNumSearch = 1;
                search();
            }
        });
        if (getActivity() instanceof LiveProductAddAdapter.SelectCallBack) {
            adapterSearch.setSelectCallBack((LiveProductAddAdapter.SelectCallBack) getActivity());
        }
        adapterSearch.setNewData(searchList);
        rvSearch.setAdapter(adapterSearch);


        ivClear = view.findViewById(R.id.iv_clear);
        etKeyword = view.findViewById(R.id.et_keyword);
        // Pressing the keyboard's search action runs a search and consumes the event. Other
        // actions return false so the default handling still runs.
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // a new keyword starts again from the first page
                pageNumSearch = 1;
                // Every edit sends a new request. Once the text is empty, search only hides the
                // panel.
                search();
            }
        });

        // Clearing the text sets off afterTextChanged, and search then hides the search panel and
        // shows the category list again.
        ivClear.setOnClickListener(v -> etKeyword.setText(""));

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing values fall back to 0 for the two ints. storeCode stays null, and the
            // request builders then leave it out.
            serviceType = bundle.getInt("serviceType", 0);
            liveType = bundle.getInt("liveType", 0);
            storeCode = bundle.getString("storeCode");
        }
        liveProductAddPresenterImp = new LiveProductAddPresenterImp(this);
        // Categories come first. Their callback, setLiveProductCate, is what starts the first
        // product page.
        loadCateData();
    }

    @Subscribe
    public void onEventMainThread(LivePersonalProductBean bean) {
        // Only the category list's adapter is redrawn here. The search adapter is not touched.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void select(LivePersonalProductBean livePersonalProductBean) {

    }

    private void loadCateData() {
        Map<String, String> map = new HashMap<>();
        map.put("serviceType", "" + serviceType);
        showLoading();
        liveProductAddPresenterImp.getLiveProductCate(map);
    }

    private void loadData() {

        Map<String, String> map = new HashMap<>();
        // Pages hold 10 rows. setLiveSearchProducts treats any page with fewer than 10 rows as the
        // last one.
        map.put("pageSize",String.valueOf(10));
        map.put("pageNum",String.valueOf(pageNum));
        map.put("liveType", "" + liveType);
        map.put("serviceType", "" + serviceType);
        // The selected category goes out as frontCategoryTreeCode, built by adding its id to an
        // empty string.
        map.put("frontCategoryTreeCode", "" + cateAdapter.getCategoryId());
        if (!TextUtils.isEmpty(storeCode)) {
            map.put("storeCode", storeCode);
        }
        showLoading();
        liveProductAddPresenterImp.getLiveProducts(false, map);
    }

    public void search() {
        String keyword = etKeyword.getText().toString().trim();
        // A keyword that is empty after trimming hides the search panel and sends no request, so
        // pageNumSearch keeps its value.
        if (TextUtils.isEmpty(keyword)) {
            rlSearch.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageSize",String.valueOf(10));
        map.put("pageNum",String.valueOf(pageNumSearch));
        map.put("liveType", "" + liveType);
        map.put("serviceType", "" + serviceType);
        // The trimmed keyword is sent as skuName, with the same paging and type fields as loadData
        // but no category.
        map.put("skuName", keyword);
        if (!TextUtils.isEmpty(storeCode)) {
            map.put("storeCode", storeCode);
        }
        showLoading();
        liveProductAddPresenterImp.getLiveProducts(true, map);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setLiveProductCate(List<LiveGoodsCate> liveGoodsCates) {
        // A null answer leaves the category list as it is and loads no products.
        if (liveGoodsCates != null) {
            goodsCates.clear();
            LiveGoodsCate goodsCate = new LiveGoodsCate();
            goodsCate.categoryName = "\u5168\u90e8";
            goodsCate.categoryId = "";
            goodsCates.add(goodsCate);
            goodsCates.addAll(liveGoodsCates);
            cateAdapter.notifyDataSetChanged();

            // The product list loads only after the categories have arrived.
            loadData();
        }
    }

    @Override
    public void setLiveProductGroup(List<GoodsGroup> groups) {

    }

    @Override
    public void setLiveProducts(List<LivePersonalProductBean> liveProductBeans) {

    }

    @Override
    public void setLiveSearchProducts(boolean bySearch, List<LivePersonalProductBean> liveProductBeans) {
        // The flag from getLiveProducts chooses the list. Search results show the search panel,
        // and category results hide it.
        if (bySearch) {

            rlSearch.setVisibility(TextUtils.isEmpty(etKeyword.getText().toString().trim()) ? View.GONE : View.VISIBLE);

            // Matches the showLoading in search or loadData.
            hideLoading();
            if (liveProductBeans != null) {
                // Search page 1 replaces the earlier results, and later pages are added below
                // them.
                if (pageNumSearch == 1) {
                    searchList.clear();
                }
                searchList.addAll(liveProductBeans);
                adapterSearch.notifyDataSetChanged();
                // A short page ends the paging. For example, page 3 with 4 rows turns load-more
                // off and shows the bottom tip, while a page of exactly 10 keeps load-more on and
                // hides the tip.
                swipeRefreshLayoutSearch.setEnableLoadMore(liveProductBeans.size() < 10 ? false : true);
                tvBottomSearch.setVisibility(liveProductBeans.size() < 10 ? View.VISIBLE : View.GONE);
            } else {
                // A null answer keeps the rows already shown but ends paging and shows the tip.
                tvBottomSearch.setVisibility(View.VISIBLE);
                swipeRefreshLayoutSearch.setEnableLoadMore(false);
            }

            // The empty view depends on all the rows gathered so far, not on this page. An empty
            // page 2 still shows the page 1 rows.
            emptyLayoutSearch.setVisibility(searchList.isEmpty() ? View.VISIBLE : View.GONE);

        } else {
            rlSearch.setVisibility(View.GONE);

            hideLoading();
            if (liveProductBeans != null) {
                // Same paging rules as the search branch, applied with pageNum, list and the
                // category views.
                if (pageNum == 1) {
                    list.clear();
                }

                list.addAll(liveProductBeans);
                adapter.notifyDataSetChanged();

                swipeRefreshLayout.setEnableLoadMore(liveProductBeans.size() < 10 ? false : true);
                tvBottom.setVisibility(liveProductBeans.size() < 10 ? View.VISIBLE : View.GONE);
            } else {
                tvBottom.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setEnableLoadMore(false);
            }

            // The empty view shows only when no category rows are held at all.
            emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
