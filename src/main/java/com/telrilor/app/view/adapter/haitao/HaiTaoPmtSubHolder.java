/*
 * Shows one promotion item from HaiTaoEntity as a row with a picture, a second image taken from
 * national_flag, a title and a datetime text, on a background tinted with a colour given at
 * construction. initView inflates the row layout and binds its views with ButterKnife. refreshView
 * then reads the item from getData and fills those views, so the view must exist before
 * refreshView runs. Tapping the main picture passes jump_url to HomeJumpUtils.dealUrl together
 * with the Context given to the constructor.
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

public class HaiTaoPmtSubHolder extends BaseHolder<HaiTaoEntity.DataEntity.PmtsEntity.ItemsEntity> {
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_2)
    SimpleDraweeView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    RelativeLayout mCommonRllayoutHorizontalNumber1;
    private Context mContext;
    private String mColour;

    /**
     * colour is hex digits with no leading sign. refreshView adds "#", so "FF6600" becomes
     * "#FF6600" for Color.parseColor, which throws on text it cannot parse. A null or empty colour
     * keeps the layout's own background.
     */
    public HaiTaoPmtSubHolder(Context activity, String colour) {
        mContext = activity;
        mColour = colour;
    }

    @Override
    protected View initView() {

        // Inflates with the context UIUtils returns rather than the constructor's Context, and
        // passes null as the root. The bind must come straight after, because every @Bind field
        // stays unset until then.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_haitao_pmt_sub, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void refreshView() {

        if (!TextUtils.isEmpty(mColour)) {
            mCommonRllayoutHorizontalNumber1.setBackgroundColor(Color.parseColor("#" + mColour));
        }
        final HaiTaoEntity.DataEntity.PmtsEntity.ItemsEntity data = getData();
        // Each view is written only when its text is non-empty, so an empty value leaves whatever
        // the view already shows.
        if (!TextUtils.isEmpty(data.img)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, data.img);
        }
        if (!TextUtils.isEmpty(data.national_flag)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber2, data.national_flag);
        }
        if (!TextUtils.isEmpty(data.title)) {
            mCommonTvHorizontalNumber1.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.datetime)) {
            mCommonTvHorizontalNumber2.setText(data.datetime);
        }

        // The listener captures this call's data, so a tap acts on the item from the latest
        // refresh. An empty jump_url makes the tap do nothing.
        mCommonImgHorizontalNumber1.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(data.jump_url)) {
                HomeJumpUtils.dealUrl(mContext, data.jump_url);
            }
        });
    }

}
