/*
 * Shows one large image for a free-tex data set: initView builds a full-width SimpleDraweeView
 * whose height comes from the freetext_bigimg dimension. refreshView loads inner_url into it, or
 * shows the common_img_bg drawable as its background when that URL is empty.
 */
package com.telrilor.app.view.holder.freetex;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class FreeTexImgHolder extends BaseHolder<FreeTexBean.FreeTexData> {

    private SimpleDraweeView mImageView;
    private Context mCtx;

    public FreeTexImgHolder(Context context) {
        super(context);
        mCtx = context;
    }

    @Override
    protected View initView() {
        mImageView = new SimpleDraweeView(UIUtils.getContext());
        RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT,
                UIUtils.getDimens(R.dimen.freetext_bigimg));
        // FIT_XY stretches the image to fill the fixed box and ignores its aspect ratio.
        ViewUtils.setSimpleViewHierarchy(mImageView, ScalingUtils.ScaleType.FIT_XY);
        mImageView.setLayoutParams(adsParams);
        return mImageView;
    }

    @Override
    public void refreshView() {
        FreeTexBean.FreeTexData viewData = getData();
        if (!TextUtils.isEmpty(viewData.inner_url)) {
            ViewUtils.bindView(mImageView, viewData.inner_url);
        } else {
            mImageView.getHierarchy().setBackgroundImage(UIUtils.getContext().getResources().getDrawable(R.drawable.common_img_bg));
        }
    }
}
