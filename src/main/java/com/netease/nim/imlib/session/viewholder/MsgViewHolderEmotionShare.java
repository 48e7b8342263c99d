/*
 * Shows a shared custom emotion as a chat item with its name, detail text and image, and opens the
 * emotion's detail screen when tapped. inflateContentView caches the three views and
 * bindContentView fills them from the message's EmotionShareAttachment. The attachment is kept in
 * a field, so a click reports the emotion from the most recent bind.
 */
package com.netease.nim.imlib.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.activity.EmotionDetailActivity;
import com.netease.nim.imlib.session.extension.EmotionShareAttachment;

/**
 *  表情分享UI
 */

public class MsgViewHolderEmotionShare extends MsgViewHolderBase {

    private TextView tvName;

    private TextView tvDetail;

    private ImageView imageview;

    /**
     * Set only in bindContentView and read by onItemClick, so it stays null until the first bind.
     */
    private EmotionShareAttachment attachment;

    public MsgViewHolderEmotionShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_share_emotion;
    }

    @Override
    protected void inflateContentView() {
        this.tvName = (TextView) findViewById(R.id.tv_name);
        this.tvDetail = (TextView) findViewById(R.id.tv_detail);
        this.imageview = (ImageView) findViewById(R.id.imageview);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the message carries an EmotionShareAttachment; any other attachment
        // type throws ClassCastException here.
        attachment = (EmotionShareAttachment) message.getAttachment();
        tvName.setText(attachment.getShareCustomExpName());
        tvDetail.setText(attachment.getShareCustomExpDetail());
        // The options are empty, so Glide's defaults apply; asBitmap decodes a single still
        // bitmap, so an animated source shows one frame.
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).asBitmap().load(attachment.getShareCustomExpImgUrl()).apply(requestOptions).into(imageview);
    }

    @Override
    protected void onItemClick() {
        // Base click handling runs before the detail screen is opened with the cached attachment's
        // id.
        super.onItemClick();
        EmotionDetailActivity.startByShare(context,attachment.getShareCustomExpId());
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
