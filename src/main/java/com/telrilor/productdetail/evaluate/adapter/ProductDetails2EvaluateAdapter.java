/*
 * Binds each review entry of a paged review response into one row. All view work is handed to the
 * row holder, along with the shared image viewer helper and the adapter's full current list.
 */
package com.telrilor.productdetail.evaluate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.viewholder.ProductDetails2EvaluateViewHolder;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2EvaluateAdapter extends BaseQuickAdapter<EvaluateResponse.ListDTO, ProductDetails2EvaluateViewHolder> {
    private ImageWatcherHelper imageWatcherHelper;

    public ProductDetails2EvaluateAdapter(List<EvaluateResponse.ListDTO> data, ImageWatcherHelper imageWatcherHelper) {
        super(R.layout.productdetail2_evaluatedetail_item, data);
        this.imageWatcherHelper = imageWatcherHelper;
    }

    @Override
    protected void convert(ProductDetails2EvaluateViewHolder holder, EvaluateResponse.ListDTO evaluateBean) {
        // Any exception thrown while filling a row is swallowed, so a bad entry cannot crash the
        // list; that row keeps whatever the holder set before it failed.
        try {
            holder.dealData(mContext, evaluateBean, imageWatcherHelper, getData());
        } catch (Exception ignored) {
        }
    }
}
