/*
 * Shows a chat message whose attachment is a custom expression image. It reads the image URL and
 * size from the attachment and caps each side at 120 dp. It then gives that size, in pixels, to
 * both the image view and its surrounding frame, and loads the image with Glide over a default
 * emotion placeholder. bindContentView uses the views that inflateContentView finds, so the lookup
 * must run first.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;

public class MsgViewHolderCustomExpression extends MsgViewHolderBase {

    protected ImageView thumbnail;
    private FrameLayout rlEE;

    public MsgViewHolderCustomExpression(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_custom_expression;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        rlEE = (FrameLayout) findViewById(R.id.rl_ee);
    }

    @Override
    protected void bindContentView() {
        // Both sides default to "120", and the catch keeps whatever was assigned before the
        // exception.
        String url = "";
        String customExpressionWidth="120";
        String customExpressionHeight="120";
        try {
            CustomExpressionAttachment ee = (CustomExpressionAttachment) message.getAttachment();
            url =ee.getExpressionUrl();
            customExpressionWidth=ee.getCustomExpressionWidth();
            customExpressionHeight=ee.getCustomExpressionHeight();
            // A missing or empty width, or one above 120, becomes "120". For example, "200"
            // becomes "120", while "80" is kept.
            if(TextUtils.isEmpty(customExpressionWidth)||exceedsCap(customExpressionWidth)){
                customExpressionWidth="120";
            }
            if(TextUtils.isEmpty(customExpressionHeight)||exceedsCap(customExpressionHeight)){
                customExpressionHeight="120";
            }
        } catch (Exception e) {
            // keep the values read so far
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_im_emotion_default);

        // The image and its frame get the same pixel size. For example, "120" on a density-2.0
        // screen gives 240 px for each view.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) thumbnail.getLayoutParams();
        layoutParams.width=dip2px(context,Float.valueOf(customExpressionWidth));
        layoutParams.height=dip2px(context,Float.valueOf(customExpressionHeight));

        thumbnail.setLayoutParams(layoutParams);


        layoutParams= (FrameLayout.LayoutParams) rlEE.getLayoutParams();
        layoutParams.width=dip2px(context,Float.valueOf(customExpressionWidth));
        layoutParams.height=dip2px(context,Float.valueOf(customExpressionHeight));
        rlEE.setLayoutParams(layoutParams);



        Glide.with(context).load(url).apply(options).into(thumbnail);
    }

    private static boolean exceedsCap(String value) {
        try {
            return !(Float.parseFloat(value) <= 120);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values. For
        // example, 33 dp at density 1.5 gives 49.5 + 0.5, which becomes 50.
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    protected boolean isSystemMessage() {
        return false;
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
