/*
 * Lists Y-card recharge records with load-more paging and no pull-to-refresh. pageNo holds the
 * last requested page: initData asks for page 1, and each load-more raises it. setYCardRecordList
 * uses pageNo to decide whether to replace or append rows. After a failed later page, onNetError
 * steps pageNo back so that the same page is requested again next time.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletYCardRecordListAdapter;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 充值记录
 **/
public class MineWalletYCardRecordActivity extends BaseWalletActivity<MineWalletM, MineWalletP> {

    private RecyclerView mRecycleview;
    private WalletYCardRecordListAdapter mAdapter;
    private int pageNo = 1;
    private SmartRefreshLayout mSmartRefreshLayout;


    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_wallet_ycard_record;
    }

    @Override
    public void initView(Activity act) {
        mRecycleview = findViewById(R.id.recycleview);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        initTitle();
        setTitleText("充值记录");
        // Only load-more is used; initData fetches page 1 once.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that setYCardRecordList sees the page it is
                // answering.
                pageNo++;
                mPresenter.getYCardRecordList(pageNo);
            }
        });
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The list starts with no rows until the first page arrives.
        mAdapter = new WalletYCardRecordListAdapter(null);
        mRecycleview.setAdapter(mAdapter);
    }

    @Override
    public void initData(Context context) {
        pageNo = 1;
        mPresenter.getYCardRecordList(pageNo);
    }

    @Override
    public void onNetStart(String url, String msg) {
        super.onNetStart(url, msg);
        showLoading();
    }

    @Override
    public void setYCardRecordList(MineWalletYcardRecordBean bean) {
        if (bean.data != null && bean.data.size() > 0) {
            // A page with fewer than 10 rows counts as the last one: 10 rows keep load-more on,
            // while 4 rows turn it off.
            if (bean.data.size() < 10) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
            if (pageNo == 1) {
                mAdapter.setNewData(bean.data);
            } else if (pageNo > 1) {
                mAdapter.addData(bean.data);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        } else {
            // An empty first page changes nothing; an empty later page ends the loading and marks
            // that there is no more data.
            if (pageNo > 1) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void onNetError(String url, String msg) {
        super.onNetError(url, msg);
        // If page 3 fails, pageNo drops back to 2, so the next load-more asks for page 3 again; a
        // failure on page 1 leaves pageNo unchanged.
        if (pageNo > 1) {
            pageNo--;
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {

    }
}
