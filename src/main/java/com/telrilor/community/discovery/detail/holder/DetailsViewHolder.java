/*
 * Binds one post of a discovery detail list into a reusable holder. It shows the author header,
 * time, comment count, link-aware text and one media block chosen by the post's item type.
 * setPublicData is the entry point. It stores the FriendMessage in a field that the header click
 * handler, report callback and image taps read later, so those listeners act on the most recently
 * bound post. Media is rebuilt in pagerWrap on every bind as a shared seamless video player, a
 * single image card, or a ViewPager of images with indicator bars kept in step by a page listener.
 * The owning screen calls onActivityDestroy to release the shared player for the bound video URL.
 */
package com.telrilor.community.discovery.detail.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.community.discovery.detail.DiscoveryPostDetailActivity;
import com.telrilor.community.discovery.detail.bean.DetailsBean;
import com.telrilor.community.discovery.detail.holder.view.RecycleScrollViewPager;
import com.telrilor.community.helper.PopHelper;
import com.telrilor.community.home.other.OnItemClickPopupMenuListener;
import com.telrilor.community.home.view.ReportPopupWindow;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageItem;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.commons.discovery.bean.VideoBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DeviceUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NetUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.video.CommonMediaActivity;
import com.telrilor.library.video.SeamlessPlayerHelper;
import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.control.impl.DiscoverDetailVideoController;
import com.telrilor.library.video.listener.ProductMediaDetails;
import com.telrilor.library.view.QRadiusImageView;
import com.telrilor.library.view.dialog.SheetDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holder for a post's detail block. Size values are converted to pixels once in the constructor
 * and reused on every bind.
 */
public class DetailsViewHolder extends BaseDetailsHolder implements View.OnClickListener {
    private ArrayList<ImageBean> image;
    /**
     * Index of the image with the smallest computed display height in the multi-image case,
     * recomputed on each multi-image bind.
     */
    int realHeightPosition = 0;
    private PagerAdapter adapter;
    private String playUrl;
    private PagerSnapHelper mSnapHelper;
    private ReportPopupWindow reportPopupWindow;
    /**
     * Indicator bars in page order. onPageSelected indexes into this list by page position, so it
     * must hold one bar per image.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Page index last reported by onPageSelected, used to turn the previous bar back to the
     * inactive look.
     */
    private int lastPosition;
    /**
     * Pixel widths of the two indicator bar states, swapped between the previous and the current
     * bar on page changes.
     */
    private int dp14;
    private int dp10;

    private final QRadiusImageView iv_header;
    private final TextView header_name;
    private final TextView tv_content;
    private final TextView tv_time;
    private final TextView tv_delete;
    private final TextView txt_post_type_title;
    private final RelativeLayout ll_postcontrol;
    private final LinearLayout pagerWrap;
    /**
     * Content width in pixels for media: window width minus leftMrgin on both sides. For example,
     * a 1080 window with leftMrgin 39 gives 1002.
     */
    private final int width;

    private int redius1;
    /**
     * Shadow size in pixels. The video card is inset by it on every side, so the shadow drawn by
     * setRadiusAndShadow stays inside pagerWrap.
     */
    private final int shadowElevation;
    private final int bannerMargin;
    private final int leftMrgin;
    private final ImageView iv_more;
    private final TextView tv_comment_count;
    /**
     * Extra height added to pagerWrap under the image pager to leave room for the indicator row.
     */
    private final int anInt;
    /**
     * Post currently bound. It is replaced on each setPublicData call and read by the listeners
     * created there.
     */
    private FriendMessage friendMessage;

    /**
     * Looks up all child views once and converts dp sizes to pixels. width uses the window width
     * at construction time and is not recomputed on later binds.
     */
    public DetailsViewHolder(View itemView) {
        super(itemView);
        dp14 = DensityUtils.dp2px(itemView.getContext(), 14);

        dp10 = DensityUtils.dp2px(itemView.getContext(), 10);

        iv_header = (QRadiusImageView) itemView.findViewById(R.id.iv_header);
        header_name = (TextView) itemView.findViewById(R.id.header_name);
        iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
        txt_post_type_title = (TextView) itemView.findViewById(R.id.txt_post_type_title);
        ll_postcontrol = (RelativeLayout) itemView.findViewById(R.id.ll_postcontrol);
        pagerWrap = (LinearLayout) itemView.findViewById(R.id.pagerWrap);
        anInt = DensityUtils.dip2px(itemView.getContext(), 6f);
        leftMrgin = DensityUtils.dip2px(itemView.getContext(), 13f);
        bannerMargin = DensityUtils.dip2px(itemView.getContext(), 2f);
        this.width = RunningEnv.getWindowWidth(itemView.getContext()) - leftMrgin * 2;
        this.redius1 = DensityUtils.dip2px(itemView.getContext(), 5f);
        shadowElevation = DensityUtils.dip2px(itemView.getContext(), 4f);

    }

    /**
     * Binds the post in detailsBean.friendMessage inside one try block. A null field or an
     * unparsable time throws, the trace is printed, and binding stops there, leaving later views
     * as the previous bind set them. position is used only to tell the presenter which row to
     * delete.
     */
    @Override
    public void setPublicData(Activity mContext, DetailsBean detailsBean, int position) {
        try {
            this.friendMessage = detailsBean.friendMessage;
            FriendMessageItem post = detailsBean.friendMessage.post;
            CommunityUser userContext = post.userContext;
            GlideUtil.load(mContext, userContext.avatarUrl, iv_header);
            header_name.setText(userContext.nickname);
            iv_more.setVisibility(View.VISIBLE);
            header_name.setOnClickListener(this);
            iv_header.setOnClickListener(this);
            // Only the logged-in author sees the delete action, and for the author the more menu
            // is hidden. For everyone else the delete view is hidden and the more menu stays
            // visible.
            if (GlobalUser.INSTANCE.isLogin() && GlobalUser.INSTANCE.getUserInfo() != null && TextUtils.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId(), userContext.id)) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting goes through a one-option bottom sheet. Nothing happens if
                        // discoveryDetailP is null; otherwise the presenter gets the bound row
                        // position and the post's feedId.
                        SheetDialog sheetDialog = new SheetDialog.Builder(itemView.getContext()).addSheet("删除帖子", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (discoveryDetailP != null) {
                                    discoveryDetailP.deletePost(position, friendMessage.feedId);
                                }
                            }
                        }).create();
                        sheetDialog.show();
                    }
                });
                iv_more.setVisibility(View.GONE);
            } else {
                tv_delete.setVisibility(View.GONE);

            }
            if (friendMessage.activity != null) {
                // The activity tag shows only when it has a non-zero id and a non-empty title.
                // Tapping it opens its linkUrl in the web screen.
                if (friendMessage.activity.id != 0 && !TextUtils.isEmpty(friendMessage.activity.title)) {
                    txt_post_type_title.setVisibility(View.VISIBLE);
                    txt_post_type_title.setText(friendMessage.activity.title);
                    txt_post_type_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.toWebActivity(mContext, friendMessage.activity.linkUrl);
                        }
                    });
                } else {
                    txt_post_type_title.setVisibility(View.GONE);
                }
            } else {
                txt_post_type_title.setVisibility(View.GONE);
            }
            // The report popup is created once per holder and reused. Its callback is replaced on
            // each tap, and a tap while it is showing dismisses it instead of reopening it.
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof Activity) {
                        if (reportPopupWindow == null) {
                            reportPopupWindow = new ReportPopupWindow(mContext);
                        }
                        reportPopupWindow.setMoreCommCallBack(new ReportPopupWindow.MoreCommCallBack() {
                            @Override

                            public void report() {
                                // Reporting requires login. When needLogin returns true the report
                                // route is not opened.
                                if (JumpUtils.needLogin()) {
                                    return;
                                }
                                ARouter.getInstance().build("/community/ReportPostActivity")
                                        .withString("postId", friendMessage.feedId)//帖子ID
                                        .withString("userid", friendMessage.post.userContext.id)//被举报的人ID
                                        .withString("nickName", friendMessage.post.userContext.nickname)//被举报人昵称
                                        .navigation(mContext);
                            }
                        });
                        if (reportPopupWindow.isShowing()) {
                            reportPopupWindow.dismiss();
                        } else {
                            reportPopupWindow.showPopupWindow(view);
                        }
                    }

                }
            });
            // sourceCreateTime is parsed as a long here. A non-numeric value throws
            // NumberFormatException, which ends the bind through the outer catch before content
            // and media are set.
            tv_time.setText(DateTimeUtils.getformatFriendly(Long.valueOf(post.sourceCreateTime)));
            // The count is the comment list size in parentheses, for example "(3)"; a null
            // commentList counts as "(0)".
            tv_comment_count.setText("("+(detailsBean.friendMessage.commentList == null ? 0 : detailsBean.friendMessage.commentList.size())+")");
            if (TextUtils.isEmpty(post.content)) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
                //判读文字中是否有链接，若有，则需要转为SpannableString
                setContextText(mContext, post);
            }
            // The holder is reused across rows, so old media views are dropped before the new
            // block is built. For item types other than 1, 3 and 4, pagerWrap stays empty.
            pagerWrap.removeAllViews();
            int itemType = friendMessage.getItemType();
            if (3 == itemType) {
                pagerWrap.setVisibility(View.VISIBLE);
                VideoBean videoBean = post.source.video.get(0);
                // Display height keeps the video's aspect ratio at the content width. For example,
                // a ratio of 0.5 at width 1002 gives 501. A non-positive result falls back to
                // WRAP_CONTENT below.
                double height = videoBean.getHeight() / videoBean.getWidth() * width;
                QMUIRelativeLayout itemView = (QMUIRelativeLayout)View.inflate(mContext, R.layout.discovery_detail_video,null);
                FrameLayout iv_activity_top = (FrameLayout) itemView.findViewById(R.id.iv_activity_top);
                ProgressBar pb_buffer = (ProgressBar) itemView.findViewById(R.id.pb_buffer);
                pb_buffer.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams;
                // The card is shrunk by shadowElevation on each side and given equal margins, so
                // card plus margins exactly fill width by height. With width 1002 and shadow 12
                // the card is 978 wide.
                if (height > 0d) {
                    layoutParams = new FrameLayout.LayoutParams(width - shadowElevation * 2, ((int) height) - shadowElevation * 2);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(width - shadowElevation * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.topMargin = shadowElevation;
                layoutParams.bottomMargin = shadowElevation;
                layoutParams.leftMargin = shadowElevation;
                layoutParams.rightMargin = shadowElevation;
                itemView.setLayoutParams(layoutParams);
                pagerWrap.addView(itemView);
                if (height > 0d) {
                    // pagerWrap takes the full uninset height, so the card's margins become the
                    // room its shadow is drawn in.
                    pagerWrap.getLayoutParams().height = (int) height;
                } else {
                    pagerWrap.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                pagerWrap.getLayoutParams().width = width;
                try {
                    // The mobile-data warning shows once. Utils.isFirst is a shared flag cleared
                    // after the first toast, so later video binds skip it.
                    if (!NetUtils.getWifiEnabled() && Utils.isFirst == 1) {
                        ToastLibUtils.show("非wifi环境注意流量消耗");
                        Utils.isFirst = 0;
                    }
                    VideoBean video = friendMessage.post.source.video.get(0);
                    playUrl = video.sourceUrl;
                    //复用同一地址的播放器，地址不同时先释放
                    SuVideoView mPlayer = SeamlessPlayerHelper.getInstance().getSuVideoView(playUrl);
                    if (!playUrl.equals(mPlayer.mCurrentUrl)) {
                        mPlayer.release();
                    }
                    mPlayer.setUrl(playUrl);
                    mPlayer.setLooping(true);
                    mPlayer.setScreenScale(5);
                    DiscoverDetailVideoController controller;
                    // The player keeps its controller across binds. A new
                    // DiscoverDetailVideoController is attached only when none exists; otherwise
                    // the existing one is cast and reused, so it must be of that type.
                    if (mPlayer.getVideoController() == null) {
                        controller = new DiscoverDetailVideoController(mContext);
                        mPlayer.setVideoController(controller);
                    } else {
                        controller = (DiscoverDetailVideoController) mPlayer.getVideoController();
                    }
                    // The inline player does not auto-rotate and starts with sound on.
                    controller.setAutoRotation(false);
                    if (!TextUtils.isEmpty(video.imageSourceUrl)) {
                        GlideUtil.loadNoReplace(mContext, video.imageSourceUrl, controller.getThumb());
                    }
                    mPlayer.start();
                    // A View can have only one parent and addView throws if it already has one, so
                    // the shared player is detached from its previous container before it is
                    // placed in this card.
                    ViewParent parent = mPlayer.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(mPlayer);
                    }
                    controller.setDefaultVoiceMute(false);
                    iv_activity_top.addView(mPlayer);
                    // Tapping through the controller opens the full-screen media screen with the
                    // same URL, cover and author. It reads the post from the field at tap time.
                    controller.setProductMediaDetails(new ProductMediaDetails() {
                        @Override
                        public void jumpProductMediaDetails() {
                            VideoBean bean = friendMessage.post.source.video.get(0);
                            new CommonMediaActivity.Builder(
                                    mContext,
                                    bean.sourceUrl)
                                    .setVideoUrlRemote(bean.sourceUrl)
                                    .setImageUrl(bean.imageSourceUrl)
                                    .setActivityAnim(false)
                                    .setContentAnim(true)
                                    .setLooper(true)
                                    .setCommunityUser(friendMessage.post.userContext)
                                    .setSyncVoice(true)
                                    .setSyncState(false)
                                    .setCreateTime(friendMessage.post.sourceCreateTime)
                                    .build();
                        }
                    });
                } catch (Exception e) {
                    // Player errors are caught here, so the card's radius and shadow below are
                    // still applied.
                    e.printStackTrace();
                }

                itemView.setRadiusAndShadow(redius1, shadowElevation, 0.28f);

            } else if (4 == itemType) {
                pagerWrap.setVisibility(View.VISIBLE);
                ImageBean imageBean = post.source.image.get(0);
                // Same aspect-ratio height as the video case, applied directly to the image view
                // without shadow insets.
                double height = imageBean.getHeight() / imageBean.getWidth() * width;
                View itemView = View.inflate(mContext, R.layout.discovery_detail_image, null);
                QMUILinearLayout cardview = (QMUILinearLayout) itemView.findViewById(R.id.cardview);

                ImageView iv_activity_top = (ImageView) itemView.findViewById(R.id.iv_activity_top);
                if (height > 0d) {
                    iv_activity_top.getLayoutParams().height = (int) height;
                } else {
                    iv_activity_top.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                pagerWrap.addView(itemView);
                if (height > 0d) {
                    pagerWrap.getLayoutParams().height = (int) height;
                } else {
                    pagerWrap.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                // The wrapper is widened past the content width by 1.8 × leftMrgin. For example,
                // 1002 + 70.2 is truncated to 1072.
                pagerWrap.getLayoutParams().width = (int) (width + leftMrgin * 1.8f);
                String imageUtl = imageBean.sourceUrl;
                GlideUtil.load(mContext, imageUtl, iv_activity_top);
                // The null check covers a layout without the cardview child; the image still
                // loads.
                if (cardview != null) {
                    cardview.setRadiusAndShadow(redius1, shadowElevation, 0.28f);
                }
                iv_activity_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No preview opens when imageWatcherHelper is null. Otherwise the keyboard
                        // is handled first, and the viewer gets a one-entry array and URI list for
                        // this single image.
                        if (imageWatcherHelper == null) {
                            return;
                        }
                        showImage(mContext);
                        SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
                        imageViewSparseArray.append(0, (ImageView) v);
                        imageWatcherHelper.show((ImageView) v, imageViewSparseArray, Arrays.asList(Uri.parse(imageBean.sourceUrl)), post.userContext.id, post.userContext, post.sourceCreateTime);

                    }
                });

            } else if (1 == itemType) {
                pagerWrap.setVisibility(View.VISIBLE);
                //设置图片
                this.image = post.source.image;
                // Starts at Integer.MAX_VALUE so the first image always sets it. The loop keeps
                // the smallest height. For example, heights 1500 and 750 give maxHeight 750 and
                // realHeightPosition 1.
                int maxHeight = Integer.MAX_VALUE;
                //最外层的图片指示器的容器
                LinearLayout rl_viewpagerindexwrap = new LinearLayout(mContext);
                rl_viewpagerindexwrap.setOrientation(LinearLayout.HORIZONTAL);
                rl_viewpagerindexwrap.setGravity(Gravity.CENTER);
                // The indicator row is 2 × bannerMargin tall with bannerMargin above it, placed
                // under the pager.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * bannerMargin);
                params.topMargin = bannerMargin;
                rl_viewpagerindexwrap.setLayoutParams(params);
                //初始化并且添加图片指示器
                indicatorImages.clear();
                lastPosition = 0;
                for (int i = 0; i < post.source.image.size(); i++) {
                    ImageBean imageBean = post.source.image.get(i);
                    double height = imageBean.getHeight() / imageBean.getWidth() * width;
                    if (height < maxHeight) {
                        maxHeight = (int) height;
                        realHeightPosition = i;
                    }
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.leftMargin = bannerMargin;
                    params1.rightMargin = bannerMargin;
                    params1.height = bannerMargin;
                    params1.height = DensityUtils.dp2px(mContext, 2);
                    // The first bar starts orange to match page 0, which ViewPager shows initially
                    // without calling onPageSelected.
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.lib_home4_index_banner_orange);
                        params1.width = dp10;
                    } else {
                        imageView.setImageResource(R.drawable.lib_home4_index_banner_white);
                        params1.width = dp14;
                    }
                    indicatorImages.add(imageView);
                    rl_viewpagerindexwrap.addView(imageView, params1);
                }
                RecycleScrollViewPager viewpager = new RecycleScrollViewPager(mContext);

                // Every page gets the same height, the smallest one computed in the loop above.
                viewpager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));

                // Pages are inflated on demand and removed in destroyItem. The page view itself is
                // the key object, so isViewFromObject compares by identity.
                adapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        // Reads the image field set earlier in this bind, so the page count
                        // matches the number of indicator bars.
                        return image.size();
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                        return view == o;
                    }


                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        container.removeView((View) object);
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {

                        View imageView = View.inflate(mContext, R.layout.discovery_detail_image, null);
                        QMUILinearLayout cardview = (QMUILinearLayout) imageView.findViewById(R.id.cardview);
                        if (cardview != null) {
                            cardview.setRadiusAndShadow(redius1, shadowElevation, 0.28f);
                        }
                        ImageView iv_activity_top = (ImageView) imageView.findViewById(R.id.iv_activity_top);
                        iv_activity_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imageWatcherHelper == null) {
                                    return;
                                }
                                showImage(mContext);
                                // mImageViews is shared by all pages and grows as pages are
                                // tapped, keyed by page position. The viewer gets it with the full
                                // URI list, whose order matches page positions.
                                mImageViews.append(position, v);
                                imageWatcherHelper.show(iv_activity_top, mImageViews, getUriList(image), post.userContext.id, post.userContext, post.sourceCreateTime);

                            }
                        });
                        ImageBean imageBean = post.source.image.get(position);
                        GlideUtil.load(mContext, imageBean.sourceUrl, iv_activity_top);
                        container.addView(imageView);
                        return imageView;
                    }
                };
                viewpager.setAdapter(adapter);
                viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Both indexes are wrapped into 0..size-1. For example, with 3 images
                        // moving from page 0 to 1, bar 0 turns white, bar 1 turns orange, and
                        // lastPosition becomes 1.
                        int size = image.size();
                        //把前一个点设置为白色，把新来的设置为橙色
                        int lastIndex = (lastPosition + size) % size;
                        int currentIndex = (i + size) % size;
                        ImageView imagelast = indicatorImages.get(lastIndex);
                        imagelast.setImageResource(R.drawable.lib_home4_index_banner_white);
                        ViewGroup.LayoutParams layoutParamslast = imagelast.getLayoutParams();
                        layoutParamslast.width = dp10;
                        imagelast.setLayoutParams(layoutParamslast);

                        ImageView imagecurrent = indicatorImages.get(currentIndex);
                        imagecurrent.setImageResource(R.drawable.lib_home4_index_banner_orange);
                        ViewGroup.LayoutParams layoutParamscurrent = imagecurrent.getLayoutParams();
                        layoutParamscurrent.width = dp14;
                        imagecurrent.setLayoutParams(layoutParamscurrent);
                        lastPosition = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // The pager is added before the indicators so the bars sit beneath the images. The
                // height adds anInt to the pager height for that row.
                pagerWrap.addView(viewpager);
                pagerWrap.addView(rl_viewpagerindexwrap);
                pagerWrap.getLayoutParams().height = maxHeight + anInt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sets the content with each web address made clickable. The pattern matches http, https or
     * ftp URLs and www-prefixed hosts, ignoring case. Each match gets an opaque white background
     * span and a clickable span over the same range. Text without matches is still set, just
     * without spans.
     */
    private void setContextText(Context mContext,FriendMessageItem post){
        SpannableString spannableString = new SpannableString(post.content);
        String regex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(post.content);
        int start = 0;
        // Each search starts at the previous match's end, so matches never overlap. The match
        // range is recovered as start minus match length up to start.
        while (matcher.find(start)) {

            start = matcher.end();
            // A one-element array lets the click handler, an inner class, rewrite the captured URL
            // when it adds a scheme.
            final String[] group = {matcher.group()};

            spannableString.setSpan(new BackgroundColorSpan(0xFFFFFFFF), start - group[0].length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.title_7788));
                    //去掉原本的样式
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    try {
                        if (!TextUtils.isEmpty(group[0])) {
                            if (!"http".equalsIgnoreCase(group[0].substring(0, 4)) && !group[0].regionMatches(true, 0, "ftp://", 0, 6)) {
                                group[0] = "http://" + group[0];
                            }

                            JumpUtils.toWebActivity(mContext, group[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, start - group[0].length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(spannableString);
        //一定要加这句设置可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Long-press shows a copy/collect popup and returns true, so the long press is consumed.
        // Copy takes the text as displayed.
        tv_content.setOnLongClickListener(v -> {
            PopHelper.showPopupMenu(mContext,PopHelper.Type_Content, new OnItemClickPopupMenuListener() {
                @Override
                public void onItemClickCopy(int position) {
                    DeviceUtils.copyClipBoard(tv_content.getText());
                }

                @Override
                public void collection(int position) {
                    try {
                        // Collection uses the IMChatService found by route path. If that lookup
                        // yields null, the resulting exception is caught and printed.
                        IMChatService imChatService = (IMChatService) ARouter.getInstance()
                                .build("/app/IMChatServiceImpl")
                                .navigation();
                        imChatService.collectionForUser(mContext,IMChatService.IM_TEXT,post.userContext.id,post.userContext,post.sourceCreateTime,tv_content.getText().toString(),
                                new IMChatService.CallBackListener() {
                                        @Override
                                        public void onLoginSuccess() {

                                        }

                                        @Override
                                        public void onLoginFail(String errInfo) {
                                        }
                                    });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onitemDelete(int position) {

                }
            },-1,v);
            return true;
        });

    }

    @Override
    public void onClick(View v) {
        // Only the avatar and nickname are handled here. Nothing happens when the author id is
        // empty or when login is required first.
        if (v == header_name || v == iv_header) {
            CommunityUser userContext = friendMessage.post.userContext;
            if (!TextUtils.isEmpty(userContext.id)) {
                if (JumpUtils.needLogin()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("UID", userContext.id);
                bundle.putString("Key_way", "");
                bundle.putString("Key_Way_From", "community");
                JumpUtils.toActivity("lyf://impersonalinfo",bundle);

                // Both views are unclickable for 240 ms (24 × 10) after the profile opens, so a
                // quick second tap cannot open it twice.
                iv_header.setClickable(false);
                header_name.setClickable(false);
                header_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_header.setClickable(true);
                        header_name.setClickable(true);
                    }
                }, 24 * 10);
            }
        }

    }
    /**
     * Returns null for a null list. Otherwise it returns one parsed URI per image in list order,
     * so indexes line up with pager positions.
     */
    public List<Uri> getUriList(ArrayList<ImageBean> imageUris) {
        List<Uri> uriList = null;
        if (imageUris != null) {
            uriList = new ArrayList<>();
            for (ImageBean imageBean : imageUris) {
                uriList.add(Uri.parse(imageBean.sourceUrl));
            }
        }
        return uriList;
    }
    /**
     * The activity must be a DiscoveryPostDetailActivity or the cast throws. When its isShow flag
     * is set, the soft keyboard is toggled with HIDE_NOT_ALWAYS before the image viewer opens.
     */
    public void showImage(Activity activity) {
        if(((DiscoveryPostDetailActivity)activity).isShow){
            InputMethodManager imm = (InputMethodManager) (activity)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);//切换软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Raw SparseArray of tapped page views, kept for the holder's lifetime and passed to the image
     * viewer.
     */
    SparseArray mImageViews = new SparseArray<>();

    /**
     * Releases the shared player registered under the last bound video URL. It does nothing if no
     * video post was bound.
     */
    public void onActivityDestroy() {
        if (playUrl != null)
            SeamlessPlayerHelper.getInstance().release(playUrl);
    }
}
