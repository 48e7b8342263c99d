/*
 * Shows one small recommendation picture from a MiniRecomsEntity. When tapped, the picture opens
 * its jump_url through HomeJumpUtils.dealUrl with the Context given to the constructor. initView
 * inflates and binds the layout, after which refreshView loads the image and sets the click
 * listener.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class HaiTaoRecomItemHolder extends BaseHolder<HaiTaoEntity.DataEntity.MiniRecomsEntity> {


    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    private Context mContext;
    /**
     * Holds the item from the latest refreshView. The click listener reads this field at tap time,
     * so a tap follows the most recent refresh.
     */
    private HaiTaoEntity.DataEntity.MiniRecomsEntity mData;

    public HaiTaoRecomItemHolder(Context context) {
        mContext=context;
    }

    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_haitao_minirecoms, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        mData = getData();
        // An empty img leaves the previous picture in place.
        if (!TextUtils.isEmpty(mData.img)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, mData.img);
        }

        mCommonImgHorizontalNumber1.setOnClickListener(view -> {
                // An empty jump_url makes the tap do nothing.
                if (!TextUtils.isEmpty(mData.jump_url)) {
                    HomeJumpUtils.dealUrl(mContext, mData.jump_url);
                }
        });
    }

}
