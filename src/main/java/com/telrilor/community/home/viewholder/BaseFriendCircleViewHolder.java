/*
 * Binds one feed post into a list row. The constructor caches child views once, and setPublicData
 * fills them from a FriendMessage: content with tappable links, the expand and collapse toggle,
 * likes, comments, author and the republish row. onClick routes taps to the shared CommCallBack.
 * setPublicData must run before any tap, because onClick reads the bean, position and context that
 * the bind stores. The expanded state is kept on the post item, so a recycled holder restores it
 * when it is bound again.
 */
package com.telrilor.community.home.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.community.helper.PopHelper;
import com.telrilor.community.helper.SimpleDateUtils;
import com.telrilor.community.home.FriendCircleOptions;
import com.telrilor.community.home.other.OnItemClickPopupMenuListener;
import com.telrilor.community.home.view.ReportPopupWindow;
import com.telrilor.community.home.view.VerticalCommentWidget;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageItem;
import com.telrilor.library.commons.discovery.bean.UpUserBean;
import com.telrilor.library.commons.discovery.span.TextFavateClickSpan;
import com.telrilor.library.commons.discovery.span.TextFavateMovementMethod;
import com.telrilor.library.commons.discovery.span.VerticalImageSpan;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.AnimatorHelper;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DeviceUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.QRadiusImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseFriendCircleViewHolder extends BaseCommunityViewHolder implements View.OnClickListener {

    //头部
    public QRadiusImageView imgAvatar;
    public LinearLayout layoutDate;
    public TextView txtDay;
    public TextView txtDate;

    public TextView tv_release;//浏览次数

    //内容
    public TextView txtUserName;
    public ImageView iv_sex;
    public TextView txtState;
    public TextView txtContent;
    public TextView txtLocation;
    public LinearLayout ll_txt_location;
    //点赞 评论 区
    //点赞区
    public FrameLayout flRoot;
    public ImageView reportPost_more;//举报
    public ImageView imgStar;
    public TextView txtStarCount;
    public ImageView imgPraiseOrComment;//评论点击

    public TextView txtSource;
    public TextView txtPraiseContent;
    //发表时间
    public TextView txtPublishTime;
    // 下面的点赞评论区
    private LinearLayout ll_comm_and_like;
    private LinearLayout ll_comm_publish_again;

    public View view_comment_line;
    //评论 区
    public VerticalCommentWidget verticalCommentWidget;
    public TextView txt_post_type_title;
    /**
     * Replaced on every bind. The popup menus, the web jumps and the report popup all use it.
     */
    private Context mContext;
    public FriendMessage friendCircleBean;
    public int position;
    /**
     * Created on the first tap of the more button and reused for later taps on this holder.
     */
    private ReportPopupWindow reportPopupWindow;

    /**
     * Lookups run once per holder. findViewById returns null for ids absent from the inflated
     * layout, which is why txtPraiseContent is null-checked.
     */
    public BaseFriendCircleViewHolder(View view) {
        super(view);
        flRoot = view.findViewById(R.id.fl_root);
        initHeaderAvatar(view);
        initTextContent(view);
        initComments(view);
    }

    public void initHeaderAvatar(View view) {
        imgAvatar = view.findViewById(R.id.img_avatar);
        layoutDate = view.findViewById(R.id.ll_date);
        txtDay = view.findViewById(R.id.tv_day);
        txtDate = view.findViewById(R.id.tv_date);

    }

    public void initComments(View view) {
        txt_post_type_title = view.findViewById(R.id.txt_post_type_title);//标签
        txtPublishTime = view.findViewById(R.id.txt_publish_time);//发表时间
        txtSource = view.findViewById(R.id.txt_source);
        imgStar = view.findViewById(R.id.img_favorite);
        ll_comm_and_like = view.findViewById(R.id.ll_comm_and_like);
        txtStarCount = view.findViewById(R.id.txt_favorite);
        tv_release = view.findViewById(R.id.tv_release);
        imgPraiseOrComment = view.findViewById(R.id.img_click_praise_or_comment);
        txtPraiseContent = view.findViewById(R.id.praise_content);
        ll_comm_publish_again = view.findViewById(R.id.ll_comm_publish_again);
        /*点赞与评论之间的线*/
        view_comment_line = view.findViewById(R.id.view_comment_line);

        verticalCommentWidget = view.findViewById(R.id.vertical_comment_widget);
        // Needed so the clickable name spans built by initUpUserInfo receive touches inside the
        // like line.
        if (txtPraiseContent != null) {
            txtPraiseContent.setMovementMethod(new TextFavateMovementMethod());
        }

    }

    public void initTextContent(View view) {
        reportPost_more = view.findViewById(R.id.img_more);
        txtUserName = view.findViewById(R.id.txt_user_name);
        txtContent = view.findViewById(R.id.txt_content);
        txtState = view.findViewById(R.id.txt_state);
        txtLocation = view.findViewById(R.id.txt_location);
        ll_txt_location = view.findViewById(R.id.ll_txt_location);
        iv_sex = view.findViewById(R.id.iv_sex);
    }

    /**
     * Collapsed shows at most six lines with the "全文" label. Expanded lifts the line limit and
     * shows "收起".
     */
    private void setTextState(boolean isExpanded) {
        if (isExpanded) {
            txtContent.setMaxLines(Integer.MAX_VALUE);
            txtState.setText("收起");
        } else {
            txtContent.setMaxLines(6);
            txtState.setText("全文");
        }
    }

    @Override
    public void setPublicData(Context mContext, FriendMessage friendCircleBean, int position, FriendCircleOptions options) {
        try {
            // These are stored before the null checks, so the click handlers always see the latest
            // bind even when the rest of the binding is skipped.
            this.friendCircleBean = friendCircleBean;
            this.position = position;
            this.mContext = mContext;

            if (friendCircleBean == null || friendCircleBean.post == null) {
                return;
            }
            FriendMessageItem item = friendCircleBean.post;
            if (item == null) return;
            tv_release.setText(friendCircleBean.getViewCount());
            if (friendCircleBean.activity != null) {
                // The activity tag shows only when it has a nonzero id and a non-empty title.
                // Tapping it opens its linkUrl through JumpUtils.toWebActivity.
                if (friendCircleBean.activity.id == 0 || TextUtils.isEmpty(friendCircleBean.activity.title)) {
                    txt_post_type_title.setVisibility(View.GONE);
                } else {
                    txt_post_type_title.setVisibility(View.VISIBLE);
                    txt_post_type_title.setText(friendCircleBean.activity.title);
                    txt_post_type_title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            JumpUtils.toWebActivity(mContext, friendCircleBean.activity.linkUrl);
                        }
                    });

                }
            } else {
                txt_post_type_title.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(item.content)) {
                txtContent.setVisibility(View.GONE);
                txtState.setVisibility(View.GONE);
            } else {
                txtContent.setVisibility(View.VISIBLE);
                // Reset to six lines first, because a recycled view may still carry the unlimited
                // count from an expanded post.
                txtContent.setMaxLines(6);
                // The long-press menu copies the displayed text, or passes the author id, the
                // author, the creation time and the text to the IM chat service with type 100.
                // Returning true consumes the long press.
                txtContent.setOnLongClickListener(view -> {
                    PopHelper.showPopupMenu(mContext, PopHelper.Type_Content, new OnItemClickPopupMenuListener() {
                        @Override
                        public void onItemClickCopy(int type) {
                            DeviceUtils.copyClipBoard((txtContent.getText()));
                        }

                        @Override
                        public void collection(int type) {
                            IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                            imChatService.collectionForUser(mContext, IMChatService.IM_TEXT, friendCircleBean.post.userContext.id, friendCircleBean.post.userContext
                                    , friendCircleBean.post.sourceCreateTime, txtContent.getText().toString(), new IMChatService.CallBackListener() {
                                @Override
                                public void onLoginFail(String reason) {

                                }

                                @Override
                                public void onLoginSuccess() {

                                }
                            });
                        }

                        @Override
                        public void onitemDelete(int type) {
                        }
                    }, position, view);
                    return true;
                });
                SpannableString spannableString = new SpannableString(item.content);
                // Matches http, https or ftp URLs, or hosts starting with www, with an optional
                // port and path, ignoring case.
                Pattern p2 = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)", Pattern.CASE_INSENSITIVE);
                Matcher m2 = p2.matcher(item.content);
                int i = 0;
                while (m2.find(i)) {
                    i = m2.end();
                    // A one-element array lets the anonymous span rewrite the captured URL when it
                    // adds a scheme, because the reference itself must stay final.
                    final String str[] = new String[1];
                    str[0] = m2.group();
                    //网址加白色背景并可点击跳转
                    spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), i - str[0].length(), i
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Draws the link in the title_7788 color without an underline, on top of the
                    // white background span.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(mContext.getResources().getColor(R.color.title_7788));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            //需要加个Try防止某些不可抗因素崩溃
                            try {
                                if (!TextUtils.isEmpty(str[0])) {
                                    if (!"http".equalsIgnoreCase(str[0].substring(0, 4)) && !str[0].regionMatches(true, 0, "ftp://", 0, 6)) {
                                        str[0] = "http://" + str[0];
                                    }
                                    JumpUtils.toWebActivity(mContext, str[0]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, i - str[0].length(), i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                txtContent.setText(spannableString);
                // Without LinkMovementMethod the ClickableSpan taps would not be delivered to
                // onClick.
                txtContent.setMovementMethod(LinkMovementMethod.getInstance());
                // When the toggle is hidden, the line limit is lifted so text the item reports as
                // short is never clipped at six lines.
                if (item.isShowCheckAll(mContext)) {//判断是否需要显示收起 展开字样
                    txtState.setVisibility(View.VISIBLE);
                    setTextState(item.isExpanded());
                    // Tapping the label toggles the expanded state in onClick, which records it on
                    // the post and redraws the label.
                    txtState.setOnClickListener(this);
                } else {
                    txtState.setVisibility(View.GONE);
                    txtContent.setMaxLines(Integer.MAX_VALUE);
                }
            }


            // Long.valueOf throws on a non-numeric time. The outer catch then ends the bind, and
            // the location, like, comment and author views after this point are left unbound.
            txtPublishTime.setText(DateTimeUtils.getformatFriendly(Long.valueOf(item.sourceCreateTime)));//设置发表时间
            if (!TextUtils.isEmpty(item.address)) {//判断是否需要显示地址
                ll_txt_location.setVisibility(View.VISIBLE);
                txtLocation.setText(item.address);
            } else {
                ll_txt_location.setVisibility(View.GONE);
            }
            // With zero likes the count shows blank text rather than "0".
            if (friendCircleBean.upUserList.size() <= 0) {
                txtStarCount.setText("");
            } else {
                txtStarCount.setText(String.valueOf(friendCircleBean.upUserList.size()));
            }

            // upFlag 1 selects the filled icon and the main color, and any other value selects the
            // plain icon and dark text.
            imgStar.setImageResource(friendCircleBean.post.upFlag == 1 ? R.drawable.discovery_icon_favorited : R.drawable.discovery_icon_favorite);
            txtStarCount.setTextColor(mContext.getResources().getColor(friendCircleBean.post.upFlag == 1 ? R.color.mainColor : R.color.c333333));

            imgPraiseOrComment.setOnClickListener(this);
            imgStar.setOnClickListener(this);

            // The delete entry (txtSource) appears only when a logged-in user's id equals the
            // author id. The report button is shown and wired for every post.
            if (GlobalUser.INSTANCE.isLogin() && GlobalUser.INSTANCE.getUserInfo() != null && TextUtils.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId(), item.userContext.id)) {
                txtSource.setVisibility(View.VISIBLE);
                txtSource.setOnClickListener(this);
                reportPost_more.setVisibility(View.VISIBLE);
                reportPost_more.setOnClickListener(this);
            } else {
                txtSource.setVisibility(View.GONE);
                reportPost_more.setVisibility(View.VISIBLE);
                reportPost_more.setOnClickListener(this);
            }

            // Status "0" shows the republish row and hides the like line, the comments and the
            // divider, while the like and comment bar stays visible.
            if ("0".equalsIgnoreCase(friendCircleBean.status)) {
                ll_comm_and_like.setVisibility(View.VISIBLE);
                txtPraiseContent.setVisibility(View.GONE);
                verticalCommentWidget.setVisibility(View.GONE);
                view_comment_line.setVisibility(View.GONE);
                ll_comm_publish_again.setVisibility(View.VISIBLE);
                ll_comm_publish_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks CommunityService to upload the feedId again, and shows one toast
                        // when the result is true and a different one when it is false.
                        CommunityService communityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                        communityService.uploadPostAgain(friendCircleBean.feedId, new CommunityService.DoTaskCall() {
                            @Override
                            public void uploadPostAgainResult(boolean reuslt) {
                                if (reuslt) {
                                    ToastLibUtils.show("已经再次发送中");
                                } else {
                                    ToastLibUtils.show("再次发送失败");
                                }
                            }
                        });


                    }
                });


            } else {
                ll_comm_publish_again.setVisibility(View.GONE);
                // The whole like and comment area is hidden only when both lists are empty.
                if (friendCircleBean.commentList.size() == 0 && friendCircleBean.upUserList.size() == 0) {
                    ll_comm_and_like.setVisibility(View.GONE);
                } else {
                    ll_comm_and_like.setVisibility(View.VISIBLE);
                    if (friendCircleBean.upUserList != null && friendCircleBean.upUserList.size() > 0) {
                        txtPraiseContent.setVisibility(View.VISIBLE);
                        // The built span is stored on the item and then read back for display.
                        item.setPraiseSpan(initUpUserInfo(mContext, friendCircleBean.upUserList));
                        txtPraiseContent.setText(item.getPraiseSpan());
                    } else {
                        txtPraiseContent.setVisibility(View.GONE);
                    }

                    if (friendCircleBean.commentList.size() > 0) {
                        // The divider shows only when both the like line and the comment list are
                        // visible.
                        if (txtPraiseContent.getVisibility() == View.VISIBLE) {
                            view_comment_line.setVisibility(View.VISIBLE);
                        } else {
                            view_comment_line.setVisibility(View.GONE);
                        }
                        verticalCommentWidget.setVisibility(View.VISIBLE);
                        // The widget also gets the callback, the position and the feedId, so taps
                        // on its comments point at this post.
                        verticalCommentWidget.addComments(friendCircleBean.commentList);
                        verticalCommentWidget.communityCallBack = communityCallBack;
                        verticalCommentWidget.Position = position;
                        verticalCommentWidget.feedId = friendCircleBean.feedId;
                    } else {
                        view_comment_line.setVisibility(View.GONE);
                        verticalCommentWidget.setVisibility(View.GONE);
                    }

                }
            }
            CommunityUser userContext = item.userContext;
            if (userContext != null) {
                txtUserName.setOnClickListener(this);
                txtUserName.setText(userContext.nickname);
                // Sex "1" selects the woman icon and "0" the man icon. Any other value leaves
                // whatever icon the recycled view already shows.
                if (TextUtils.equals("1", userContext.sex)) {
                    iv_sex.setImageResource(R.drawable.community_icon_woman);
                } else if (TextUtils.equals("0", userContext.sex)) {
                    iv_sex.setImageResource(R.drawable.community_icon_men);
                }
            }
            // Only a null options loads the avatar, using from 0, which also makes the avatar
            // clickable.
            if (options == null)
                setUserAvatar(mContext, friendCircleBean, 0);

        } catch (Exception e) {
            // Any exception during binding is printed, and the row keeps whatever was filled in
            // before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // The report popup opens only when the context is an Activity. Its callback is set again
        // on every tap, so a report always carries the holder's latest position and bean. A second
        // tap while it is showing dismisses it.
        if (view == reportPost_more) {
            if (mContext instanceof Activity) {
                if (reportPopupWindow == null) {
                    reportPopupWindow = new ReportPopupWindow(mContext);
                }
                reportPopupWindow.setMoreCommCallBack(new ReportPopupWindow.MoreCommCallBack() {
                    @Override
                    public void report() {
                        if (communityCallBack != null)
                            communityCallBack.reportPost(BaseFriendCircleViewHolder.this.position, BaseFriendCircleViewHolder.this.friendCircleBean);
                    }
                });
                if (reportPopupWindow.isShowing()) {
                    reportPopupWindow.dismiss();
                } else {
                    reportPopupWindow.showPopupWindow(view);
                }
            }

            // Returning here keeps the more-button tap out of the chain of branches below.
            return;
        }
        if (view == imgPraiseOrComment) {
            // Starts a comment on the post, passing the author's nickname and two empty strings.
            if (communityCallBack != null)
                communityCallBack.comment(position, friendCircleBean.feedId, friendCircleBean.post.userContext.nickname, "", "");

        } else if (view == imgStar) {
            if (communityCallBack != null) {
                // Both the favorite call and the scale animation depend on a callback being set,
                // so without one the tap does nothing.
                communityCallBack.favorite(position, friendCircleBean.feedId);
                AnimatorHelper.scaleView(imgStar, null);
            }
        } else if (view == txtSource) {
            if (communityCallBack != null) {
                communityCallBack.showDeleteDialog(position, friendCircleBean);
            }
        } else if (view == imgAvatar || view == txtUserName) {
            //跳转～
            if (friendCircleBean.post != null) {
                // When needLogin returns true, no navigation happens.
                if (JumpUtils.needLogin()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("UID", friendCircleBean.post.userContext.id);//这个UID目前为id
                bundle.putString("Key_way", "");//来源
                bundle.putString("Key_Way_From", "community");
                JumpUtils.toActivity("lyf://impersonalinfo", bundle);
                // Both entry points are disabled for 240 ms so a quick second tap cannot open the
                // profile page twice.
                imgAvatar.setClickable(false);
                txtUserName.setClickable(false);
                imgAvatar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgAvatar.setClickable(true);
                        txtUserName.setClickable(true);

                    }
                }, 240);
            }

        } else if (view == txtState) {

            // The flag lives on the post item. It is flipped, reported through
            // isExpandPostContent, and then applied to the text and label.
            if (friendCircleBean.post.isExpanded()) {
                friendCircleBean.post.setExpanded(false);
            } else {
                friendCircleBean.post.setExpanded(true);
            }
            if (communityCallBack != null) {
                communityCallBack.isExpandPostContent(position, friendCircleBean.post.isExpanded());
            }
            setTextState(friendCircleBean.post.isExpanded());
        }
    }

    /**
     * 喜欢Spannable
     */
    private SpannableStringBuilder initUpUserInfo(Context context, List<UpUserBean> upUserInfoList) {
        // Builds the like line in reverse list order. For a list [A, B] it produces "  B, A",
        // where B is clickable over 2 to 3 and A over 5 to 6.
        if (upUserInfoList == null) {
            return null;
        }
        //赞
        SpannableStringBuilder ssbStar = new SpannableStringBuilder();
        // Two leading spaces. The first is covered by the heart image span at 0 to 1, and the
        // second separates the heart from the names.
        ssbStar.append("  ");
        int index = 0;
        for (int i = upUserInfoList.size() - 1; i >= 0; i--) {
            String temp;
            UpUserBean upUser = upUserInfoList.get(i);
            if (!TextUtils.isEmpty(upUser.nickname)) {
                index = ssbStar.length();
                int next = index + upUser.nickname.length();
                temp = upUser.nickname;
                ssbStar.append(temp);
                if (i != 0) {
                    ssbStar.append(", ");
                }
                // The click span covers only the nickname and leaves out the ", " separator. It
                // carries the liker's opsUserId.
                ssbStar.setSpan(new TextFavateClickSpan(context, upUser.opsUserId), index, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        VerticalImageSpan heartSpan = new VerticalImageSpan(context, ContextCompat.getDrawable(context, R.drawable.community_heart_drawable_blue));
        ssbStar.setSpan(heartSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssbStar;


    }

    /**
     * 设置用户头像
     */
    private void setUserAvatar(Context context, FriendMessage friendCircleBean, int from) {
        // Shows the avatar instead of the date block and loads avatarUrl into it. A from value of
        // 0, 1 or 2 also routes avatar taps to onClick, and errors are only printed.
        try {
            FriendMessageItem item = friendCircleBean.post;
            imgAvatar.setVisibility(View.VISIBLE);
            layoutDate.setVisibility(View.GONE);
            GlideUtil.load(context, item.userContext.avatarUrl, imgAvatar);
            if (from == 0 || from == 1 || from == 2) {
                imgAvatar.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 设置日期view
     */
    private void setPostDate(FriendMessage friendCircleBean) {
        // Alternative header: it hides the avatar and fills the date block with the day and a
        // friendly date taken from sourceCreateTime.
        if (friendCircleBean == null || friendCircleBean.post == null) {
            return;
        }
        FriendMessageItem post = friendCircleBean.post;
        imgAvatar.setVisibility(View.GONE);
        layoutDate.setVisibility(View.VISIBLE);
        layoutDate.setVisibility(View.VISIBLE);
        txtDay.setText(SimpleDateUtils.getDayFormat(post.sourceCreateTime));
        txtDate.setText(DateTimeUtils.getformatFriendly(Long.valueOf(post.sourceCreateTime)));
        // Taps on the root frame are sent to onClick.
        flRoot.setOnClickListener(this);
    }

    /**
     * Writes the computed size onto the view's existing layout params, index 0 for width and index
     * 1 for height.
     */
    public void setLayoutSize(View view, double videoWidth, double videoHeight, Context context) {
        int[] layoutImgSize = getLayoutSize(videoWidth, videoHeight, context);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layoutImgSize[0];
        layoutParams.height = layoutImgSize[1];
    }

    /*宽，高适配大小*/
    public int[] getLayoutSize(double videoWidth, double videoHeight, Context context) {
        // With a 1080 px window, 600x1000 media (scale 1.667) gives 359x598. 100x400 media gives a
        // height of 1436, capped to 1080 with width 270. 1920x1080 media (scale 0.5625) gives
        // 583x327.
        int[] viewSize = new int[2];
        double scale = videoHeight / videoWidth;
        int windowWidth = RunningEnv.getWindowWidth(context);
        // Tall media, where height over width is above 1.333, starts at a third of the window
        // width. Its height is capped at the window width, and the width is then recomputed to
        // keep the aspect ratio.
        if (scale > 1.333) {
            viewSize[0] = (int) (windowWidth * 0.3333);
            viewSize[1] = (int) (viewSize[0] * scale);
            if (viewSize[1] > windowWidth) {
                viewSize[1] = windowWidth;
                viewSize[0] = (int) (viewSize[1] * (videoWidth / videoHeight));
            }
        } else {
            // Other media take 54% of the window width, and the height follows the aspect ratio
            // with no cap.
            viewSize[0] = (int) (windowWidth * 0.54);
            viewSize[1] = (int) (viewSize[0] * scale);
        }
        return viewSize;
    }


}
