/*
 * Base holder for discovery feed cards. The constructor measures fixed sizes: the 72dp footer, the
 * screen width and the card width that subclasses use for their media. setPublicData binds the
 * author, content text, view count and like state of a FriendMessage. onClick sends taps either to
 * the post detail screen or to a local like toggle reported through communityCallBack. Subclasses
 * put media above the text and override updateHeight to add it to the root height.
 * friendCircleBean, position and mContext are set in setPublicData and read later by onClick and
 * the subclasses.
 */
package com.telrilor.library.commons.discovery.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageItem;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.AnimatorHelper;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class ComBaseHolder extends BaseDiscoveryCommunityHolder implements View.OnClickListener {
    private final ImageView iv_header;
    private final ImageView iv_star;
    private final TextView tv_releasing;
    private final TextView tv_username;
    private final TextView text_comment_count;
    public final TextView tv_activity_title;
    private final QMUILinearLayout cardview;
    public final FrameLayout adactivity_root;
    /**
     * This is the fixed pixel height of the footer row, and it is part of every root height
     * computed by updateHeight.
     */
    public final int bottomHeight;
    public final int screenWidth;
    /**
     * This is the width of a media area in pixels: half of the screen width minus 41dp. For
     * example, a 1080 px screen at density 3 gives (1080 - 123) * 0.5 = 478.5.
     */
    public final float cardWidth;
    public FriendMessage friendCircleBean;//内容
    public int position;
    /**
     * This holds the value returned by post.getMaxLine; it is compared with 0.97 to pick the title
     * height.
     */
    private float maxLine;
    private Context mContext;


    public ComBaseHolder(View itemView) {
        super(itemView);
        adactivity_root = itemView.findViewById(R.id.adactivity_root);
        iv_header = itemView.findViewById(R.id.iv_header);
        iv_star = itemView.findViewById(R.id.iv_star);
        tv_releasing = itemView.findViewById(R.id.tv_releasing);
        tv_username = itemView.findViewById(R.id.tv_username);
        text_comment_count = itemView.findViewById(R.id.text_comment_count);
        tv_activity_title = itemView.findViewById(R.id.tv_activity_title);
        cardview = itemView.findViewById(R.id.cardview);
        //底部固定文案高度
        bottomHeight = DensityUtils.dip2px(itemView.getContext(), 72);

        // These are the card's corner radius (5dp), shadow elevation (4dp) and shadow alpha
        // (0.28). The null check allows layouts without a cardview.
        int dip2px = DensityUtils.dip2px(itemView.getContext(), 5);
        int diplif = DensityUtils.dip2px(itemView.getContext(), 4);
        if (cardview != null) {
            cardview.setRadiusAndShadow(dip2px, diplif, 0.28f);
        }
        //屏幕宽度
        screenWidth = RunningEnv.getWindowWidth(itemView.getContext());
        //视频||图片真实的宽度
        cardWidth = (screenWidth - DensityUtils.dip2px(itemView.getContext(), 41)) * 0.5f;

    }


    @Override
    public void setPublicData(Context context, FriendMessage friendCircleBean, int position) {
        try {
            // These are stored before the null check, so onClick and the subclasses always see the
            // latest bean, even when nothing below gets bound.
            this.friendCircleBean = friendCircleBean;
            this.position = position;
            this.mContext = context;
            // With a null bean or post nothing is rebound, so a recycled holder keeps the previous
            // item's texts.
            if (null != friendCircleBean && null != friendCircleBean.post) {
                FriendMessageItem post = friendCircleBean.post;
                //浏览数
                tv_releasing.setText(friendCircleBean.getViewCount());
                //内容
                if (TextUtils.isEmpty(post.content)) {
                    tv_activity_title.setVisibility(View.GONE);
                } else {
                    //计算当前最大行数
                    maxLine = post.getMaxLine(context);

                    //动态设置内容高度
                    ViewGroup.LayoutParams tv_activity_title = this.tv_activity_title.getLayoutParams();
                    // There are two fixed heights: 50dp when getMaxLine exceeds 0.97 or the text
                    // contains a line break, and 35dp otherwise. updateHeight adds this height, so
                    // it must be set before updateHeight runs.
                    if (maxLine > 0.97 || post.content.contains("\n")) {
                        tv_activity_title.height = DensityUtils.dip2px(context, 50);
                    } else {
                        tv_activity_title.height = DensityUtils.dip2px(context, 35);
                    }



                    this.tv_activity_title.setVisibility(View.VISIBLE);
                    this.tv_activity_title.setText(post.content);

                }
                //点赞
                if (!TextUtils.isEmpty(friendCircleBean.post.upCt) && !"0".equals(friendCircleBean.post.upCt) && !"null".equals(friendCircleBean.post.upCt)) {
                    // upCt is a string. An empty value, "0", the literal "null", a negative number
                    // or an unparsable value all show "赞"; otherwise the text is shown as is, e.g.
                    // "12".
                    try {
                        if (Integer.parseInt(friendCircleBean.post.upCt) <= 0) {
                            text_comment_count.setText("赞");
                        } else {
                            //点赞数量
                            text_comment_count.setText(friendCircleBean.post.upCt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        text_comment_count.setText("赞");
                    }
                } else {
                    text_comment_count.setText("赞");
                }
                //点赞按钮
                iv_star.setImageResource(friendCircleBean.post.upFlag == 1 ? R.drawable.discovery_icon_favorited : R.drawable.discovery_icon_favorite);
                // upFlag 1 means liked, shown with the filled icon and mainColor. Any other value
                // shows the outline icon and c333333.
                text_comment_count.setTextColor(context.getResources().getColor(friendCircleBean.post.upFlag == 1 ? R.color.mainColor : R.color.c333333));

                // The views that open the detail screen go through a ViewClickProxy wrapping this
                // holder. The like icon and count are wired to the holder directly.
                ViewClickProxy viewClickProxy = new ViewClickProxy(this);

                CommunityUser userContext = post.userContext;
                // The username listener and the avatar load depend on userContext. The avatar
                // still gets its listener when userContext is null.
                if (userContext != null) {
                    tv_username.setOnClickListener(viewClickProxy);
                    tv_username.setText(userContext.nickname);
                    //头像
                    GlideUtil.load(context, userContext.avatarUrl, iv_header);
                }
                iv_header.setOnClickListener(viewClickProxy);
                adactivity_root.setOnClickListener(viewClickProxy);
                tv_activity_title.setOnClickListener(viewClickProxy);
                iv_header.setOnClickListener(viewClickProxy);
                iv_star.setOnClickListener(this);
                text_comment_count.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateHeight() {
        try {
            // For example, a visible 35dp title at density 3 gives 216 + 105 = 321 px. Subclasses
            // replace this method to add their media height.
            ViewGroup.LayoutParams layoutParams = adactivity_root.getLayoutParams();
            if (tv_activity_title.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams tv_activity_titleLayoutParams = tv_activity_title.getLayoutParams();
                layoutParams.height = bottomHeight + tv_activity_titleLayoutParams.height;
            } else {
                layoutParams.height = bottomHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The card root, avatar, content text and username all open the detail screen, passing the
        // item's feedId.
        if (adactivity_root == view || iv_header == view || tv_activity_title == view || tv_username == view) {
            if(null!=friendCircleBean.post) {
                Bundle bundle = new Bundle();
                bundle.putString("feedId", friendCircleBean.feedId);
                ARouter.getInstance().build("/community/DiscoveryPostDetailActivity").with(bundle).navigation();
            }
        } else if (this.iv_star == view || text_comment_count == view) {//点击喜欢

            try {
                // When login is needed, the tap returns before any icon, count or flag changes.
                if (JumpUtils.needLogin()) {
                    return;
                }


                // Without a callback the like tap does nothing at all.
                if (communityCallBack != null) {
                    // Every line here reads the old upFlag, so the icon switches to the opposite
                    // of the current state before the flag itself flips.
                    iv_star.setImageResource(friendCircleBean.post.upFlag == 1 ? R.drawable.discovery_icon_favorite : R.drawable.discovery_icon_favorited);
                    //点赞回调外延
                    communityCallBack.favorite(position, friendCircleBean.feedId);

                    AnimatorHelper.scaleView(iv_star, null);
                    // The count is parsed back from the displayed text, where "赞" stands for 0.
                    String s = text_comment_count.getText().toString();
                    if ("赞".equals(s)) {
                        s = "0";
                    }

                    // For example, upFlag 0 with "12" shown gives 13 in mainColor, and upFlag 1
                    // with "1" shown gives 0, which displays "赞". The flag is toggled only after
                    // these reads.
                    int upCt = friendCircleBean.post.upFlag == 1 ? Integer.parseInt(s) - 1 : Integer.parseInt(s) + 1;
                    //更换当前选中状态和总数量
                    text_comment_count.setTextColor(friendCircleBean.post.upFlag == 1 ? mContext.getResources().getColor(R.color.c333333) : mContext.getResources().getColor(R.color.mainColor));
                    //点赞数
                    if (upCt <= 0) {
                        text_comment_count.setText("赞");
                    } else {
                        text_comment_count.setText(String.valueOf(upCt));
                    }

                    //更换本地状态
                    friendCircleBean.post.upFlag = friendCircleBean.post.upFlag == 1 ? 0 : 1;

                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
