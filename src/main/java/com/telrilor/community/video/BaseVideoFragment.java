/*
 * Drives a vertically paged feed of short videos and live rooms, and a subclass picks the feed
 * kind through getVideoType. onCreateView binds the presenter, initView builds the pager, adapters
 * and listeners, and getData sends requests that the presenter answers through the show callbacks.
 * Those callbacks replace or append adapter data and move the pageNo and lastId cursor forward.
 * The pager layout manager calls onPageSelected, onPageRelease and onPageDrag, which start,
 * release or skip players, preload the following items and report watch time. Like, follow, share,
 * comment and login changes arrive as EventBus events and patch the matching items in place.
 */
package com.telrilor.community.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.telrilor.community.R;
import com.telrilor.community.comment.dialog.CommentDialog;
import com.telrilor.community.discovery.main.DiscoveryMainFragment;
import com.telrilor.community.homePageVideo.PlayShortVideoListActivity;
import com.telrilor.community.publish.task.VideoWatchUpload;
import com.telrilor.community.video.adapter.RecommendLiveAdapter;
import com.telrilor.community.video.adapter.VideoAdapter;
import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.community.video.mvp.VideoHomeContact;
import com.telrilor.community.video.mvp.VideoHomeMImp;
import com.telrilor.community.video.mvp.VideoHomePImp;
import com.telrilor.community.video.popwindow.ProductPopWindow;
import com.telrilor.community.video.utils.FollowStatusUtils;
import com.telrilor.community.video.utils.ListUtil;
import com.telrilor.community.video.utils.VideoGioUtils;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.video.AuthorInfoBean;
import com.telrilor.library.commons.bean.video.RecommendLiveBean;
import com.telrilor.library.commons.bean.video.VideoInfoBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.AuthorFollowEvent;
import com.telrilor.library.commons.event.CommentEvent;
import com.telrilor.library.commons.event.FellowEvent;
import com.telrilor.library.commons.event.VideoDeleteEvent;
import com.telrilor.library.commons.event.VideoLikeEvent;
import com.telrilor.library.commons.event.VideoShareEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareVideoService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.controller.EngineSetter;
import com.telrilor.library.controller.VideoController;
import com.telrilor.library.controller.VoiceControlUtils;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.layer.IVideoLayerEvent;
import com.telrilor.library.listener.OnPagerListener;
import com.telrilor.library.listener.OnVideoReleaseListener;
import com.telrilor.library.manager.VideoPagerLayoutManager;
import com.telrilor.library.refresh.LyfRefreshHeaderV3;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.video.ShortVideoView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.library.view.widget.ShortVideoLoadMoreAndFooterView;
import com.telrilor.live.utils.LiveUrlUtils;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.tencent.rtmp.ITXLivePlayListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseVideoFragment extends CommonFragment implements OnPagerListener, ShortVideoUploadTask.OnShortVideoPublishListener, VideoHomeContact.VideoHomeV
        , BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * Used only as the log tag for the page and follow-timing log lines in this class.
     */
    private final String TAG = "BaseVideoFragment";

    /**
     * getVideoType() is compared against these values to choose loading, paging, retry, touch and
     * empty-view behaviour; TYPE_PERSONAL is read only by getVideoTypeName.
     */
    protected final String TYPE_FOLLOW = "follow";
    protected final String TYPE_RECOMMEND = "recommend";
    protected final String TYPE_VIDEO_AND_LIVE = "video_and_live";
    protected final String TYPE_LIVE = "live";
    protected final String TYPE_PERSONAL = "personal";

    /**
     * Built lazily in getEngineSetter; requireContext throws if the fragment is not attached at
     * that moment.
     */
    private EngineSetter mEngineSetter;
    private CommonDialog deleteDialog;
    /**
     * mDownX and mDownY keep the ACTION_DOWN point, so ACTION_MOVE can measure drift against
     * mTouchSlop on the live tab.
     */
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    private CommentDialog commentDialog;//评论弹框
    private SmartRefreshLayout srl_refesh;
    private ImageView mBtnVoiceControl;
    private ImageView iv_send_video;
    public VideoHomePImp mPresenter;
    /**
     * Mirrors the last visibility callback; onPageSelected and the player error listener only call
     * play() while it is true.
     */
    public boolean isShowUser;//界面对用户可见标识
    /**
     * getData sets this, so the first visibility loads the feed exactly once; login and follow
     * events only reload after a first load.
     */
    public boolean isAlreadyShowUser = false;//第一次显示数据是否显示过

    private RelativeLayout rl_root;
    protected RecyclerView mRecyclerView;
    protected RecyclerView recyclerHorizontalView;
    private VideoPagerLayoutManager layoutManager;
    /**
     * Holds the delayed getData retries. getData and onDestroyView clear it, so a manual load
     * cancels any retry still pending.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());

    protected VideoAdapter videoAdapter;


    /**
     * Set only for short-video pages in onPageSelected. cleanUp and list replacements release it
     * first and then null it.
     */
    protected ShortVideoView mCurrentVideoView; //播放的view
    /**
     * Live player of the last selected live page. onStop and loss of visibility call onDestroy but
     * keep the reference, so a later visibility callback can call startPlay on it again.
     */
    protected PlayLayoutView mPlayLayoutView;
    private RoundConstraintLayout rcl_top;
    private TextView tv_upload_progress;
    private RoundAngleImageView iv_upload_img;
    private RoundConstraintLayout rcl_upload;

    //个人中心需要的字段
    private int personalVideoType = -1;
    /**
     * With no arguments bundle these keep -1. When arguments exist, Bundle.getInt gives 0 for a
     * missing key.
     */
    private int personalSelectPos = -1;
    private String authorId = null;
    /**
     * Holds a preferences key, not the list itself; initView reads the JSON list stored under this
     * key.
     */
    private String playVideoData = null;

    /**
     * 视频id
     */
    private String videoId;
    /**
     * 视频来源
     */
    private String videoRes;
    /**
     * When non-empty, each buffer-end callback on the selected video opens the comment dialog for
     * that item.
     */
    private String videoCommentid;

    /**
     * Set by setVisibleToUserChanged. onVisibleToUserChanged resumes the short video only while
     * this is also true.
     */
    private boolean isFindTabVisibleToUser = true;

    private RecommendLiveAdapter recommendLiveAdapter;
    /**
     * true means the horizontal recommend strip is collapsed and the list sits at translationY 0.
     * false means the strip shows and the list is shifted 170dp down. While false, the live-tab
     * touch listener consumes touches.
     */
    public boolean isFullScreen = false;
    private TextView tv_expand_recommend;
    private View noLoginView;
    private TextView tv_login;

    /**
     * Becomes true once a touch drifts past mTouchSlop, so the following ACTION_UP is not taken as
     * a tap.
     */
    private boolean isClickMOVE = false;
    private ViewStub viewStub;

    /**
     * Created on the first playErrorAndScrollToNext. It holds at most one pending auto-skip,
     * because every post first clears it.
     */
    private Handler errorHandler;


    /**
     * pageNo starts at 1 and goes up after each successful page. lastId is the id of the last
     * adapter item, or the live id for type 1, and serves as the cursor. resetRequestPageParams
     * returns both to 1 and null.
     */
    private int pageNo = 1;
    private String lastId;
    /**
     * -1 means no page is selected. onPageSelected ignores a repeat of the same position, so
     * setting -1 forces the next selection to be handled again.
     */
    private int selectPosition = -1;


    /**
     * Serves both as the adapter's load-more threshold and as the number of following items
     * preloaded on selection. For example, selecting 5 preloads 6, 7 and 8.
     */
    private final int preLoadCount = 3;
    /**
     * Delay in milliseconds before a failed or empty load calls getData again.
     */
    private final int recommendErrorLoadRetry = 3000;


    /**
     * Reset to false whenever the list is replaced; this class never reads it.
     */
    public boolean mSelectFirst; //是否是第一个播放

    private OnVideoReleaseListener onVideoReleaseListener;

    public void setOnVideoReleaseListener(OnVideoReleaseListener onVideoReleaseListener) {
        this.onVideoReleaseListener = onVideoReleaseListener;
    }

    /**
     * The item at selectPosition. itemClick, the mute toggle and the visibility callbacks use it
     * to decide between a live player and a short-video player.
     */
    private VideoItem selectedVideoItem;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created only when absent, and setMV rebinds it on every view creation.
        // onDestroyView nulls it, so a recreated view gets a new one.
        if (mPresenter == null)
            mPresenter = new VideoHomePImp();
        mPresenter.setMV(new VideoHomeMImp(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public EngineSetter getEngineSetter() {
        // Created once per fragment and reused. The call needs an attached fragment because
        // requireContext throws otherwise.
        if (mEngineSetter == null)
            mEngineSetter = new EngineSetter.Stub(requireContext());
        return mEngineSetter;
    }


    @Override
    public int bindLayout() {
        return R.layout.community_fragment_video;
    }

    @Override
    public void initView(View view) {
        // The whole setup is guarded by one catch, so an exception leaves the view half-built and
        // also skips the EventBus registration at the end.
        try {
            mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
            if (getArguments() != null) {
                Bundle bundle = getArguments();

                //个人中心需要的字段
                authorId = bundle.getString("authorId");
                // Read from the bundle without a default, so a missing value becomes 0 rather than
                // keeping -1.
                personalVideoType = bundle.getInt("personal_video_type");
                playVideoData = bundle.getString("PLAY_VIDEO_DATA");
                personalSelectPos = bundle.getInt("play_video_position");
                //短视频id和短视频来源
                videoId = bundle.getString("VIDEOID");
                videoRes = bundle.getString("VIDEOSOURCE");
                videoCommentid = bundle.getString("COMMENTID");

            }

            mBtnVoiceControl = view.findViewById(R.id.mBtnVoiceControl);
            iv_send_video = (ImageView) view.findViewById(R.id.imgSendVideo);
            View top_mask = view.findViewById(R.id.top_mask);
            viewStub = view.findViewById(R.id.vs_no_login);
            tv_expand_recommend = view.findViewById(R.id.tv_expand_recommend);
            rl_root = view.findViewById(R.id.rl_root);
            mRecyclerView = view.findViewById(R.id.recycler_view);
            recyclerHorizontalView = view.findViewById(R.id.recycler_horizontal_view);

            srl_refesh = view.findViewById(R.id.srl_refesh);

            LyfRefreshHeaderV3 lyfRefreshHeaderV3 = new LyfRefreshHeaderV3(srl_refesh.getContext());
            lyfRefreshHeaderV3.setWhite(true);
            srl_refesh.setRefreshHeader(lyfRefreshHeaderV3);

            rcl_top = view.findViewById(R.id.rcl_top);
            rcl_upload = view.findViewById(R.id.rcl_upload);
            iv_upload_img = view.findViewById(R.id.iv_upload_img);
            tv_upload_progress = view.findViewById(R.id.tv_upload_progress);
            srl_refesh.setEnableLoadMore(false);

            // The pager layout manager reports page select, release and drag events back to this
            // fragment through OnPagerListener.
            layoutManager = new VideoPagerLayoutManager(requireContext(), OrientationHelper.VERTICAL, false);
            layoutManager.setOnViewPagerListener(this);
            mRecyclerView.setLayoutManager(layoutManager);


            videoAdapter = new VideoAdapter(this, authorId);
            mRecyclerView.setAdapter(videoAdapter);
            // getVideoType is already called here, so a subclass must return its type before
            // initView runs.
            videoAdapter.setSelectTab(getVideoType());
            // Load more fires when this many items remain before the end of the list.
            videoAdapter.setPreLoadNumber(preLoadCount);
            videoAdapter.setEnableLoadMore(true);
            videoAdapter.setOnLoadMoreListener(this, mRecyclerView);
            videoAdapter.setLoadMoreView(new ShortVideoLoadMoreAndFooterView());
            // The top mask height is the status bar height plus 50dp in pixels. For example, a
            // 72px status bar at density 3 gives 72 + 150 = 222px.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_mask.getLayoutParams();
            params.height = QMUIStatusBarHelper.getStatusbarHeight(getActivity()) + QMUIDisplayHelper.dp2px(getActivity(), 50);
            top_mask.setLayoutParams(params);

            recommendLiveAdapter = new RecommendLiveAdapter(R.layout.community_home_item_recommend_live);
            // Five grid columns match showRecommendLiveList, which keeps at most four rooms plus
            // one trailing "more" cell.
            recyclerHorizontalView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerHorizontalView.setAdapter(recommendLiveAdapter);
            tv_expand_recommend.setVisibility(View.GONE);

            // Entry from a personal list: the caller leaves the list in preferences, and this
            // screen disables pull-to-refresh and the send button.
            if (!TextUtils.isEmpty(playVideoData)) {
                iv_send_video.setVisibility(View.GONE);
                srl_refesh.setEnableRefresh(false);
                String dataString = PreferencesUtils.getString(playVideoData);
                // When nothing is stored under the key, the adapter stays empty and the first
                // getData requests the personal list instead.
                if (dataString != null) {
                    List<VideoItem> data = GsonUtils.fromJson(dataString, new TypeToken<List<VideoItem>>() {
                    }.getType());

                    //只使用一次后，清楚数据
                    PreferencesUtils.putString(playVideoData, null);
                    videoAdapter.setNewData(data);
                    // The cursor is set from the last cached item so load-more continues after it.
                    // The scroll then jumps to the item the caller selected.
                    refreshLastId();
                    mRecyclerView.scrollToPosition(personalSelectPos);
                }
            } else if (!TextUtils.isEmpty(videoId)) {
                iv_send_video.setVisibility(View.GONE);
                srl_refesh.setEnableRefresh(false);
                videoAdapter.setEnableLoadMore(false);
            }


            initListener();
            // Registration comes last; onDestroyView checks isRegistered because an earlier
            // exception can skip this line.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclasses call this to receive upload progress; onDestroyView always removes the listener.
     */
    protected void setOnUploadListener() {
        ShortVideoUploadTask.getInstance().addOnShortVideoPublishListener(this);
    }


    @Override
    public void onDestroyView() {
        // Listeners, EventBus and pending handlers are detached first so no callback reaches the
        // torn-down views. Then the presenter, pager listener, adapter and live player are shut
        // down, and cleanUp makes a final watch upload and releases the short player.
        super.onDestroyView();
        onVideoReleaseListener = null;
        ShortVideoUploadTask.getInstance().removeOnShortVideoPublishListener(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (errorHandler != null)
            errorHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
            mModel = null;
        }
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(null);
        }

        if (videoAdapter != null) {
            videoAdapter.onDestory();
        }

        if (mPlayLayoutView != null) {
            mPlayLayoutView.onDestroy();
            mPlayLayoutView = null;
        }

        cleanUp();
    }

    /**
     * Only the recommend live strip is fetched here. The feed itself waits for the first
     * visibility, which calls getData.
     */
    @Override
    public void initData() {
        mPresenter.getRecommendLiveList();
    }

    /**
     * Central loader: it cancels pending retries and auto-skips, marks the first load as done, and
     * then either shows the login stub or sends the request that fits the entry mode.
     */
    private void getData() {
        try {

            if (errorHandler != null)
                errorHandler.removeCallbacksAndMessages(null);
            loadHandler.removeCallbacksAndMessages(null);
            isAlreadyShowUser = true;
            // A follow tab without login never sends a request, so isLoading stays false and
            // resetData can still run later.
            if (getVideoType().equals(TYPE_FOLLOW) && !GlobalUser.INSTANCE.isLogin()) {
                showLoginView();
            } else {
                // Cleared by every show callback. resetData ignores calls while it is set, so two
                // full reloads cannot overlap.
                isLoading = true;
                if ((pageNo == 1 && getVideoType().equals(TYPE_RECOMMEND)) || (lastId == null && getVideoType().equals(TYPE_FOLLOW))) {
                    showLoading(0L);//推荐页第一页或关注页首次请求时显示loading
                }

                // Route priority: a personal data key first, then a single video id with its
                // source, then the normal paged feed.
                if (!TextUtils.isEmpty(playVideoData)) { //个人中心传值进入
                    getPersonalVideo();
                } else if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(videoRes)) {
                    if (getActivity() instanceof PlayShortVideoListActivity)
                        ((PlayShortVideoListActivity) getActivity()).setViewVisibility(View.GONE);
                    //单个视频 短视频页进入
                    mPresenter.getVideoById(videoId, videoRes);
                } else {
                    getVideo();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求接口
     */
    private void getVideo() {
        // Sends the feed type, the pageNo counter and, once known, the lastId cursor of the last
        // loaded item.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", getVideoType());
            if (lastId != null) {
                params.put("lastId", lastId);
            }
            params.put("pageNo", pageNo);

            // Other types always show loading. For recommend, live and video_and_live the
            // indicator shows only for page 1; pageNo 3 gives false. For follow it shows only
            // while lastId is null.
            boolean showLoading = true;
            if (getVideoType().equals(TYPE_RECOMMEND) || getVideoType().equals(TYPE_LIVE) || getVideoType().equals(TYPE_VIDEO_AND_LIVE)) {
                showLoading = pageNo == 1;
            } else if (getVideoType().equals(TYPE_FOLLOW)) {
                showLoading = lastId == null;
            }

            mPresenter.getVideoList(params, showLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人中心从脚本位置 播放
     */
    private void getPersonalVideo() {
        // Personal lists page by cursor with a fixed size of 10. lastId is also passed separately
        // so the callback can tell a first page (null) from an append.
        try {
            HashMap<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(authorId))
                params.put("authorId", authorId);
            if (lastId != null) {
                params.put("lastId", lastId);
            }
            params.put("pageSize", 10);
            params.put("type", personalVideoType);
            mPresenter.getPersonalVideo(params, lastId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initListener() {
        try {
            // The toggle flips the global voice state, redraws the icon, and then applies the new
            // state to whichever player is current.
            mBtnVoiceControl.setOnClickListener(view -> {
                VoiceControlUtils.getInstance().setSortVideoVoiceState();
                showVoiceImage();
                sortVoiceStateUpdateCurrentVideo();
            });
            iv_send_video.setOnClickListener(this);
            srl_refesh.setOnRefreshListener(this);
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    //不是直播页面 不处理触摸事件
                    if (!getVideoType().equals(TYPE_LIVE)) {
                        return false;
                    }

                    // While the strip is expanded, the first down or move collapses it and
                    // consumes the event, so that gesture does not scroll the list. Once
                    // collapsed, events pass through to the RecyclerView.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        mDownX = event.getX();
                        mDownY = event.getY();
                        isClickMOVE = false;
                        if (!isFullScreen) {
                            //收起所有
                            collapseRecyclerView();
                            return true;
                        } else {
                            return false;
                        }
                    } else if (event.getAction() == (MotionEvent.ACTION_MOVE)) {

                        float moveX = Math.abs(event.getX() - mDownX);
                        float moveY = Math.abs(event.getY() - mDownY);
                        //移动超过阈值视为滑动而非点击
                        if (moveX > mTouchSlop
                                || moveY > mTouchSlop) {
                            isClickMOVE = true;
                        }
                        if (!isFullScreen) {
                            //收起所有
                            collapseRecyclerView();
                            return true;
                        } else {
                            return false;
                        }

                    } else if (event.getAction() == (MotionEvent.ACTION_UP)) {
                        // A tap means an up with no drift past the slop while the strip is
                        // collapsed; it opens the selected live room.
                        if (isFullScreen && !isClickMOVE) {
                            //点击整个livePlayView事件
                            itemClick();

                        }
                        isClickMOVE = false;
                        return false;

                    } else if (event.getAction() == (MotionEvent.ACTION_CANCEL)) {
                        isClickMOVE = false;
                        return false;
                    }

                    // Any other action, such as a second pointer, is consumed here.
                    return true;
                }
            });
            tv_expand_recommend.setOnClickListener(view -> {
                expandRecyclerView();
            });
            videoAdapter.setOnClickProductListener(new VideoAdapter.OnClickProductListener() {
                @Override
                public void onClickProduct(VideoItem videoItem, int position) {
                    if (videoItem == null) return;
                    try {
                        // Product info comes from the presenter; when it returns null nothing
                        // opens and no click is tracked.
                        if (videoItem.getChannelSkuUnitId() == null) {
                            return;
                        }
                        ProductInfoBean productInfo = mPresenter.getVideoProductInfo(videoItem.getChannelSkuUnitId(), position);
                        if (productInfo == null) {
                            return;
                        }
                        showProductPopWindow(productInfo, videoItem);
                        VideoGioUtils.sortVideoClickGIO(getVideoTypeName(), "商品橱窗");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClickShare(VideoItem videoItem, int position) {
                    shareVideo(videoItem, position);
                }

                @Override
                public void onClickCommunity(VideoItem videoItem, int position) {
                    showCommentDialog(videoItem, position);
                }

                @Override
                public void onClickLike(VideoItem videoItem, int position) {
                    mPresenter.videoDigg(videoItem, position);
                }

                @Override
                public void onClickAttention(VideoItem videoItem, int position) {
                    try {
                        if (videoItem.getAuthorInfo() == null)
                            return;
                        AuthorInfoBean authorInfoBean = videoItem.getAuthorInfo();
                        int followStatus = authorInfoBean.getFollowStatus();
                        // Follow status 0 or 3 is treated as not followed and sends "follow"; any
                        // other value sends "cancelFollow". removeUnAttention uses the same 0/3
                        // split.
                        String followAction = followStatus != 0 && followStatus != 3 ? "cancelFollow" : "follow";
                        mPresenter.authorFollow(authorInfoBean.getAuthorId(), followAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据静音状态显示相应图标
     */
    private void showVoiceImage() {
        // A true voice state sets the mute_on drawable. sortVoiceStateUpdateCurrentVideo treats
        // that same true state as sound on and unmutes the players.
        if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_on);
        } else {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_off);
        }
    }

    /**
     * 竖向列表直播操作点击事件
     */
    private void itemClick() {
        //判断是直播间或者 短视频视频情况
        if (selectedVideoItem != null && selectedVideoItem.getType() == 1 && selectedVideoItem.getLiveInfo() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("live_num", selectedVideoItem.getLiveInfo().getNumber());
            bundle.putString("live_pic", selectedVideoItem.getLiveInfo().getHomeCover());
            JumpUtils.toActivity("lyf://liveroom", bundle);
        }
    }

    /**
     * 展开所有横向直播view
     */
    private void expandRecyclerView() {
        // Acts only from the collapsed state. It hides the parent's voice control, shows the local
        // button 170dp down, and animates the list from 0 to 170dp over 300ms to make room for the
        // strip.
        if (!isFullScreen) return;
        if (getParentFragment() instanceof DiscoveryMainFragment)
            ((DiscoveryMainFragment) getParentFragment()).showVoice(false);
        mBtnVoiceControl.setVisibility(View.VISIBLE);
        showVoiceImage();
        mBtnVoiceControl.setTranslationY(DensityUtils.dip2px(getContext(), 170));
        tv_expand_recommend.setVisibility(View.GONE);
        isFullScreen = false;
        recyclerHorizontalView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", 0f, DensityUtils.dip2px(getContext(), 170));
        animator.setDuration(300);
        animator.start();

    }

    /**
     * 收起当前横向直播view
     */
    private void collapseRecyclerView() {
        // Acts only from the expanded state and slides the list back from 170dp to 0. The strip is
        // hidden and the expand label shown only in onAnimationEnd, so the strip stays visible
        // during the slide.
        if (isFullScreen) return;
        isFullScreen = true;
        mBtnVoiceControl.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", DensityUtils.dip2px(getContext(), 170), 0f);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                recyclerHorizontalView.setVisibility(View.GONE);
                tv_expand_recommend.setVisibility(View.VISIBLE);
                if (getParentFragment() instanceof DiscoveryMainFragment)
                    ((DiscoveryMainFragment) getParentFragment()).showVoice(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start prunes unfollowed authors from the follow feed, so unfollows made on other
        // screens show up when returning.
        removeUnAttention();
    }

    /**
     * 显示评论数据
     *
     * @param videoItem
     */
    private void showCommentDialog(VideoItem videoItem, int errorPosition) {
        // Product fields are added only when the presenter already has them. comment_item_position
        // carries selectPosition, while comment_position carries the caller's errorPosition.
        ProductInfoBean productInfoBean = null;
        try {
            commentDialog = new CommentDialog();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(videoItem.getChannelSkuUnitId())) {
                productInfoBean = mPresenter.getVideoProductInfo(videoItem.getChannelSkuUnitId(), errorPosition);
            }
            if (productInfoBean != null) {
                bundle.putString("comment_detailUrl", productInfoBean.getDetailUrl());
                bundle.putString("comment_skuName", productInfoBean.getSkuName());
                bundle.putString("comment_skuSubTitle", productInfoBean.getSkuSubTitle());
                bundle.putString("comment_skuPrice", productInfoBean.getSkuPrice());
                bundle.putString("comment_promotionPrice", productInfoBean.getPromotionPrice());
                bundle.putInt("comment_position", errorPosition);
            }

            bundle.putParcelable("comment_item_data", videoItem);
            bundle.putInt("comment_item_position", selectPosition);

            commentDialog.setArguments(bundle);
            commentDialog.show(getChildFragmentManager(), "CommentDialog");
            VideoGioUtils.sortVideoClickGIO(getVideoTypeName(), "评论");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On the follow tab, removes items whose author status is 0 or 3 and then moves the cursor to
     * the new last item. An item without author info throws, and the catch ends the pass early.
     */
    private void removeUnAttention() {
        try {
            if (getVideoType().equals(TYPE_FOLLOW)) {
                List<VideoItem> data = videoAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    int followStatus = data.get(i).getAuthorInfo().getFollowStatus();
                    if (followStatus == 0 || followStatus == 3) {
                        // After a removal, i-- makes the loop look again at the element that
                        // shifted into slot i, and i + 1 is the removed item's original index. For
                        // example, [A:1, B:0, C:3] removes B at 1, then C at 1, leaving [A].
                        data.remove(i);
                        i--;
                        videoAdapter.notifyItemRemoved(i + 1);
                    }
                }
                refreshLastId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping reports watch time and pauses without releasing, so the same player can resume.
        // The live stream is shut down.
        if (mCurrentVideoView != null) {
            uploadPlayDuration(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
            mCurrentVideoView.pause();
        }

        if (mPlayLayoutView != null) {
            mPlayLayoutView.onDestroy();
        }
    }

    /**
     * Reports the final watch time and releases the current short player, then drops the reference
     * even when it was already null.
     */
    public final void cleanUp() {
        if (mCurrentVideoView != null) {
            releaseVideo(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
        }
        mCurrentVideoView = null;
    }

    /**
     * Cancels any pending auto-skip and releases the short or live player inside the page that
     * left the screen.
     */
    @Override
    public void onPageRelease(int position, View view) {
        try {
            if (errorHandler != null)
                errorHandler.removeCallbacksAndMessages(null);
            ShortVideoView shortVideoView = view.findViewById(R.id.video_view);
            PlayLayoutView playLayoutView = view.findViewById(R.id.play_live_view);
            releaseVideo(videoAdapter.getItem(position), shortVideoView);
            if (playLayoutView != null)
                playLayoutView.onDestroy();

            LogUtilsLib.i(TAG, "onPageRelease :" + position);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 释放滑出界面之外界面视频播放控件
     *
     * @param videoView
     */
    private void releaseVideo(VideoItem videoItem, ShortVideoView videoView) {
        // Reports watch time first, because the loop and watch counters are reset to 0 right
        // after, so the item starts fresh if it is shown again.
        if (videoView != null) {
            try {
                uploadPlayDuration(videoItem, videoView);
                videoItem.setLoopTime(0);
                videoItem.setWatchTime(0);
                videoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 上传播放时长
     *
     * @param videoItem
     * @param videoView
     */
    private void uploadPlayDuration(VideoItem videoItem, ShortVideoView videoView) {
        // Reports watch time only when the engine and the item's video info exist. The stored
        // watch time is subtracted, and the running total reported so far is stored back.
        try {
            //上传播放时长
            if (videoView.getVideoController() != null && videoView.getVideoController().getTTVideoEngine() != null
                    && videoItem != null && videoItem.getVideoInfo() != null) {
                VideoInfoBean videoInfo = (videoItem).getVideoInfo();
                TTVideoEngine ttVideoEngine = videoView.getVideoController().getTTVideoEngine();
                int totalDuration = ttVideoEngine.getDuration();
                int currentPlay = ttVideoEngine.getCurrentPlaybackTime();
                int loopTime = videoItem.getLoopTime();
                // After at least one loop, elapsed time is duration × loops + position, and
                // progress is fixed at 100. For example, duration 10000, 2 loops, position 3000
                // and stored 0 reports 23000.
                if (loopTime > 0) {
                    long watchTime = totalDuration * videoItem.getLoopTime() + currentPlay - videoItem.getWatchTime();
                    watchTime = watchTime < 0 ? 0 : watchTime;
                    VideoWatchUpload.getInstance().uploadVideoWatch(watchTime,
                            100, videoInfo.getVideoId(), videoItem.getVideoSource());
                    videoItem.setWatchTime(videoItem.getWatchTime() + watchTime);
                } else {
                    // Progress is the integer percent of position over duration, so 4000 of 10000
                    // gives 40. A zero duration gives 0 instead of dividing by zero. Negative
                    // results are clamped to 0.
                    int progress = totalDuration != 0 ? (int) ((currentPlay) / (float) totalDuration * 100) : 0;
                    long watchTime = currentPlay - videoItem.getWatchTime();
                    watchTime = watchTime < 0 ? 0 : watchTime;
                    VideoWatchUpload.getInstance().uploadVideoWatch(watchTime,
                            progress, videoInfo.getVideoId(), videoItem.getVideoSource());
                    videoItem.setWatchTime(videoItem.getWatchTime() + watchTime);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs whenever the pager settles on a page. It starts the right kind of player, wires the
     * end, error and buffer callbacks, and preloads the next items.
     */
    @Override
    public void onPageSelected(int position, View view) {
        try {
            LogUtilsLib.i(TAG, "onPageSelected :" + position);
            if (view == null) return;
            // Repeated callbacks for the same page are ignored so the player is not restarted.
            // Resetting selectPosition to -1 forces the page to be handled again.
            if (position == selectPosition) return;  //滑动的同一个item
            selectPosition = position;
            // Positions past the data, such as the load-more footer, are ignored.
            if (!(position < videoAdapter.getData().size())) return;
            selectedVideoItem = videoAdapter.getData().get(position);
            if (selectedVideoItem == null) return;
            final int type = selectedVideoItem.getType();

            ImageView image_live_bg = view.findViewById(R.id.image_live_bg);
            // Live item: the send button is hidden, the page's live player is bound, the mute
            // state is applied, and the cover shows until the player's start event.
            if (type == 1) {
                iv_send_video.setVisibility(View.GONE);
                mCurrentVideoView = null;
                mPlayLayoutView = view.findViewById(R.id.play_live_view);
                // On the live tab, taps are handled by the RecyclerView touch listener, so the
                // player's own click listener is set only on other tabs.
                if (!getVideoType().equals(TYPE_LIVE)) {
                    mPlayLayoutView.setOnClickListener(v -> {
                        itemClick();
                    });
                }
                boolean aBoolean = VoiceControlUtils.getInstance().getSortVideoVoiceState();
                // The player is muted when the global voice state is false.
                mPlayLayoutView.setMute(!aBoolean);
                image_live_bg.setVisibility(View.VISIBLE);
                if (selectedVideoItem.getLiveInfo() != null) {
                    GlideUtil.loadNoReplace(getContext(), selectedVideoItem.getLiveInfo().getHomeCover(), image_live_bg);
                    if (!TextUtils.isEmpty(selectedVideoItem.getLiveInfo().getPullAddress())) {
                        mPlayLayoutView.startPlay(LiveUrlUtils.rtmpToFlv(selectedVideoItem.getLiveInfo().getPullAddress()), 1);
                    }

                    mPlayLayoutView.setPlayListener(new ITXLivePlayListener() {
                        @Override
                        public void onPlayEvent(int i, Bundle bundle) {
                            if (i == 2004) { //开始播放
                                image_live_bg.setVisibility(View.GONE);
                            } else if (i == 2006) { //播放结束
                                // End of stream schedules an auto-advance to the next page after
                                // one second.
                                playErrorAndScrollToNext(position);
                            }
                        }

                        @Override
                        public void onNetStatus(Bundle bundle) {
                        }
                    });
                }

            } else {
                // Short-video item: the send button returns and this page's video view becomes the
                // current player.
                iv_send_video.setVisibility(View.VISIBLE);
                image_live_bg.setVisibility(View.GONE);
                mCurrentVideoView = view.findViewById(R.id.video_view);
                if (mCurrentVideoView == null)
                    return;

                // Playback starts only while visible; otherwise onVisibleToUserChanged starts it
                // later.
                if (isShowUser) {
                    mCurrentVideoView.play();
                }
                if (onVideoReleaseListener != null) {
                    onVideoReleaseListener.onVideoSelected();
                }
                // In the single-list activity, a host view is shown only for items whose
                // videoSource is "0".
                if (getActivity() instanceof PlayShortVideoListActivity && position < videoAdapter.getData().size() && videoAdapter.getData().get(position) != null) {

                    VideoItem data = videoAdapter.getData().get(position);
                    ((PlayShortVideoListActivity) getActivity()).setViewVisibility("0".equals(data.getVideoSource()) ? View.VISIBLE : View.GONE);
                }

                // Sends a zero watch record as soon as the video is selected.
                if (mCurrentVideoView.getVideoController() != null && videoAdapter.getData().get(position) != null && videoAdapter.getData().get(position).getVideoInfo() != null) {
                    VideoInfoBean videoInfo = videoAdapter.getData().get(position).getVideoInfo();
                    VideoWatchUpload.getInstance().uploadVideoWatch(0, 0, videoInfo.getVideoId(), videoAdapter.getData().get(position).getVideoSource());
                }
                //播放结束
                mCurrentVideoView.setEventListener(new ShortVideoView.OnByteVideoViewEventListener() {
                    @Override
                    public boolean onByteVideoViewEvent(ShortVideoView shortVideoView, IVideoLayerEvent iVideoLayerEvent) {
                        // Event type 102 increments the item's loop count, which
                        // uploadPlayDuration later multiplies by the duration.
                        if (iVideoLayerEvent.getType() == 102) {
                            playComplete(shortVideoView);
                        }
                        return false;
                    }
                });

                mCurrentVideoView.setErrorListener(new ShortVideoView.OnByteVideoViewErrorListener() {
                    @Override
                    public boolean onByteVideoViewError(ShortVideoView shortVideoView, VideoItem videoItem, com.ss.ttvideoengine.utils.Error error) {
                        LogUtilsLib.i(TAG, "error code:" + error.code);
                        // Error -30001 marks the position as failed in the adapter and auto-skips.
                        // Any other error retries play() while the screen is visible.
                        if (error.code == -30001) {
                            videoAdapter.onPlayError(position);
                            playErrorAndScrollToNext(position);
                        } else if (mCurrentVideoView != null && isShowUser) {
                            mCurrentVideoView.play();
                        }
                        return false;
                    }
                });

                // Preloads the video and cover of the next preLoadCount items. getItem returns
                // null past the end, so with 10 items and position 8 only item 9 is preloaded.
                for (int i = 1; i <= preLoadCount; i++) {
                    VideoItem item = videoAdapter.getItem(position + i);
                    if (item != null && item.getVideoInfo() != null) {
                        startVideoPreload(item.getVideoInfo().getVideoId(), item.getVideoInfo().getVideoUrl());
                        preloadImage(item);
                    }
                }

                mCurrentVideoView.setOnBufferEndListener(new ShortVideoView.OnBufferEndListener() {
                    @Override
                    public void onBufferEnded() {
                        // Each time buffering ends, the parent shows the slide guide until the
                        // preference flag is set, and after that the voice tips.
                        if (!PreferencesUtils.getBoolean("library_hide_slide_video_view", false) && getParentFragment() instanceof DiscoveryMainFragment) {
                            ((DiscoveryMainFragment) getParentFragment()).showSlideView();
                        } else if (getParentFragment() instanceof DiscoveryMainFragment) {
                            ((DiscoveryMainFragment) getParentFragment()).showVoiceTipsPopWindow();
                        }
                        if (!TextUtils.isEmpty(videoCommentid)) {
                            //显示评论框
                            showCommentDialog(videoAdapter.getData().get(position), position);
                        }
                    }
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one loop for the view's item; uploadPlayDuration uses the count to compute total
     * elapsed time.
     */
    private void playComplete(ShortVideoView shortVideoView) {
        try {
            VideoItem videoItem = shortVideoView.getVideoItem();
            if (videoItem != null)
                videoItem.setLoopTime(videoItem.getLoopTime() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放错误，自动滚到下一个
     *
     * @param position
     */
    private void playErrorAndScrollToNext(int position) {
        // Clearing first keeps only the latest auto-skip. The bound check stops the last item from
        // scrolling past the end.
        try {
            if (errorHandler != null)
                errorHandler.removeCallbacksAndMessages(null);
            else
                errorHandler = new Handler(Looper.getMainLooper());
            errorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position + 1 < videoAdapter.getItemCount()) {
                        mRecyclerView.smoothScrollToPosition(position + 1);
                    }

                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageDrag(int position, View view) {
        try {
            if (errorHandler != null)
                errorHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built once in getRequestOptions and shared by every cover preload.
     */
    RequestOptions requestOptions;

    private void preloadImage(VideoItem item) {
        try {
            // No preload is started while the host activity is missing or finishing.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (item.getType() == 1) {
                if (item.getLiveInfo() != null)
                    Glide.with(this).load(item.getLiveInfo().getHomeCover()).apply(getRequestOptions()).preload();
            } else {
                if (item.getVideoInfo() != null)
                    Glide.with(this).load(item.getVideoInfo().getCoverImageUrl()).apply(getRequestOptions()).preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public RequestOptions getRequestOptions() {
        if (requestOptions == null) {
            // Preloads skip the memory cache and fill only the disk cache with decoded resources,
            // without hardware bitmaps.
            requestOptions = new RequestOptions().disallowHardwareConfig().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        return requestOptions;
    }

    /**
     * Protected so a subclass can change how upcoming videos are preloaded.
     */
    protected void startVideoPreload(String videoId, String url) {
        VideoController.startPreloadByUrl(videoId, url);
    }

    /**
     * 显示商品窗口
     *
     * @param data
     */
    private void showProductPopWindow(ProductInfoBean data, VideoItem videoItem) {
        try {
            // Needs the item's video info for the share code; a missing one throws and the catch
            // drops the popup.
            ProductPopWindow productPopWindow = new ProductPopWindow(getContext(), data, videoItem.getVideoInfo().getShareCode());
            productPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享视频
     *
     * @param item
     */
    private void shareVideo(VideoItem item, int pos) {
        // Builds the share payload: an in-app schema with a JSON body of videoId and videoSource,
        // a web link with the same two values, and the title made from the author name.
        try {
            VideoInfoBean videoInfo = item.getVideoInfo();
            StringBuilder schemaBody = new StringBuilder();
            try {
                schemaBody.append("?body=");
                JSONObject jsonObject = new JSONObject()
                        .putOpt("videoId", videoInfo.getVideoId())
                        .putOpt("videoSource", item.getVideoSource());
                schemaBody.append(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Content falls back from title to abstract, and then to the fixed prompt text below.
            String content = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getVideoAbstract();

            ShareBean shareBean = new ShareBean();
            shareBean.title = item.getAuthorInfo().getAuthorName() + "发布的短视频";
            shareBean.content = TextUtils.isEmpty(content) ? "打开链接查看精彩内容～" : content;
            shareBean.sharePicUrl = videoInfo.getCoverImageUrl();
            shareBean._schema = "lyf://shortvideo" + schemaBody.toString();
            shareBean.linkUrl = EvnConstants.CurrentEvn.H5URL + "/activity/communityVideo/index" + "?videoId=" + item.getVideoInfo().getVideoId() + "&videoSource=" + item.getVideoSource();

            // The share service is looked up by ARouter path. If none is found the method returns,
            // and the share click is not tracked either.
            ShareVideoService service = (ShareVideoService) ARouter.getInstance().build("/share/ShareVideoServiceImpl").navigation();

            if (service == null) return;

            service.showShare(getActivity(), item.getIsVideoAuthor() == 1, true, ("1".equals(item.getStatus())), shareBean, getView(), new ShareCallBackImpl() {
                @Override
                public void shareResult(String errMsg, boolean isSuccess, String msg) {
                    ToastLibUtils.show(msg);
                    if (isSuccess) {
                        // Only a successful share is recorded through the presenter; its
                        // showVideoShare callback posts the event that increments the count.
                        mPresenter.shareVideo(item, pos);
                    }
                }

                @Override
                public void selectItem(String op) {
                    switch (op) {
                        case "delete":
                            deleteVideo(item, pos);
                            break;
                        case "report":
                            // Reporting needs login: a logged-out user is sent to phone
                            // verification with tracking data, and the report page is not opened.
                            if (!GlobalUser.INSTANCE.isLogin()) { //未登录时先跳转登录验证
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("短视频", "", "", "APP", ""));
                                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("VIDEOID", item.getVideoInfo().getVideoId());
                            bundle.putString("VIDEOSOURCE", item.getVideoSource());
                            JumpUtils.toActivity("lyf://reportvideo", bundle);
                            VideoGioUtils.sortVideoClickGIO(getVideoTypeName(), "举报");

                            break;
                        case "saveToAlbum":
                            downLoadVideo(item);
                            break;
                    }
                }
            });
            VideoGioUtils.sortVideoClickGIO(getVideoTypeName(), "分享");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除视频
     */
    protected void deleteVideo(VideoItem item, int pos) {
        try {

            // The dialog is built once and reused. The listener is rebound on each call so it
            // captures the current item and position.
            if (deleteDialog == null) {
                deleteDialog = new CommonDialog(getActivity());
                deleteDialog.setTitle("永久删除提示");
                deleteDialog.setMessage("你的作品将被永久删除，并无法进行找回。确认删除？");
                deleteDialog.setNegtive("删除");
                deleteDialog.setPositive("再想想");
            }
            deleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    deleteDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    // The negative button, labelled for deletion, is the one that sends the delete
                    // request.
                    deleteDialog.dismiss();
                    mPresenter.deleteVideo(item, pos);
                }
            });

            // Skips showing again if the dialog is already on screen.
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载视频到相册
     */
    private void downLoadVideo(VideoItem videoItem) {
        try {
            FileUtils.downloadVideoAndUpdateCreateTime(getActivity(), videoItem.getVideoInfo().getVideoUrl(), new FileUtils.DownFileCallBack() {
                @Override
                public void setProgress(float v) {
                }

                @Override
                public void start() {
                    ToastLibUtils.show("开始下载");
                }

                @Override
                public void downLoadError() {
                    ToastLibUtils.showCustom(getActivity(), R.drawable.icon_toast_finish, "下载失败");
                }

                @Override
                public void downLoadSuccess(String path) {
                    ToastLibUtils.showCustom(getActivity(), R.drawable.icon_toast_check, "已保存到相册");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始上传视频
     *
     * @param draft
     */
    @Override
    public void onStart(VideoDraft draft) {
        try {

            // Only the first start shows the overlay; a start while it is visible keeps the
            // current progress text and cover.
            if (rcl_upload.getVisibility() == View.VISIBLE) {
                return;
            }
            tv_upload_progress.setText(String.format(Locale.CHINA, "上传中 %d%%", 0));
            rcl_upload.setVisibility(View.VISIBLE);
            GlideUtil.load(getActivity(), draft.coverPath, iv_upload_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传中
     *
     * @param draft
     */
    @Override
    public void onUploadProgress(VideoDraft draft) {
        try {

            // The fraction is scaled and truncated, so 0.456 becomes 45.
            int progress = (int) (draft.getUploadProgress() * 100.0);

            tv_upload_progress.setText(String.format(Locale.CHINA, "上传中 %d%%", progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传失败
     *
     * @param draft
     */
    @Override
    public void onFail(VideoDraft draft, String errMsg) {
        // Failure hides the overlay and shows the upload's message as a toast.
        rcl_upload.setVisibility(View.GONE);
        ToastLibUtils.show(errMsg);
    }

    /**
     * 上传成功
     *
     * @param draft
     */
    @Override
    public void onSuccess(VideoDraft draft, String errMsg) {
        try {
            // Success only hides the overlay; the getActivity call result is unused.
            rcl_upload.setVisibility(View.GONE);
            getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //回调
    @Override
    public void showRecommendLiveList(boolean success, List<RecommendLiveBean> results, String errorMsg) {
        try {
            // No rooms: the strip and expand label are hidden and isFullScreen is set to true, so
            // the live-tab touch listener lets touches through.
            if (!success || results == null || results.size() == 0) {
                recyclerHorizontalView.setVisibility(View.GONE);
                tv_expand_recommend.setVisibility(View.GONE);
                isFullScreen = true;
                return;
            }
            isFullScreen = false;

            // On the live tab the strip opens expanded, and the list and voice button are pushed
            // down 170dp to sit below it.
            if (getVideoType().equals(TYPE_LIVE)) {
                recyclerHorizontalView.setVisibility(View.VISIBLE);
                mBtnVoiceControl.setVisibility(View.VISIBLE);
                showVoiceImage();
                mRecyclerView.setTranslationY(DensityUtils.dip2px(getContext(), 170));
                mBtnVoiceControl.setTranslationY(DensityUtils.dip2px(getContext(), 170));
            } else {
                recyclerHorizontalView.setVisibility(View.GONE);
            }

            // Copies at most four rooms into a new list before adding the "more" cell, so results
            // is never changed. For example, six rooms become four plus "更多直播", five cells in all.
            List<RecommendLiveBean> data = new ArrayList<>(results.size() > 4 ? results.subList(0, 4) : results);
            data.add(new RecommendLiveBean(0, "", "", "更多直播"));
            recommendLiveAdapter.setNewData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideoList(boolean success, boolean dataEmpty, VideoListResult data, String errorMsg) {
        try {
            // Every outcome clears loading, the refresh spinner and isLoading before branching.
            hideLoading();
            srl_refesh.finishRefresh();
            isLoading = false;
            if (!success) {
                //推荐页、关注页请求失败时延时重试
                if (getVideoType().equals(TYPE_RECOMMEND) && dataEmpty) {
                    ToastLibUtils.show(errorMsg);
                    videoAdapter.loadMoreEnd(true);
                } else if (getVideoType().equals(TYPE_FOLLOW) && dataEmpty) {
                    videoAdapter.loadMoreEnd(true);
                } else if (getVideoType().equals(TYPE_RECOMMEND)) {
                    loadHandler.postDelayed(() -> getData(), recommendErrorLoadRetry);
                } else if (getVideoType().equals(TYPE_FOLLOW)) {
                    loadHandler.postDelayed(() -> getData(), recommendErrorLoadRetry);
                }
                initEmptyView();
                return;
            }
            // With dataEmpty set on any of these four types, the list is replaced. The current
            // player is released, selection is reset so position 0 is handled again, the product
            // cache is cleared, and the view scrolls to the top.
            if ((getVideoType().equals(TYPE_FOLLOW) && dataEmpty) || (getVideoType().equals(TYPE_LIVE) && dataEmpty)
                    || (getVideoType().equals(TYPE_VIDEO_AND_LIVE) && dataEmpty) || (getVideoType().equals(TYPE_RECOMMEND) && dataEmpty)) {
                videoAdapter.loadMoreComplete();
                if (mCurrentVideoView != null) {
                    releaseVideo(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
                    mCurrentVideoView = null;
                }
                mSelectFirst = false;
                selectPosition = -1;
                rl_root.setBackgroundColor(Color.BLACK);
                mPresenter.clearProductInfoCache();
                // The response may hold its items in either field; getVideoList is preferred.
                List<VideoItem> videoList = data.getVideoList() == null ? data.getList() : data.getVideoList();
                videoAdapter.setNewData(videoList);
                mRecyclerView.scrollToPosition(0);
                refreshLastId();
                pageNo += 1;
            } else {
                // Otherwise a non-empty page is appended. An empty page retries on recommend and
                // ends load-more elsewhere.
                List<VideoItem> videoList = data.getVideoList() == null ? data.getList() : data.getVideoList();
                if (videoList != null && videoList.size() > 0) {
                    videoAdapter.loadMoreComplete();
                    pageNo += 1;
                    videoAdapter.addData(videoList);
                    refreshLastId();
                } else if (getVideoType().equals(TYPE_RECOMMEND)) {
                    loadHandler.postDelayed(() -> getData(), recommendErrorLoadRetry);

                } else {
                    videoAdapter.loadMoreEnd();
                }
            }
            initEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String tag) {
        super.onNetStart(url, tag);
        // Only the single-video request shows the generic loading indicator here.
        if ("getVideoById".equals(url)) {
            showLoading();
        }
    }

    @Override
    public void showVideoById(boolean success, VideoItem data, String msg) {
        try {

            hideLoading();
            isLoading = false;
            srl_refesh.finishRefresh();
            hideLoading();
            // Success with data shows one item. Success without data toasts that the video is
            // missing, and failure toasts the message. In every case load-more is ended.
            if (success && data != null) { //获取数据成功
                List<VideoItem> videoList = new ArrayList<>();
                videoList.add(data);
                videoAdapter.setNewData(videoList);
            } else if (success) {
                ToastLibUtils.show("视频不存在或已被删除");
            } else {
                ToastLibUtils.show(msg);
            }

            initEmptyView();
            videoAdapter.loadMoreEnd(true);//不能继续加载更多

            // The single-list activity's extra view is shown only when an item is present.
            if (getActivity() instanceof PlayShortVideoListActivity) {
                if (videoAdapter.getData().size() == 0) {
                    ((PlayShortVideoListActivity) getActivity()).setViewVisibility(View.GONE);
                } else {
                    ((PlayShortVideoListActivity) getActivity()).setViewVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新lastId 属性
     */
    private void refreshLastId() {
        // An empty list leaves lastId unchanged. A live item uses its live id, because the cursor
        // must match the item kind.
        try {

            if (videoAdapter.getData().size() > 0) {
                VideoItem video = ListUtil.getLastElement(videoAdapter.getData());
                if (video == null) {
                    lastId = null;
                    return;
                }
                if (video.getType() == 1) {
                    lastId = video.getLiveInfo().getId();
                } else {
                    lastId = video.getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPersonalVideo(boolean success, String lastId, VideoListResult data, String errorMsg) {
        try {
            isLoading = false;
            srl_refesh.finishRefresh();
            hideLoading();
            if (success) {
                videoAdapter.loadMoreComplete();
                if (lastId == null) {
                    if (mCurrentVideoView != null) {
                        releaseVideo(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
                        mCurrentVideoView = null;
                    }
                    mSelectFirst = false;
                    selectPosition = -1;
                    rl_root.setBackgroundColor(Color.BLACK);
                    mPresenter.clearProductInfoCache();
                    videoAdapter.setNewData(data.getList());
                    mRecyclerView.scrollToPosition(0);
                    pageNo += 1;
                    refreshLastId();
                } else {
                    List<VideoItem> result = data.getList();
                    if (result != null && result.size() > 0) {
                        videoAdapter.addData(result);
                        pageNo += 1;
                        refreshLastId();
                    } else {
                        videoAdapter.loadMoreEnd();
                    }
                }
            } else {
                // A failed first page toasts and ends load-more. A failed later page retries after
                // recommendErrorLoadRetry.
                if (lastId == null) {
                    ToastLibUtils.show(errorMsg);
                    videoAdapter.loadMoreEnd();
                } else {
                    loadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, recommendErrorLoadRetry);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideoProductInfo(String errorName, int errorPosition, ProductInfoBean productInfo) {
        try {

            //如果当前显示出来，刷新即可
            if (errorPosition == selectPosition) {
                AppCompatTextView textView = (AppCompatTextView) videoAdapter.getViewByPosition(errorPosition, R.id.tvProduct);
                videoAdapter.displayProduct(errorPosition, errorName, textView);
            } else {
                videoAdapter.notifyItemChanged(errorPosition);
            }
            if (commentDialog != null && commentDialog.isAdded() && !commentDialog.isHidden()) {
                //当显示评论框的时候需要将dialog中商品数据刷新
                if (productInfo != null) {
                    commentDialog.setProductInfo(errorName, productInfo.getSkuName(), productInfo.getSkuSubTitle(), productInfo.getDetailUrl(), productInfo.getSkuPrice(), productInfo.getPromotionPrice(), errorPosition);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideoDigg(VideoItem item, int errorPosition) {
        // Posts the item's current isLike value with its author and video ids; onVideoLike here
        // and in other feeds applies it.
        VideoLikeEvent videoLikeEvent = new VideoLikeEvent(item.getAuthorInfo().getAuthorId(), item.getVideoInfo().getVideoId(), item.getVideoStatisticsInfo().getIsLike());
        EventBus.getDefault().post(videoLikeEvent);
    }

    @Override
    public void showAuthorFollow(String authorId, int status) {
        // Broadcasts the follow result; this fragment's own onAuthorAttention also receives it.
        EventBus.getDefault().post(new AuthorFollowEvent(authorId, status));
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    public ProductInfoBean getProductInfo(String videoId, int position) {
        // Passes straight through to the presenter's product lookup for this video and position.
        return mPresenter.getVideoProductInfo(videoId, position);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);

        try {
            // Becoming visible resumes the short video only if the parent tab is also visible,
            // restarts the selected live stream, and triggers the first load once. Becoming hidden
            // releases the short player unless the change comes from resume or pause, and shuts
            // down the live player.
            isShowUser = isVisibleToUser;
            if (isVisibleToUser()) { //该界面可见
                if (mCurrentVideoView != null && isFindTabVisibleToUser) //发现界面可见
                    mCurrentVideoView.play();
                if (selectedVideoItem != null && selectedVideoItem.getLiveInfo() != null && !TextUtils.isEmpty(selectedVideoItem.getLiveInfo().getPullAddress())) {
                    boolean aBoolean = VoiceControlUtils.getInstance().getSortVideoVoiceState();
                    mPlayLayoutView.setMute(!aBoolean);
                    mPlayLayoutView.startPlay(LiveUrlUtils.rtmpToFlv(selectedVideoItem.getLiveInfo().getPullAddress()), 1);
                }
                // 切换到当前界面 判断是否已经显示数据 如果没显示则显示 防止点击进入显示两次数据
                if (!isAlreadyShowUser) { //如果没显示过则获取数据
                    getData();
                }

            } else {
                // When hiding comes from onPause, the player is not released here; onStop pauses
                // it instead.
                if (mCurrentVideoView != null && !invokeInResumeOrPause) {
                    releaseVideo(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
                }

                if (mPlayLayoutView != null) {
                    mPlayLayoutView.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the parent tab changes. Showing resumes the current player or live stream;
     * hiding reports watch time and pauses without releasing, so returning resumes at the same
     * point.
     */
    public void setVisibleToUserChanged(boolean isVisibleToUser) {
        try {
            this.isFindTabVisibleToUser = isVisibleToUser;
            if (isVisibleToUser) {
                if (mCurrentVideoView != null) { //发现界面可见
                    mCurrentVideoView.play();
                }
                if (selectedVideoItem != null && selectedVideoItem.getLiveInfo() != null && !TextUtils.isEmpty(selectedVideoItem.getLiveInfo().getPullAddress())) {
                    boolean aBoolean = VoiceControlUtils.getInstance().getSortVideoVoiceState();
                    mPlayLayoutView.setMute(!aBoolean);
                    mPlayLayoutView.startPlay(LiveUrlUtils.rtmpToFlv(selectedVideoItem.getLiveInfo().getPullAddress()), 1);
                }
            } else {
                if (mCurrentVideoView != null) {
                    uploadPlayDuration(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
                    mCurrentVideoView.pause();
                }

                if (mPlayLayoutView != null) {
                    mPlayLayoutView.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新关注状态
     *
     * @param authorFollowEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorAttention(AuthorFollowEvent authorFollowEvent) {
        // Writes the new follow status into every item by that author, and an empty follow feed
        // reloads on a new follow.
        if (authorFollowEvent == null) return;
        try {
            if (videoAdapter == null) return;

            String authorId = authorFollowEvent.getAuthorId();
            if (TextUtils.isEmpty(authorId)) return;

            List<VideoItem> data = videoAdapter.getData();
            int size = data.size();
            int followStatus = authorFollowEvent.getFollowStatus();
            //关注页暂无数据且新增关注时，重新请求
            if (getVideoType().equalsIgnoreCase(TYPE_FOLLOW) && size == 0 && FollowStatusUtils.isFollow(followStatus) && isAlreadyShowUser) {
                resetRequestPageParams();
                getData();
                return;
            }

            long s = System.currentTimeMillis();

            //数据达到1000条时只检查下标1000之后的条目
            int minIndex = size >= 1000 ? 1000 : 0;
            for (int i = size - 1; i >= minIndex; i--) {
                VideoItem videoItem = data.get(i);
                if (videoItem == null) continue;
                AuthorInfoBean authorInfo = videoItem.getAuthorInfo();
                if (authorInfo == null) continue;
                if (!authorId.equals(authorInfo.getAuthorId())) {
                    continue;
                }
                authorInfo.setFollowStatus(followStatus);
                // Only the selected item and items within 10 positions are redrawn; other items
                // show the new status when they are bound.
                if (i == selectPosition) {
                    //刷新视频页的关注状态
                    videoAdapter.updateFollow(videoItem, selectPosition);
                } else if (Math.abs(i - selectPosition) < 10) {
                    videoAdapter.notifyItemChanged(i);
                }
            }
            long f = System.currentTimeMillis();
            LogUtilsLib.i(TAG, getVideoType() + " onAuthorAttention" + ":" + (f - s) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fellowEvent 关注界面显示 的时候，刷新一次数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFellow(FellowEvent fellowEvent) {
        // Operated follow changes reload the follow tab from page 1 through getVideo, which skips
        // getData's login check and loading indicator.
        if (fellowEvent.isOperate()) {
            if (getVideoType().equals(TYPE_FOLLOW)) {
                resetRequestPageParams();
                getVideo();
            }
        }
    }

    /**
     * 刷新评论数
     *
     * @param commentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComment(CommentEvent commentEvent) {
        // Updates the comment count: first trying the event's position, then searching by video id
        // if that slot holds a different video. A partial bind with "updateCommentCount" refreshes
        // only the count.
        if (commentEvent == null) return;
        try {
            if (videoAdapter == null || videoAdapter.getData() == null || TextUtils.isEmpty(commentEvent.getVideoId()))
                return;

            List<VideoItem> data = videoAdapter.getData();
            //判断list数据是否发生变庚
            if (data.size() <= commentEvent.getPosition()) return;
            VideoItem videoItem = data.get(commentEvent.getPosition());
            //位置上的视频不一致时，遍历查找
            if (!videoItem.getVideoInfo().getVideoId().equals(commentEvent.getVideoId())) {
                for (VideoItem item : data) {
                    if (item.getVideoInfo().getVideoId().equals(commentEvent.getVideoId())) {
                        item.getVideoStatisticsInfo().setCommentCount(commentEvent.getCommentAllNum());
                        videoAdapter.notifyItemChanged(data.indexOf(item), "updateCommentCount");
                        break;
                    }
                }
            } else {
                videoItem.getVideoStatisticsInfo().setCommentCount(commentEvent.getCommentAllNum());
                videoAdapter.notifyItemChanged(commentEvent.getPosition(), "updateCommentCount");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 重置请求参数
     */
    private void resetRequestPageParams() {
        // Shared by refresh, resetData and event reloads so the next request starts from the first
        // page.
        lastId = null;
        pageNo = 1;
    }

    /**
     * 视频点赞与取消点赞通知
     *
     * @param videoLikeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLike(VideoLikeEvent videoLikeEvent) {
        // Applies a like change to the newest matching item only. Status 1 adds one like, status 0
        // removes one but never goes below 0, and other values change only the flag.
        if (videoLikeEvent == null) return;
        try {

            if (videoAdapter == null) return;
            String videoId = videoLikeEvent.getVideoId();

            if (TextUtils.isEmpty(videoId)) return;
            List<VideoItem> data = videoAdapter.getData();
            int size = data.size();
            //数据达到1000条时只检查下标1000之后的条目
            int minIndex = size >= 1000 ? 1000 : 0;
            for (int i = size - 1; i >= minIndex; i--) {
                VideoItem videoItem = data.get(i);
                if (videoItem == null) continue;
                VideoInfoBean videoInfo = videoItem.getVideoInfo();
                if (videoInfo == null) continue;
                if (!videoId.equals(videoInfo.getVideoId())) {
                    continue;
                }
                //点赞与取消点赞
                videoItem.getVideoStatisticsInfo().setIsLike(videoLikeEvent.getStatus());
                if (videoLikeEvent.getStatus() == 1) {
                    videoItem.getVideoStatisticsInfo().diggCount += 1;
                } else if (videoLikeEvent.getStatus() == 0) {
                    if (videoItem.getVideoStatisticsInfo().diggCount > 0) {
                        videoItem.getVideoStatisticsInfo().diggCount -= 1;
                    } else {
                        videoItem.getVideoStatisticsInfo().diggCount = 0;
                    }
                }
                //只更新当前显示的对象
                if (i == selectPosition) {//如果是，刷新视频页的点赞状态
                    videoAdapter.updateLike(videoItem, selectPosition);
                } else if (Math.abs(i - selectPosition) < 10) {
                    videoAdapter.notifyItemChanged(i);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 视频分享结果通知
     *
     * @param videoShareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShare(VideoShareEvent videoShareEvent) {
        // Adds one share to the item. The event's position is tried first; when it no longer holds
        // that video, the list is searched backward from the end.
        if (videoShareEvent == null) return;
        try {
            if (videoAdapter == null) return;
            String videoId = videoShareEvent.getVideoId();
            int pos = videoShareEvent.getPos();
            if (TextUtils.isEmpty(videoId)) return;

            VideoItem item = videoAdapter.getItem(pos);
            if (item != null && videoId.equals(item.getVideoInfo().getVideoId())) { //这是精准的
                item.getVideoStatisticsInfo().shareCount += 1;
                if (pos == selectPosition) {
                    videoAdapter.updateShare(item, selectPosition);
                } else {
                    videoAdapter.notifyItemChanged(pos);
                }
                return;
            }
            List<VideoItem> data = videoAdapter.getData();
            int size = data.size();

            //数据达到1000条时只检查下标1000之后的条目
            int minIndex = size >= 1000 ? 1000 : 0;
            for (int i = size - 1; i >= minIndex; i--) {
                VideoItem videoItem = data.get(i);
                if (videoItem == null) continue;
                VideoInfoBean videoInfo = videoItem.getVideoInfo();
                if (videoInfo == null) continue;
                if (!videoId.equals(videoInfo.getVideoId())) {
                    continue;
                }
                videoItem.getVideoStatisticsInfo().shareCount += 1;
                if (i == selectPosition) {
                    videoAdapter.updateShare(videoItem, selectPosition);
                } else if (Math.abs(i - selectPosition) < 10) {
                    videoAdapter.notifyItemChanged(i);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        resetRequestPageParams();
        getData();
    }

    /**
     * 外部调用接口 供Fragment调用
     */
    public void resetData() {
        // Used by the host to reload; ignored while a load is in flight so requests do not
        // overlap.
        if (isLoading) return;
        resetRequestPageParams();
        getData();
    }

    @Override
    public void showDeleteVideoItem(boolean isSuc, VideoItem videoItem, int position, String e) {

        try {
            if (isSuc) {
                EventBus.getDefault().post(new VideoDeleteEvent(videoItem.getVideoInfo().getVideoId(), position));
                //更新界面数据
                List<VideoItem> videoItemList = videoAdapter.getData();
                if (videoItemList.size() > position) {
                    // Checked by identity. If the video still sits at that position and others
                    // remain, it is removed, and after the remove animation the layout manager is
                    // told the scroll is idle so it settles on a page again.
                    if (videoItemList.get(position) == videoItem) {
                        if (videoItemList.size() > 1) {
                            videoAdapter.remove(position);
                            if (position == selectPosition)
                                selectPosition = -1;
                            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
                            long removeDuration = itemAnimator == null ? 0 : (itemAnimator.getRemoveDuration());
                            new Handler().postDelayed(() -> layoutManager.onScrollStateChanged(0), removeDuration);
                        } else {
                            videoItemList.remove(position);
                            if (mCurrentVideoView != null) {
                                releaseVideo(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
                                mCurrentVideoView = null;
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // If the item has moved since the request, it is removed by identity
                        // wherever it now sits.
                        if (videoItemList.remove(videoItem))
                            videoAdapter.notifyDataSetChanged();
                    }
                }
                refreshLastId();
                // Uses the videoId field from the arguments: a single-video screen closes itself
                // after its video is deleted.
                if (!TextUtils.isEmpty(videoId)) { //单个视频页删除后关闭页面
                    if (getActivity() instanceof PlayShortVideoListActivity) {
                        getActivity().finish();
                    }
                }
            } else {
                ToastLibUtils.show(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private boolean isLoading;

    /**
     * 显示未登录extraView
     */
    private void showLoginView() {
        // The stub is inflated once; later calls only make the inflated view visible again.
        if (noLoginView == null) {
            noLoginView = viewStub.inflate();
            tv_login = noLoginView.findViewById(R.id.tv_login);
            tv_login.setOnClickListener(this);
        }
        noLoginView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏未登录view
     */
    private void hideLoginView() {
        if (noLoginView == null) return;
        noLoginView.setVisibility(View.GONE);
    }

    /**
     * 发现是否刷新界面
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // On the follow tab, a login hides the stub and reloads if already shown, and a logout
        // clears the list and shows the stub. Other tabs reload only on logout.
        if (loginEvent == null) return;
        try {
            if (getVideoType().equals(TYPE_FOLLOW)) {
                if (loginEvent.isLogin) {
                    hideLoginView();
                    if (isAlreadyShowUser) {
                        resetRequestPageParams();
                        getData();
                    }
                } else {
                    selectPosition = -1;
                    resetRequestPageParams();
                    // The existing reference is released but kept, because the list is cleared
                    // right after.
                    if (mCurrentVideoView != null) { //滑动之前视频退出播放状态
                        releaseVideo(mCurrentVideoView.getVideoItem(), mCurrentVideoView);
                    }

                    if (videoAdapter != null) {
                        videoAdapter.setNewData(null);
                    }
                    showLoginView();
                }
            } else {
                if (!loginEvent.isLogin) {
                    resetRequestPageParams();
                    getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            if (v == tv_login) { //跳转登录
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", tv_login.getText().toString()));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            } else if (v == iv_send_video) { //跳转视频录制界面
                // Recording is blocked while an upload is running. The recorder opens only when
                // JumpUtils.needLogin returns false, and the click is tracked either way.
                if (ShortVideoUploadTask.getInstance().isUpLoading()) {
                    ToastLibUtils.show("作品上传中，请稍后");
                    return;
                }
                if (!JumpUtils.needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE_PUBLISH_URL", "lyf://publishvideo");
                    JumpUtils.toActivity("lyf://recordvideo", bundle);
                }
                VideoGioUtils.sortVideoClickGIO(getVideoTypeName(), "发布视频");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the empty view once per adapter and only while attached. The follow tab gets a
     * different title, and both versions link to the live square.
     */
    private void initEmptyView() {
        if (!isAttachedToActivity()) return;
        if (videoAdapter.getEmptyView() != null) return;
        View view = View.inflate(getContext(), R.layout.community_video_no_follow_content_layout, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_go_live = view.findViewById(R.id.tv_go_live);
        if (getVideoType().equals(TYPE_FOLLOW)) {
            tv_title.setText("暂无关注");
        } else {
            tv_title.setText("暂无内容");
        }
        tv_go_live.setOnClickListener(v -> {
            JumpUtils.toActivity("lyf://livesquare");
        });
        videoAdapter.setEmptyView(view);
    }

    public String getVideoId() {
        try {
            // Returns an empty string when nothing is selected, or when the lookup fails and the
            // exception is caught.
            return videoAdapter != null && selectPosition != -1 ? (videoAdapter.getData().get(selectPosition)).getVideoInfo().getVideoId() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void showVideoShare(VideoItem videoItem, int position) {
        try {
            EventBus.getDefault().post(new VideoShareEvent(videoItem.getVideoInfo().getVideoId(), position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setCommentNum() {
        try {
            // Posts the selected item's comment count plus one; onComment applies it to the
            // matching item.
            VideoItem videoItem = videoAdapter.getData().get(selectPosition);
            EventBus.getDefault().post(new CommentEvent(selectPosition, videoItem.getVideoInfo().getVideoId(), videoItem.getVideoStatisticsInfo().getCommentCount() + 1L));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void sortVoiceStateUpdateCurrentVideo() {
        try {
            // A true state unmutes and a false one mutes. A selected live item changes the live
            // player; otherwise the short player's engine changes.
            if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) { // 有声模式
                if (selectedVideoItem != null && selectedVideoItem.getType() == 1 && mPlayLayoutView != null) {
                    mPlayLayoutView.setMute(false);
                } else if (mCurrentVideoView != null) {
                    mCurrentVideoView.getVideoController().mVideoEngine.setIsMute(false);
                }
            } else { //静音模式
                if (selectedVideoItem != null && selectedVideoItem.getType() == 1 && mPlayLayoutView != null) {
                    mPlayLayoutView.setMute(true);
                } else if (mCurrentVideoView != null) {
                    mCurrentVideoView.getVideoController().mVideoEngine.setIsMute(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getVideoTypeName() {
        // Tracking label for the feed. Types without their own label, such as live, fall back to
        // the recommend label.
        if (TextUtils.equals(TYPE_FOLLOW, getVideoType())) {
            return "关注";
        } else if (TextUtils.equals(TYPE_RECOMMEND, getVideoType())) {
            return "推荐";
        } else if (TextUtils.equals(TYPE_PERSONAL, getVideoType())) {
            return "个人中心";
        } else {
            return "推荐";
        }
    }

    /**
     * Must return a non-null value from initView onward, since many call sites call equals on the
     * result.
     */
    protected abstract String getVideoType();

    @Override
    public void onInitComplete() {

    }
}
