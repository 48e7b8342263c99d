/*
 * Shows a block of three recommended pictures from a HaiTaoEntity.DataEntity, on a background
 * tinted with a hex colour given at construction. initView inflates the layout and binds its
 * views. refreshView then loads the images of the first three entries of recoms. It also makes
 * each picture open its own entry's jump_url through HomeJumpUtils.dealUrl, using the
 * constructor's Context.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class HaiTaoRecomHolder extends BaseHolder<HaiTaoEntity.DataEntity> {


    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_2)
    SimpleDraweeView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_img_horizontal_number_3)
    SimpleDraweeView mCommonImgHorizontalNumber3;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    RelativeLayout mCommonRllayoutHorizontalNumber1;
    /**
     * Hex digits without "#", for example "33AACC", which refreshView turns into "#33AACC". A null
     * or empty value keeps the layout's background.
     */
    private String mColour;
    private Context mCtx;

    public HaiTaoRecomHolder(Context activity, String colour) {
        super();
        this.mColour = colour;
        mCtx = activity;
    }

    @Override
    protected View initView() {
        // Binding right after inflation fills the @Bind fields, and refreshView relies on them
        // being non-null.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_haitao_recoms, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        final HaiTaoEntity.DataEntity entity = getData();
        //设置颜色
        if (!TextUtils.isEmpty(mColour)) {
            mCommonRllayoutHorizontalNumber1.setBackgroundColor(Color.parseColor("#" + mColour));
        }

        // recoms must hold at least three entries, because index 0, 1 and 2 feed the first, second
        // and third picture and a shorter list makes get throw. Unlike the other holders, these
        // image URLs are passed on without an emptiness check.
        ViewUtils.bindView(mCommonImgHorizontalNumber1, entity.recoms.get(0).img);
        ViewUtils.bindView(mCommonImgHorizontalNumber2, entity.recoms.get(1).img);
        ViewUtils.bindView(mCommonImgHorizontalNumber3, entity.recoms.get(2).img);
        // Each listener reads entity.recoms when tapped, not when set, and it passes jump_url on
        // without checking it.
        mCommonImgHorizontalNumber1.setOnClickListener(view ->
                HomeJumpUtils.dealUrl(mCtx, entity.recoms.get(0).jump_url)
        );
        mCommonImgHorizontalNumber2.setOnClickListener(view ->
                HomeJumpUtils.dealUrl(mCtx, entity.recoms.get(1).jump_url)
        );
        mCommonImgHorizontalNumber3.setOnClickListener(view ->
                HomeJumpUtils.dealUrl(mCtx, entity.recoms.get(2).jump_url)
        );


    }


}
