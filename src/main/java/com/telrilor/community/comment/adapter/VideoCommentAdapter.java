/*
 * Binds a video's comment list with three row kinds: top-level comments (FirstCommentBeans), an
 * expand/collapse control row (LeftNumBean) and replies (CommentBeans), each mapped to its own
 * layout by view type. A full bind fills text, avatar, emoji images and click handlers. A bind
 * with a payload only refreshes the like count and heart icon. A heart tap asks a guest to verify
 * a phone number first. Otherwise it flips the icon at once and passes the item and position to
 * the OnCommentDiggClickListener set through setListener. Taps on a nickname or avatar, and on a
 * reply target's name, open either the user's own profile or the author's profile.
 */
package com.telrilor.community.comment.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.community.R;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.FirstCommentBeans;
import com.telrilor.community.comment.beans.LeftNumBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AnimatorHelper;
import com.telrilor.library.manager.VideoEmojiManager;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GlobalOnItemClickManagerUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.widget.TextClickSpans;
import com.telrilor.library.view.widget.TextMovementMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class VideoCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private OnCommentDiggClickListener listener;

    public void setListener(OnCommentDiggClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from an empty mutable list so rows can be added later.
     */
    public VideoCommentAdapter() {
        this(new ArrayList<>());
    }

    /**
     * Each view type needs a layout registered here; an item whose type has no entry cannot be
     * inflated by this adapter.
     */
    public VideoCommentAdapter(List<MultiItemEntity> data) {
        super(data);
        //一级评论
        addItemType(TYPE_LEVEL_0, R.layout.community_comment_primary_comment_item);
        //二级评论
        addItemType(TYPE_LEVEL_2, R.layout.community_comment_more_comment_item);
        addItemType(TYPE_LEVEL_3, R.layout.community_comment_second_comment_item);
    }

    /**
     * Row kinds: 0 top-level comment, 2 expand/collapse control, 3 reply; 4 has no layout
     * registered in this adapter.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;
    public static final int TYPE_LEVEL_4 = 4;

    /**
     * Partial rebind for notifyItemChanged calls with a payload: only the like count and heart
     * icon change, so the text, avatar and listeners set by convert are kept.
     */
    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, MultiItemEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case TYPE_LEVEL_0:
                FirstCommentBeans firstCommentBeans = (FirstCommentBeans) item;
                helper.setText(R.id.tvCommentLike, StringUtils.getCountUnit(firstCommentBeans.getCommentDiggCount()));
                setLike(firstCommentBeans.isLike(), helper.getView(R.id.imageLike));
                break;
            case TYPE_LEVEL_3:
                CommentBeans commentBeans = (CommentBeans) item;
                helper.setText(R.id.tvCommentLike, StringUtils.getCountUnit(commentBeans.getCommentDiggCount()));
                // Replies store the like flag as an int, where 1 means liked; top-level comments
                // use a boolean.
                setLike(commentBeans.getIsLike() == 1, helper.getView(R.id.imageLike));
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any exception, such as a bad cast or a non-numeric count below, is printed and leaves
        // the row only partly bound instead of crashing the list.
        try {
            switch (helper.getItemViewType()) {
                case TYPE_LEVEL_0:
                    FirstCommentBeans firstCommentBeans= (FirstCommentBeans) item;
                    // Turns emoji codes in the text into images at half scale before the text is
                    // set.
                    SpannableString commentContent = GlobalOnItemClickManagerUtils.getInstance().replaceEmoticons(firstCommentBeans.getCommentContent(), 0.5f, 0);
                    helper
                            .setText(R.id.tvCommentNickname, firstCommentBeans.getNickName())
                            .setGone(R.id.tvCommentTagAuthor,firstCommentBeans.isAuthor())
                            .setText(R.id.tvCommentContent,commentContent)
                            .setText(R.id.tvTime, firstCommentBeans.getCreateTime())
                            .setText(R.id.tvCommentLike, StringUtils.getCountUnit(firstCommentBeans.getCommentDiggCount()));
                    GlideUtil.load(mContext,firstCommentBeans.getCommentHeadImage(),(ImageView) helper.getView(R.id.imgAvatar));
                    helper.getView(R.id.tvCommentNickname).setOnClickListener(v -> startHomePageActivity(firstCommentBeans.getAuthorId(), firstCommentBeans.getCommentUserId()));
                    helper.getView(R.id.imgAvatar).setOnClickListener(v -> startHomePageActivity(firstCommentBeans.getAuthorId(), firstCommentBeans.getCommentUserId()));
                    // Nothing happens without a listener. A guest is sent to the
                    // phone-verification route and the like is not sent.
                    helper.getView(R.id.imageLike).setOnClickListener(v -> {
                        if (listener != null) {
                            if (!GlobalUser.INSTANCE.isLogin()){
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("短视频","","","APP",""));
                                JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                                return;
                            }
                            // The icon is flipped from the bean's current flag before the listener
                            // runs; the flag itself is not changed here, so the listener must
                            // update the model or the next payload rebind will redraw the old
                            // state.
                            setLike(!firstCommentBeans.isLike(), helper.getView(R.id.imageLike));
                            AnimatorHelper.scaleView(helper.getView(R.id.imageLike), null);
                            // The position is read when the heart is tapped, so it stays correct
                            // after rows above have been added or removed.
                            listener.onCommentDiggClick(item, helper.getAdapterPosition());
                        }
                    });
                    // Sets the heart on every bind, because recycled holders keep the previous
                    // row's icon.
                    setLike(firstCommentBeans.isLike(), helper.getView(R.id.imageLike));
                    break;
                case TYPE_LEVEL_2:
                    TextView tvExpandNum = helper.getView(R.id.tvExpandNum);
                    LeftNumBean leftNumBean = (LeftNumBean) item;
                    Drawable drawable;
                    // leftNum is a string parsed here; a positive count shows the down arrow with
                    // either the load-more text or the "expand N comments" text, chosen by
                    // isLoadMore.
                    if (Integer.parseInt(leftNumBean.getLeftNum()) > 0) {
                        drawable = mContext.getResources().getDrawable(R.drawable.community_icon_common_down_white);
                        tvExpandNum.setCompoundDrawables(null, null, drawable, null);
                        helper
                                .setGone(R.id.tvExpandNum, true)
                                .setText(R.id.tvExpandNum, leftNumBean.isLoadMore() ? mContext.getString(R.string.load_more_click) : mContext.getString(R.string.expand_comment, String.valueOf(leftNumBean.getLeftNum())));
                    } else {
                        drawable = mContext.getResources().getDrawable(R.drawable.community_icon_common_up_white);
                        helper
                                .setGone(R.id.tvExpandNum, leftNumBean.isMexpand())
                                .setText(R.id.tvExpandNum, mContext.getString(R.string.collapse_comment));
                    }
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // intrinsic size is applied before the final call.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvExpandNum.setCompoundDrawables(null, null, drawable, null);
                    break;
                case TYPE_LEVEL_3:
                    CommentBeans commentBeans = (CommentBeans) item;
                    SpannableString replyCommentSpan = makeReplyCommentSpan(commentBeans.getReplyUserName(), commentBeans.getReplyAuthorId(), commentBeans.getReplyUserId(), commentBeans.getCommentContent());
                    TextView tvCommentContent = helper.getView(R.id.tvCommentContent);
                    final TextMovementMethods movementMethods=new TextMovementMethods();
                    // Without a reply target the text is shown plain and the movement method is
                    // removed, so a tap on the text is not taken as a link.
                    if (TextUtils.isEmpty(commentBeans.getReplyUserName())) {
                        tvCommentContent.setText(GlobalOnItemClickManagerUtils.getInstance().replaceEmoticons(commentBeans.getCommentContent(), 0.5f, 0));
                        tvCommentContent.setMovementMethod(null);//不能让文字的点击事件和item的点击事件冲突
                    } else {
                        tvCommentContent.setText(replyCommentSpan);
                        tvCommentContent.setMovementMethod(movementMethods);
                    }
                    // The text view consumes taps, so a tap is passed on to the row unless the
                    // movement method has just handled a tap on a name span.
                    tvCommentContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(movementMethods.isSpanClick()) return;//如果textView上文案点击有响应，就不执行item点击事件
                            helper.itemView.performClick();//点击文案区域也响应item点击事件
                        }
                    });
                    tvCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returns false after forwarding the long press to the row, so the
                            // text view does not treat it as consumed.
                            helper.itemView.performLongClick();//同样，长按文案区域也响应item的长按事件
                            return false;
                        }
                    });
                    helper
                            .setText(R.id.tvCommentNickname, commentBeans.getCommentUserName())
                            .setGone(R.id.tvCommentTagAuthor, commentBeans.getIsAuthor() == 1)
                            .setText(R.id.tvTime, commentBeans.getCreateTime())
                            .setText(R.id.tvCommentLike, StringUtils.getCountUnit(commentBeans.getCommentDiggCount()));
                    setLike(commentBeans.getIsLike() == 1, helper.getView(R.id.imageLike));
                    ImageView imageAvatar = helper.getView(R.id.imgAvatar);
                    GlideUtil.load(mContext, commentBeans.getCommentHeadImage(), imageAvatar);
                    helper.getView(R.id.tvCommentNickname).setOnClickListener(v -> startHomePageActivity(commentBeans.getAuthorId(), commentBeans.getCommentUserId()));
                    helper.getView(R.id.imgAvatar).setOnClickListener(v -> startHomePageActivity(commentBeans.getAuthorId(), commentBeans.getCommentUserId()));
                    helper.getView(R.id.imageLike).setOnClickListener(v -> {
                        if (listener != null) {
                            if (!GlobalUser.INSTANCE.isLogin()){
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("短视频","","","APP",""));
                                JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                                return;
                            }
                            // The same flip as for top-level comments, but read from the int flag,
                            // where anything other than 1 counts as not liked.
                            setLike(commentBeans.getIsLike() != 1, helper.getView(R.id.imageLike));
                            AnimatorHelper.scaleView(helper.getView(R.id.imageLike), null);
                            listener.onCommentDiggClick(item, helper.getAdapterPosition());
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置是否点赞
     * @param isLike
     * @param view
     */
    private void setLike(boolean isLike, ImageView view) {
        if (isLike)
            view.setImageResource(R.drawable.community_found_icon_comment_plan_love);
        else
            view.setImageResource(R.drawable.community_found_icon_comment_line_love);
    }

    /**
     * Builds "回复 name : comment" with a clickable name and emoji images. The name span runs from
     * index 2 to 3 + name length, which covers the space and the name. For example, with name
     * "Tom" the text is "回复 Tom : hi" and the span covers indexes 2 to 6, that is " Tom".
     */
    public SpannableString makeReplyCommentSpan(String replyName, String replyAuthorId, String replyUserId, String replyComment) {
        String string = String.format("回复 %s : %s", replyName, replyComment);
        SpannableString spanString = new SpannableString(string);
        if (!TextUtils.isEmpty(replyName)) {
            // replace name
            spanString.setSpan(new TextClickSpans() {
                @Override
                public void onClick(View widget) {
                    startHomePageActivity(replyAuthorId, replyUserId);
                }
            }, 2, 3 + replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //处理表情
        Matcher matcher = VideoEmojiManager.getPattern().matcher(string);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String dycharacter = string.substring(start, end);
            Drawable drawable = GlobalOnItemClickManagerUtils.getInstance().getEmotDrawable(dycharacter, 0.5f);
            if (drawable != null) {
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanString;
    }

    /**
     * Called after the heart icon has already been flipped, with the tapped item and its adapter
     * position, so the handler can send the like and refresh the row.
     */
    public interface OnCommentDiggClickListener {
        void onCommentDiggClick(MultiItemEntity item, int position);
    }


    /**
     * 跳转到账号个人信息页面
     *
     * @param vendorClickId
     * @param userId
     */
    private void startHomePageActivity(String vendorClickId, String userId) {
        // 进入个人主页
        if (TextUtils.isEmpty(userId) || userId.equals(GlobalUser.INSTANCE.getMemberId())) {
            String router = "lyf://mainpersonalinfo";
            JumpUtils.toActivity(router);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("authorId", vendorClickId);
            JumpUtils.toActivity("lyf://impersonalinfo", bundle);
        }
    }
}
