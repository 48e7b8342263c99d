/*
 * Lets the user search and page through live locations, then return the tapped one to the caller.
 * Typing or the keyboard search key calls search(), which stores the trimmed keyword. loadData()
 * then builds a query from pageNum, a fixed page size of 10 and that keyword, and hands it to the
 * presenter. The presenter answers through storeQuery(), which replaces or appends rows in the
 * list the adapter shows. Tapping a row sends it back as the "SELECTLOCATION" extra with
 * RESULT_OK.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveAreaSelectAdapter;
import com.telrilor.live.bean.LiveAreaBean;
import com.telrilor.live.bean.LiveAreaQueryBean;
import com.telrilor.live.presenter.LiveAreaSelectPresenterImp;
import com.telrilor.live.presenter.view.ILiveAreaSelectView;
import com.telrilor.live.widget.LiveListEmptyLayout;
import com.telrilor.live.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveAreaSelectActivity extends LiveBaseActivity implements ILiveAreaSelectView {
    private RecyclerView listview;
    private ImageView ivClear;
    private TextView etKeyword;
    private LiveListEmptyLayout emptyLayout;
    private SmartRefreshLayout swipeRefreshLayout;
    private LiveAreaSelectPresenterImp liveAreaSelectPresenterImp;
    /**
     * Refresh resets this to 1 and load-more adds 1. storeQuery() reads it to choose between
     * replacing and appending rows.
     */
    private int pageNum = 1;
    private String mKeyword;
    /**
     * Item clicks index into this list by adapter position, so it must match what the adapter
     * displays.
     */
    private List<LiveAreaBean.RowsBean> list = new ArrayList<>();
    private LiveAreaSelectAdapter adapter = new LiveAreaSelectAdapter();
    private String liveNumber;

    @Override
    public int layout() {
        return R.layout.live_area_select_activity;
    }

    @Override
    public void view(Activity activity) {
        Goback();
        // The presenter must exist before initAdapter() runs, because that method ends with the
        // first loadData() call.
        liveAreaSelectPresenterImp = new LiveAreaSelectPresenterImp(this);
        // The clear icon's clicks go to this activity's onClick().
        findViewById(R.id.iv_clear).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText("直播地点");
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        etKeyword = (TextView) findViewById(R.id.et_keyword);
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a query, including the programmatic clear in onClick(). That
                // clear searches with an empty keyword and hides the clear icon.
                search();
            }
        });

        initAdapter();
    }

    /**
     * The clear icon is shown only when the trimmed keyword is non-empty. A non-empty keyword also
     * shows a toast before the query is sent.
     */
    public void search() {
        String keyword = etKeyword.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
            ToastLibUtils.show("搜索：" + keyword);
        }
        mKeyword = keyword;
        pageNum = 1;
        loadData();
    }

    private void initAdapter() {

        listview = (RecyclerView) findViewById(R.id.recycler_view);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(new SpaceItemDecoration(this).setSpace(12).setSpaceColor(Color.parseColor("#F8F8F8")));
        emptyLayout = (LiveListEmptyLayout) findViewById(R.id.empty_layout);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The spinner is closed after a fixed 200 ms rather than when the response
                // arrives. The page number is then advanced before the next query.
                refreshLayout.finishLoadMore(200);
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(200);
                pageNum = 1;
                loadData();
            }
        });
        // The list is handed to the adapter once. Later changes are made to the list itself and
        // followed by notifyDataSetChanged().
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The row is cast to Serializable for the intent extra. The caller reads it from
                // the result intent under "SELECTLOCATION".
                intent.putExtra("SELECTLOCATION", (Serializable) list.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        listview.setAdapter(adapter);
        // The first load runs with page 1 and, because mKeyword is still null, an empty search
        // string.
        loadData();
    }

    private void loadData() {
        LiveAreaQueryBean liveAreaQueryBean = new LiveAreaQueryBean();
        liveAreaQueryBean.setPageNum(pageNum);
        // The size of 10 must match the size check in storeQuery() that decides whether another
        // page can exist.
        liveAreaQueryBean.setPageSize(10);
        liveAreaQueryBean.setCodeOrName(mKeyword == null ? "" : mKeyword);
        liveAreaSelectPresenterImp.storeQuery(liveAreaQueryBean);
    }

    @Override
    public void storeQuery(BaseResponse<LiveAreaBean> liveAreaBeanBaseResponse) {
        // A null response returns before the empty view is updated, so the screen keeps its
        // previous state.
        if (liveAreaBeanBaseResponse == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        LiveAreaBean liveAreaBean = liveAreaBeanBaseResponse.data;
        // Only code "0" with non-null rows counts as success. Anything else shows the response's
        // message and leaves the list unchanged.
        if ("0".equals(liveAreaBeanBaseResponse.code) && liveAreaBean != null && liveAreaBean.getRows() != null) {
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(liveAreaBean.getRows());
            adapter.notifyDataSetChanged();
            // A page shorter than 10 rows turns load-more off. For example, 7 rows on page 2 means
            // no page 3 is requested, while exactly 10 rows keeps it on.
            swipeRefreshLayout.setEnableLoadMore(liveAreaBean.getRows().size() < 10 ? false : true);
        } else {
            if (pageNum > 1) {
                pageNum--;
            }
            ToastLibUtils.show(liveAreaBeanBaseResponse.getAllMessage());
        }
        // The empty layout follows the list itself, so it stays hidden after a failed request if
        // earlier rows remain.
        emptyLayout.setVisibility(!list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void data(Context context) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            etKeyword.setText("");
        }
    }
}
