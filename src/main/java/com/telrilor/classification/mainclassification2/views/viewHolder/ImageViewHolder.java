/*
 * Image banner cell in the goods grid that sizes its picture from the measured row width and opens
 * a link on tap. The size is computed after layout, cached in mImageWidth and reused by later
 * binds. Odd and even positions get different left margins.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

public class ImageViewHolder extends BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean> {
    private final ImageView mIv;
    private int mImageWidth = 0;//图片宽度

    /**
     * Height is width times this ratio. For example, 334 px wide gives (int)(508.95...) = 508 px
     * high.
     */
    private float mScale = 1.523809f;//图片的高宽比例

    private int mSplitWidth;//左右2个图片的间距之和


    private int mDefaultWidth;//图片宽度默认值
    private int mDP8;
    private int mDP5;

    private Context mContext;

    public ImageViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
        mIv = itemView.findViewById(R.id.mIv);
        mSplitWidth = DensityUtils.dip2px(itemView.getContext(), 13);
        mDefaultWidth = DensityUtils.dip2px(itemView.getContext(), 126);
        mDP8 = DensityUtils.dip2px(itemView.getContext(), 8);
        mDP5 = DensityUtils.dip2px(itemView.getContext(), 5);
    }

    @Override
    public void bindViewHolder(GoodsClassificationBean.GoodsBean item) {
        super.bindViewHolder(item);

        try {

            // Posting runs the sizing after the view is laid out, so itemView.getWidth() is
            // measured. Example: a 360 px row with mSplitWidth 26 px gives a 334 px wide image. A
            // zero or negative result falls back to mDefaultWidth.
            mIv.post(new Runnable() {
                @Override
                public void run() {
                    if (mImageWidth == 0) {
                        mImageWidth = itemView.getWidth() - mSplitWidth;
                    }
                    if (mImageWidth <= 0)
                        mImageWidth = mDefaultWidth;
                    int h = (int) (mImageWidth * mScale);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIv.getLayoutParams();
                    layoutParams.width = mImageWidth;
                    layoutParams.height = h;
                    // Even positions get a 5 dp left margin and odd ones 8 dp. NO_POSITION (-1)
                    // gives -1 % 2 = -1, so it takes the 8 dp branch.
                    if (getAdapterPosition() % 2 == 0) {
                        layoutParams.leftMargin = mDP5;
                    } else {
                        layoutParams.leftMargin = mDP8;
                    }
                    mIv.setLayoutParams(layoutParams);
                }
            });


            GlideUtil.load(mContext, item.url, mIv);
            // The listener is replaced on every bind so it captures the current item. An empty
            // linkUrl makes the tap do nothing.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.linkUrl)) {
                        JumpUtils.toActivity(item.linkUrl);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentDescription(GoodsClassificationBean.GoodsBean data) {
        try {
            itemView.setContentDescription(data.towClassificationBean.frontCategoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
