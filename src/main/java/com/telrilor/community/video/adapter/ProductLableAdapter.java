/*
 * Loads each string in the list as an image into the imageLable view, whatever row layout the
 * caller passes in.
 */
package com.telrilor.community.video.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class ProductLableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ProductLableAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Null entries return early without clearing the image, so a recycled row keeps its old
        // picture.
        if (item == null) {
            return;
        }
        try {
            // Load failures, including a cast failure if imageLable is not an ImageView, are
            // printed and swallowed.
            GlideUtil.loadNoReplace(mContext, item, (ImageView) helper.getView(R.id.imageLable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
