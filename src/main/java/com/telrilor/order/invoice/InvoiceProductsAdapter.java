/*
 * Binds a list of image address strings to rows, loading each into the row's ImageView through
 * GlideUtil.
 */
package com.telrilor.order.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.order.R;

import java.util.ArrayList;

public class InvoiceProductsAdapter extends BaseQuickAdapter<String, InvoiceProductsAdapter.Holder> {

    public InvoiceProductsAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(Holder helper, String item) {
        // Empty strings are not loaded, and the row's ImageView is cleared instead.
        if (!TextUtils.isEmpty(item)) {
            GlideUtil.load(mContext, item, helper.item_img);
        } else {
            helper.item_img.setImageDrawable(null);
        }
    }

    public class Holder extends BaseViewHolder {
        private ImageView item_img;

        public Holder(View view) {
            super(view);
            // The ImageView is looked up once per holder, so convert can bind without searching
            // the view tree.
            item_img = (ImageView) view.findViewById(R.id.item_img);
        }
    }
}
