/*
 * Lists followed live rooms in a paged two-column grid, with load-more handled by the fragment and
 * pull-to-refresh handled by the host activity. initData and onRefresh reset pageNum to 1, and the
 * load-more listener increments it before each presenter getFollow call. The presenter's setFollow
 * callback clears the adapter on page 1, appends each later page and, on an empty page, stops
 * load-more and shows an end footer. The other view callbacks are left empty.
 */
package com.telrilor.live.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.telrilor.live.adapter.LiveSquareFlowAdapter;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveMineUserInfoBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.presenter.LivePresenterImp;
import com.telrilor.live.presenter.view.ILiveSquareFragmentView;
import com.telrilor.live.presenter.view.ILiveView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.LiveListEmptyLayout;
import com.telrilor.live.widget.LiveRefreshFooter;
import com.telrilor.live.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveSquareFlowFragment extends CommonFragment implements ILiveView,
        ILiveSquareFragmentView {

    private LivePresenterImp livePresenterImp;
    /**
     * One-based page index sent to the presenter as a string; it is shared between the request
     * side and setFollow, which uses it to decide whether to clear first.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listview;

    private LiveSquareFlowAdapter adapter = new LiveSquareFlowAdapter();

    @Override
    public int bindLayout() {
        return R.layout.live_square2_flow_fragment;
    }

    @Override
    public void initView(View view) {
        livePresenterImp = new LivePresenterImp(getActivity(), this);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Own pull-to-refresh is off because the host activity refreshes and calls onRefresh; only
        // load-more is driven here.
        refreshLayout.setEnableRefresh(false);
        LiveRefreshFooter footer = new LiveRefreshFooter(getContext());
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer after 200 ms without waiting for the response; the data
                // arrives later through setFollow.
                refreshLayout.finishLoadMore(200);
                pageNum += 1;
                livePresenterImp.getFollow(pageNum + "", "");
            }
        });

        listview = view.findViewById(R.id.recycler_view);
        listview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getActivity());
        spaceItemDecoration.setSpaceColor(Color.TRANSPARENT);
        spaceItemDecoration.setSpace(8);
        spaceItemDecoration.setEdgeSpace(12);
        spaceItemDecoration.setGridFirstTopGapShow(true);
        listview.addItemDecoration(spaceItemDecoration);

        // Shown by the adapter when it has no items; setFollow keeps the list visible for it.
        adapter.setEmptyView(new LiveListEmptyLayout(getActivity()).setText("未获取直播间信息"));
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            LiveFocusBean liveBean = this.adapter.getItem(position);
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
        adapter.bindToRecyclerView(listview);
    }

    @Override
    public void initData() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        livePresenterImp.getFollow(pageNum + "", "");
    }

    /**
     * Called by the host activity. The cast is inside the try, so a different host or a detached
     * fragment is caught and printed, after the reload has already been requested.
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
    public void setUserInfo(LiveMineUserInfoBean data) {

    }

    @Override
    public void setHotLive(List<LiveHotBean> data) {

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
    public void setLiveSquareBanner(List<LiveBannerBean> data) {

    }

    @Override
    public void setFollow(List<LiveFocusBean> data) {
        // Clears any earlier end footer so that at most one is shown. For example, page 1 with 10
        // rooms replaces the grid, and page 2 with 0 rooms keeps those 10, disables load-more and
        // adds the footer. A later refresh that returns data re-enables load-more.
        adapter.removeAllFooterView();
        if (pageNum == 1) {
            adapter.replaceData(new ArrayList<>());
        }
        if (data.size() > 0) {
            adapter.addData(data);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
            adapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.live_foot_layout, null));
        }
        // The list stays visible even when the adapter holds nothing at all, so that its empty
        // view can show.
        listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLiveRemindRecordSuccess() {

    }

    @Override
    public void closeLiveRemindRecordSuccess() {

    }

}
