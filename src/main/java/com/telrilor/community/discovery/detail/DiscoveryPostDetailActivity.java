/*
 * Shows a single discovery post with its comments and lets the user like it and comment on it or
 * reply to a comment. initData asks the presenter for the post, and the presenter calls back
 * viewShowPostDetail. That method rebuilds the shared data list that the adapter renders and fills
 * in the bottom bar. The reply target (commentId, toUserId, toUserName) is set by showSoftKeyBoard
 * and cleared when onKeyboardChange reports that the keyboard has closed. After a comment is added
 * or deleted, the presenter callbacks reload the post with isForceShow true, so the list scrolls
 * to its newest entry.
 */
package com.telrilor.community.discovery.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.community.R;
import com.telrilor.community.discovery.detail.adapter.DetailsAdapter;
import com.telrilor.community.discovery.detail.bean.DetailsBean;
import com.telrilor.community.helper.KeyboardChangeListener;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AnimatorHelper;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.manager.VideoViewManager;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * DiscoveryPostDetailActivity帖子
 */
public class DiscoveryPostDetailActivity extends CommonActivity<DiscoveryDetailM, DiscoveryDetailP> implements KeyboardChangeListener.KeyBoardListener, DiscoveryDetail.DiscoveryDetailV, ImageWatcherHelper.Provider {
    private RecyclerView mRecyclerView;
    private DetailsAdapter detailsAdapter;
    private LinearLayout ll_comment_bottom;
    private EditText edittext_send;
    private TextView tv_send;
    private TextView tv_releasing;
    private ImageView iv_releasing;
    private ImageView iv_star;
    private ImageView iv_comment;
    private TextView tv_like_count;
    private TextView text_comment_count;
    /**
     * This list is handed to the adapter once, in initView. viewShowPostDetail clears and refills
     * this same instance instead of replacing it.
     */
    private ArrayList<DetailsBean> data = new ArrayList<>();
    /**
     * Set only after a detail load succeeds. The send and like handlers dereference it, so a click
     * before the first load throws, and the catch in onClick swallows the exception.
     */
    private FriendMessage friendMessage;
    private String toUserName = "";
    private String feedId = "";//帖子id
    /**
     * These three fields are the current reply target: commentId, toUserId and toUserName. They
     * are empty for a top-level comment and are cleared again whenever the keyboard hides.
     */
    private String toUserId;
    private String commentId = "";
    private KeyboardChangeListener mKeyboardChangeListener;//软键盘监听
    /**
     * Kept in step by onKeyboardChange. showSoftKeyBoard and viewCommentSuccess read it to decide
     * whether toggling the soft input would open or close the keyboard.
     */
    public boolean isShow;//键盘是否在弹出状态
    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public int bindLayout() {
        return R.layout.discovery_activity_postdetail;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("动态详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ll_comment_bottom = (LinearLayout) findViewById(R.id.ll_comment_bottom);
        // The bottom bar stays INVISIBLE until a post has loaded, so it still holds its space in
        // the layout. A non-network load failure sets it to GONE.
        ll_comment_bottom.setVisibility(View.INVISIBLE);
        edittext_send = (EditText) findViewById(R.id.edittext_send);
        iv_star = (ImageView) findViewById(R.id.iv_like);
        tv_like_count = (TextView) findViewById(R.id.tv_like_count);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        text_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_releasing = (TextView) findViewById(R.id.tv_releasing);
        iv_releasing = (ImageView) findViewById(R.id.iv_releasing);
        iv_star.setOnClickListener(this);
        // Only the send button goes through ViewClickProxy. The like button calls onClick
        // directly.
        tv_send.setOnClickListener(new ViewClickProxy(this));
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        // 捕获布局时抛出的异常，避免崩溃
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        edittext_send.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        detailsAdapter = new DetailsAdapter(data, this);
        detailsAdapter.setActivity(this);
        // The adapter gets the presenter directly, so its items can start presenter requests
        // themselves.
        detailsAdapter.discoveryDetailP = mPresenter;
        mRecyclerView.setAdapter(detailsAdapter);

    }

    @Override
    public void initData(Context context) {
        feedId = getIntent().getStringExtra("feedId");
        // Passing false means the first load does not scroll to the end. Later reloads after a
        // comment or deletion pass true.
        mPresenter.getPostDetail(false, feedId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v == tv_send) {//点击发送按钮
                if (JumpUtils.needLogin()) return;
                String content = edittext_send.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastLibUtils.show("请输入评论内容！");
                    return;
                }
                // If no reply target is set, commentId is empty and toUserId is empty or null, so
                // the text is sent as a top-level comment on the post.
                mPresenter.comment(-1, friendMessage.feedId, content, commentId, toUserId);
            } else if (v == iv_star) {//收藏
                if (JumpUtils.needLogin()) return;
                AnimatorHelper.scaleView(iv_star, null);
                // The icon is set to the state after the toggle, which is the reverse of the
                // mapping in viewShowPostDetail. This gives immediate feedback before the server
                // answers.
                iv_star.setImageResource(friendMessage.post.upFlag == 1 ? R.drawable.discovery_icon_favorite : R.drawable.discovery_icon_favorited);
                int upFlag = friendMessage.post.upFlag;
                // The action code is decided from the flag before it flips: "1" when the post was
                // not yet liked and "2" when it was.
                mPresenter.star(friendMessage.feedId, upFlag == 0 ? "1" : "2");
                AnimatorHelper.scaleView(iv_star, null);
                String lickCount = tv_like_count.getText().toString();
                int likeNum = 0;
                try {
                    // The label may hold the placeholder word instead of a number. Parsing then
                    // fails and likeNum stays 0.
                    likeNum = Integer.parseInt(lickCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count is adjusted locally instead of being reloaded. For example, label "赞"
                // with upFlag 0 parses to 0, becomes 1 and is shown as "1". Label "1" with upFlag
                // 1 becomes 0 and falls back to "赞".
                if (friendMessage.post.upFlag == 1) {  //1：v 0：x
                    --likeNum;
                    tv_like_count.setTextColor(getResources().getColor(R.color.c666666));
                } else {
                    ++likeNum;
                    tv_like_count.setTextColor(getResources().getColor(R.color.mainColor));
                }
                if (likeNum <= 0) {
                    tv_like_count.setText("赞");
                } else {
                    tv_like_count.setText(String.valueOf(likeNum));
                }
                // The flag flips only after the count and colour have been updated, because both
                // branches above read the old value.
                friendMessage.post.upFlag = friendMessage.post.upFlag == 1 ? 0 : 1;
                // Tells other screens listening on the event bus to refresh their post data.
                EventBus.getDefault().post(new RefreshPost(true, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示键盘
     */
    public void showSoftKeyBoard(String commentId, String toUserId, String toUserName) {
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.commentId = commentId;
        // A non-empty name means a reply, so the hint names the user being replied to. Otherwise
        // the generic prompt is shown. Either way, any draft text is discarded.
        if (!TextUtils.isEmpty(toUserName)) {
            edittext_send.setText("");
            edittext_send.setHint("回复 " + toUserName);
        } else {
            edittext_send.setText("");
            edittext_send.setHint("写点什么吧～");
        }
        // toggleSoftInput opens or closes depending on the current state. It is called only when
        // the keyboard is hidden, so it always opens it here.
        if (!isShow) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        edittext_send.requestFocus();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        this.isShow = isShow;
        LogUtilsLib.d("App___", "onKeyboardChange() called with: isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
        // While typing, the like and comment counters give way to the send button. When the
        // keyboard closes, they come back and the input loses focus.
        updateComment(isShow, keyboardHeight);
        if (!isShow) {
            // Closing the keyboard drops the reply target, so the next send becomes a top-level
            // comment unless showSoftKeyBoard is called again.
            toUserId = "";
            toUserName = "";
            commentId = "";
        }
    }

    @Override
    public void onNetStart(String tag, String message) {
        super.onNetStart(tag, message);
        // The loading indicator is shown only for the "init" and "sendpost" request tags. Other
        // requests run without it.
        if ("init".equals(tag) || "sendpost".equals(tag)) {
            showLoading();
        }
    }

    /**
     * 评论按钮变更提示
     */
    private void updateComment(boolean isInputting, int keyboardHeight) {
        if (isInputting) {
            iv_star.setVisibility(View.GONE);
            iv_comment.setVisibility(View.GONE);
            tv_like_count.setVisibility(View.GONE);
            text_comment_count.setVisibility(View.GONE);
            tv_send.setVisibility(View.VISIBLE);
            tv_releasing.setVisibility(View.GONE);
            iv_releasing.setVisibility(View.GONE);
        } else {
            iv_star.setVisibility(View.VISIBLE);
            iv_comment.setVisibility(View.VISIBLE);
            tv_like_count.setVisibility(View.VISIBLE);
            text_comment_count.setVisibility(View.VISIBLE);
            tv_releasing.setVisibility(View.VISIBLE);
            iv_releasing.setVisibility(View.VISIBLE);
            tv_send.setVisibility(View.GONE);
            edittext_send.clearFocus();
        }
    }

    @Override
    public void viewShowPostDetail(boolean isForceShow, final FriendMessage friendMessage) {
        if (friendMessage == null) return;
        try {
            data.clear();
            DetailsBean baseVO = new DetailsBean();
            baseVO.type = DetailsBean.DetailsBean_Details;
            baseVO.friendMessage = friendMessage;
            data.add(baseVO);
            if (friendMessage.commentList != null && friendMessage.commentList.size() > 0) {
                DetailsBean baseVO1;
                for (FeedCommentVO feedCommentVO : friendMessage.commentList) {
                    if (feedCommentVO.toUser == null) {
                        baseVO1 = new DetailsBean();
                        baseVO1.feedId = friendMessage.feedId;
                        baseVO1.type = DetailsBean.DetailsBean_CommentL1;
                        baseVO1.feedCommentVO = feedCommentVO;
                        // A size of 1 means only the header has been added, so the first comment
                        // row hides its separator line.
                        if (data.size() == 1) {
                            baseVO1.isShowLine = false;
                        }
                        data.add(baseVO1);
                    } else {
                        baseVO1 = new DetailsBean();
                        baseVO1.feedId = friendMessage.feedId;
                        baseVO1.feedCommentVO = feedCommentVO;
                        baseVO1.type = DetailsBean.DetailsBean_CommentL2;
                        if (data.size() == 1) {
                            baseVO1.isShowLine = false;
                        }
                        data.add(baseVO1);
                    }
                }
            } else {
                DetailsBean baseVO1 = new DetailsBean();
                baseVO1.feedId = friendMessage.feedId;
                baseVO1.isShowLine = false;
                baseVO1.type = DetailsBean.DetailsBean_Empty;
                data.add(baseVO1);
            }
            detailsAdapter.setNewData(data);

            this.friendMessage = friendMessage;
            this.ll_comment_bottom.setVisibility(View.VISIBLE);
            // The like count is the size of upUserList, and the comment count is the size of
            // commentList. Any count kept locally by onClick is overwritten on every reload.
            tv_like_count.setText(String.valueOf(this.friendMessage.upUserList.size()));
            text_comment_count.setText(String.valueOf(this.friendMessage.commentList == null ? 0 : this.friendMessage.commentList.size()));
            iv_star.setImageResource(this.friendMessage.post.upFlag == 1 ? R.drawable.discovery_icon_favorited : R.drawable.discovery_icon_favorite);
            if (isForceShow)
                iv_star.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(detailsAdapter.getItemCount() - 1);
                    }
                }, 100);
            tv_releasing.setText(this.friendMessage.getViewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void viewShowPostDetailError(boolean netError) {
        if (netError) {
            // On a network error, the empty view gets a retry action that reruns initData, which
            // reloads the same feedId.
            View errorView = LoadErrorHelper.getLoadErrorView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData(DiscoveryPostDetailActivity.this);
                }
            });
            detailsAdapter.setEmptyView(errorView);
        } else {
            // When the request succeeds but no post can be shown, the empty-data layout is used
            // and the bottom bar is removed completely.
            View errorView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.discovery_detail_view_empty_data, null, false);
            detailsAdapter.setEmptyView(errorView);
            ll_comment_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewCommentSuccess(int tag, List<FeedCommentVO> feedCommentVOList) {
        // The keyboard is toggled only while it is showing, so this call closes it.
        if (isShow) {
            //隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Only a non-empty result counts as success. It reloads the post with isForceShow true, so
        // the new comment is scrolled into view, and resets the input to its default prompt.
        if(feedCommentVOList != null && feedCommentVOList.size() > 0){
            ToastLibUtils.show("评论成功！");
            mPresenter.getPostDetail(true,feedId);
            edittext_send.setText("");
            edittext_send.setHint("写点什么吧～");
        }

    }

    @Override
    public void viewDeletePostSuccess(int tag) {
        // Other screens are told to refresh before this one closes, so the deleted post disappears
        // from their lists.
        EventBus.getDefault().post(new RefreshPost(true, true));
        DiscoveryPostDetailActivity.this.finish();
    }

    @Override
    public void viewDeleteComments(int tag, List<FeedCommentVO> feedCommentVOList) {
        // After a comment is deleted, the whole post is reloaded with isForceShow true instead of
        // removing the row locally.
        mPresenter.getPostDetail(true, feedId);
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        // Created lazily on first request and then reused for every image the adapter opens.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setErrorImageRes(R.drawable.lib_replactimage)
                    .setOnPictureLongPressListenerDefault();
        }
        return imageWatcherHelper;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback on the shared video manager is paused while the screen is in the background and
        // resumed in onResume.
        VideoViewManager.instance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoViewManager.instance().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailsAdapter != null) {
            // The adapter gets a chance to release its own resources once the activity has been
            // destroyed.
            detailsAdapter.onActivityDestroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touch dispatch is routed through the base class's requestDispatchTouchEvent.
        return super.requestDispatchTouchEvent(ev);
    }


}
