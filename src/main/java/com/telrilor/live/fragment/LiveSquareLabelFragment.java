/*
 * Shows the live rooms under one label as a paged two-column grid. The label id comes from the
 * fragment arguments. initData, onRefresh and the listener's load-more set pageNum and call
 * loadData, which asks the presenter for that label's rooms. Results return through setHotLive,
 * which clears on page 1, appends later pages and, on an empty page, disables load-more and adds
 * an end footer. The remaining view callbacks are empty.
 */
package com.telrilor.live.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.LivePlaybackActivity;
import com.telrilor.live.LiveSquare2Activity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveRoomListAdapter;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.presenter.LiveSquareMainPresenterImp;
import com.telrilor.live.presenter.view.ILiveSquareFragmentView;
import com.telrilor.live.presenter.view.ILiveSquareLiveView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.LiveListEmptyLayout;
import com.telrilor.live.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveSquareLabelFragment extends CommonFragment implements ILiveSquareFragmentView,
        ILiveSquareLiveView {

    private LiveSquareMainPresenterImp livePresenterImp;
    /**
     * One-based page index shared between requests and setHotLive, which clears the grid only when
     * it is 1.
     */
    private int pageNum = 1;
    private RecyclerView listview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays 0 when no arguments were supplied, and that value is what gets requested.
     */
    private int labelId;

    private LiveRoomListAdapter adapter = new LiveRoomListAdapter();

    public static LiveSquareLabelFragment newInstance(int labelId) {
        LiveSquareLabelFragment fragment = new LiveSquareLabelFragment();
        Bundle args = new Bundle();
        args.putInt("labelId", labelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.live_square_main_label_fragment_layout;
    }

    @Override
    public void initView(View view) {
        livePresenterImp = new LiveSquareMainPresenterImp(getActivity(), this);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Refresh is turned off here, so the listener's onRefresh branch does not fire from a
        // pull; the host activity refreshes through this fragment's onRefresh instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both branches end the indicator after 200 ms without waiting for the response,
                // then change pageNum before loading.
                refreshLayout.finishRefresh(200);
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(200);
                pageNum += 1;
                loadData();
            }
        });

        listview = view.findViewById(R.id.recycler_view);
        listview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getActivity());
        spaceItemDecoration.setSpaceColor(Color.TRANSPARENT);
        spaceItemDecoration.setEdgeSpace(4);
        spaceItemDecoration.setGridFirstTopGapShow(true);
        listview.addItemDecoration(spaceItemDecoration);
        adapter.bindToRecyclerView(listview);

        // The adapter shows this view when it holds no rooms; unlike the follow list, the grid
        // itself is never hidden.
        adapter.setEmptyView(new LiveListEmptyLayout(getActivity()).setText("未获取直播间信息"));

        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            LiveHotBean liveBean = this.adapter.getItem(position);
            String status = liveBean.getStatus();
            // 判断是否是结束非回看直播间
            if ("17".equals(liveBean.getStatus()) &&
                    TextUtils.isEmpty(liveBean.getVideoUrl())) {
                Intent intent = new Intent(getActivity(), LiveFinishLiveActivity.class);
                intent.putExtra("number", liveBean.getNumber());
                startActivity(intent);
            } else if ("17".equals(status)) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("number", liveBean.getNumber());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra(LiveConstants.LIVE_NUM, liveBean.getNumber());
                intent.putExtra(LiveConstants.LIVE_PIC, liveBean.getHomeCover());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            labelId = args.getInt("labelId");
        }
        loadData();
    }

    private void loadData() {
        livePresenterImp.getMainLabelRooms(labelId, pageNum);
    }

    @Override
    public void onDestroy() {
        // Lets the adapter release what it holds before the fragment itself is torn down.
        adapter.onDestroy();
        super.onDestroy();
    }

    /**
     * Called by the host activity. A host that is not LiveSquare2Activity, or a null activity,
     * throws inside the try and is printed after the reload request has gone out.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        try {
            pageNum = 1;
            loadData();
            ((LiveSquare2Activity) getActivity()).finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLiveSquareBanner(List<LiveBannerBean> data) {
    }

    /**
     * Receives the label's rooms for the current pageNum.
     */
    @Override
    public void setHotLive(List<LiveHotBean> data) {

        // Removes any earlier end footer so it is not stacked. For example, page 3 with no rooms
        // keeps earlier items, disables load-more and adds one footer, while page 1 with rooms
        // starts fresh and re-enables load-more.
        adapter.removeAllFooterView();
        if (pageNum == 1) {
            adapter.replaceData(new ArrayList<>());
        }

        if (data.size() > 0) {
            adapter.addData(data);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
            adapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.live_foot_layout,
                    null));
        }
    }

    @Override
    public void openLiveRemindRecordSuccess() {

    }


    @Override
    public void setLiveList(List<LiveRoomBean> data) {

    }

    @Override
    public void setLiveInfo(LiveRoomBean liveRoomBean, boolean isOpenLive) {

    }

    @Override
    public void setTopLiver(LiveTopLiverInfoBean data) {

    }

    @Override
    public void setFollow(List<LiveFocusBean> data) {

    }

}
