/*
 * Shows a custom expression image from the message's attachment, loaded by Glide from the
 * attachment URL. The image and its wrapping view are both given the attachment's width and height
 * in dp, each capped at 120. inflateContentView must run before bindContentView, because bind
 * reads the two view fields it sets.
 */
package com.netease.nim.imlib.chatroom.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;

/**
 * 自定义表情展示
 */

public class ChatRoomMsgViewHolderCustomExpression extends ChatRoomMsgViewHolderBase {
    private ImageView thumbnail;
    private View rlEE;
    public ChatRoomMsgViewHolderCustomExpression(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_custom_expression;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        rlEE=findViewById(R.id.rl_ee);
    }

    @Override
    protected void bindContentView() {
        // These 120 defaults are used when the attachment cannot supply a size.
        String width = "120";
        String height = "120";
        String url = "";
        // Any failure inside the try is swallowed, so values assigned before the failure are kept
        // and the rest keep their defaults.
        try {
            CustomExpressionAttachment attachment = (CustomExpressionAttachment) message.getAttachment();
            url = attachment.getExpressionUrl();
            String w = attachment.getCustomExpressionWidth();
            String h = attachment.getCustomExpressionHeight();
            // Only an upper bound is applied: "200" becomes "120", "80" and "80.5" stay, and an
            // empty value becomes "120". A value that is no number leaves both at 120.
            if (TextUtils.isEmpty(w) || Float.parseFloat(w) > 120)
                w = "120";
            if (TextUtils.isEmpty(h) || Float.parseFloat(h) > 120)
                h = "120";
            width = w;
            height = h;
        } catch (Exception e) {

        }
        // The default emotion drawable is shown while Glide loads the URL.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.nim_im_emotion_default);

        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) thumbnail.getLayoutParams();
        // The dp size is converted per device, so 120 dp at density 2.0 becomes 240 px.
        para.width = Integer.valueOf(dip2px(context, Float.valueOf(width)));
        para.height = Integer.valueOf(dip2px(context, Float.valueOf(height)));
        thumbnail.setLayoutParams(para);
        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) rlEE.getLayoutParams();
        // The container is given the same size as the thumbnail so the two stay matched.
        rlp.width = Integer.valueOf(dip2px(context, Float.valueOf(width)));
        rlp.height = Integer.valueOf(dip2px(context, Float.valueOf(height)));
        rlEE.setLayoutParams(rlp);
        Glide.with(context).load(url).apply(options).into(thumbnail);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 33 dp at density 1.5 gives 49.5
     * + 0.5, which is 50.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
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
