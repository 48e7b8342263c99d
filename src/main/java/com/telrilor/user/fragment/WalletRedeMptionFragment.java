/*
 * Lists redemption records for one status in a RecyclerView whose only gesture is load-more.
 * initData asks MineWalletP for page pageNo with mStatus, and each load-more increments pageNo and
 * calls initData again. The presenter answers in setRedemptionList, which ends the load-more
 * animation, or marks that there is no more data once a later page comes back empty.
 */
package com.telrilor.user.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletRedeMptionListAdapter;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class WalletRedeMptionFragment extends BaseWalletFragment<MineWalletM, MineWalletP> {

    /**
     * Status sent with every request; setStatus must set it before initData first runs.
     */
    private int mStatus;

    private WalletRedeMptionListAdapter mAdapter;

    private RecyclerView recycleview;
    private SmartRefreshLayout refreshlayout;

    /**
     * Starts at 1 and is incremented before each load-more request.
     */
    private int pageNo = 1;

    @Override
    public int bindLayout() {
        return R.layout.user_fragment_wallet_common;
    }

    @Override
    public void initData() {

        mPresenter.getRedemptionList(pageNo,mStatus);

    }

    @Override
    public void initView(View contentView) {

        refreshlayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshlayout);
        recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);

        mAdapter = new WalletRedeMptionListAdapter(null);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(mAdapter);
        // Pull-to-refresh is turned off, so load-more is the only way to fetch again.
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                pageNo++;
                initData();
            }
        });

    }


    @Override
    public void setRedemptionList(MineWalletRedemptionBean bean) {

        List<MineWalletRedemptionBean.RedempListBean> mdata = bean.redempListList ;
        if(null==mdata||mdata.size()<=0){
            if(pageNo>1){
                refreshlayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if(pageNo>1){
            refreshlayout.finishLoadMore(true);
        }
    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {

    }

    /**
     * Used only when requests are built, so changing it affects the next page fetched.
     */
    public void setStatus(int status){
        this.mStatus=status;
    }

}
