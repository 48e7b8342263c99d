/*
 * Base of the message view holders that show a thumbnail (picture, video): the thumbnail is the
 * attachment's thumbnail file, else one made from its source file (thumbFromSourceFile), else the
 * default picture until the file is fetched; setImageSize sizes it. The longest edge a thumbnail may
 * have is half the screen width, which the SDK options also use as the thumbnail size to prepare.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String thumbPath = attachment.getThumbPath();
        String path = attachment.getPath();
        if (!TextUtils.isEmpty(thumbPath) && new java.io.File(thumbPath).exists()) {
            loadThumbnailImage(thumbPath);
        } else if (!TextUtils.isEmpty(path) && new java.io.File(path).exists()) {
            loadThumbnailImage(thumbFromSourceFile(path));
        } else {
            loadThumbnailImage(null);
        }
    }

    private void loadThumbnailImage(String path) {
        setImageSize(path);
        if (path != null) {
            thumbnail.loadAsPath(path, thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height, R.drawable.nim_message_item_round_bg);
        } else {
            thumbnail.loadAsResource(R.drawable.nim_replactimage, R.drawable.nim_message_item_round_bg);
        }
    }

    protected abstract String thumbFromSourceFile(String path);

    public abstract void setImageSize(String path);

    public static int getImageMaxEdge() {
        return (int) (0.5 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public static int getImageMinEdge() {
        return (int) (0.2 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
