/*
 * Shows a plain chat-room text message in a bubble whose background, padding and text colour
 * depend on whether the message was received or sent. bindContentView first styles the bubble,
 * then renders the content with MoonUtil and clickable links. It then wires the text view's click
 * and long-click to the holder's shared onItemClick and longClickListener.
 */
package com.netease.nim.imlib.chatroom.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.sys.ScreenUtil;
import com.netease.nim.imlib.session.emoji.MoonUtil;

public class ChatRoomMsgViewHolderText extends ChatRoomMsgViewHolderBaseText {

    protected TextView bodyTextView;


    public ChatRoomMsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // Received text is black, and sent text uses the msg_color resource.
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : NimUIKit.getContext().getResources().getColor(R.color.msg_color));
        // Tapping the text body runs the same onItemClick path as tapping the item.
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, message, 0);
        // LinkMovementMethod makes link spans in the rendered text respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    /**
     * Looks up the same body view by id. Received messages get the left selector with 15dp left
     * padding, sent messages get the right selector with 15dp right padding, and the other side
     * gets 10dp with 8dp top and bottom.
     */
    private void layoutDirection() {
        TextView textView = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            textView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            textView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            textView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            textView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected String getDisplayText() {
        // Returns the raw message content without any emoji or link processing.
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
}
