/*
 * Shows a paged list of the authors followed by the author from the "authorId" argument. It uses
 * the same presenter calls, adapter and paging scheme as the fans list, but with list type "1".
 * requestApi passes currentPageNo, the page size and the last row's id, and setFocusAndFans
 * advances the page after each non-error reply and then replaces or appends rows. Follow taps go
 * to the presenter and return through showAuthorFollow, which posts an AuthorFollowEvent that
 * onAuthorAttention here and in other subscribers use to sync a row or reload. EventBus is
 * registered in initView and unregistered in onDestroy, and all subscribers run on the main
 * thread.
 */
package com.telrilor.community.homePageVideo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.community.homePageVideo.adapter.MyFocusListAdapter;
import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.community.homePageVideo.mvp.FocusAndFans;
import com.telrilor.community.homePageVideo.mvp.FocusAndFansM;
import com.telrilor.community.homePageVideo.mvp.FocusAndFansP;
import com.telrilor.community.video.utils.ListUtil;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.event.AuthorFollowEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.event.EventBusBean;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.view.LoadMoreAndFooterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFocusFragment extends CommonFragment<FocusAndFansM, FocusAndFansP> implements FocusAndFans.FocusAndFansV,
        View.OnClickListener, MyFocusListAdapter.OnClickFocusListener {

    private RecyclerView mRecyclerView;
    /**
     * Page to request next. A value of 1 marks a refresh, and it goes up by one after every
     * non-error reply, even an empty one.
     */
    private int currentPageNo = 1;
    private MyFocusListAdapter myFocusListAdapter;
    private final int PAGESIZE = 10;
    /**
     * Read from the arguments in initData, with an empty default.
     */
    private String mAuthorId;

    @Override
    public int bindLayout() {
        // Uses the same layout as the fans list, but never references its one-key button.
        return R.layout.community_fragment_my_fans;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();//获取传递过来的数据
        // getArguments() must not be null, or this line throws.
        mAuthorId = arguments.getString("authorId", "");
        requestApi();
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myFocusListAdapter = new MyFocusListAdapter(R.layout.community_my_focus_item);
        myFocusListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        myFocusListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestApi();
            }
        }, mRecyclerView);
        // The next page is requested once scrolling comes within 6 rows of the end.
        myFocusListAdapter.setPreLoadNumber(6);
        mRecyclerView.setAdapter(myFocusListAdapter);
        myFocusListAdapter.setOnClickFocusListener(this);
        EventBus.getDefault().register(this);
    }

    private void requestApi() {
        // Example: after two full pages of 10 rows currentPageNo is 3, so a load-more asks for
        // page 3 with the twentieth row's id as lastId and isRefresh false. Unlike the fans list,
        // no count request is sent.
        boolean isRefresh = currentPageNo == 1;
        FocusAndFansBean.ListDTO lastElement = ListUtil.getLastElement(myFocusListAdapter.getData());
        String lastId = lastElement != null ? lastElement.getId() : null;
        mPresenter.getFocusList(mAuthorId, currentPageNo, PAGESIZE, lastId, "1", isRefresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void netWorkChange(boolean isConnected) {

    }

    @Override
    public void onNetStart(String apiName, String msg) {
        super.onNetStart(apiName, msg);
        // Only the list call turns the loading overlay on and off.
        if ("getFocusList".equals(apiName)) {
            showLoading();
        }
    }

    @Override
    public void onNetFinish(String apiName, String msg) {
        super.onNetFinish(apiName, msg);
        if ("getFocusList".equals(apiName)) {
            hideLoading();
        }
    }

    private View initEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.community_layout_empty, mRecyclerView, false);
        TextView tvTakePhoto = view.findViewById(R.id.tvTakePhoto);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.more_interesting_people));
        tvTakePhoto.setVisibility(View.GONE);
        ImageView imageState = view.findViewById(R.id.imageState);
        imageState.setImageResource(R.drawable.lib_no_friends);
        return view;
    }

    @Override
    public void setFocusAndFans(List<FocusAndFansBean.ListDTO> beanList, int pageNo, boolean isRefresh, boolean isError) {
        try {
            // The error view's retry runs initData again, and because currentPageNo was not
            // advanced, the same page is requested again.
            if (isError) {
                View loadErrorView = LoadErrorHelper.getLoadErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
                myFocusListAdapter.setEmptyView(loadErrorView);
                myFocusListAdapter.loadMoreFail();
                return;
            }
            // The counter moves before the empty check, so an empty reply still advances it.
            currentPageNo = currentPageNo + 1;
            // An empty first page shows the no-friends view with its record button hidden. An
            // empty later page ends load-more and leaves the footer in place.
            if (beanList == null || beanList.size() == 0) {
                if (pageNo == 1) {
                    myFocusListAdapter.setNewData(null);
                    myFocusListAdapter.setEmptyView(initEmptyView());
                } else {
                    myFocusListAdapter.loadMoreEnd(false);
                }
                return;
            }
            // A refresh replaces all rows; a later page is appended and the load-more state is
            // reset.
            if (isRefresh) {
                myFocusListAdapter.setNewData(beanList);
            } else {
                myFocusListAdapter.addData(beanList);
                myFocusListAdapter.loadMoreComplete();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void showOneKeyFllow(int visibility) {

    }

    @Override
    public void oneKeyBackOffSuccess() {

    }

    /**
     * 关注作者
     *
     * @param relationStatus 新的关注状态
     * @param position       列表中的位置
     * @param index          操作前的关注状态
     */
    @Override
    public void showAuthorFollow(String authorId, int relationStatus, int position, int index) {
        try {
            // Posted before the row is touched. Because this fragment is subscribed,
            // onAuthorAttention can also match this row and set the same status.
            EventBus.getDefault().post(new AuthorFollowEvent(authorId, relationStatus));
            FocusAndFansBean.ListDTO listDTO = myFocusListAdapter.getData().get(position);
            //添加数量操作
            if (index == 0 || index == 3) {
                listDTO.setFansCount(listDTO.getFansCount() + 1);
            } else { //取消数量
                listDTO.setFansCount(listDTO.getFansCount() - 1);
            }
            listDTO.setRelationStatus(relationStatus);
            // The item is passed as payload so the adapter rebinds only this row, after both the
            // count and the status are set.
            myFocusListAdapter.notifyItemChanged(position, listDTO);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onClickFocus(FocusAndFansBean.ListDTO listDTO, int position, int index) {
        if (JumpUtils.needLogin()) {
            return;
        }
        // Status 0 or 3 sends "follow" and any other status sends "cancelFollow". position and
        // index pass through unchanged to showAuthorFollow.
        String attention = listDTO.getRelationStatus() == 0 || listDTO.getRelationStatus() == 3 ? "follow" : "cancelFollow";
        mPresenter.authorFollow(listDTO.getAuthorId(), attention, position, index);
    }

    /**
     * 过滤刷新里的作者关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorAttention(AuthorFollowEvent eventBusBean) {
        if (eventBusBean == null) {
            return;
        }
        try {
            if (myFocusListAdapter == null) {
                return;
            }
            // With no rows there is nothing to sync, and no reload is triggered.
            if (myFocusListAdapter.getData().size() == 0) {
                return;
            }
            List<FocusAndFansBean.ListDTO> data = myFocusListAdapter.getData();
            String authorId = eventBusBean.getAuthorId();
            if (TextUtils.isEmpty(authorId)) {
                return;
            }
            boolean isRefresh = true;
            // Only the first matching row changes. No count request is made here, unlike in the
            // fans list.
            for (FocusAndFansBean.ListDTO item : data) {
                if (item.getAuthorId().equals(authorId)) {
                    item.setRelationStatus(eventBusBean.getFollowStatus());
                    int indexOf = data.indexOf(item);
                    myFocusListAdapter.notifyItemChanged(indexOf, item);
                    isRefresh = false;
                    break;
                }
            }
            if (isRefresh) {//没查询到相应的作者 刷新列表会更准确
                refreshList();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventBusBean eventBusBean) {
        try {
            // Type 2 is also posted by the fans list after a one-key back-off, which reloads this
            // list from page 1.
            if (eventBusBean.getType() == 2) {
                refreshList();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void refreshList() {
        // Resetting the page and passing a null lastId make the reply replace the list from the
        // top.
        this.currentPageNo = 1;
        mPresenter.getFocusList(mAuthorId, currentPageNo, PAGESIZE, null, "1", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only in initView, so the check skips unregistering when it never
        // ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        if (loginEvent.isLogin) {
            // The page is reset first so that the request from initData is treated as a refresh.
            currentPageNo = 1;
            initData();
        }
    }
}
