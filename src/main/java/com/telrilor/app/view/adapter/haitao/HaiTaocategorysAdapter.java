/*
 * Shows category entries as RecyclerView rows, each with an icon and a title, and opens an entry's
 * jump_url through HomeJumpUtils when its row is tapped. Each holder binds its two views with
 * ButterKnife when it is built. setData then fills the title, colours it from the entry's isSelect
 * flag and the hex colour given to the constructor, and loads the icon. The list is kept by
 * reference, not copied, so later changes to it appear only after a notify call.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * 海淘 cartgorys分类
 */

public class HaiTaocategorysAdapter extends RecyclerView.Adapter<HaiTaocategorysAdapter.LvHolder> {

    List<HaiTaoEntity.DataEntity.CategorysEntity> categorys;
    private Context mContext;
    /**
     * Hex colour without a leading '#', used only for selected titles. When it is null or empty,
     * the C673baa colour is used instead.
     */
    private String mTvColour;

    public HaiTaocategorysAdapter(Context activity, List<HaiTaoEntity.DataEntity.CategorysEntity> categorys, String bgColour) {
        this.mContext = activity;
        this.categorys = categorys;
        this.mTvColour = bgColour;
    }


    @Override
    public LvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent leaves out the layout_ attributes of the row's root, so
        // RecyclerView gives the row default layout params.
        LvHolder holder = new LvHolder(View.inflate(mContext, R.layout.item_haitao_cartgroy_title, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(LvHolder holder, final int position) {
        holder.setData(categorys.get(position));
        //点击跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list at the captured position when the row is tapped,
                // not when it is bound. A null or empty jump_url makes the tap do nothing.
                if (!TextUtils.isEmpty(categorys.get(position).jump_url)) {
                    HomeJumpUtils.dealUrl(mContext, categorys.get(position).jump_url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorys.size();
    }

    public class LvHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView mCommonImgHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;

        public LvHolder(View itemView) {
            super(itemView);
            // The @Bind fields are filled here through the matching ViewBinder, before setData can
            // use them.
            ButterKnife.bind(this, itemView);
        }

        public void setData(HaiTaoEntity.DataEntity.CategorysEntity data) {
            // When the title is empty, neither the text nor the colour is touched.
            if (!TextUtils.isEmpty(data.title)) {
                mCommonTvHorizontalNumber1.setText(data.title);
                if (data.isSelect) {
                    if (!TextUtils.isEmpty(mTvColour)) {
                        // The stored value gets a '#' prefix, so "ff0000" is parsed as "#ff0000".
                        // parseColor throws for a string it cannot read.
                        mCommonTvHorizontalNumber1.setTextColor(Color.parseColor("#" + mTvColour));
                    } else {
                        mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.C673baa));

                    }
                } else {
                    mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.text_med_grey));
                }
            }
            // When the icon is empty, the image view's visibility and picture stay as they were.
            if (!TextUtils.isEmpty(data.icon)) {
                mCommonImgHorizontalNumber1.setVisibility(View.VISIBLE);
                ViewUtils.bindView(mCommonImgHorizontalNumber1, data.icon);
            }
        }
    }
}
