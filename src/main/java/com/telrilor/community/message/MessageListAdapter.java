/*
 * Binds one message row: an unread dot, the acting user's avatar and name, the action text, a
 * friendly time, and a preview of the target post as either text or image. It reads the same list
 * the activity appends to and re-binds rows on every notify.
 */
package com.telrilor.community.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.PullMessage, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, List<MessageListBean.PullMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.PullMessage item) {
        QRadiusImageView imgHeadPic = helper.getView(R.id.img_head_pic);
        QRadiusImageView imgShot = helper.getView(R.id.img_shot);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView imgTip = helper.getView(R.id.img_tip);
        TextView tvShot = helper.getView(R.id.tv_shot);

        // Only the exact string "0" shows the dot; null or any other value hides it.
        if ("0".equals(item.hasRead)) {
            imgTip.setVisibility(View.VISIBLE);
        } else {
            imgTip.setVisibility(View.GONE);
        }
        MessageListBean.PullMessage.User operateUser = item.operateUser;
        GlideUtil.load(mContext, operateUser.avatarUrl, imgHeadPic);
        tvUserName.setText(operateUser.nickName);
        tvContent.setText(item.operateContent);
        // createTime must hold a whole-number string, since it is parsed with Long.valueOf before
        // formatting.
        tvTime.setText(DateTimeUtils.getformatFriendly(Long.valueOf(item.createTime)));
        imgShot.setVisibility(View.GONE);
        tvShot.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.postContent)) {
            imgShot.setVisibility(View.GONE);
            tvShot.setVisibility(View.VISIBLE);
            tvShot.setText(item.postContent);
        }
        // This check runs after the text preview, so a post with both content and an image shows
        // the image.
        if (!TextUtils.isEmpty(item.postImgUrl)) {
            imgShot.setVisibility(View.VISIBLE);
            tvShot.setVisibility(View.GONE);
            GlideUtil.load(mContext, item.postImgUrl, imgShot);
        }
        // Type "3" overrides the server-provided text with a fixed liked-your-post message.
        if ("3".equals(item.operateType)) {
            tvContent.setText("赞了你的动态");
        }
    }
}
