/*
 * Shows a paged list of hot live streams and opens the right player screen when one is tapped.
 * initView builds the list and the load-more control, then asks LivePresenterImp for page 1. The
 * presenter answers through the ILiveView callbacks, and only setHotLive and setLiveInfo act on
 * them. pageNum is the state the load-more listener, loadData and setHotLive share: it decides
 * whether a result replaces the list or is added to its end. Taps arrive through
 * LiveOnItemClickListener.onClick.
 */
package com.telrilor.live.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.LivePlaybackActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveListAdapter;
import com.telrilor.live.adapter.LiveOnItemClickListener;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveMineUserInfoBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.presenter.LivePresenterImp;
import com.telrilor.live.presenter.view.ILiveView;
import com.telrilor.live.utils.LiveConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表页
 */

public class LiveListFragment extends CommonFragment implements ILiveView, LiveOnItemClickListener {
    private RecyclerView listview;
    /**
     * This is the same list object handed to the adapter in initView; setHotLive fills it in place
     * and then notifies the adapter.
     */
    private List<LiveHotBean> liveHotBeans = new ArrayList<>();
    private LiveListAdapter mAdapter;
    private LivePresenterImp livePresenterImp;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * The page last requested. It starts at 1, goes up by one on each load-more and is reset to 1
     * by loadData.
     */
    private int pageNum = 1;
    private List<LiveRoomBean> liveList = new ArrayList<>();
    private String liveNum;

    @Override
    public int bindLayout() {
        return R.layout.live_list_layout;
    }

    @Override
    public void initView(View view) {
        // The fragment passes itself as the view, so results come back through setHotLive and the
        // other ILiveView methods.
        livePresenterImp = new LivePresenterImp(getActivity(), this);
        listview = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new LiveListAdapter(getActivity(), liveHotBeans, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listview.setLayoutManager(manager);
        listview.setAdapter(mAdapter);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is switched off and onRefresh is empty, so new pages come only from
        // load-more or loadData.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter goes up before the request, so setHotLive sees a value above 1 and
                // adds the new page instead of replacing the list.
                pageNum = pageNum + 1;
                livePresenterImp.getHotLive("" + pageNum);
            }
        });
        listview.setVisibility(View.VISIBLE);
        // First request, for page 1, made once the view and adapter exist.
        livePresenterImp.getHotLive("" + pageNum);
    }


    @Override
    public void initData() {
    }

    @Override
    public void setTopLiver(LiveTopLiverInfoBean bean) {

    }

    @Override
    public void setFollow(List<LiveFocusBean> list) {

    }

    public void setListviewGone(boolean listviewGone) {
        // Returns early when called before initView has found the RecyclerView.
        if (listview == null) {
            return;
        }
        if (listviewGone) {
            listview.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveList) {

    }

    @Override
    public void setHotLive(List<LiveHotBean> liveHotBeans) {

        // A non-empty page is kept and the load-more spinner is stopped. An empty page takes the
        // else branch and ends paging.
        if (liveHotBeans.size() > 0){
            // Only page 1 replaces the earlier rows. For example, the first load shows page 1, and
            // after one load-more pageNum is 2 and those rows are added below.
            if (pageNum == 1){
                this.liveHotBeans.clear();
            }
            this.liveHotBeans.addAll(liveHotBeans);
            mAdapter.notifyDataSetChanged();
            swipeRefreshLayout.finishLoadMore();
        }else{
            swipeRefreshLayout.finishLoadMore();
            if (pageNum == 1){
                this.liveHotBeans.clear();
            }
            // After an empty page, load-more is switched off and the adapter's footer is shown
            // instead, so the user can't ask for more pages.
            swipeRefreshLayout.setEnableLoadMore(false);
            mAdapter.setShowFoot(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLiveSquareBanner(List<LiveBannerBean> liveBannerBeans) {

    }

    @Override
    public void setUserInfo(LiveMineUserInfoBean userInfoBean) {

    }

    @Override
    public void openLiveRemindRecordSuccess() {

    }

    @Override
    public void closeLiveRemindRecordSuccess() {

    }

    @Override
    public void setLiveInfo(LiveRoomBean liveRoomBean, boolean isLive) {
        // Opens LiveActivity with the whole room bean under LiveConstants.LIVE_INFO.
        Intent intent = new Intent();
        intent.putExtra(LiveConstants.LIVE_INFO, liveRoomBean);
        intent.setClass(getActivity(), LiveActivity.class);
        startActivity(intent);

    }

    public void loadData() {
        // Resetting to page 1 means the answer clears the current rows in setHotLive instead of
        // being added to them.
        pageNum = 1;
        try {
            swipeRefreshLayout.setEnableLoadMore(true);
            mAdapter.setShowFoot(false);
            livePresenterImp.getHotLive(pageNum + "");
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(String liveNum, String status, String liveStatusPic) {
        this.liveNum = liveNum;
        // A status of "17" opens LivePlaybackActivity with the number under the key "number". Any
        // other status opens LiveActivity with the number and the status picture under the
        // LiveConstants keys.
        if ("17".equals(status)){
            Intent intent = new Intent(getActivity(),LivePlaybackActivity.class);
            intent.putExtra("number",liveNum);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(),LiveActivity.class);
            intent.putExtra(LiveConstants.LIVE_NUM,liveNum);
            intent.putExtra(LiveConstants.LIVE_PIC,liveStatusPic);
            startActivity(intent);

        }
    }
}
