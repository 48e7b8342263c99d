/*
 * Renders chat room messages as one styled line each: optional anchor and black gold icons, a
 * coloured nickname, then the message text. The nickname comes from the logged in account when the
 * message's attach string equals the member id, otherwise from the remote extension "name",
 * otherwise a fixed default. Icons are drawn by putting a LiveCenterAlignImageSpan over a "1"
 * placeholder character. The nickname colour is chosen from colors by the row position through
 * ChooseColor.
 */
package com.telrilor.live.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.live.R;
import com.telrilor.live.viewholder.LiveCameraChatViewHolder;
import com.telrilor.live.widget.LiveCenterAlignImageSpan;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * 仅显示 name：消息 这样格式的数据
 */
public class LiveCameraChatListAdapter extends BaseQuickAdapter<ChatRoomMessage, LiveCameraChatViewHolder> {

    /**
     * Nickname palette; ChooseColor always returns an index from 0 to 3 into this array.
     */
    private String[] colors = {"#74DFFF", "#F27C9C", "#FFC766", "#88FDB3"};

    /**
     * Read once in the constructor, so a login change after the adapter is built is not reflected.
     */
    private UserBean accountInfo;

    /**
     * 数据为 [name]消息
     *
     */
    public LiveCameraChatListAdapter(List<ChatRoomMessage> data) {
        super(R.layout.live_camera_chat_comment_list_item, data);
        accountInfo =  AccountLoginHelper.getAccountInfo();
    }

    @Override
    protected void convert(LiveCameraChatViewHolder helper, ChatRoomMessage item) {
        // Any exception while building the styled text is printed and swallowed, leaving the row
        // empty.
        try {
            convert(helper, item, helper.getAdapterPosition());
        } catch (Exception e) {
            e.printStackTrace();
            helper.tvComment.setText("");
        }
    }

    protected void convert(LiveCameraChatViewHolder helper, ChatRoomMessage item,
                           int position) {
        String nickName = "一个大帅哥";
        if (accountInfo != null) {
            // A message whose attach string equals the current member id is treated as the user's
            // own and shows the account nickname.
            if (item.getAttachStr() != null && accountInfo.getMemberId().equals(item.getAttachStr())) {
                nickName = accountInfo.nickname;
            } else if (item.getRemoteExtension() != null && item.getRemoteExtension().size() != 0 &&
                    item.getRemoteExtension().get("name") != null) {
                nickName = (String) item.getRemoteExtension().get("name");
            }
        } else {
            if (item.getRemoteExtension() != null && item.getRemoteExtension().size() != 0 &&
                    item.getRemoteExtension().get("name") != null) {
                nickName = (String) item.getRemoteExtension().get("name");
            }
        }

        String content = "0";
        // String.valueOf of a missing "pusher" value gives "null", so only an explicit "1" marks
        // the sender as the anchor.
        if ("1".equals(item.getRemoteExtension() == null ?
                "0" : String.valueOf(item.getRemoteExtension().get("pusher")))) {
            //主播消息
            SpannableString spannableString;
            if (item.getRemoteExtension() != null) {

                //判断是否是黑金
                if (item.getRemoteExtension().get("members") != null && "1".equals(item.getRemoteExtension().get("members").toString())) {
                    // Layout is anchor placeholder at 0, space, gold placeholder at 2, space, then
                    // the name from index 4.
                    content = "1 1 " + nickName + "  " + item.getContent();
                    spannableString = new SpannableString(content);
                    // 说明是主播
                    try {
                        Drawable anchorDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_anchor);
                        anchorDrawable.setBounds(0, 0, anchorDrawable.getMinimumWidth(), anchorDrawable.getMinimumHeight());
                        // Replaces the first "1" with the anchor icon; if the drawable fails to
                        // load, the plain "1" stays visible.
                        spannableString.setSpan(new LiveCenterAlignImageSpan(anchorDrawable), 0, "1".length(), 1);
                    } catch (Exception e) {
                    }

                    // The colour span sits in this same try, so a failure loading the gold icon
                    // also leaves the name uncoloured.
                    try {
                        Drawable adminDrawable = null;
                        // On API 21 and above the drawable is taken from the context directly;
                        // ContextCompat is the fallback when that yields null or the API is older.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            adminDrawable = mContext.getDrawable(R.drawable.live_tag_black_gold_members);
                        }
                        if (adminDrawable == null) {
                            adminDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_black_gold_members);
                        }
                        adminDrawable.setBounds(0, 0, adminDrawable.getMinimumWidth(), adminDrawable.getMinimumHeight());
                        spannableString.setSpan(new LiveCenterAlignImageSpan(adminDrawable), "1 ".length(), ("1 ".length()) + "1".length(), 1);
                        // Span starts at 3, one character before the name; e.g. nickName "ab"
                        // colours indices 3 to 5, the space and "ab".
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(position + 1)])), 3, nickName.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }

                } else {
                    // Layout is anchor placeholder, space, name from index 2, two spaces, then the
                    // message text.
                    content = "1 " + nickName + "  " + item.getContent();
                    spannableString = new SpannableString(content);
                    // 说明是主播
                    try {
                        Drawable anchorDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_anchor);
                        anchorDrawable.setBounds(0, 0, anchorDrawable.getMinimumWidth(), anchorDrawable.getMinimumHeight());
                        spannableString.setSpan(new LiveCenterAlignImageSpan(anchorDrawable), 0, "1".length(), 1);
                    } catch (Exception e) {

                    }

                    // Covers the name and one trailing space; e.g. "1 ab  hi" colours indices 2 to
                    // 4, "ab ".
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(position + 1)])), 2, nickName.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                String str = "1 ";
                content = str + nickName + "  " + item.getContent();
                spannableString = new SpannableString(content);
                // 说明是主播
                try {
                    Drawable anchorDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_anchor);
                    anchorDrawable.setBounds(0, 0, anchorDrawable.getMinimumWidth(), anchorDrawable.getMinimumHeight());
                    spannableString.setSpan(new LiveCenterAlignImageSpan(anchorDrawable), 0, "1".length(), 1);
                } catch (Exception e) {
                }

                // Same range as the branch above, written with the prefix length: 2 to 2 +
                // nickName.length() + 1.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(position + 1)])), ("1 ").length(), ("1 ").length() + nickName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.tvComment.setText(spannableString);
        } else {
            SpannableString spannableString;
            if (item.getRemoteExtension() != null) {
                if (item.getRemoteExtension().get("members") != null && "1".equals(item.getRemoteExtension().get("members").toString())) {
                    // Non-anchor black gold member: the single "1" placeholder becomes the gold
                    // icon.
                    content = "1 " + nickName + "  " + item.getContent();
                    spannableString = new SpannableString(content);
                    try {
                        Drawable adminDrawable = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            adminDrawable = mContext.getDrawable(R.drawable.live_tag_black_gold_members);
                        }
                        if (adminDrawable == null) {
                            adminDrawable = ContextCompat.getDrawable(mContext, R.drawable.live_tag_black_gold_members);
                        }
                        adminDrawable.setBounds(0, 0, adminDrawable.getMinimumWidth(), adminDrawable.getMinimumHeight());
                        spannableString.setSpan(new LiveCenterAlignImageSpan(adminDrawable), 0, "1".length(), 1);
                        // Starts at index 1, the space after the icon, so "1 ab  hi" colours
                        // indices 1 to 3, " ab".
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(position + 1)])), ("1".length()), ("1".length()) + nickName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                } else {
                    content = nickName + "  " + item.getContent();
                    spannableString = new SpannableString(content);
                    // Plain message: the name starts at 0 and the span takes the name plus one
                    // following space.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(position + 1)])), 0, nickName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                content = nickName + "  " + item.getContent();
                spannableString = new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colors[ChooseColor(position + 1)])), 0, nickName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.tvComment.setText(spannableString);
        }

    }

    /**
     * 按序号选取昵称颜色下标
     *
     * @param n
     * @return
     */
    public int ChooseColor(int n) {
        // Checked from 4 down, so a number divisible by several wins the first test; e.g. 1→0,
        // 2→1, 3→2, 4→3, 5→0, 6→2, 12→3. n % 1 is always 0, so any n not divisible by 2, 3 or 4
        // gets 0.
        if (n % 4 == 0) {
            return 3;
        } else if (n % 3 == 0) {
            return 2;
        } else if (n % 2 == 0) {
            return 1;
        } else if (n % 1 == 0) {
            return 0;
        }
        return 1;
    }
}
