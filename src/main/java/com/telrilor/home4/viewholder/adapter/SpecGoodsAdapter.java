/*
 * Renders special-goods cards from CmsModuleDataVO items for TypeSpGoodsViewHolder's grid, handing
 * the price layout to PriceAreaView. showViewHolder fills the name, price area, tag text, picture,
 * promotion strip and marker. It then wires a card tap to the ItemClick set by setItemClick and an
 * add-to-cart button to ClickAddCart keyed on mpId. getAddCartGIOData builds the bean passed with
 * that call.
 */
package com.telrilor.home4.viewholder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.home4.OldPromotionAdapter;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class SpecGoodsAdapter extends BaseRecyclerViewAdapter {
    private ClickAddCart mClickAddCart;
    /**
     * Receives the position of a tapped card; TypeSpGoodsViewHolder sets it to open that item's
     * link.
     */
    private ChannelAdapter.ItemClick itemClick;

    public void setItemClick(ChannelAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public SpecGoodsAdapter(Context mContext, List mDatas, ClickAddCart mClickAddCart) {
        super(mContext, mDatas);
        this.mClickAddCart = mClickAddCart;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        SpecGoodsViewHolder myViewHolder = (SpecGoodsViewHolder) viewHolder;
        CmsModuleDataVO moduleDataVO = (CmsModuleDataVO) getDatas().get(position);

        // Copied into a fresh list so a missing channelIconList reaches the span builder as an
        // empty list.
        List<String> channelIconList = new ArrayList<>();

        if (moduleDataVO.channelIconList != null) {
            channelIconList.addAll(moduleDataVO.channelIconList);
        }

        UiUtils.getStringSpanByList(myViewHolder.tv_product_name.getContext(), myViewHolder.tv_product_name,
                channelIconList, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), moduleDataVO.mpName);

        // The price display is handed to PriceAreaView from vipPrice, normalPrice, skuLinePrice
        // and vipPic, while the add-cart bean below still uses promotionPrice and price.
        myViewHolder.cl_price.setPrice(moduleDataVO.vipPrice, moduleDataVO.normalPrice,
                moduleDataVO.skuLinePrice, moduleDataVO.vipPic);

        // Each tag gets a leading space, so [A, B] shows " A B", and no tags clears the text.
        String icon = "";
        if (moduleDataVO.iconTexts != null && !moduleDataVO.iconTexts.isEmpty()) {
            for (int i = 0; i < moduleDataVO.iconTexts.size(); i++) {
                icon += " " + moduleDataVO.iconTexts.get(i);
            }
        }
        myViewHolder.tv_product_activity.setText(icon);

        //产品图片
        GlideUtil.load(mContext, moduleDataVO.picUrl, 300, myViewHolder.iv_product_pic);

        // A new layout manager and adapter on each bind keep a recycled strip from showing the
        // previous item's icons.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myViewHolder.recycler_promotion.setLayoutManager(linearLayoutManager);
        OldPromotionAdapter promotionAdapter = new OldPromotionAdapter(new ArrayList(), DensityUtils.dip2px(mContext, 24), DensityUtils.dip2px(mContext, 12), DensityUtils.dip2px(mContext, 3), true);

        myViewHolder.recycler_promotion.setAdapter(promotionAdapter);

        if (moduleDataVO.iconUrls != null && moduleDataVO.iconUrls.size() > 0) {
            // The strip is GONE in both branches and takes no space, while up to three icon URLs
            // are still set on its adapter. Trimming with subList replaces the item's own list.
            myViewHolder.recycler_promotion.setVisibility(View.GONE);
            if (moduleDataVO.iconUrls.size() > 3) {
                moduleDataVO.iconUrls = moduleDataVO.iconUrls.subList(0, 3);
            }
            promotionAdapter.setPromotionlist(moduleDataVO.iconUrls);
        } else {
            myViewHolder.recycler_promotion.setVisibility(View.GONE);
        }
        //标识
        if (moduleDataVO.scripts != null && !moduleDataVO.scripts.isEmpty()) {
            myViewHolder.mIvMarker.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(moduleDataVO.scripts.get(0).url)) {
                GlideUtil.load(mContext, moduleDataVO.scripts.get(0).url, myViewHolder.mIvMarker);
            } else {
                myViewHolder.mIvMarker.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.mIvMarker.setVisibility(View.GONE);
        }

        // Reports the position captured at this bind, through ViewClickProxy.
        myViewHolder.rl_search_item.setOnClickListener(new ViewClickProxy(view -> {
            if (itemClick != null) {
                itemClick.itemClick(position);
            }
        }));
        //加购
        myViewHolder.iv_addtocart.setVisibility(View.VISIBLE);
        // Unlike CSSpecGoodsAdapter, the badge and add-cart call use mpId with second argument 0,
        // and the tracking point uses moduleDataId.
        myViewHolder.iv_addtocart.setMPid(moduleDataVO.mpId, 0);
        myViewHolder.iv_addtocart.setOnClickListener(view -> {
            // mClickAddCart is called without a check, so the constructor must receive a non-null
            // ClickAddCart.
            mClickAddCart.addCart(view, moduleDataVO.mpId, getAddCartGIOData(moduleDataVO));
            TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", moduleDataVO.mpId, "add_cart", String.valueOf(moduleDataVO.moduleDataId));
        });
    }

    /**
     * With a non-zero promotionPrice, productPrice is the promotion price and price is the
     * original; otherwise productPrice is price and price is empty. Example: an empty
     * promotionPrice and price 15 give price "" and productPrice 15. Any exception yields null.
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO moduleDataVO) {
        try {
            String price, productPrice;
            if (!TextUtils.isEmpty(moduleDataVO.promotionPrice) && !NumberUtils.isZero(moduleDataVO.promotionPrice)) {
                productPrice = moduleDataVO.promotionPrice;
                price = moduleDataVO.price;
            } else {
                productPrice = moduleDataVO.price;
                price = "";
            }
            return new AddCartGIOBean("", moduleDataVO.smpId, moduleDataVO.mpId, "", moduleDataVO.mpName, "1", price, productPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Inflates lib_c1r3_item_goods, which holds a cl_price PriceAreaView in place of separate
        // price text views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_c1r3_item_goods, parent, false);
        return new SpecGoodsViewHolder(view);
    }


    /**
     * Caches the card's child views so each bind only restyles them.
     */
    public static class SpecGoodsViewHolder extends BaseRecyclerViewHolder {
        public RelativeLayout rl_search_item;
        public SquareImageView iv_product_pic;
        public final PriceAreaView cl_price;
        public final ImageView mIvMarker;
        public TextView tv_product_name;
        public TextView tv_product_activity;
        public BadgeCartView iv_addtocart;
        public RecyclerView recycler_promotion;

        public SpecGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_search_item = itemView.findViewById(R.id.rl_search_item);
            iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
            tv_product_activity = itemView.findViewById(R.id.tv_product_activity);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            cl_price = itemView.findViewById(R.id.cl_price);
            iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
            recycler_promotion = itemView.findViewById(R.id.recycler_promotion);
            mIvMarker = itemView.findViewById(R.id.mIvMarker);

        }
    }
}
