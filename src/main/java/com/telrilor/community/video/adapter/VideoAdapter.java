/*
 * Binds each VideoItem in the list to one row that hosts either a live-stream player (type 1) or a
 * short-video player, together with the author, like, comment, share, follow, certification and
 * product overlays. convert tears down whatever player the recycled row held, builds a new one in
 * fl_video_content, and wires click handlers that forward to the OnClickProductListener and to the
 * owning BaseVideoFragment. setLike and setAddFocus play Lottie animations and report the action,
 * and the page later calls updateLike, updateFollow, updateShare or a payload refresh to redraw a
 * single row from changed data, each checking that the row still holds that item. All short-video
 * players share one VideoContext, which onDestory releases.
 */
package com.telrilor.community.video.adapter;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.community.video.BaseVideoFragment;
import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.community.video.utils.VideoGioUtils;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.video.AuthorInfoBean;
import com.telrilor.library.commons.bean.video.VideoInfoBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoStatisticsInfoBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.controller.VideoContext;
import com.telrilor.library.layer.ProgressbarLayer;
import com.telrilor.library.layer.VideoCommonLayerEvent;
import com.telrilor.library.layer.VideoCoverLayer;
import com.telrilor.library.layer.VideoErrorCoverLayer;
import com.telrilor.library.layer.VideoLoadingLayer;
import com.telrilor.library.layer.VideoPauseLayer;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.video.LikeView;
import com.telrilor.library.view.video.ShortVideoView;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.widget.view.PlayLayoutView;

import java.util.List;

/**
 * 视频列表适配器
 */

public class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    /**
     * 视频数据管理类
     */
    private final VideoContext videoContext = new VideoContext();
    /**
     * Receives product, share, comment, like and follow taps; it may be null, and every call site
     * checks it before calling.
     */
    private OnClickProductListener onClickProductListener;
    /**
     * Owning fragment, used for product lookup, the player engine setter, the video type name used
     * in click reports, first-row selection and finishing its activity; no call site null-checks
     * it, so the constructor must receive a non-null fragment.
     */
    private BaseVideoFragment mBaseVideoFragment;

    /**
     * Author id of the page showing this list; tapping the avatar of a video by this same author
     * finishes the host activity instead of opening another author page.
     */
    private String authorId;

    /**
     * Every row uses the same discovery_item_small_video layout, and live and short-video items
     * differ only in which views convert shows.
     */
    public VideoAdapter(BaseVideoFragment baseVideoFragment,String authorId) {
        super(R.layout.discovery_item_small_video);
        this.mBaseVideoFragment = baseVideoFragment;
        this.authorId=authorId;
    }

    public void setOnClickProductListener(OnClickProductListener onClickProductListener) {
        this.onClickProductListener = onClickProductListener;
    }

    private String tabType;

    public void setSelectTab(String selectTab) {
        this.tabType = selectTab;
    }

    /**
     * The whole bind runs inside one try block, so an exception stops binding part-way and leaves
     * the remaining views as the previous item left them; a null item leaves the row untouched.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoItem bean) {
        if (bean == null) {
            return;
        }
        try {
            // Shows the operation panel again, because onPlayError may have hidden it while this
            // recycled row showed another item.
            helper.setGone(R.id.cl_operate, true);
            LikeView likeView = helper.getView(R.id.likeview);
            ImageView imgLiveBg = helper.getView(R.id.image_live_bg);
            FrameLayout fl_video_content = helper.getView(R.id.fl_video_content);
            TextView tv_center_live = helper.getView(R.id.tv_center_live);
            ImageView image_loading = helper.getView(R.id.image_loading);
            View view_bg = helper.getView(R.id.view_bg);
            View view_live_bg = helper.getView(R.id.view_live_bg);
            TextView tv_bottom_live = helper.getView(R.id.tv_bottom_live);
            ImageView image_bottom_loading = helper.getView(R.id.image_bottom_loading);
            View view_bottom_bg = helper.getView(R.id.view_bottom_bg);
            View view_bottom_live_bg = helper.getView(R.id.view_bottom_live_bg);
            //复用时先释放并移除旧的播放器

            if (fl_video_content.getChildCount() > 0) {
                // Only child 0 is checked for a player to release; any other kind of child is just
                // removed with the rest.
                View childView = fl_video_content.getChildAt(0);
                if (childView instanceof PlayLayoutView) {
                    ((PlayLayoutView) childView).onDestroy();
                }else if(childView instanceof ShortVideoView){
                    ((ShortVideoView) childView).release();
                }
                fl_video_content.removeAllViews();
            }
            // Type 1 gets a live player; every other type is treated as a short video.
            if (bean.getType() == 1) {
                //初始化直播的数据
                imgLiveBg.setVisibility(View.VISIBLE);
                if (bean.getLiveInfo()!= null) {
                    GlideUtil.loadNoReplace(mContext, bean.getLiveInfo().getHomeCover(),
                            imgLiveBg);
                }
                // The player is created from the application context rather than the row's, gets a
                // fixed id so it can be found later, and fills the container (-1 is MATCH_PARENT
                // in both directions).
                PlayLayoutView playLayoutView = new PlayLayoutView(BaseApplication.getInstance());
                playLayoutView.setId(R.id.play_live_view);
                playLayoutView.setRoundRect(16);
                fl_video_content.addView(playLayoutView, -1, -1);

            } else {
                imgLiveBg.setVisibility(View.GONE);
                // A new short-video player is created on every bind, with a fixed id and filling
                // the container like the live one.
                ShortVideoView videoView = new ShortVideoView(BaseApplication.getInstance());
                videoView.setId(R.id.video_view);
                fl_video_content.addView(videoView, -1, -1);
                initVideoView(videoView, bean);
                // The LikeView's play/pause gesture toggles this bind's player: if it is playing
                // it pauses and then sends VideoCommonLayerEvent 106, otherwise it plays and then
                // sends 105.
                likeView.setOnPlayPauseListener(value -> {
                    try {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            videoView.notifyEvent(new VideoCommonLayerEvent(106));
                        } else {
                            videoView.play();
                            videoView.notifyEvent(new VideoCommonLayerEvent(105));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            ImageView imgLikeNum = helper.getView(R.id.imgLikeNum);
            AppCompatTextView tvLikeNum = helper.getView(R.id.tvLikeNum);
            AppCompatTextView tvCommunityNum = helper.getView(R.id.tvCommunityNum);
            CircleImageView imgAvatar = helper.getView(R.id.imgAvatar);
            AppCompatTextView tvProduct = helper.getView(R.id.tvProduct);
            AppCompatTextView tvShareNum = helper.getView(R.id.tvShareNum);
            RelativeLayout rlLike = helper.getView(R.id.rlLike);
            LottieAnimationView animationLike = helper.getView(R.id.animationView);
            LottieAnimationView animationAdd = helper.getView(R.id.addAnimationView);
            ImageView imgAdd = helper.getView(R.id.imgAdd);
            ImageView certDescIcon = helper.getView(R.id.certDescIcon);
            View viewAdd = helper.getView(R.id.viewAdd);
            AuthorInfoBean authorInfoBean = bean.getAuthorInfo();
            VideoStatisticsInfoBean videoStatisticsInfoBean = bean.getVideoStatisticsInfo();

            // Follow status 0 or 3 shows the add icon and any other value the added icon, the same
            // rule setAddFocus and updateFollow use; without author info the avatar and icon keep
            // whatever the previous item left.
            if (authorInfoBean != null) {
                GlideUtil.load(helper.itemView.getContext(), authorInfoBean.getAuthorHeadImage(), imgAvatar);
                int followStatus = authorInfoBean.getFollowStatus();
                if (followStatus ==0 || followStatus == 3) {
                    imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_add);
                } else {
                    imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_added);
                }
            }

            if(videoStatisticsInfoBean != null){
                // A zero count shows a placeholder label instead of a number, and non-zero counts
                // go through StringUtils.getCountUnit; for comments, source "0" uses a placeholder
                // label while other sources show a literal "0".
                tvLikeNum.setText(videoStatisticsInfoBean.getDiggCount() == 0 ? "点赞" : StringUtils.getCountUnit(videoStatisticsInfoBean.getDiggCount()));

                if ("0".equals(bean.getVideoSource())) {   //0：普通短视频
                    tvCommunityNum.setText(videoStatisticsInfoBean.getCommentCount() == 0 ? "写评论" : StringUtils.getCountUnit(videoStatisticsInfoBean.getCommentCount()));

                } else {
                    tvCommunityNum.setText(videoStatisticsInfoBean.getCommentCount() == 0 ? "0" : StringUtils.getCountUnit(videoStatisticsInfoBean.getCommentCount()));
                }
                // isLike 0 draws the white heart and any other value the main-colour heart.
                if (videoStatisticsInfoBean.getIsLike() == 0) {
                    imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_white);
                } else {
                    imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_main);
                }
                // For the viewer's own video (isVideoAuthor 1) the share button becomes a
                // text-less "more" icon; otherwise it shows the share icon with the share count,
                // the same rule updateShare repeats.
                if (bean.getIsVideoAuthor() == 1) {
                    tvShareNum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.community_found_icon_home_plan_more_36_white, 0, 0);
                    tvShareNum.setText(null);
                }else {
                    tvShareNum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.community_found_icon_home_plan_share_36_white, 0, 0);
                    tvShareNum.setText(videoStatisticsInfoBean.getShareCount() == 0 ? "分享" : StringUtils.getCountUnit(videoStatisticsInfoBean.getShareCount()));
                }
            }

            Log.d("VideoAdapter", "convert: " + bean.getType());
            // Live rows hide the product, avatar, like, comment and share controls and show the
            // centre and bottom loading overlays with the loading icon; short-video rows do the
            // reverse, and every view is set both ways because the row may have shown the other
            // type before.
            if (bean.getType() == 1) {
                //初始化直播的数据
                if (bean.getLiveInfo() != null) {
                    // If liveInfo is null the name view keeps the previous item's text.
                    helper.setText(R.id.tvName, "@" + bean.getLiveInfo().getAnchorName());

                }
                tvProduct.setVisibility(View.GONE);
                imgAvatar.setVisibility(View.GONE);
                likeView.setVisibility(View.GONE);
                tvCommunityNum.setVisibility(View.GONE);
                tvShareNum.setVisibility(View.GONE);
                rlLike.setVisibility(View.GONE);
                tv_center_live.setVisibility(View.VISIBLE);
                //直播加载中相关
                view_live_bg.setVisibility(View.VISIBLE);
                view_bg.setVisibility(View.VISIBLE);
                image_loading.setVisibility(View.VISIBLE);
                tv_bottom_live.setVisibility(View.VISIBLE);
                image_bottom_loading.setVisibility(View.VISIBLE);
                view_bottom_bg.setVisibility(View.VISIBLE);
                view_bottom_live_bg.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext,R.drawable.lib_live_loading_icon, image_loading);
                GlideUtil.load(mContext,R.drawable.lib_live_loading_icon, image_bottom_loading);

            } else {
                if (authorInfoBean != null) {
                    helper.setText(R.id.tvName, "@" + authorInfoBean.getAuthorName());
                }

                tvProduct.setVisibility(View.VISIBLE);
                imgAvatar.setVisibility(View.VISIBLE);
                likeView.setVisibility(View.VISIBLE);
                tvCommunityNum.setVisibility(View.VISIBLE);
                tvShareNum.setVisibility(View.VISIBLE);
                rlLike.setVisibility(View.VISIBLE);
                tv_center_live.setVisibility(View.GONE);
                view_live_bg.setVisibility(View.GONE);
                view_bg.setVisibility(View.GONE);
                image_loading.setVisibility(View.GONE);
                tv_bottom_live.setVisibility(View.GONE);
                image_bottom_loading.setVisibility(View.GONE);
                view_bottom_bg.setVisibility(View.GONE);
                view_bottom_live_bg.setVisibility(View.GONE);
            }

            // The content line shows the live title or the video abstract and is hidden when that
            // text is empty; a live item without liveInfo always hides it.
            if (bean.getType() == 1) {
                if (bean.getLiveInfo() != null) {
                    helper.setText(R.id.tvContent, bean.getLiveInfo().getTitle())
                            .setGone(R.id.tvContent,!TextUtils.isEmpty(bean.getLiveInfo().getTitle()));
                }else {
                    helper.setGone(R.id.tvContent,false);
                }
            } else {
                helper.setText(R.id.tvContent, bean.getVideoAbstract())
                        .setGone(R.id.tvContent,!TextUtils.isEmpty(bean.getVideoAbstract()));
            }

            // Both Lottie views are stopped, rewound to progress 0 and hidden so a recycled row
            // never shows a half-played like or follow animation from another item.
            animationLike.setVisibility(View.GONE);
            animationAdd.setVisibility(View.GONE);
            animationLike.pauseAnimation();
            animationLike.setProgress(0);
            animationAdd.pauseAnimation();
            animationAdd.setProgress(0);
            // Certification type 1 or 2 shows the certification icon, name and background (an
            // empty name shows as ""); any other type, or no author info, hides all three.
            if (bean.getAuthorInfo() != null
                && (bean.getAuthorInfo().getCertType() == 2
                || bean.getAuthorInfo().getCertType() == 1)) {
            GlideUtil.loadNoReplace(mContext, bean.getAuthorInfo().getCertDescIcon(),
                    certDescIcon);
            helper.setVisible(R.id.tvCertDesc,true)
                    .setVisible(R.id.certDescIcon,true)
                    .setVisible(R.id.viewCertBg, true)
                    .setText(R.id.tvCertDesc,TextUtils.isEmpty(bean.getAuthorInfo().getCertName()) ? "" : bean.getAuthorInfo().getCertName());
        } else {
            helper.setVisible(R.id.tvCertDesc,false)
                    .setVisible(R.id.certDescIcon,false)
                    .setVisible(R.id.viewCertBg, false);
        }


            // Only source "0" gets the follow button and avatar navigation; other sources hide the
            // follow button and clear both listeners so a recycled row keeps no handler from its
            // previous item.
            if ("0".equals(bean.getVideoSource())) {   //0：普通短视频
                if (bean.getIsVideoAuthor() != 0) {  //自己发布的视频
                    imgAdd.setVisibility(View.GONE);
                    viewAdd.setOnClickListener(null);
                } else {
                    imgAdd.setVisibility(View.VISIBLE);  //不是自己发布的视频
                    // Following is attempted only when JumpUtils.needLogin() returns false, and
                    // the position is read at tap time rather than at bind time, so it stays right
                    // after items above are inserted or removed.
                    viewAdd.setOnClickListener(v -> {
                        if (!JumpUtils.needLogin()) {
                            setAddFocus(bean, animationAdd, imgAdd, helper.getAdapterPosition());
                        }
                    });
                }
                // Own video: opens the personal-info route after the login check. Someone else's:
                // finishes the host activity when the author is the one this page shows, otherwise
                // opens the author page with authorId in the bundle. The click is reported as
                // "作者头像" in every branch that does not throw.
                imgAvatar.setOnClickListener(v -> {
                    try {
                        if (bean.getIsVideoAuthor() == 1) {
                            if (!JumpUtils.needLogin()) {
                                JumpUtils.toActivity("lyf://mainpersonalinfo");
                            }
                        } else {
                            //作者ID与当前页面相同时直接返回
                            AuthorInfoBean authorInfo = bean.getAuthorInfo();
                            if (authorInfo != null && authorInfo.getAuthorId().equals(authorId) && mBaseVideoFragment.getActivity() != null) {
                                mBaseVideoFragment.getActivity().finish();
                            } else if (authorInfo != null) {
                                //作者详情页
                                Bundle bundle = new Bundle();
                                bundle.putString("authorId", authorInfo.getAuthorId());
                                JumpUtils.toActivity("lyf://impersonalinfo", bundle);
                            }
                        }
                        VideoGioUtils.sortVideoClickGIO(mBaseVideoFragment.getVideoTypeName(),"作者头像");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            } else {
                imgAdd.setVisibility(View.GONE);
                imgAvatar.setOnClickListener(null);
                viewAdd.setOnClickListener(null);
            }
        // Uses the position at bind time; the product line is shown only when the fragment returns
        // product info for the id.
        displayProduct(helper.getAdapterPosition(),bean.getChannelSkuUnitId(), tvProduct);

            //首次绑定时回调页面选中
            if (!mBaseVideoFragment.mSelectFirst){
                mBaseVideoFragment.mSelectFirst = true;
                mBaseVideoFragment.onPageSelected(helper.getAdapterPosition(), helper.itemView);
            }
            // The LikeView like gesture never unlikes: it does nothing when the item is already
            // liked or the like animation is still running.
            likeView.setOnLikeListener(() -> {
                try {
                    if (videoStatisticsInfoBean.getIsLike() == 1) { //本身是已经点赞了
                        return;
                    }
                    if (animationLike.isAnimating()) {
                        return;
                    }
                    setLike(bean, animationLike, tvLikeNum, imgLikeNum, helper.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Unlike the gesture, this tap has no isLike check, so on a liked item it reaches
            // setLike's else branch, which resets the icon and still reports onClickLike.
            rlLike.setOnClickListener(v -> {
                // 点击点赞区域与点赞操作相同
                setLike(bean, animationLike, tvLikeNum, imgLikeNum, helper.getAdapterPosition());
            });
            // Product, share and comment taps only forward the item and its current position; the
            // listener does all the work.
            tvProduct.setOnClickListener(v -> {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickProduct(bean, helper.getAdapterPosition());
                }
            });
            tvShareNum.setOnClickListener(v -> {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickShare(bean, helper.getAdapterPosition());
                }
            });
            tvCommunityNum.setOnClickListener(v -> {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickCommunity(bean, helper.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Partial refresh for any payload: only the comment count is rewritten, with the same
     * placeholder rule as convert; the item must carry statistics, because here there is no null
     * check and no try block.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, VideoItem item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        VideoStatisticsInfoBean videoStatisticsInfoBean = item.getVideoStatisticsInfo();
        if ("0".equals(item.getVideoSource())) {   //0：普通短视频
            helper.setText(R.id.tvCommunityNum, videoStatisticsInfoBean.getCommentCount() == 0 ? "写评论" : StringUtils.getCountUnit(videoStatisticsInfoBean.getCommentCount()));
        } else {
            helper.setText(R.id.tvCommunityNum, videoStatisticsInfoBean.getCommentCount() == 0 ? "0" : StringUtils.getCountUnit(videoStatisticsInfoBean.getCommentCount()));
        }
    }

    /**
     * 初始化播放器信息
     *
     * @param videoView 播放器
     * @param bean      数据
     */
    private void initVideoView(ShortVideoView videoView, VideoItem bean) {
        // Picks a display mode from the video's height/width ratio compared with the window's;
        // every video with its VideoInfoBean gets setUpController and the overlay layers.
        try {
            VideoInfoBean videoInfoBean = bean.getVideoInfo();
            int videoWidth=0;int videoHeight=0;
            if (videoInfoBean != null) {
                videoWidth=videoInfoBean.getVideoWidth();
                videoHeight=videoInfoBean.getVideoHeight();
            }
            // A missing VideoInfoBean leaves both sizes 0, which selects mode 3.
            if (videoWidth == 0 || videoHeight == 0) {
                videoView.setDisplayMode(3);
            }else {
                //高\宽 控制小屏的展示比例
                int windowHeight = RunningEnv.getWindowHeight(mContext);
                int windowWidth = RunningEnv.getWindowWidth(mContext);

                float HWRatio = (float) videoHeight / videoWidth;
                // With a 1080x2340 window (ratio about 2.17), a 1080x2400 video (2.22) takes mode
                // 1 here, a 1280x720 landscape video takes mode 1 in the next branch, and a
                // 720x1080 portrait video (1.5) falls through to mode 3.
                if (HWRatio >= (float) windowHeight / windowWidth) {
                    //窄视频
                    videoView.setDisplayMode(1);
                } else if (videoWidth >= videoHeight) {
                    //横视频
                    videoView.setDisplayMode(1);
                } else {
                    // A portrait video narrower than the window's ratio but at least 16:9 tall
                    // takes mode 2; for example 720x1280 gives exactly 16/9 and gets mode 2.
                    if (HWRatio >= 16f / 9f) {
                        //超高视频
                        videoView.setDisplayMode(2);
                    } else {
                        //一般
                        videoView.setDisplayMode(3);
                    }
                }
            }
            if (videoInfoBean != null) {
                // Every player shares the adapter's VideoContext and the fragment's engine setter;
                // each layer is added only when no layer with its id is present, the cover layer
                // receives the video size, and refreshLayers runs after all additions.
                videoView.setUpController(bean, videoContext, mBaseVideoFragment.getEngineSetter());
                if (videoView.getLayer(300) == null) {
                    videoView.addLayer(new VideoCoverLayer(videoWidth, videoHeight));
                }
                if (videoView.getLayer(1200) == null) {
                    videoView.addLayer(new VideoErrorCoverLayer());
                }
                if (videoView.getLayer(400) == null) {
                    videoView.addLayer(new ProgressbarLayer());
                }
                if (videoView.getLayer(800) == null) {
                    videoView.addLayer(new VideoLoadingLayer());
                }
                if (videoView.getLayer(600) == null) {
                    videoView.addLayer(new VideoPauseLayer());
                }
                videoView.refreshLayers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示商品信息
     *
     * @param cnlUnitId 商品ID
     * @param textView  文本控件
     */
    public void displayProduct(int position, String cnlUnitId, AppCompatTextView textView) {
        // The product line appears only when the id is non-empty and the fragment returns product
        // info for that id and position, with the SKU name as text; otherwise it is hidden.
        if (textView == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(cnlUnitId)) {//商品图标
                ProductInfoBean productInfoBean = mBaseVideoFragment.getProductInfo(cnlUnitId,position);
                if (productInfoBean != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(productInfoBean.getSkuName());
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when JumpUtils.needLogin() is true or the like animation is running. Unliked:
     * hides the static heart and plays the animation. Liked: only resets heart and animation. Both
     * cases then report onClickLike and "点赞"; this class never changes isLike or the count itself.
     */
    private void setLike(VideoItem item, LottieAnimationView animationLike, TextView tvLikeNum, ImageView imgLikeNum, int position) {
        try {
            if (JumpUtils.needLogin()) {
                return;
            }
            VideoStatisticsInfoBean videoStatisticsInfoBean = item.getVideoStatisticsInfo();
            if (animationLike.isAnimating()) {
                return;
            }
            if (videoStatisticsInfoBean.getIsLike() == 0) {
                imgLikeNum.setVisibility(View.GONE);
                animationLike.setVisibility(View.VISIBLE);
                animationLike.pauseAnimation();
                animationLike.setProgress(0);
                // Dropping earlier listeners keeps repeated likes on a recycled row from stacking
                // several end handlers on the same view.
                animationLike.removeAllAnimatorListeners();
                animationLike.addAnimatorListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    // On end the count and heart are re-read from the same statistics bean, so
                    // they show whatever the like callback has written into it by then.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animationLike.setVisibility(View.GONE);
                        animationLike.setProgress(0);
                        imgLikeNum.setVisibility(View.VISIBLE);
                        tvLikeNum.setText(videoStatisticsInfoBean.getDiggCount() == 0 ? "点赞" : StringUtils.getCountUnit(videoStatisticsInfoBean.getDiggCount()));
                        if (videoStatisticsInfoBean.getIsLike() == 1) {
                            imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_main);
                        } else {
                            imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_white);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animationLike.setVisibility(View.GONE);
                        animationLike.setProgress(0);
                        imgLikeNum.setVisibility(View.VISIBLE);
                        tvLikeNum.setText(videoStatisticsInfoBean.getDiggCount() == 0 ? "点赞" : StringUtils.getCountUnit(videoStatisticsInfoBean.getDiggCount()));
                        if (videoStatisticsInfoBean.getIsLike() == 1) {
                            imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_main);
                        } else {
                            imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_white);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animationLike.playAnimation();
            } else {
                imgLikeNum.setVisibility(View.VISIBLE);
                animationLike.setVisibility(View.GONE);
                animationLike.setProgress(0);
                animationLike.pauseAnimation();
            }


            //回调点赞处理
            if (onClickProductListener != null) {
                onClickProductListener.onClickLike(item, position);
            }
            VideoGioUtils.sortVideoClickGIO(mBaseVideoFragment.getVideoTypeName(),"点赞");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the like count and heart of one visible row after the item's statistics change; it
     * does nothing if the row is off screen or its animation is still running, since the
     * animation's end handler redraws from the same bean.
     */
    public void updateLike(VideoItem item, int position) {
        try {
            // Reference comparison: a callback for an item no longer at this position, for example
            // after the list was refreshed, is ignored.
            if (item != getItem(position)) {
                //列表中该位置的数据与传入的不一致则不更新
                return;
            }
            LottieAnimationView animationLike = (LottieAnimationView) getViewByPosition(position, R.id.animationView);
            ImageView imgLikeNum = (ImageView) getViewByPosition(position, R.id.imgLikeNum);
            TextView tvLikeNum = (TextView) getViewByPosition(position, R.id.tvLikeNum);
            if (animationLike == null || animationLike.isAnimating() || item == null || item.getVideoStatisticsInfo() == null) {
                return;
            }
            VideoStatisticsInfoBean videoStatisticsInfoBean = item.getVideoStatisticsInfo();
            if (tvLikeNum != null)
            tvLikeNum.setText(videoStatisticsInfoBean.getDiggCount() == 0 ? "点赞" : StringUtils.getCountUnit(videoStatisticsInfoBean.getDiggCount()));
            animationLike.setVisibility(View.GONE);
            animationLike.setProgress(0);
            if (imgLikeNum != null) {
                imgLikeNum.setVisibility(View.VISIBLE);
                if (videoStatisticsInfoBean.getIsLike() == 1) {
                    imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_main);
                } else {
                    imgLikeNum.setImageResource(R.drawable.community_found_icon_home_plan_like_36_white);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行添加关注动画
     */
    private void setAddFocus(VideoItem item, LottieAnimationView animationAdd, ImageView imgAdd, int position) {
        // Plays the follow animation only while follow status is 0 or 3 and no follow animation is
        // running; onClickAttention is reported right after the animation starts, not when it
        // ends.
        try {
            if (animationAdd.isAnimating()) {
                return;
            }
            AuthorInfoBean authorInfoBean = item.getAuthorInfo();
            if (authorInfoBean.getFollowStatus() != 0 && authorInfoBean.getFollowStatus() != 3) {
                //已关注时不处理
                return;
            }
            imgAdd.setVisibility(View.GONE);
            animationAdd.setVisibility(View.VISIBLE);
            animationAdd.pauseAnimation();
            animationAdd.setProgress(0);
            animationAdd.removeAllAnimatorListeners();
            // End and cancel both re-read followStatus, so the icon shows the add or added state
            // the attention callback has set by then.
            animationAdd.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationAdd.setVisibility(View.GONE);
                    animationAdd.setProgress(0);
                    imgAdd.setVisibility(View.VISIBLE);
                    if (authorInfoBean.getFollowStatus() == 0 || authorInfoBean.getFollowStatus() == 3) {
                        imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_add);
                    } else {
                        imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_added);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animationAdd.setVisibility(View.GONE);
                    animationAdd.setProgress(0);
                    imgAdd.setVisibility(View.VISIBLE);
                    if (authorInfoBean.getFollowStatus() == 0 || authorInfoBean.getFollowStatus() == 3) {
                        imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_add);
                    } else {
                        imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_added);
                    }


                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animationAdd.playAnimation();

            if (onClickProductListener != null) {
                onClickProductListener.onClickAttention(item, position);
            }
            VideoGioUtils.sortVideoClickGIO(mBaseVideoFragment.getVideoTypeName(),"关注");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放错误处理
     */
    public void onPlayError(int position) {
        // Hides the operation panel of the row at this position if it is on screen; the next
        // convert of that row shows it again.
        try {
            View viewOperate = getViewByPosition(position, R.id.cl_operate);
            if (viewOperate != null) {
                viewOperate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 页面销毁时播放器资源销毁
     */
    public void onDestory() {
        // Releases every short-video player that shares this adapter's VideoContext.
        if (videoContext != null) {
            videoContext.releaseAll();
        }
    }

    /**
     * Each callback receives the tapped item and the row's adapter position at tap time.
     */
    public interface OnClickProductListener {
        void onClickProduct(VideoItem videoItem, int position);

        void onClickShare(VideoItem videoItem, int position);

        void onClickCommunity(VideoItem videoItem, int position);

        void onClickLike(VideoItem videoItem, int position);

        void onClickAttention(VideoItem videoItem, int position);
    }

    /**
     * 更新关注图标信息
     */
    public void updateFollow(VideoItem item, int position) {
        // Redraws the follow icon of one visible row from the item's current follow status, with
        // the same stale-position and running-animation checks as updateLike.
        try {
            if (item != getItem(position)) {
                return;
            }
            LottieAnimationView animationAdd = (LottieAnimationView) getViewByPosition(position, R.id.addAnimationView);
            ImageView imgAdd = (ImageView) getViewByPosition(position, R.id.imgAdd);
            if (animationAdd == null || animationAdd.isAnimating() || item == null || item.getVideoStatisticsInfo() == null) {
                return;
            }
            AuthorInfoBean authorInfoBean = item.getAuthorInfo();
            animationAdd.setVisibility(View.GONE);
            animationAdd.setProgress(0);
            imgAdd.setVisibility(View.VISIBLE);
            if (authorInfoBean.getFollowStatus() == 0 || authorInfoBean.getFollowStatus() == 3) {
                imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_add);
            } else {
                imgAdd.setImageResource(R.drawable.community_found_icon_focus_plan_added);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新分享图标
     */
    public void updateShare(VideoItem item, int position) {
        // Redraws the share button of one visible row with the same own-video rule as convert,
        // after checking that the row still holds this item and is on screen.
        try {
            if (item != getItem(position)) {
                return;
            }
            TextView tvShareNum = (TextView) getViewByPosition(position, R.id.tvShareNum);
            if (tvShareNum == null) {
                return;
            }
            VideoStatisticsInfoBean videoStatisticsInfoBean = item.getVideoStatisticsInfo();
            if (item.getIsVideoAuthor() == 1) {
                tvShareNum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.community_found_icon_home_plan_more_36_white, 0, 0);
                tvShareNum.setText(null);
            }else {
                tvShareNum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.community_found_icon_home_plan_share_36_white, 0, 0);
                tvShareNum.setText(videoStatisticsInfoBean.getShareCount() == 0 ? "分享" : StringUtils.getCountUnit(videoStatisticsInfoBean.getShareCount()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
