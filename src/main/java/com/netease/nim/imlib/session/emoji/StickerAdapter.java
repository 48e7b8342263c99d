/*
 * Fills one page of a sticker picker with at most eight items of an EmotionPackage, starting at
 * startIndex in its item list. Each cell shows a thumbnail loaded by Glide, taken from the disk
 * cache file when it exists and otherwise from the item's URL, with the item's name as a caption.
 * Adapter positions map to package indexes by adding startIndex, in getItem, getItemId and getView
 * alike.
 */
package com.netease.nim.imlib.session.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.session.module.EmotionModel;

import java.io.File;

public class StickerAdapter extends BaseAdapter {

    private Context context;

    private EmotionModel.EmotionPackage category;

    private int startIndex;

    public StickerAdapter(Context context, EmotionModel.EmotionPackage category, int startIndex) {
        this.context = context;
        this.category = category;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // Counts the items left after startIndex, capped at a page size of 8: with 20 items and
        // startIndex 16 the page has 4 cells, and with startIndex 8 it has 8.
        return Math.min((category.getLists().size() - startIndex), 8);
    }

    @Override
    public Object getItem(int position) {
        return category.getLists().get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled through the view tag, so the holder is built only when convertView is
        // new.
        StickerViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nim_sticker_picker_view, null);
            viewHolder = new StickerViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            viewHolder.descLabel = (TextView) convertView.findViewById(R.id.sticker_desc_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StickerViewHolder) convertView.getTag();
        }

        int pos = startIndex + position;
        // Guards positions past the end of the package and returns the cell unchanged.
        if (pos >= category.getLists().size()) {
            return convertView;
        }

        EmotionModel.EmotionItem icon = category.getLists().get(pos);
        if (icon == null) {
            return convertView;
        }

        // Bitmaps decode as RGB_565, which takes two bytes per pixel instead of four; the
        // placeholder shows while loading, and the error drawable shows if loading fails.
        RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nim_im_emotion_default)
                .error(R.drawable.nim_default_img_failed);

        // Prefer the locally cached sticker file, fall back to the remote URL
        String format = StorageUtil.getsuffixUrl(icon.getUrl());
        // The cache file name is built from the group and emotion ids plus the URL suffix; for
        // example, gid 3, eId 12 and suffix .png give the cache path followed by
        // /emotion/emotion3_12.png.
        String savePath = StorageUtil.getDiskCachePath(context) + "/emotion" + "/emotion" + icon.getGid() + "_" + icon.geteId() + format;
        if (".gif".equals(format)) {

            if (fileIsExists(savePath)) {
                Glide.with(context).asBitmap().apply(options).load(savePath).into(viewHolder.imageView);
            } else {
                Glide.with(context).asBitmap().apply(options).load(icon.getUrl()).into(viewHolder.imageView);
            }

        } else {
            if (fileIsExists(savePath)) {
                Glide.with(context).asBitmap().apply(options).load(savePath).into(viewHolder.imageView);
            } else {
                Glide.with(context).asBitmap().apply(options).load(icon.getUrl()).into(viewHolder.imageView);
            }
        }

        viewHolder.descLabel.setText(icon.getName());
        viewHolder.descLabel.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Returns false both when the file is absent and when the check throws, so any failure falls
     * back to loading the remote URL.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }



    class StickerViewHolder {
        public ImageView imageView;
        public TextView descLabel;
    }

}
