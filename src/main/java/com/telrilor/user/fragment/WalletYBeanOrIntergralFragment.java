/*
 * Shows one page-by-page list for the wallet, used for both Y-coins and points. It loads the first
 * page on start and more pages when the user pulls up for more. Each request sends mStatus, pageNo
 * and accountType to the presenter as strings. The presenter answers through setPointAndyBeanList
 * on success and through onNetError on failure. The page counter pageNo is the state shared
 * between load-more, the result handler and the error handler.
 */
package com.telrilor.user.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletPointAndyBeanListAdapter;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 我的钱包--y币，积分通用
 */
public class WalletYBeanOrIntergralFragment extends BaseWalletFragment<MineWalletM, MineWalletP> {
    private RecyclerView recycleview;
    private SmartRefreshLayout refreshlayout;
    /**
     * The page counter is 1-based: it goes up before each load-more request and goes back down
     * when that request fails.
     */
    private int pageNo = 1;
    private WalletPointAndyBeanListAdapter mAdapter;

    /**
     * mStatus and accountType default to 0, so setStatus and setAccountType must be called before
     * initData runs for other values to be sent.
     */
    private int mStatus;
    private int accountType;

    @Override
    public int bindLayout() {
        return R.layout.user_fragment_wallet_common;
    }

    @Override
    public void initView(View view) {
        refreshlayout = view.findViewById(R.id.refreshlayout);
        recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; the first page fills it through setNewData.
        mAdapter = new WalletPointAndyBeanListAdapter(null);
        recycleview.setAdapter(mAdapter);

        // Pull-to-refresh is turned off, so only load-more and refreshData start new requests.
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter goes up before the request, so page 2 is asked for after page 1 has
                // been shown.
                pageNo++;
                mPresenter.getPointAndyBeanList("" + mStatus, "" + pageNo,
                        "" + accountType);
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getPointAndyBeanList("" + mStatus,"" + pageNo,""+accountType);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        pageNo = 1;
        initData();
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public void onNetStart(String requestTag, String message) {
        super.onNetStart(requestTag, message);
    }


    @Override
    public void setPointAndyBeanList(WalletyBeanAndPointBean bean) {
        if (bean != null) {
            if (bean.data != null && bean.data.size() > 0) {
                // A page with fewer than 10 items is taken as the last one: 7 items turns
                // load-more off, while 10 keeps it on.
                if (bean.data.size() < 10) {
                    refreshlayout.setEnableLoadMore(false);
                } else {
                    refreshlayout.setEnableLoadMore(true);
                }
                // Later pages are added to the end of the list; page 1 replaces whatever the
                // adapter held.
                if(pageNo > 1){
                    refreshlayout.finishLoadMore(true);
                    mAdapter.addData(bean.data);
                    mAdapter.notifyDataSetChanged();
                }else if(pageNo == 1){
                    mAdapter.setNewData(bean.data);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty later page marks the list as having no more data; an empty first page
                // leaves the adapter as it was.
                if(pageNo > 1){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

        }
    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {
    }

    @Override
    public void onNetError(String requestTag, String message) {
        super.onNetError(requestTag, message);
        // The failed page is given back, so the next load-more asks for it again: if page 3 fails,
        // pageNo returns to 2 and the next pull asks for 3. A failure on page 1 changes nothing.
        if(pageNo>1){
            pageNo--;
            refreshlayout.finishLoadMore(false);
        }
    }


}
