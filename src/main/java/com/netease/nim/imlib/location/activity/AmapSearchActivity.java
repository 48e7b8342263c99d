/*
 * Lets the user search points of interest by keyword with the AMap POI search service and returns
 * the chosen place to the caller. Each text change resets paging to page 1 and fires an
 * asynchronous query, while load-more increments currentPage and reruns the same key.
 * onPoiSearched replaces the shared list for page 1 and appends to it for later pages. Tapping a
 * row sets RESULT_OK with the coordinates, title and address, then finishes.
 */
package com.netease.nim.imlib.location.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.refresh.LyfRefreshFooter;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.location.adapter.AmapTipAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AmapSearchActivity extends UI implements PoiSearch.OnPoiSearchListener, View.OnClickListener {

    /**
     * Handed to AmapTipAdapter by reference and changed in place, followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<PoiItem> mList = new ArrayList<>();
    private AmapTipAdapter adapter;
    /**
     * 1-based page number sent with each query; reset on every keyword change and incremented by
     * load-more.
     */
    private int currentPage = 1;
    private EditText etSearch;
    /**
     * Latest search text; load-more reuses it, so further pages belong to the current query.
     */
    private String key;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_amap_search);
        initViews();
    }

    private void initViews() {
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_cancel).setOnClickListener(this);
        refreshLayout = findView(R.id.refreshlayout);
        LyfRefreshFooter refreshFooter = new LyfRefreshFooter(this);
        refreshLayout.setRefreshFooter(refreshFooter);
        // Only load-more paging is used; pull-to-refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the query, so after page 1 the next call requests page
                // 2 of the same key.
                currentPage++;
                toSearch();
            }
        });

        recyclerview = findView(R.id.recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AmapTipAdapter(mList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem mCurrentSelectAddress = mList.get(position);
                double lat = mCurrentSelectAddress.getLatLonPoint().getLatitude();
                double lng = mCurrentSelectAddress.getLatLonPoint().getLongitude();
                // The launching intent itself is reused as the result, so any extras the caller
                // sent come back alongside these four.
                Intent reaIntent = getIntent();
                reaIntent.putExtra("Lat", lat);
                reaIntent.putExtra("Lng", lng);
                reaIntent.putExtra("Name", mCurrentSelectAddress.getTitle());
                // City name, AdName and snippet are concatenated with no separator between them.
                reaIntent.putExtra("Address", mCurrentSelectAddress.getCityName() + mCurrentSelectAddress.getAdName() + mCurrentSelectAddress.getSnippet());
                setResult(RESULT_OK, reaIntent);
                finish();
            }
        });
        etSearch = findView(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                key = s.toString();
                // Emptying the field clears the results locally without sending a query.
                if (TextUtils.isEmpty(key)) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    currentPage = 1;
                    toSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void toSearch() {
        PoiSearch.Query query = new PoiSearch.Query(key, "", "");
        // With 20 results per page, page N covers results 20(N-1)+1 to 20N, e.g. page 3 holds
        // results 41 to 60.
        query.setPageSize(20);
        query.setPageNum(currentPage);
        try {
            PoiSearch PoiSearch = new PoiSearch(this, query);
            PoiSearch.setOnPoiSearchListener(this);
            PoiSearch.searchPOIAsyn();
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Stops the footer's loading indicator for both first-page and load-more responses.
        refreshLayout.finishLoadMore();
        if (poiResult == null || poiResult.getPois() == null || poiResult.getQuery() == null) {
            return;
        }
        if (!TextUtils.equals(poiResult.getQuery().getQueryString(), key)
                || poiResult.getQuery().getPageNum() != currentPage) {
            return;
        }
        // Page 1 means a new keyword, so old results are dropped before adding; later pages
        // append.
        if (currentPage == 1) {
            mList.clear();
        }
        mList.addAll(poiResult.getPois());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_cancel) {
            // Setting empty text fires onTextChanged, which clears the list.
            etSearch.setText("");
        }
    }
}
