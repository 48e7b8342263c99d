/*
 * Renders a chat-room text message in a single TextView that is restyled on every bind.
 * bindContentView first calls layoutDirection to choose a left or right bubble and its padding
 * from whether the message was received. It then sets the text color, forwards taps to
 * onItemClick, and lets MoonUtil fill the text from the message with inline emoji images. Finally
 * it enables span clicks and attaches the shared long-click listener.
 */
package com.netease.nim.imlib.chatroom.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.sys.ScreenUtil;
import com.netease.nim.imlib.session.emoji.MoonUtil;

public class ChatRoomMsgViewHolderBaseText extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderBaseText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
    }



    @Override
    protected void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // Black text on received bubbles and white on sent ones, matching the selectors chosen
        // just before in layoutDirection.
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // MoonUtil writes the message into the view itself with emoji as image spans aligned to
        // the text bottom, so the view's text comes from here rather than from getDisplayText.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, message, ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());// 设置Textview点击事件生效
        bodyTextView.setOnLongClickListener(longClickListener);
    }


    protected String getDisplayText() {
        return message.getContent();
    }


    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Padding mirrors with direction: received gets 15 dp on the left and 10 dp on the right, and
     * sent gets the reverse, with 8 dp top and bottom in both cases.
     */
    private void layoutDirection() {
        // The view is looked up again here because inflateContentView keeps no reference to it.
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            bodyTextView
                    .setBackgroundResource(com.netease.nim.imlib.R.drawable.nim_message_item_left_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f),
                    ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f));
        } else {
            bodyTextView
                    .setBackgroundResource(com.netease.nim.imlib.R.drawable.nim_message_item_right_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f),
                    ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f));
        }
    }
}
