/*
 * Shows a paged list of fans for the author id passed in the fragment arguments. The list is
 * loaded through the presenter and comes back through setFocusAndFans. requestApi sends the page
 * number, the page size and the id of the last loaded row. setFocusAndFans advances currentPageNo
 * after every non-error reply, so the adapter's load-more callback only has to call requestApi
 * again. Follow taps go to the presenter and return through showAuthorFollow, which updates the
 * row and posts an AuthorFollowEvent that this fragment and other subscribers use to sync rows.
 * EventBus is registered in initView and unregistered in onDestroy, and every subscriber runs on
 * the main thread.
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
import com.telrilor.community.homePageVideo.PersonalFansAndFocusActivity;
import com.telrilor.community.homePageVideo.adapter.MyFocusListAdapter;
import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.community.homePageVideo.mvp.FocusAndFans;
import com.telrilor.community.homePageVideo.mvp.FocusAndFansM;
import com.telrilor.community.homePageVideo.mvp.FocusAndFansP;
import com.telrilor.community.video.ShortVideoUploadTask;
import com.telrilor.community.video.utils.ListUtil;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.event.AuthorFollowEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.event.EventBusBean;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFansFragment extends CommonFragment<FocusAndFansM, FocusAndFansP> implements FocusAndFans.FocusAndFansV, View.OnClickListener, MyFocusListAdapter.OnClickFocusListener {

    private RecyclerView mRecyclerView;
    /**
     * Next page to request. A value of 1 means the reply replaces the list, and the value goes up
     * by one after every non-error reply, empty ones included.
     */
    private int currentPageNo = 1;
    private MyFocusListAdapter myFocusListAdapter;
    private final int PAGESIZE = 10;
    /**
     * Read from the "authorId" argument and empty when that is absent; it also decides whether the
     * one-key button may be shown.
     */
    private String mAuthorId;
    /**
     * tvTakePhoto stays null until an empty first page builds the empty view, so onClick can only
     * match it after that.
     */
    private TextView tvTakePhoto, mTvOneKeyBackOff;

    @Override
    public int bindLayout() {
        return R.layout.community_fragment_my_fans;
    }

    @Override
    public void initData() {

        Bundle arguments = getArguments();//获取传递过来的数据
        // Arguments must have been set; a null from getArguments() would throw here.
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
        // Load-more fires once scrolling comes within 6 rows of the end, instead of waiting for
        // the footer.
        myFocusListAdapter.setPreLoadNumber(6);
        mRecyclerView.setAdapter(myFocusListAdapter);
        myFocusListAdapter.setOnClickFocusListener(this);

        mTvOneKeyBackOff = view.findViewById(R.id.mTvOneKeyBackOff);
        mTvOneKeyBackOff.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    private void requestApi() {
        // Example: after the first reply currentPageNo is 2, so a load-more sends page 2 with
        // isRefresh false and the last row's id as lastId. lastId is null only when the list is
        // empty.
        boolean isRefresh = currentPageNo == 1;
        FocusAndFansBean.ListDTO lastElement = ListUtil.getLastElement(myFocusListAdapter.getData());
        String lastId = lastElement != null ? lastElement.getId() : null;
        // 1.关注 2.粉丝
        mPresenter.getFocusList(mAuthorId, currentPageNo, PAGESIZE, lastId, "2", isRefresh);
        // The fan count is fetched again on every page request, so paging also refreshes it.
        mPresenter.getFocusNumber();
    }

    @Override
    public void onClick(View v) {
        if (v == tvTakePhoto) {
            // A new recording cannot start while an upload is still running; the user only sees a
            // toast.
            if (ShortVideoUploadTask.getInstance().isUpLoading()) {
                ToastLibUtils.show("作品上传中，请稍后");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("TYPE_PUBLISH_URL", "lyf://publishvideo");
            JumpUtils.toActivity("lyf://recordvideo", bundle);//录制短视频页面
        } else if (v == mTvOneKeyBackOff) {
            // The button view is handed to the presenter, and on success oneKeyBackOffSuccess
            // hides it.
            mPresenter.oneKeyBackOff(mTvOneKeyBackOff);
        }
    }

    @Override
    public void onNetStart(String apiName, String msg) {
        super.onNetStart(apiName, msg);
        // Only the list request shows the loading overlay; the count, follow and one-key calls run
        // without it.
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
        tvTakePhoto = view.findViewById(R.id.tvTakePhoto);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.powder_or_talent));
        tvTakePhoto.setVisibility(View.VISIBLE);
        tvTakePhoto.setOnClickListener(this);
        ImageView imageState = view.findViewById(R.id.imageState);
        imageState.setImageResource(R.drawable.lib_no_friends);
        return view;
    }

    @Override
    public void setFocusAndFans(List<FocusAndFansBean.ListDTO> beanList, int pageNo, boolean isRefresh, boolean isError) {
        try {
            // On error the page number is not advanced, so the retry in the error view (initData,
            // then requestApi) asks for the same page again.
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

            // An empty first page shows the empty view with its record button. An empty later page
            // ends load-more and keeps the footer (loadMoreEnd(false)).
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
            // released.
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
            EventBus.getDefault().post(new AuthorFollowEvent(authorId, relationStatus));
            FocusAndFansBean.ListDTO listDTO = myFocusListAdapter.getData().get(position);
            listDTO.setRelationStatus(relationStatus);
            //添加数量操作
            if (index == 0 || index == 3) {
                listDTO.setFansCount(listDTO.getFansCount() + 1);
            } else { //取消数量
                listDTO.setFansCount(listDTO.getFansCount() - 1);
            }
            // Passing the item as payload makes the adapter rebind only this row.
            myFocusListAdapter.notifyItemChanged(position, listDTO);
            mPresenter.getFocusNumber();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showOneKeyFllow(int visibility) {
        // A request to show the one-key button is ignored when an author id was passed; requests
        // to hide it always apply.
        if (visibility == View.VISIBLE && !TextUtils.isEmpty(mAuthorId)) {
            return;
        }
        mTvOneKeyBackOff.setVisibility(visibility);
    }

    @Override
    public void oneKeyBackOffSuccess() {
        mTvOneKeyBackOff.setVisibility(View.GONE);
        // Type 2 makes onEventMsg in this fragment and in the focus list reload from page 1.
        EventBus.getDefault().post(new EventBusBean(2));
        if (getActivity() != null && getActivity() instanceof PersonalFansAndFocusActivity) {
            // The host activity's presenter reloads the author info with empty parameters.
            HashMap<String, String> requestParams = new HashMap<>();
            ((PersonalFansAndFocusActivity) getActivity()).mPresenter.getAuthorInfo(requestParams);
        }
    }

    @Override
    public void onClickFocus(FocusAndFansBean.ListDTO listDTO, int position, int index) {
        if (JumpUtils.needLogin()) {
            return;
        }
        // Status 0 or 3 sends "follow" and any other status sends "cancelFollow". position and
        // index pass through unchanged and come back in showAuthorFollow.
        String attention = listDTO.getRelationStatus() == 0 || listDTO.getRelationStatus() == 3 ? "follow" : "cancelFollow";
        mPresenter.authorFollow(listDTO.getAuthorId(), attention, position, index);
    }

    /**
     * 过滤刷新里的作者关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorAttention(AuthorFollowEvent eventBusBean) {
        // This fragment also receives the event it posts from showAuthorFollow; in that case the
        // matching row just gets its new status set again and is rebound.
        if (eventBusBean == null) {
            return;
        }
        try {
            if (myFocusListAdapter == null) {
                return;
            }
            if (myFocusListAdapter.getData().size() == 0) {
                return;
            }
            List<FocusAndFansBean.ListDTO> data = myFocusListAdapter.getData();
            String authorId = eventBusBean.getAuthorId();
            if (TextUtils.isEmpty(authorId)) {
                return;
            }
            boolean isRefresh = true;
            // Only the first row with a matching author id is updated.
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

            // The count is fetched again whether or not a row matched.
            mPresenter.getFocusNumber();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private void refreshList() {
        // Paging is reset and lastId is null, so the reply replaces the list from the top. Unlike
        // requestApi, this does not fetch the count.
        this.currentPageNo = 1;
        mPresenter.getFocusList(mAuthorId, currentPageNo, PAGESIZE, null, "2", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventBusBean eventBusBean) {
        try {
            if (eventBusBean.getType() == 2) {
                refreshList();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because registration happens only in initView.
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
        // The page is reset before reloading so that the reply after login replaces the rows
        // instead of appending to them.
        if (loginEvent.isLogin) {
            currentPageNo = 1;
            initData();
        }
    }

    @Override
    public void netWorkChange(boolean isAvailable) {

    }
}
