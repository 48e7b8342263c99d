/*
 * Fills two image-and-text slots with description entries from the dynamic goods data, choosing
 * the entry list by is_virtual: "0" reads description.item and "1" reads description.item2.
 * initView binds the four views, and refreshView gathers them into parallel lists so that slot i
 * pairs text i with image i. Any other is_virtual value, or an empty list, leaves the slots
 * unchanged.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsDynamicInfoByGoodsIdEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好货
 */
public class GoodRHdHolder extends BaseHolder<GetOPGoodsDynamicInfoByGoodsIdEntity> {

    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_2)
    SimpleDraweeView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;

    private Context ctx;

    public GoodRHdHolder(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_really_hd, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        // getData() must be non-null here, since mData.is_virtual is read without a null check.
        GetOPGoodsDynamicInfoByGoodsIdEntity mData = getData();
        List<TextView> tvlist = new ArrayList<>();
        tvlist.add(mCommonTvHorizontalNumber1);
        // The text and image lists are filled in the same order so that one index addresses one
        // slot.
        tvlist.add(mCommonTvHorizontalNumber2);

        List<SimpleDraweeView> imglist = new ArrayList<>();
        imglist.add(mCommonImgHorizontalNumber1);
        imglist.add(mCommonImgHorizontalNumber2);

        //1代表虚拟，0代表实体商品??
        if (!TextUtils.isEmpty(mData.is_virtual) && "0".equals(mData.is_virtual)) {
            if (mData.description != null && mData.description.item != null && mData.description.item.size() > 0) {
                List<GetOPGoodsDynamicInfoByGoodsIdEntity.DescriptionEntity.ItemEntity> item = mData.description.item;
                // Only two slots exist, so entries beyond the second are not shown.
                for (int i = 0; i < Math.min(item.size(), tvlist.size()); i++) {
                    tvlist.get(i).setText(item.get(i).intro);
                    ViewUtils.bindView(imglist.get(i), item.get(i).image);
                }
            }
        } else if (!TextUtils.isEmpty(mData.is_virtual) && "1".equals(mData.is_virtual)
                && mData.description != null && mData.description.item2 != null && mData.description.item2.size() > 0 ) {
            List<GetOPGoodsDynamicInfoByGoodsIdEntity.DescriptionEntity.Item2Entity> item2 = mData.description.item2;
            for (int i = 0; i < Math.min(item2.size(), tvlist.size()) ; i++) {
                tvlist.get(i).setText(item2.get(i).intro);
                ViewUtils.bindView(imglist.get(i),item2.get(i).image);
            }

        }

    }
}
