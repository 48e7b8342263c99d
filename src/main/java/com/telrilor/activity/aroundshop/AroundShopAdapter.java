/*
 * Binds each nearby-store record to a card in a list: convert styles the card, fills in distance,
 * name, phone and address, and makes the whole card open the store's detail web page. The custom
 * view holder looks up the card's views once, and convert only reads those fields, so both must
 * agree with the ids in activity_item_shop.
 */
package com.telrilor.activity.aroundshop;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.activity.R;
import com.telrilor.activity.bean.AroundShopEntity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.DensityUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.List;

/**
 * 附近门店适配器
 */
public class AroundShopAdapter extends BaseQuickAdapter<AroundShopEntity.AroundShopBean,AroundShopAdapter.AroundShopViewHolder> {

    public AroundShopAdapter(List<AroundShopEntity.AroundShopBean> data) {
        // Every row uses the same item layout, and the list passed in becomes the adapter's data,
        // one card per bean.
        super(R.layout.activity_item_shop, data);
    }

    @Override
    protected void convert(AroundShopAdapter.AroundShopViewHolder holder, AroundShopEntity.AroundShopBean item) {
        // The corner radius of 8dp and the shadow elevation of 4dp are converted to pixels for the
        // current screen, and the last argument to setRadiusAndShadow is the shadow alpha.
        int corner = DensityUtils.dip2px(mContext,8);
        int shadowElevation = DensityUtils.dip2px(mContext,4);
        holder.ll_root.setRadiusAndShadow(corner,shadowElevation,0.25f);

        // A null or empty distance shows a placeholder. Otherwise the server's distance text
        // follows the prefix unchanged, with no unit added here.
        if(TextUtils.isEmpty(item.distance)){
            holder.tvItemDistance.setText("距您? m");
        }else{
            holder.tvItemDistance.setText("距您"+item.distance);
        }
        holder.tvItemShopName.setText(item.storeName);
        holder.tvItemShopPhone.setText(item.phone);
        holder.tvItemShopAddress.setText(item.address);

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL starts from the current environment's H5 base. For example, storeCode A1
                // and storeName Shop give H5URL +
                // /goods/offlineStore/detail?storeCode=A1&storeName=Shop. The listener captures
                // item, so a click uses the bean bound at that convert call.
                JumpUtils.toWebActivity(mContext, EvnConstants.CurrentEvn.H5URL + "/goods/offlineStore/detail?storeCode=" + Uri.encode(item.storeCode) + "&storeName=" + Uri.encode(item.storeName));
            }
        });

    }

    class AroundShopViewHolder extends BaseViewHolder {
        QMUILinearLayout ll_root;
        ImageView ivItemLoca;
        TextView tvItemDistance;
        TextView tvItemShopName;
        TextView tvItemShopPhone;
        TextView tvItemShopAddress;
        public AroundShopViewHolder(View view) {
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            ivItemLoca = view.findViewById(R.id.iv_item_loca);
            tvItemDistance = view.findViewById(R.id.tv_item_distance);
            tvItemShopName = view.findViewById(R.id.tv_item_shop_name);
            tvItemShopPhone = view.findViewById(R.id.tv_item_shop_phone);
            tvItemShopAddress = view.findViewById(R.id.tv_item_shop_address);
        }
    }

}
