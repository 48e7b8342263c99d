/*
 * The ranking floor's products (listObj of the floor's resultBean): picture, name and price a row;
 * a tap opens the product's link and reports the position to the ItemClick set by setClick.
 */
package com.telrilor.home4.cms.homecategory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telrilor.home4.R;
import com.telrilor.home4.bean.StaticData;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class HotAdapter extends BaseRecyclerViewAdapter<CmsModuleDataVO> {

    private final StaticData staticData;
    private ItemClick click;

    public HotAdapter(Context context, List<CmsModuleDataVO> list, StaticData staticData) {
        super(context, list);
        this.staticData = staticData;
    }

    public void setClick(ItemClick click) {
        this.click = click;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new SubjectAdapter.SubjectHolder(LayoutInflater.from(mContext).inflate(R.layout.home4_item_channel_item, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        CmsModuleDataVO product = mDatas.get(position);
        SubjectAdapter.SubjectHolder holder = (SubjectAdapter.SubjectHolder) viewHolder;
        holder.ic_tx.setText(product.mpName + (TextUtils.isEmpty(product.price) ? "" : " ¥" + product.price));
        GlideUtil.load(mContext, product.picUrl, holder.ic_img);
        holder.ic_ll.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(product.linkUrl)) {
                JumpUtils.toActivity(product.linkUrl);
            }
            if (click != null) {
                click.itemClick(position);
            }
        });
    }

    public interface ItemClick {
        void itemClick(int position);
    }
}
