/*
 * Shows the logged-in user's feed of posts in a pull-to-refresh list, or a login prompt when no
 * user is logged in. On start it fills the list from a per-user disk cache while a network refresh
 * through the presenter runs. The presenter reports each page back through viewShowPost, which
 * appends rows or shows the empty, end-of-feed or error state. The adapter calls back into this
 * fragment for comment, like, delete and report actions, which check login, update local rows and
 * forward to the presenter. EventBus events for login and like changes keep the list in step with
 * other screens.
 */
package com.telrilor.community.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.telrilor.community.R;
import com.telrilor.community.event.StarEvent;
import com.telrilor.community.home.adapter.FriendCircleAdapter;
import com.telrilor.community.home.other.FriendsCircleAdapterDivideLine;
import com.telrilor.community.home.view.CommentPopWindow;
import com.telrilor.community.publish.PublishNewsActivity;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.UpUserBean;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFriendsFragment extends CommonFragment<CommunityM, CommunityP> implements Community.CommunityV, View.OnClickListener, CommCallBack {
    private SmartRefreshLayout refreshLayout;
    private ImageView img_publish;
    private ImageView iv_sendpost;
    private LinearLayout needlogin;
    private RelativeLayout ll_top;
    private RecyclerView mRecyclerView;
    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * Initial list handed to the adapter; netWorkChange reads the adapter's current data instead,
     * since setNewData replaces this list.
     */
    private List<FriendMessage> beanList = new ArrayList<>();
    private boolean isNeedRefreshPullMessage = false;
    /**
     * True while the rows on screen came from the disk cache rather than the network; cleared when
     * a non-empty network page arrives, and read by netWorkChange to refetch once connectivity
     * returns.
     */
    public boolean isFromCache = false;
    private View emptyView;
    private View loadErrorView;
    /**
     * Footer marking the end of the feed; inflated when a later page comes back empty and removed
     * on every refresh.
     */
    private View footview;

    @Override
    public int bindLayout() {
        return R.layout.community_fragment_main;
    }

    /**
     * Runs on the main thread because it touches views: a login rebuilds the feed, a logout swaps
     * in the login prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.isLogin) {
            initData();
        } else {
            showLoginView();
        }
    }

    /**
     * Entry point for loading. When logged out it only shows the prompt. Otherwise it reveals the
     * list, re-enables both pull gestures that showLoginView turned off, starts the cache read and
     * then starts the network refresh without waiting for the cache.
     */
    @Override
    public void initData() {
        //登录状态
        if (!GlobalUser.INSTANCE.isLogin()) {
            showLoginView();
        } else {
            try {
                needlogin.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                //读取缓存的动态列表
                Observable.create(new ObservableOnSubscribe<FriendMessageBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<FriendMessageBean> e) throws Exception {
                        try {
                            FriendMessageBean bean = (FriendMessageBean) CacheUtils.getInstance().getSerializable("key_community_pager_bean" + GlobalUser.INSTANCE.getLoginMobile(), null);
                            e.onNext(bean);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            e.onNext(null);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//指定给观察者工作线程
                        .subscribe(new Observer<FriendMessageBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(FriendMessageBean bean) {
                                try {
                                    // Cached rows are used only if the adapter is still empty and
                                    // the cache holds posts, so a network page that arrives first
                                    // is never overwritten by older cached data.
                                    if ((mFriendCircleAdapter.getData() == null || mFriendCircleAdapter.getData().size() == 0) && bean != null && bean.count > 0) {
                                        mFriendCircleAdapter.setNewData(bean.list);
                                        isFromCache = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called outside the try, so the network refresh still starts if setting up the cache
            // read throws.
            initDataRef();
        }
    }

    /**
     * 显示登录
     */
    private void showLoginView() {
        // Hides the list and disables pull-to-refresh and load-more, so no request fires while
        // logged out.
        needlogin.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        TextView im_login = (TextView) needlogin.findViewById(R.id.im_login);
        // The login button's listener is replaced on each call. Offline it only shows a toast; it
        // stops if JumpUtils.needLogin() reports a login is still needed, and otherwise reloads
        // the feed.
        im_login.setOnClickListener(v -> {
            if (Utils.getApp().isNetConnected) {
                boolean isNeedLogin = JumpUtils.needLogin();
                if (isNeedLogin) {
                    return;
                }
                initData();
            } else {
                ToastLibUtils.show("网络连接不上啦，请检查网络设置！");
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * 刷新动态
     */
    private void initDataRef() {
        // Requests page one again and hands this fragment to the adapter as its action callback.
        // It also removes any end-of-feed footer so the fresh list can page again.
        try {
            mPresenter.refreshPostList(true);
            mFriendCircleAdapter.communityCallBack = this;
            if (footview != null) {
                mFriendCircleAdapter.removeFooterView(footview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View inflate) {
        dotschema = "lyf://communityvc";
        ll_top = inflate.findViewById(R.id.ll_top);
        iv_sendpost = inflate.findViewById(R.id.iv_sendpost);
        // Two taps on the header within 300 ms scroll a non-empty list back to the top, and
        // Math.abs means a backwards clock jump is still measured as a gap. E.g. taps at 1000 and
        // 1250 ms scroll, taps at 1000 and 1400 ms do not.
        ll_top.setOnClickListener(new View.OnClickListener() {
            long lasttime = 0;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (Math.abs(now - lasttime) < 300) {
                    if (mFriendCircleAdapter != null && mFriendCircleAdapter.getData() != null && mFriendCircleAdapter.getData().size() > 0) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
                // Every tap becomes the reference for the next one, so a third quick tap scrolls
                // again.
                lasttime = now;
            }
        });
        refreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.swipe_refresh);
        needlogin = (LinearLayout) inflate.findViewById(R.id.needlogin);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        img_publish = (ImageView) inflate.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);
        iv_sendpost.setOnClickListener(this);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine(getContext()));
        mFriendCircleAdapter = new FriendCircleAdapter(beanList, getActivity());
        mFriendCircleAdapter.setActivity(getActivity());
        mRecyclerView.setAdapter(mFriendCircleAdapter);
        // Pulling down restarts from page one through initDataRef; reaching the bottom asks the
        // presenter for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.loadMorePostList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initDataRef();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are tied to the host activity, so nothing is done once it is gone
                // or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Image loads pause while a finger drags the list and resume when it flings or
                    // stops; a stop also checks whether the next page should be prefetched.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(getActivity()).resumeRequests();//恢复Glide加载图片
                        checkLoadMore();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Glide.with(getActivity()).pauseRequests();//暂停Glide加载图片
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(getActivity()).resumeRequests();//恢复Glide加载图片
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0 表示向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        //这里通过参数判断是否隐藏发布动态的图标
        try {
            // Arguments let a host hide the header and publish icon, or show the separate
            // send-post button; with no arguments the inflated visibility stays.
            Bundle data = getArguments();
            if (data != null) {
                boolean isHideTitle = data.getBoolean("isHideTitle");
                // The send-post button stays hidden unless this flag is set explicitly.
                boolean isShowSendPost = data.getBoolean("isShowSendPost", false);
                if (isHideTitle) {
                    img_publish.setVisibility(View.GONE);
                    ll_top.setVisibility(View.GONE);
                    // Hiding the header also drops the refresh layout's margins. This cast expects
                    // a FrameLayout parent, and any exception in this block is swallowed, leaving
                    // the views as inflated.
                    FrameLayout.LayoutParams paramsbar = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
                    paramsbar.setMargins(0, 0, 0, 0);
                } else {
                    ll_top.setVisibility(View.VISIBLE);
                    img_publish.setVisibility(View.VISIBLE);
                }
                if (isShowSendPost) {
                    iv_sendpost.setVisibility(View.VISIBLE);
                } else {
                    iv_sendpost.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void viewShowPost(boolean isSuccess, int page, List<FriendMessage> result) {
        try {
            // Both indicators are finished because the same callback serves pull-to-refresh and
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (isSuccess) {
                if (result == null || result.isEmpty()) {
                    // An empty later page means the end of the feed: a footer is shown and
                    // load-more stays off until the next page-one result turns it back on.
                    if (page > 1) {
                        footview = LayoutInflater.from(getContext()).inflate(R.layout.lib_main_rv_footer, null);
                        footview.setBackgroundColor(getResources().getColor(R.color.white));
                        mFriendCircleAdapter.setFooterView(footview);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        // An empty first page clears every row, cached ones included, and shows
                        // the empty view, which is inflated once and then reused.
                        try {
                            mFriendCircleAdapter.getData().clear();
                            mFriendCircleAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (emptyView == null) {
                            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.community_view_empty_data, null);
                        }
                        mFriendCircleAdapter.setEmptyView(emptyView);
                    }
                } else {
                    isFromCache = false;
                    // Page one replaces the list and turns load-more back on in case an earlier
                    // end-of-feed state disabled it.
                    if (page == 1) {
                        mFriendCircleAdapter.getData().clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // The old size is taken before appending so only the new range is refreshed.
                    // With 20 rows and 10 new posts, positions 20 to 29 are notified.
                    int itemCount = mFriendCircleAdapter.getData().size();
                    mFriendCircleAdapter.addData(result);
                    mFriendCircleAdapter.notifyItemRangeChanged(itemCount, result.size());
                    // Checking again right away lets short pages chain further loads while the
                    // visible end is still near the bottom.
                    checkLoadMore();
                }
            } else {
                // On failure the error view with its retry is shown only when nothing is on
                // screen, so cached or earlier rows stay visible.
                if (mFriendCircleAdapter.getData() == null || mFriendCircleAdapter.getData().size() == 0) {
                    loadErrorView = LoadErrorHelper.getLoadErrorView(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDataRef();
                        }
                    });
                    mFriendCircleAdapter.setEmptyView(loadErrorView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps a post's like state in step when it changes elsewhere. The first row whose feedId
     * equals the event's postId takes the event's upFlag, and the whole list is redrawn even if no
     * row matched.
     */
    @Subscribe
    public void freshPost(StarEvent even) {
        try {
            if (getActivity().isFinishing()) {
                return;
            }
            if (mFriendCircleAdapter != null) {
                List<FriendMessage> pagerBeans = mFriendCircleAdapter.getData();
                FriendMessage msg = null;
                if (pagerBeans.size() > 0) {
                    for (int i = 0; i < pagerBeans.size(); i++) {
                        FriendMessage pagerBean = pagerBeans.get(i);
                        if (even.postId.equals(pagerBean.feedId)) {
                            msg = pagerBeans.get(i);
                            break;
                        }
                    }
                }
                if (msg != null) {
                    msg.post.upFlag = even.upFlag;
                }
                mFriendCircleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否要加载更多
     */
    public void checkLoadMore() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        // Loads the next page once the last visible position is within 70 items of the adapter's
        // total count. With 100 items that is any position from 30 on; with 50 items the check is
        // always true.
        if (lastCompletelyVisibleItemPosition >= totalItemCount - 70) {
            mPresenter.loadMorePostList();
        }
    }

    @Override
    public void netWorkChange(boolean isNetConnected) {
        // Refetches when the network returns for a logged-in user whose list is empty or still
        // shows cached rows.
        if (GlobalUser.INSTANCE.isLogin() && isNetConnected) {
            if (mFriendCircleAdapter == null || mFriendCircleAdapter.getData() == null || mFriendCircleAdapter.getData().size() == 0 || isFromCache) {
                initDataRef();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        try {
            if (GlobalUser.INSTANCE.isLogin()) {
                try {
                    //举报动态返回后刷新列表
                    if (1004 == requestCode) {
                        if (mPresenter != null) {
                            mPresenter.refreshPostList(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks login whenever the fragment is shown or hidden, so a logout made elsewhere
        // swaps in the prompt.
        if (!GlobalUser.INSTANCE.isLogin()) {
            showLoginView();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both publish icons share one path: a login check, then PublishNewsActivity with no
        // preset arguments.
        if (R.id.img_publish == id || R.id.iv_sendpost == id) {
            boolean isNeedLogin = JumpUtils.needLogin();
            if (isNeedLogin) {
                return;
            }
            PublishNewsActivity.start(null, null, getActivity());
        }
    }

    @Override
    public void onNetStart(String code, String message) {
        super.onNetStart(code, message);
        if ("init".equals(code)) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefreshPullMessage) {
            isNeedRefreshPullMessage = false;
        }
        // The same login check runs on every resume.
        if (!GlobalUser.INSTANCE.isLogin()) {
            showLoginView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void viewDeleteComments(int pos, List<FeedCommentVO> result) {
        // Replaces the row's comments with the list the presenter returned after deletion and
        // redraws only that position.
        FriendMessage bean = mFriendCircleAdapter.getItem(pos);
        bean.commentList = result;
        mFriendCircleAdapter.setData(pos, bean);
    }

    @Override
    public void viewCommentSuccess(int pos, List<FeedCommentVO> result) {
        // Same update as after a deletion, using the comment list returned once a new comment is
        // posted.
        FriendMessage bean = mFriendCircleAdapter.getItem(pos);
        bean.commentList = result;
        mFriendCircleAdapter.setData(pos, bean);
    }

    @Override
    public void viewDeletePostSuccess(int pos) {
        // Removes the row by position and tells other screens through a RefreshPost event. It
        // shows the empty view when the last post is gone.
        mFriendCircleAdapter.getData().remove(pos);
        mFriendCircleAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RefreshPost(true, false));
        // This local list shadows the beanList field and reads the adapter's current data.
        List<FriendMessage> beanList = mFriendCircleAdapter.getData();
        if (beanList == null || beanList.size() == 0) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.community_view_empty_data, null);
            }
            mFriendCircleAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void comment(final int position, String feedId, String replyName, String commment, final String toUserId) {
        try {
            boolean isNeedLogin = JumpUtils.needLogin();
            if (isNeedLogin) {
                return;
            }
            // The row is read by position, and its own feedId is sent rather than the feedId
            // argument.
            final FriendMessage msg = mFriendCircleAdapter.getData().get(position);
            // Posts that refuse comments stop here without opening the input window.
            if (!msg.canComment()) {
                return;
            }
            final CommentPopWindow commentView = new CommentPopWindow(getActivity(), replyName);
            commentView.show(mRecyclerView);
            commentView.setOnCommitClick(new CommentPopWindow.OnCommitClick() {
                @Override
                public void sendMsg(String result) {
                    // The window closes before the request is sent; '0' fills the presenter's
                    // replyd argument and toUserId names the user being replied to.
                    commentView.dismiss();
                    mPresenter.comment(position, msg.feedId, result, "0", toUserId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteComments(int position, String feedId, String commentId) {
        boolean isNeedLogin = JumpUtils.needLogin();
        if (isNeedLogin) {
            return;
        }
        // Needs only a login check; the presenter reports back through viewDeleteComments with the
        // same position.
        mPresenter.deleteComments(position, feedId, commentId);
    }

    @Override
    public void favorite(int position, String feedId) {
        try {
            boolean isNeedLogin = JumpUtils.needLogin();
            if (isNeedLogin) {
                return;
            }
            final FriendMessage msg = mFriendCircleAdapter.getData().get(position);
            // The like is toggled locally before the server replies. Flag 0 sends type 1, marks
            // the post liked and puts the user's nickname first among likers. Any other flag sends
            // type 2, sets 0 and removes the first liker whose nickname matches the current user.
            // E.g. upFlag 1 sends 2 and drops the user.
            int upFlag = msg.post.upFlag;//upFlag  0 为未点赞 1已点赞
            mPresenter.star(msg.feedId, upFlag == 0 ? "1" : "2");
            if (upFlag != 0) {
                ((FriendMessage) mFriendCircleAdapter.getData().get(position)).post.upFlag = 0;
                for (int i = 0; i < msg.upUserList.size(); i++) {
                    UpUserBean upUserBean = msg.upUserList.get(i);
                    if (GlobalUser.INSTANCE.getUserInfo().nickname.equals(upUserBean.nickname)) {
                        msg.upUserList.remove(i);
                        break;
                    }
                }
            } else {
                ((FriendMessage) mFriendCircleAdapter.getData().get(position)).post.upFlag = 1;
                UpUserBean upUserBean = new UpUserBean();
                upUserBean.nickname = GlobalUser.INSTANCE.getUserInfo().nickname;
                msg.upUserList.add(0, upUserBean);
            }
            // The full list is redrawn, not just this row.
            mFriendCircleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDeleteDialog(final int position, FriendMessage pagerBean) {
        try {
            // A dialog needs a live activity, so nothing is shown once it is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean isNeedLogin = JumpUtils.needLogin();
            if (isNeedLogin) {
                return;
            }
            CustomDialog dialog = new CustomDialog(getActivity(), "确定删除吗？", "取消", "删除");
            dialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
                @Override
                public void confirm(boolean isCancel) {
                    if (isCancel) {
                        return;
                    }
                    // The row is looked up again only when delete is confirmed, using the position
                    // captured when the dialog opened.
                    FriendMessage msg = mFriendCircleAdapter.getData().get(position);
                    mPresenter.deletePost(position, msg.feedId);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPost(int position, FriendMessage pagerBean) {
        try {
            boolean isNeedLogin = JumpUtils.needLogin();
            if (isNeedLogin) {
                return;
            }
            FriendMessage msg = mFriendCircleAdapter.getData().get(position);
            // Opens the report screen for this post with request code 1004 so onActivityResult can
            // reload the feed afterwards.
            ARouter.getInstance()
                    .build("/community/ReportPostActivity")
                    .withString("postId", msg.feedId)
                    .withString("userid", msg.post.userContext.id)
                    .withString("nickName", msg.post.userContext.nickname)
                    .navigation(getActivity(), 1004);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isExpandPostContent(int position, boolean isExpand) {
        // When a post collapses, the list jumps to that row so it stays in view; expanding leaves
        // the scroll position as it is.
        if (!isExpand) {
            mRecyclerView.scrollToPosition(position);
        }
    }
}
