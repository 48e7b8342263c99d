/*
 * Lets the user search store products and pick one, returning the product's MPID and name to the
 * caller as an activity result. Search text comes from the edit box, the search button, suggestion
 * taps, pull-to-refresh or load-more, and goes to the presenter's getSearchList. Results come back
 * through initSearchList and fill a two-column grid. Keyword suggestions come back through
 * setSearchKeyResultList. The pageNo field is shared by all of these: it is set to 1 for a new
 * search, advanced after each page that holds a list, and read by load-more; a new search or a
 * refresh first cancels the requests still pending, so a late load-more page can't land on it. A
 * pick comes either straight from a child view in the grid or from the product detail screen
 * opened with request code 10000, whose OK result is passed back unchanged.
 */
package com.telrilor.merchant.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.SignKeyWordTextView;
import com.telrilor.merchant.R;
import com.telrilor.merchant.adapter.ProductSelectAdapter;
import com.telrilor.merchant.adapter.SearchKeywordHintAdapter;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.SearchKeyWord;
import com.telrilor.merchant.storefragment.all.StoreAll;
import com.telrilor.merchant.storefragment.all.StoreAllM;
import com.telrilor.merchant.storefragment.all.StoreAllP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SearchResultSelectActivity extends CommonActivity<StoreAllM, StoreAllP> implements OnRefreshListener, StoreAll.StoreAllV, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView tvSearch;
    private ImageView iv_close;
    private RecyclerView searchTips;
    private EditText etSearch;
    /**
     * The next page to request. A value of 1 means the next response replaces the grid instead of
     * appending to it.
     */
    private int pageNo = 1;
    private SmartRefreshLayout swipe_refresh;
    private RecyclerView recyclerview;
    private ImageView iv_back;
    private ProductSelectAdapter productSelectAdapter;
    private SearchKeywordHintAdapter searchKeywordAdapter;
    private SignKeyWordTextView errorLoadView;
    /**
     * Gives even positions (left column) 12dp left and 2dp right, and odd positions the reverse,
     * so the outer edges stay wide and the gap between columns is 4dp. Every item gets 8dp on top.
     */
    private RecyclerView.ItemDecoration recommendDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try {
                // getChildAdapterPosition returns -1 for a view with no adapter position, and -1 %
                // 2 is -1 in Java. Such a view matches neither branch and gets only the top
                // offset.
                int remainder = parent.getChildAdapterPosition(view) % 2;
                if (remainder == 0) {
                    outRect.left = DensityUtils.dip2px(view.getContext(), 12);
                    outRect.right = DensityUtils.dip2px(view.getContext(), 2);
                } else if (remainder == 1) {
                    outRect.left = DensityUtils.dip2px(view.getContext(), 2);
                    outRect.right = DensityUtils.dip2px(view.getContext(), 12);
                }
                outRect.top = DensityUtils.dip2px(view.getContext(), 8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.merchant_sec_activity_search_select_result;
    }

    @Override
    public void initView(Activity activity) {
        tvSearch = activity.findViewById(R.id.tv_search);
        iv_close = activity.findViewById(R.id.iv_close);
        searchTips = activity.findViewById(R.id.search_tips);
        etSearch = activity.findViewById(R.id.et_search);
        recyclerview = activity.findViewById(R.id.recyclerview);
        swipe_refresh = activity.findViewById(R.id.swipe_refresh);
        iv_back = activity.findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        swipe_refresh.setOnRefreshListener(this);

        productSelectAdapter = new ProductSelectAdapter(null);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        searchTips.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(recommendDecoration);
        recyclerview.setAdapter(productSelectAdapter);

        searchKeywordAdapter = new SearchKeywordHintAdapter(null);
        searchTips.setAdapter(searchKeywordAdapter);

        /*刷新布局不加载更多，由列表适配器加载*/
        swipe_refresh.setEnableLoadMore(false);
        productSelectAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        // Scrolling near the end of recyclerview calls onLoadMoreRequested. Paging is driven by
        // the adapter, not the refresh layout.
        productSelectAdapter.setOnLoadMoreListener(this, recyclerview);
        /*联想词点击*/

        searchKeywordAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // The position indexes the adapter's current data. An out-of-range position is
                // caught, and the tap does nothing.
                SearchKeyWord word = searchKeywordAdapter.getData().get(position);
                searchForInitIndex(word.getKeyword());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        /*搜索框监听*/
        etSearch.addTextChangedListener(this);
        // Only the keyboard's search action triggers a search, and returning true consumes it.
        // Unlike the search button, an empty keyword is accepted here and reruns the unfiltered
        // search.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能在这里
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString().trim();
                    searchForInitIndex(keyword);
                    return true;
                }
                return false;
            }
        });

        /*弹出键盘*/
        etSearch.post(new Runnable() {
            @Override
            public void run() {
                // Run through post so the field is attached and laid out before the keyboard is
                // requested.
                KeyboardHelper.showWindow(SearchResultSelectActivity.this, etSearch);
            }
        });
        /*监听*/
        productSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens product detail in select mode with request code 10000. A selection made
                // there arrives in onActivityResult.
                MerchantInfo.ProductBean productBean = productSelectAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("MPID", productBean.getMpId());
                bundle.putBoolean("Key_is_select", true);
                bundle.putString("SOURCEPAGE", "搜索");
                bundle.putString("SOURCEAREA", "搜索");
                bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("搜索", "","","APP",""));
                JumpUtils.startActivityForResult(SearchResultSelectActivity.this, 10000, "lyf://productdetail", bundle);
            }
        });
        productSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view of a card picks the product at once: it returns MPID and
                // product_name with RESULT_OK and closes.
                MerchantInfo.ProductBean productBean = productSelectAdapter.getData().get(position);
                Intent intent=new Intent();
                intent.putExtra("MPID",productBean.getMpId());
                intent.putExtra("product_name",productBean.getName());
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        });
    }

    /**
     * Starts a fresh search from page 1 and shows the keyword in the box with the cursor at its
     * end. The text watcher is removed around setText. Otherwise afterTextChanged would fire, and
     * for an empty keyword it would call this method again, which sets text again, without end.
     */
    private void searchForInitIndex(String keyword) {
        mPresenter.getRxManager().clear();
        pageNo = 1;
        mPresenter.getSearchList(null, null, pageNo, null, null,
                keyword, null, null, null, null,
                "", "");
        KeyboardHelper.hideSoftKeyboard(this, etSearch);
        etSearch.removeTextChangedListener(this);
        etSearch.setText(keyword);
        etSearch.setSelection(keyword.length());
        etSearch.addTextChangedListener(this);
        searchTips.setVisibility(View.GONE);
    }

    @Override
    public void initData(Context context) {
        // The first load uses an empty keyword, so the unfiltered first page is shown.
        searchForInitIndex("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_back) {
            finish();
        } else if (v == tvSearch) {
            String keyword = etSearch.getText().toString().trim();
            // Input that is empty or only whitespace shows a toast and does not start a search.
            if (TextUtils.isEmpty(keyword)) {
                ToastLibUtils.show("请输入关键字");
                return;
            }
            searchForInitIndex(keyword);
        } else if (v == iv_close) {
            // Clearing the text fires afterTextChanged with empty text, which hides the
            // suggestions and reruns the empty search.
            etSearch.setText(null);
        }
    }

    @Override
    public void addSuccessful() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads page 1 with whatever is in the box, even text that was never submitted.
        String keyword = etSearch.getText().toString().trim();
        mPresenter.getRxManager().clear();
        pageNo = 1;
        mPresenter.getSearchList(null, null, pageNo, null, null,
                keyword, null, null, null, null,
                "", "");
    }

    @Override
    public void initSearchList(boolean isSuccess, MerchantInfo merchantInfo) {
        try {
            // The refresh indicator is stopped whether or not the request succeeded.
            swipe_refresh.finishRefresh();
            if (isSuccess) {
                List<MerchantInfo.ProductBean> productList = merchantInfo.getProductList();
                if (productList != null) {
                    if (pageNo == 1) {
                        productSelectAdapter.setNewData(productList);
                    } else {
                        productSelectAdapter.addData(productList);
                    }
                    // Only an empty page ends paging. A short non-empty page still allows one more
                    // request.
                    if (productList.size() == 0) {
                        productSelectAdapter.loadMoreEnd();
                    } else {
                        productSelectAdapter.loadMoreComplete();
                    }
                    pageNo++;
                } else {
                    if (pageNo == 1) {
                        productSelectAdapter.setNewData(null);
                    } else {
                        productSelectAdapter.loadMoreEnd();
                    }
                }
            } else {
                if (pageNo == 1) {
                    productSelectAdapter.setNewData(null);
                } else {
                    productSelectAdapter.loadMoreFail();
                }
            }
            // Refreshed after every response so the empty message names the keyword now in the
            // box.
            showEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the empty view once and registers it with the adapter. Later calls only rewrite its
     * text. With the keyword cake, the message contains "cake" in quotes, and that quoted part is
     * passed as the sign text in mainColor.
     */
    private void showEmptyView() {
        if (errorLoadView == null) {
            errorLoadView = new SignKeyWordTextView(this);
            errorLoadView.setGravity(Gravity.CENTER_HORIZONTAL);
            errorLoadView.setTextSize(16);
            errorLoadView.setTextColor(getResources().getColor(R.color.c999999));
            errorLoadView.setSignTextColor(getResources().getColor(R.color.mainColor));
            errorLoadView.setSingleSearch(false);
            productSelectAdapter.setEmptyView(errorLoadView);
        }
        String keyword = etSearch.getText().toString().trim();
        errorLoadView.setSignText(String.format("\"%s\"", keyword));
        errorLoadView.setText(String.format("没有找到\"%s\"的相关结果", keyword));
    }

    @Override
    public void setSearchKeyResultList(boolean isSuccess, List<SearchKeyWord> keyWords) {
        // A successful response shows the list even when it is empty. A failure hides and clears
        // it.
        if (isSuccess) {
            searchTips.setVisibility(View.VISIBLE);
            searchKeywordAdapter.setNewData(keyWords);
        } else {
            searchTips.setVisibility(View.GONE);
            searchKeywordAdapter.setNewData(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit requests suggestions, even for an empty keyword after that case has hidden
        // and cleared the list. A later successful suggestion response therefore makes searchTips
        // visible again.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            iv_close.setVisibility(View.GONE);
            searchKeywordAdapter.setKeyWord(null);
            searchTips.setVisibility(View.GONE);
            searchKeywordAdapter.setNewData(null);
            searchForInitIndex("");
        } else {
            iv_close.setVisibility(View.VISIBLE);
            searchKeywordAdapter.setKeyWord(keyword);
        }
        mPresenter.getSearchKeyList(keyword);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests pageNo as advanced by the last response that held a list, using the current
        // text in the box.
        String keyword = etSearch.getText().toString().trim();
        mPresenter.getSearchList(null, null, pageNo, null, null,
                keyword, null, null, null, null,
                "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Product detail returned a selection. Its intent is forwarded unchanged as this
        // activity's result, and the screen closes.
        if(requestCode==10000&&resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }
}
