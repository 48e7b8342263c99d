/*
 * Shows search results for a keyword as one two-column grid of live rooms, with a header of
 * matching anchors placed above the rooms. The keyword comes from the fragment arguments. The
 * presenter is asked for results on every resume, and its callbacks rebuild the lists:
 * getLiveSearchResult fills both lists, getLiverInfo opens an anchor page, and followSuccess
 * redraws the anchor rows. The anchor header lives inside the room adapter, so the room grid must
 * be visible whenever either list has items. Taps on anchors go through checkLogin before any
 * presenter call.
 */
package com.telrilor.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.LivePlaybackActivity;
import com.telrilor.live.LiverInfoActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveRoomListAdapter;
import com.telrilor.live.adapter.LiveSearchResultPersonAdapter;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveSearchKey;
import com.telrilor.live.bean.LiveSearchResultBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.presenter.LiveSearchResultPresenterImp;
import com.telrilor.live.presenter.view.ILiveSearchResultPresenterView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultFragment extends CommonFragment implements ILiveSearchResultPresenterView {

    private LiveSearchResultPresenterImp liveSearchResultPresenterImp;

    /**
     * Starts empty so a missing argument still gives a non-null string for the empty text and the
     * search call.
     */
    private String keyword = "";

    private View headerView;
    private TextView emptyTv;
    private RecyclerView roomRcv;
    private View personLayout;
    private RecyclerView personRcv;
    private TextView moreTv;
    /**
     * Holds every anchor from the last successful search; the adapter may show only the first
     * three of them as a copied list.
     */
    private List<LiveAnchorUserInfo> personList = new ArrayList<>();
    private LiveSearchResultPersonAdapter personAdapter = new LiveSearchResultPersonAdapter();
    private List<LiveHotBean> roomList = new ArrayList<>();
    private LiveRoomListAdapter roomAdapter = new LiveRoomListAdapter();

    public static LiveSearchResultFragment newInstance(String text) {
        LiveSearchResultFragment fragment = new LiveSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.live_search_result_fragment;
    }

    @Override
    public void initView(View view) {
        emptyTv = view.findViewById(R.id.empty_text);
        liveSearchResultPresenterImp = new LiveSearchResultPresenterImp(this);
        // Inflated without a parent because the room adapter attaches it as its header in
        // initRoomRcv, which must run after initHeader.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_search_result_header, null);
        initHeader(headerView);
        initRoomRcv(view);
    }

    /**
     * Returns true when no account is logged in, after routing to phone-number verification with a
     * source-page bundle, so callers act only when it returns false.
     */
    public boolean checkLogin() {
        if (AccountLoginHelper.getAccountInfo() == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return true;
        }
        return false;
    }

    private void initHeader(View headerView) {
        //主播
        personLayout = headerView.findViewById(R.id.person_layout);
        personRcv = headerView.findViewById(R.id.person_rcv);
        // Binds the anchor list object itself; later replaceData and setNewData calls swap in
        // either the full list or a three-item copy of it.
        personAdapter.replaceData(personList);
        personAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!checkLogin()) {
                LiveAnchorUserInfo liverInfoBean = personAdapter.getItem(position);
                liveSearchResultPresenterImp.getLiverInfo(liverInfoBean.number);
            }
        });
        personAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!checkLogin()) {
                LiveAnchorUserInfo liverInfoBean = personAdapter.getItem(position);
                liveSearchResultPresenterImp.followLiver(liverInfoBean);
            }
        });
        personAdapter.bindToRecyclerView(personRcv);
        moreTv = headerView.findViewById(R.id.more_tv);
        // Toggles between showing all anchors and only the first three, using the button's own
        // text as the state. The button is visible only when there are more than three anchors, so
        // subList(0, 3) stays in range.
        moreTv.setOnClickListener(v -> {
            if ("点击展开更多".equals(moreTv.getText().toString())) {
                moreTv.setText("点击收起更多");
                personAdapter.setNewData(personList);
            } else {
                moreTv.setText("点击展开更多");
                personAdapter.setNewData(new ArrayList<>(personList.subList(0, 3)));
            }
        });
    }

    private void initRoomRcv(View view) {
        roomRcv = view.findViewById(R.id.room_rcv);
        // Rooms and the anchor header share this grid; the header is the adapter's header view and
        // sits above the two-column room items.
        roomRcv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getActivity());
        roomRcv.addItemDecoration(spaceItemDecoration);
        roomRcv.setAdapter(roomAdapter);
        roomAdapter.addHeaderView(headerView);
        roomAdapter.setOnItemClickListener((adapter, view1, position) -> {
            LiveHotBean liveBean = roomAdapter.getItem(position);
            // Status "17" with an empty video URL opens the finish screen, "17" with a URL opens
            // playback, and any other status opens the live room with its cover.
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
            keyword = args.getString("keyword");
        }
        // Reads emptyTv, so it needs initView to have run first; the keyword is shown wrapped in
        // curly quotes.
        emptyTv.setText(String.format("“%s”", keyword));
    }

    /**
     * Searches again on every resume, so lists and follow states are fetched anew after coming
     * back from an anchor or room page.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        liveSearchResultPresenterImp.getLiveSearchResult(keyword);
    }

    @Override
    public void getLiveSearchResult(BaseResponse<LiveSearchResultBean> baseResponse) {
        // Both areas are hidden up front, so a null response, a failed code or empty results all
        // leave nothing shown.
        roomRcv.setVisibility(View.GONE);
        personLayout.setVisibility(View.GONE);
        if (baseResponse == null) {
            return;
        }
        LiveSearchResultBean data = baseResponse.data;
        if ("0".equals(baseResponse.code) && data != null) {
            personList.clear();
            roomList.clear();
            if (data.anchorInfos != null) {
                personList.addAll(data.anchorInfos);
            }
            if (data.liveInfos != null) {
                roomList.addAll(data.liveInfos);
            }
            // Truncation depends on the toggle label. For example, with 5 anchors and the expand
            // label showing, 3 rows appear and the toggle is visible. After the user expands, a
            // resume search shows all 5 because the label now reads collapse.
            if (personList.size() > 3 && "点击展开更多".equals(moreTv.getText().toString())) {
                personAdapter.replaceData(personList.subList(0, 3));
            } else {
                personAdapter.replaceData(personList);
            }
            personLayout.setVisibility(personList.size() > 0 ? View.VISIBLE : View.GONE);
            moreTv.setVisibility(personList.size() > 3 ? View.VISIBLE : View.GONE);
            roomAdapter.setNewData(roomList);
            // The anchor header is part of roomRcv, so the grid is shown when only anchors
            // matched, even with zero rooms.
            if (personList.size() + roomList.size() > 0) {
                roomRcv.setVisibility(View.VISIBLE);
            }
        } else {
            ToastLibUtils.show(baseResponse.getAllMessage());
        }
    }

    @Override
    public void getLiverInfo(LiverInfoBean liverInfoBean) {
        Intent intent = new Intent(getActivity(), LiverInfoActivity.class);
        intent.putExtra(LiveConstants.LIVE_INFO, liverInfoBean);
        startActivity(intent);
    }

    /**
     * Redraws the anchor rows so that any change to the shown items, such as a follow state,
     * becomes visible.
     */
    @Override
    public void followSuccess() {
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        roomAdapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setHot(List<LiveHotBean> data) {
    }

    @Override
    public void setLiveSearchAssociate(List<LiveSearchKey> data) {
    }

}
