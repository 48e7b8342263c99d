/*
 * The chat's picture and video grid (ImageVideoGridPreviewActivity): a period header (type 1) over
 * the whole row, then one square cell per picture or video (type 2; a video shows its play mark),
 * empty cells keeping the last row aligned.
 */
package com.netease.nim.imlib.session.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.model.ImageVideoModel;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;

public class ImageVideoGridAdapter extends BaseMultiItemQuickAdapter<ImageVideoModel, BaseViewHolder> {

    public ImageVideoGridAdapter(List<ImageVideoModel> data) {
        super(data);
        addItemType(1, R.layout.nim_item_image_video_title);
        addItemType(2, R.layout.nim_item_image_video_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageVideoModel item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_title, item.getTitle());
            return;
        }
        ImageView preview = helper.getView(R.id.iv_preview);
        if (item.getImMessage() == null) {
            preview.setImageDrawable(null);
            helper.setGone(R.id.iv_play, false);
            return;
        }
        FileAttachment attachment = (FileAttachment) item.getImMessage().getAttachment();
        boolean video = item.getImMessage().getMsgType() == MsgTypeEnum.video;
        String source = video ? attachment.getThumbPath()
                : TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath();
        GlideUtil.load(mContext, source, preview);
        helper.setGone(R.id.iv_play, video);
    }
}
