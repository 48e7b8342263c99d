/*
 * Shows a video message as a thumbnail with a play icon, building on MsgViewHolderThumbBase and
 * overriding its thumbnail hooks for extraction and sizing. Tapping hides the keyboard and starts
 * a download when the original file is not yet local. It then hands the message to the adapter for
 * playback. On bind, the item container is tagged with the message uuid.
 */
package com.netease.nim.imlib.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telrilor.library.utils.KeyboardHelper;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.media.BitmapDecoder;
import com.netease.nim.imlib.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 视频消息展示ViewHolder
 */

public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    private ImageView ivVideoPlay;
    private View fl_item;

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void onItemClick() {
        KeyboardHelper.hideSoftKeyboard(context,view);

        if (message.getAttachment() instanceof VideoAttachment) {
            // A download starts only when the file is not already local, but getSessionImageData
            // is called either way, so playback is requested even while a download is still
            // running.
            if (!isOriginFileHasDownloaded(message)) {
                getMsgAdapter().downloadAttachment(message,false);
            }
            //播放视频
            getMsgAdapter().getSessionImageData(message);

        }
    }


    @Override
    protected void bindContentView() {
        super.bindContentView();
        if (fl_item != null) {
            if (message != null) {
                // Tagging fl_item with the message uuid ties the view to its message; a null
                // message clears the tag so a recycled view keeps no stale uuid.
                fl_item.setTag(message.getUuid());
            } else {
                fl_item.setTag(null);
            }
        }
    }

    // 视频是否已下载至本地
    private boolean isOriginFileHasDownloaded(IMMessage message) {
        // Counts as downloaded only when the attach status is transferred and the FileAttachment
        // path is non-empty; either condition alone is not enough.
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(((FileAttachment) message.getAttachment()).getPath());
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // The extracted frame goes to the attachment's thumbnail save path; that path is returned
        // on success, null when extraction fails.
        String thumbPath = ((VideoAttachment) message.getAttachment()).getThumbPathForSave();
        return BitmapDecoder.extractThumbnail(path, thumbPath) ? thumbPath : null;

    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();

        ivVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
        fl_item = findViewById(R.id.fl_item);

        // The play icon is hidden while this user's message is sending, or while a received
        // video's attachment is still transferring.
        if (message.getStatus() == MsgStatusEnum.sending
                || (isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring)) {//发送中或者是接收中，则不显示播放按钮
            ivVideoPlay.setVisibility(View.GONE);
        } else {
            ivVideoPlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setImageSize(String imagePath) {
        VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
        final int maxWidth = getImageMaxEdge();
        float width = videoAttachment.getWidth();
        // A zero height is replaced by 1 so the ratio below never divides by zero.
        int height = videoAttachment.getHeight() == 0 ? 1 : videoAttachment.getHeight();
        float widthVsHeight = width / height;
        // 宽度取最大边，高度按宽高比计算
        float targetWidth = maxWidth;
        // Width is fixed at the max edge and height follows the aspect ratio; e.g. a 640x360 video
        // with max edge 400 gives ratio about 1.78 and height 225, before ImageUtil applies the
        // min and max edges.
        int targetHeight = (int) (targetWidth / widthVsHeight);
        ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(targetWidth, targetHeight, getImageMaxEdge(), getImageMinEdge());
        setLayoutParams(imageSize.width, imageSize.height, thumbnail);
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
