/*
 * Shows a second-level reply, naming both the replier and the user being replied to. setPublicData
 * fills avatar, nickname and time, then replaces the plain text with a span built by
 * DiscoverySpanUtils from the two users, the content, the post id and the presenter, and lets
 * DiscoveryMovementMethod handle touches on that text. Only the avatar and name get click
 * listeners here; they open the replier's profile as the first-level holder does.
 */
package com.telrilor.community.discovery.detail.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.community.R;
import com.telrilor.community.discovery.detail.bean.DetailsBean;
import com.telrilor.community.discovery.span.DiscoveryMovementMethod;
import com.telrilor.community.discovery.span.DiscoverySpanUtils;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.span.TextCommentsBuilder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;

//二级评论
public class CommentL2ViewHolder extends BaseDetailsHolder implements View.OnClickListener {
    private final QRadiusImageView iv_header;
    private final TextView header_content;
    private final TextView tv_time;
    private final TextView comment_content;
    private FeedCommentVO feedCommentVO;
    /**
     * Extra line spacing in pixels, converted once from 3 dp in the constructor and reused on
     * every bind.
     */
    private final int mCommentVerticalSpace;

    public CommentL2ViewHolder(View view) {
        super(view);
        iv_header = view.findViewById(R.id.iv_header);
        header_content = view.findViewById(R.id.header_content);
        tv_time = view.findViewById(R.id.tv_time);
        comment_content = view.findViewById(R.id.comment_content);
        mCommentVerticalSpace = DensityUtils.dip2px(view.getContext(), 3f);
    }

    @Override
    public void setPublicData(Activity activity, DetailsBean detailsBean, int adapterPosition) {
        // The whole bind sits in one try, so a missing user, toUser or unparseable time is only
        // logged and leaves the later views as the previous binding set them.
        try {
            this.feedCommentVO = detailsBean.feedCommentVO;
            GlideUtil.load(activity, feedCommentVO.user.avatarUrl, iv_header);
            header_content.setText(feedCommentVO.user.nickName);
            tv_time.setText(DateTimeUtils.getformatFriendly(Long.valueOf(feedCommentVO.createTime)));
            // This plain text is overwritten by the span a few lines below; if building the span
            // throws, the plain text stays.
            comment_content.setText(feedCommentVO.content);
            comment_content.setBackgroundResource(R.drawable.community_selector_view_name_state);
            comment_content.setLineSpacing(mCommentVerticalSpace, 1f);
            // discoveryDetailP is read here before the adapter assigns it for this bind, so the
            // span receives the holder's value from its previous binding, null the first time.
            TextCommentsBuilder textCommentsBuilder = DiscoverySpanUtils.makeReplyCommentSpan(activity, feedCommentVO.commentId,
                    feedCommentVO.user.nickName, feedCommentVO.user.userId,
                    feedCommentVO.toUser.nickName, feedCommentVO.toUser.userId,
                    feedCommentVO.content, detailsBean.feedId, discoveryDetailP);
            comment_content.setText(textCommentsBuilder);
            comment_content.setMovementMethod(new DiscoveryMovementMethod());
            iv_header.setOnClickListener(this);
            header_content.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_header || v == header_content) {
            try {
                // Same rules as the first-level holder: no id or a pending login ends the click,
                // and both views are disabled for 240 ms after the jump to block a repeated
                // launch.
                if (TextUtils.isEmpty(feedCommentVO.user.userId)) {
                    return;
                }

                if (JumpUtils.needLogin()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("UID", feedCommentVO.user.userId);
                bundle.putString("Key_way", "");
                bundle.putString("Key_Way_From", "community");
                JumpUtils.toActivity("lyf://impersonalinfo", bundle);

                iv_header.setClickable(false);
                header_content.setClickable(false);
                iv_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_header.setClickable(true);
                        header_content.setClickable(true);
                    }
                }, 240);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
