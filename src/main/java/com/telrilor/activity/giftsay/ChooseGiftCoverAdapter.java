package com.telrilor.activity.giftsay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.activity.R;
import com.telrilor.library.commons.bean.product.ECardShareDetails;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

/**
 * Binds ECardShareDetails rows to item_gift_cover views. Each bind loads the picture, sets the
 * frame from isChoose, and adds a click listener that reports the picture URL and data index to
 * the OnCoverClick set by the caller.
 */
public class ChooseGiftCoverAdapter extends BaseQuickAdapter<ECardShareDetails, BaseViewHolder> {
    /**
     * Null until setOnCoverClick is called; clicks are dropped while it is null.
     */
    private OnCoverClick onCoverClick;
    public ChooseGiftCoverAdapter(List<ECardShareDetails> data) {
        super(R.layout.item_gift_cover, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ECardShareDetails item) {
        RelativeLayout rl_root = helper.getView(R.id.rl_iv_root);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // An empty URL makes no image request for that row; it cancels the recycled view's
        // pending load and clears its picture.
        if (!TextUtils.isEmpty(item.getPictureUrl())){
            GlideUtil.load(mContext,item.getPictureUrl(),iv_cover);
        }else {
            Glide.with(mContext).clear(iv_cover);
        }
        // Both branches set a background, so a recycled view never keeps the frame of the row it
        // showed before.
        if (item.isChoose){
            rl_root.setBackgroundResource(R.drawable.activity_gift_cover_select);
        }else {
            rl_root.setBackgroundResource(R.drawable.activity_gift_cover_default);
        }

        // A new listener is attached on every bind, capturing this row's item and holder.
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=onCoverClick){
                    if (!TextUtils.isEmpty(item.getPictureUrl())){
                        // Subtracting the header count turns the layout position into a data
                        // index; with one header, layout position 3 gives index 2.
                        onCoverClick.myClick(item.getPictureUrl(),helper.getLayoutPosition()-getHeaderLayoutCount());
                    }
                }
            }
        });
    }

    public void setOnCoverClick(OnCoverClick onCoverClick){
        this.onCoverClick = onCoverClick;
    }

    /**
     * Receives the picture URL and the data index of the clicked cover.
     */
    public interface OnCoverClick{
        void myClick(String url, int position);
    }
}
