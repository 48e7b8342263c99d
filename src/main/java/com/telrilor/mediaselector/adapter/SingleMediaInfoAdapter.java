/*
 * Binds each MediaInfo into a grid cell with a thumbnail, a GIF badge and, for videos, a duration
 * label. A mask covers videos shorter than the minimum duration given to the constructor.
 * Thumbnails share one lazily built set of Glide options, created under a class lock.
 */
package com.telrilor.mediaselector.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.mediaselector.R;

import java.util.List;

public class SingleMediaInfoAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    /**
     * Compared directly with getDurationTime(), so both must use the same unit.
     */
    private long videoMinDuration;

    private RequestOptions options;

    public SingleMediaInfoAdapter(List<MediaInfo> data, long minDuration) {
        super(R.layout.photoselect_adapter_single_media_item, data);
        this.videoMinDuration = minDuration;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        // Cells are recycled, so the mask is hidden first; otherwise a mask from an earlier short
        // video would stay on this item.
        helper.setGone(R.id.iv_masking,false);
        Context mContext = helper.itemView.getContext();
        ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);

        Glide.with(mContext)
                .load(item.getPath())
                .apply(getRequestOptions())
                .into(iv_image);

        View iv_gif = helper.getView(R.id.iv_gif);
        iv_gif.setVisibility(item.isGif() ? View.VISIBLE : View.GONE);

        View tv_video_duration = helper.getView(R.id.tv_video_duration);
        boolean showVideoTime = item.isVideo();
        if (showVideoTime) {
            tv_video_duration.setVisibility(View.VISIBLE);
            // The label shows the text field duration, while the mask check uses the numeric
            // getDurationTime().
            helper.setText(R.id.tv_video_duration, item.duration);
            // With a minimum of 3000 and a duration of 2000 the cell is masked; a duration equal
            // to the minimum is not.
            if (item.getDurationTime() < videoMinDuration) {
                helper.setGone(R.id.iv_masking,true);
            }
        } else {
            tv_video_duration.setVisibility(View.GONE);
        }
    }

    public RequestOptions getRequestOptions(){
        // Locks on the GlideUtil class object, which any code locking that class shares, so only
        // one options object is created.
        synchronized(GlideUtil.class) {
            if (options == null) {
                // Unlike the folder adapter, this caches on disk with DiskCacheStrategy.ALL; the
                // other decode and frame settings match it.
                options = new RequestOptions()
                        .disallowHardwareConfig()
                        .frame(1)
                        .set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                        .placeholder(com.telrilor.library.R.drawable.lib_replactimage)
                        .error(com.telrilor.library.R.drawable.lib_replactimage)
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .fallback(com.telrilor.library.R.drawable.lib_replactimage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
            }
        }
        return options;
    }
}
