/*
 * Shows one user's profile: a header view with avatar and nickname sits above a two-column
 * staggered feed of that user's posts, loaded page by page through the presenter. initView reads
 * the userId extra and wires the list, then initData asks the presenter for the user info and page
 * one. The presenter answers through viewShowUserInfo and viewShowFriendHome, which fill the
 * header and the adapter's data list. Scrolling fades in a top bar holding the name and chat icon,
 * and a RefreshPost event reloads from page one.
 */
package com.telrilor.community.discovery.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.community.discovery.home.adapter.DiscoveryCommunityAdapter;
import com.telrilor.community.friend.Friend;
import com.telrilor.community.friend.FriendM;
import com.telrilor.community.friend.FriendP;
import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PersonPageActivity extends CommonActivity<FriendM,FriendP> implements Friend.FriendV, View.OnClickListener, CommCallBack {
    private DiscoveryCommunityAdapter mFriendCircleAdapter;
    private List<FriendMessage> beanList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler_view;
    private QRadiusImageView headImageView, iv_header1;
    private TextView content;
    private LinearLayout ll_info;
    private ImageView iv_chat;
    /**
     * Scroll distance in px over which the top bar fades in; set from 68 dp in initView.
     */
    private int alphaMax;
    /**
     * Replaced by the intent extra in initView, so it may become null if the extra is absent.
     */
    private String userId = "";
    private RelativeLayout rl_empty_or_error;
    private LinearLayout ll_chat;

    @Override
    public int bindLayout() {
        return R.layout.discovery_activity_persionpage;
    }

    @Override
    public void initView(Activity activity) {
        userId = getIntent().getStringExtra("userId");
        iv_header1 = findViewById(R.id.iv_header1);
        ll_info = findViewById(R.id.ll_info);
        iv_chat = findViewById(R.id.iv_chat);
        refreshLayout = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        // Pull-to-refresh is off; only load-more is used, and viewShowFriendHome turns it off
        // again once a later page comes back empty.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMorePostList(userId);
            }
        });
        // Layout exceptions are caught and printed rather than thrown, so a failed layout pass
        // does not end the activity.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recycler_view.setLayoutManager(layoutManager);
        mFriendCircleAdapter = new DiscoveryCommunityAdapter(beanList, this);
        mFriendCircleAdapter.setCommunityCallBack(this);
        mFriendCircleAdapter.setActivity(this);
        // 10 dp gap applied only on the outer side of each column by the decoration below.
        int divider = DensityUtils.dip2px(PersonPageActivity.this, 10);
        RecyclerView.ItemDecoration itemItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                try {
                    int position=parent.getChildAdapterPosition(view);
                    int itemViewType=mFriendCircleAdapter.getItemViewType(position);
                    // these special item types get no column offsets
                    if(itemViewType == 1365 || itemViewType == 273 || itemViewType == 819){
                        return;
                    }
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    //当前view所处的Staggered列数
                    int spanIndex = lp.getSpanIndex();
                    // Left column gets the gap on its left edge and the other column on its right,
                    // so the two columns touch in the middle with no gap between them.
                    if (spanIndex == 0) {
                        outRect.left = divider;
                        outRect.right = 0;
                    } else {
                        outRect.right = divider;
                        outRect.left = 0;
                    }
                    outRect.top = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recycler_view.addItemDecoration(itemItemDecoration);
        alphaMax = DensityUtils.dip2px(PersonPageActivity.this, 68);

        recycler_view.setAdapter(mFriendCircleAdapter);
        // initHeaderView must run before the login check below, because it is what assigns
        // ll_chat.
        View headerView = LayoutInflater.from(this).inflate(R.layout.discovery_header_person, null);
        initHeaderView(headerView);
        mFriendCircleAdapter.setHeaderView(headerView);
        // Hides both chat entries when the logged-in user is viewing their own page.
        if (GlobalUser.INSTANCE.isLogin() && GlobalUser.INSTANCE.getUserInfo().getLoginUserId().equals(userId)) {
            ll_chat.setVisibility(View.GONE);
            iv_chat.setVisibility(View.GONE);
        }

        // The top bar starts hidden and is revealed only by scrolling.
        ll_info.setAlpha(0);
        iv_chat.setAlpha(0);

        iv_chat.setOnClickListener(this);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of dy since the listener was added, i.e. how far the list has scrolled
            // from the top.
            int scrollY = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);// 手指上滑，dy>0，下滑dy<0
                scrollY += dy;

                // Example with alphaMax at 136 px: scrollY 20 gives 0.15, below 0.2, so the bar
                // stays hidden; scrollY 68 gives 0.5; scrollY 200 is past alphaMax and sets full
                // opacity.
                if (scrollY <= alphaMax) {
                    float alpha = (float) scrollY / alphaMax;

                    // Negative totals also land here, since they give a negative alpha.
                    if (alpha < 0.2) {
                        ll_info.setAlpha(0);
                        iv_chat.setAlpha(0);

                    } else if (alpha >= 0.2 && alpha <= 1) {
                        ll_info.setAlpha(alpha);
                        iv_chat.setAlpha(alpha);
                    }
                } else {
                    ll_info.setAlpha(1);
                    iv_chat.setAlpha(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The chat icon in the top bar and the chat row in the header both start the same chat.
        if (v == ll_chat || v == iv_chat) {
            // The chat service is looked up by route path and may be null, in which case the click
            // does nothing.
            IMChatService chatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
            if (chatService != null) {
                chatService.startChat(this, userId);
            }
        } else if (v == headImageView) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // Stops here when login is required.
            if (JumpUtils.needLogin()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("UID", userId);
            bundle.putString("Key_way", "");
            bundle.putString("Key_Way_From", "community");
            JumpUtils.toActivity("lyf://impersonalinfo", bundle);

            // Blocks further taps for 240 ms so a quick double tap does not open the profile
            // twice.
            headImageView.setClickable(false);
            headImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    headImageView.setClickable(true);
                }
            }, 240);
        }
    }

    /**
     * Finds the header's widgets and routes their clicks to onClick; the empty-or-error block
     * stays hidden until viewShowFriendHome finds no data.
     */
    private void initHeaderView(View headerView) {
        ll_chat = headerView.findViewById(R.id.ll_chat);
        headImageView = headerView.findViewById(R.id.iv_header);
        content = headerView.findViewById(R.id.content);
        rl_empty_or_error = headerView.findViewById(R.id.rl_empty_or_error);
        rl_empty_or_error.setVisibility(View.GONE);
        ll_chat.setOnClickListener(this);
        headImageView.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        // Both requests use the userId read in initView, so initView has to run first.
        mPresenter.getUserInfo(userId);
        mPresenter.refreshPostList(true, userId);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EventBus subscriber: any RefreshPost reloads this user's posts from page one, and errors are
     * only printed.
     */
    @Subscribe
    public void freshPost(RefreshPost refreshPost) {
        try {
            mPresenter.refreshPostList(true, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void viewShowFriendHome(boolean isShow, int page, List<FriendMessage> bean) {
        try {
            // Both spinners are stopped first, whatever the result, so neither stays running after
            // a response.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (isShow) {
                if (bean == null || bean.size() == 0) {
                    // Empty later page means the end: a footer is shown and load-more is switched
                    // off.
                    if (page > 1) {
                        View inflate = LayoutInflater.from(this).inflate(R.layout.lib_main_rv_footer, null);
                        mFriendCircleAdapter.setFooterView(inflate);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        // Empty first page shows the empty block only if nothing is already on
                        // screen.
                        List<FriendMessage> data = mFriendCircleAdapter.getData();
                        if (data == null || data.size() == 0) {
                            rl_empty_or_error.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // Page one replaces the list and turns load-more back on after an earlier end.
                    if (page == 1) {
                        mFriendCircleAdapter.getData().clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    mFriendCircleAdapter.addData(bean);
                    rl_empty_or_error.setVisibility(View.GONE);
                    mFriendCircleAdapter.notifyDataSetChanged();
                    // May request the next page straight away if the visible items are already
                    // near the end.
                    checkLoadMore();
                }
            } else {
                List<FriendMessage> data = mFriendCircleAdapter.getData();
                if (data == null || data.size() == 0) {
                    rl_empty_or_error.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the smallest entry when isReduce is true, else the largest; for {5, 8} that is 5 or
     * 8. The array must hold at least one entry.
     */
    private int findPosition(int[] lastPositions, boolean isReduce) {
        int position = lastPositions[0];
        for (int lastPosition : lastPositions) {
            if (isReduce) {
                if (lastPosition < position) {
                    position = lastPosition;
                }
            } else {
                if (lastPosition > position) {
                    position = lastPosition;
                }
            }
        }
        return position;
    }

    public void checkLoadMore() {
        try {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recycler_view.getLayoutManager();
            // One slot per column of the two-column layout; the largest is taken as the lowest
            // visible item.
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
            int maxLastVisiblePosition = findPosition(lastPositions, false);
            // Next page is requested once the last visible position reaches the item count minus
            // 80; with 30 items the bound is -50, so any visible position meets it.
            if (maxLastVisiblePosition >= layoutManager.getItemCount() - 80) {
                mPresenter.loadMorePostList(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void viewShowUserInfo(UserInfoBean bean) {
        // Null info leaves the header as it is; an empty avatar URL keeps both images unchanged
        // while the nickname is still set.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.avatarUrl)) {
                GlideUtil.load(this, bean.avatarUrl, headImageView);
                GlideUtil.load(this, bean.avatarUrl, iv_header1);
            }

            // Nickname fills both the header text and the activity title.
            content.setText(bean.nickname);
            setTitleText(bean.nickname);
        }
    }


    public void setUserInfo(UserInfoBean bean) {
    }

    @Override
    public void onNetStart(String taskName, String isShowLoading) {
        super.onNetStart(taskName, isShowLoading);
        // Every network task started through the base activity shows the loading view.
        showLoading();
    }

    @Override
    public void favorite(int position, String postId) {
        if (JumpUtils.needLogin()){
            return;
        }
        // Position indexes the adapter's data list directly, so it must fall within it.
        FriendMessage friendMessage = mFriendCircleAdapter.getData().get(position);
        int upFlag = friendMessage.post.upFlag;
        // Sends "1" when upFlag is 0 and "2" for any other value, keyed by the feed id rather than
        // the postId argument.
        mPresenter.star(friendMessage.feedId, upFlag == 0 ? "1" : "2");
    }

    @Override
    public void comment(int position, String postId, String parentId, String pId, String ppId) {

    }

    @Override
    public void viewCommentSuccess(int position, List<FeedCommentVO> feedCommentVOS) {

    }

    @Override
    public void deleteComments(int position, String commentId, String commentReplyId) {

    }

    @Override
    public void viewDeleteComments(int position, List<FeedCommentVO> feedCommentVOS) {

    }

    @Override
    public void showDeleteDialog(int position, FriendMessage data) {

    }

    @Override
    public void reportPost(int position, FriendMessage data) {

    }

    @Override
    public void isExpandPostContent(int position, boolean isExpand) {

    }

    @Override
    public void viewDeletePostSuccess(int position) {

    }
}
