/*
 * Shows an image message as a thumbnail without a chat bubble, building on the thumbnail base
 * holder. Each bind tags the container frame with the message UUID. setImageSize sizes the
 * thumbnail from the local file's decoded bounds, or else from the attachment's own width and
 * height. A click hides the keyboard, then either passes the message to the failed-send handler or
 * hands it to the adapter's session image lookup.
 */
package com.netease.nim.imlib.session.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.telrilor.library.utils.KeyboardHelper;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.media.BitmapDecoder;
import com.netease.nim.imlib.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    private FrameLayout fl_item;
    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();
        fl_item = (FrameLayout) findViewById(R.id.fl_item);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();

        // The tag is reset on every bind because holders are reused. Setting null when there is no
        // message stops a recycled frame from keeping another message's UUID.
        if (fl_item != null){
            if (message != null){
                fl_item.setTag(message.getUuid());
            } else {
                fl_item.setTag(null);
            }
        }
    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }


    @Override
    protected int leftBackground() {
        // 默认会有气泡背景，这里不需要
        return 0;
    }

    @Override
    protected int rightBackground() {
        // 默认会有气泡背景，这里不需要
        return 0;
    }


    /**
     * Returns the path unchanged, so the source file itself serves as the thumbnail source.
     */
    protected String thumbFromSourceFile(String path) {
        return path;
    }


    public void setImageSize(String path){
        int[] bounds;
        // A null path skips decoding. A null result from decodeBound falls through to the
        // attachment's size in the same way.
        bounds = path != null ? BitmapDecoder.decodeBound(new File(path)) : null;
        if (bounds == null) {
            // The fallback assumes the message's attachment is an ImageAttachment.
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
        }

        // The raw dimensions are fitted between this holder's maximum and minimum edge lengths
        // before being applied to the thumbnail view.
        ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
        setLayoutParams(imageSize.width, imageSize.height, thumbnail);
    }

    /**
     * ***************************** 点击事件响应处理 *****************************
     */

    @Override
    protected void onItemClick() {
        KeyboardHelper.hideSoftKeyboard(context, view);
        // A visible alert button marks a failed send. The click then goes to the failed-send
        // handler instead of opening the image.
        if (alertButton != null && alertButton.getVisibility() == View.VISIBLE) {
            // 如果是发送失败，交给失败按钮的处理，不再显示图片
            getMsgAdapter().getEventListener().onFailedBtnClick(message);
            return;
        }

        getMsgAdapter().getSessionImageData(message);
    }
}
