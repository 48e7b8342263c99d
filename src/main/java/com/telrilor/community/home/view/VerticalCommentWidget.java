package com.telrilor.community.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;

import java.util.List;

/**
 * The comments under a post of the circle of friends, one line each ("name: text" or
 * "name 回复 name: text"). A tap on another's comment replies to its writer, a tap on one's own
 * comment asks to delete it, both through the post's callback.
 */
public class VerticalCommentWidget extends LinearLayout {

    public CommCallBack communityCallBack;
    /** The post's position in its list. */
    public int Position;
    public String feedId;

    public VerticalCommentWidget(Context context) {
        this(context, null);
    }

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addComments(List<FeedCommentVO> comments) {
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (FeedCommentVO comment : comments) {
            TextView line = new TextView(getContext());
            line.setText(comment.getCommentContentSpan(getContext(), 1));
            line.setTextSize(13);
            line.setTextColor(0xFF333333);
            line.setOnClickListener(v -> {
                if (communityCallBack == null || comment.user == null) {
                    return;
                }
                if (GlobalUser.INSTANCE.isLogin() && comment.user.userId != null
                        && comment.user.userId.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId())) {
                    communityCallBack.deleteComments(Position, feedId, comment.commentId);
                } else {
                    communityCallBack.comment(Position, feedId, comment.user.nickName, comment.content, comment.user.userId);
                }
            });
            addView(line);
        }
    }
}
