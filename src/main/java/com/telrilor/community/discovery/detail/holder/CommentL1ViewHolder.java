/*
 * Shows a first-level comment under a post and handles its clicks. setPublicData stores the
 * comment, post id and activity in fields and fills avatar, nickname, friendly time and text;
 * onClick reads those fields, so a recycled holder acts on the comment it last bound. Tapping the
 * avatar or name opens the author's profile, and tapping the text either offers copy and delete
 * for the user's own comment or opens the reply keyboard on the post detail activity.
 */
package com.telrilor.community.discovery.detail.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.community.R;
import com.telrilor.community.discovery.detail.DiscoveryPostDetailActivity;
import com.telrilor.community.discovery.detail.bean.DetailsBean;
import com.telrilor.community.helper.PopHelper;
import com.telrilor.community.home.other.OnItemClickPopupMenuListener;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DeviceUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;

//一级评论
public class CommentL1ViewHolder extends BaseDetailsHolder implements View.OnClickListener {

    private final View commentlevel1_line;
    private final QRadiusImageView iv_header;
    private final TextView header_content;
    private final TextView tv_time;
    private final TextView comment_content;

    public CommentL1ViewHolder(View view) {
        super(view);
        commentlevel1_line = view.findViewById(R.id.commentlevel1_line);
        iv_header = view.findViewById(R.id.iv_header);
        header_content = view.findViewById(R.id.header_content);
        tv_time = view.findViewById(R.id.tv_time);
        comment_content = view.findViewById(R.id.comment_content);
    }

    private Activity mContext;
    private FeedCommentVO feedCommentVO;
    private String feedid;

    @Override
    public void setPublicData(Activity mContext, DetailsBean detailsBean, int adapterPosition) {
        this.mContext = mContext;
        this.feedCommentVO = detailsBean.feedCommentVO;
        this.feedid = detailsBean.feedId;

        GlideUtil.load(mContext, feedCommentVO.user.avatarUrl, iv_header);
        header_content.setText(feedCommentVO.user.nickName);
        // createTime is parsed as a long before being formatted as a friendly time.
        tv_time.setText(DateTimeUtils.getformatFriendly(Long.valueOf(feedCommentVO.createTime)));
        comment_content.setText(feedCommentVO.content);

        header_content.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        comment_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_header || v == header_content) {
            try {
                // Authors without an id open no profile; a true result from JumpUtils.needLogin
                // also ends the click.
                if (TextUtils.isEmpty(feedCommentVO.user.userId)) {
                    return;
                }

                if (JumpUtils.needLogin()) {
                    return;
                }

                // Passes the author's id as UID, with an empty Key_way and "community" as the
                // source.
                Bundle bundle = new Bundle();
                bundle.putString("UID", feedCommentVO.user.userId);
                bundle.putString("Key_way", "");
                bundle.putString("Key_Way_From", "community");
                JumpUtils.toActivity("lyf://impersonalinfo", bundle);

                // Both views stay unclickable for 240 ms after the jump, so a quick double tap
                // opens one profile screen, not two.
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
        } else if (comment_content == v) {
            // Any exception here, including a failed cast of the activity to
            // DiscoveryPostDetailActivity when replying, is only logged.
            try {
                // The menu is offered only when the comment's author id equals the logged-in
                // user's id; every other tap on the text opens the reply keyboard.
                if (!TextUtils.isEmpty(feedCommentVO.user.userId) && feedCommentVO.user.userId.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId())) {
                    PopHelper.showPopupMenu(mContext, PopHelper.Type_Comments, new OnItemClickPopupMenuListener() {
                        @Override
                        public void collection(int position) {

                        }

                        @Override
                        public void onItemClickCopy(int position) {
                            DeviceUtils.copyClipBoard(feedCommentVO.content);
                        }

                        @Override
                        public void onitemDelete(int position) {
                            if (discoveryDetailP != null) {
                                // Deletion goes through the presenter the adapter assigned; with
                                // none set, the menu item does nothing.
                                discoveryDetailP.deleteComments(-1, feedid, feedCommentVO.commentId);
                            }
                        }
                    }, -1, v);
                } else {
                    ((DiscoveryPostDetailActivity) mContext).showSoftKeyBoard(feedCommentVO.commentId, feedCommentVO.user.userId, feedCommentVO.user.nickName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
