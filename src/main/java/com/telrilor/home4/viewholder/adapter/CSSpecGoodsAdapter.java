/*
 * Renders a list of CMS goods cards from CmsModuleDataVO items, choosing which price to show and
 * wiring a card tap and an add-to-cart button. showViewHolder resets the reused views and picks
 * the price display. It then fills the name, tags, picture, promotion strip and marker, and
 * installs listeners that report the bound position to the ItemClick set by setItemClick or pass
 * the item's smpId to ClickAddCart. getAddCartGIOData builds the bean handed to the add-cart call,
 * and createViewHold inflates the card layout whose views CSSpecGoodsViewHolder looks up.
 */
package com.telrilor.home4.viewholder.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.telrilor.library.utils.FontManager;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class CSSpecGoodsAdapter extends BaseRecyclerViewAdapter {
    private ClickAddCart mClickAddCart;
    /**
     * Receives the bound position when a card is tapped; while it is null, taps do nothing.
     */
    private ChannelAdapter.ItemClick itemClick;

    public void setItemClick(ChannelAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public CSSpecGoodsAdapter(Context mContext, List mDatas, ClickAddCart clickAddCart) {
        super(mContext, mDatas);
        mClickAddCart = clickAddCart;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        CSSpecGoodsViewHolder myViewHolder = (CSSpecGoodsViewHolder) viewHolder;
        CmsModuleDataVO moduleDataVO = (CmsModuleDataVO) getDatas().get(position);

        // A fresh list lets the span builder receive an empty list when the item has no channel
        // icons.
        List<String> channelIconList = new ArrayList<>();

        if (moduleDataVO.channelIconList != null) {
            channelIconList.addAll(moduleDataVO.channelIconList);
        }

        UiUtils.getStringSpanByList(myViewHolder.tv_product_name.getContext(), myViewHolder.tv_product_name,
                channelIconList, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), moduleDataVO.mpName);
        // Holders are recycled, so these lines reset the old-price view, the price color and the
        // black-price icon before a branch below sets them for this item.
        myViewHolder.tv_productcost_old.setTypeface(null, Typeface.NORMAL);
        myViewHolder.tv_productcost_old.setVisibility(View.INVISIBLE);

        myViewHolder.tv_product_cost.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        myViewHolder.tv_productcost_old.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
        myViewHolder.iv_balckicon.setVisibility(View.GONE);

        // Priority is blackPrice, then promotionPrice, then price, and a value counts only when it
        // is non-empty and not zero by NumberUtils.isZero. Here the main price shows blackPrice in
        // dark text with the black icon, and the second view is filled from price, falling back to
        // promotionPrice.
        if (!TextUtils.isEmpty(moduleDataVO.blackPrice) && !NumberUtils.isZero(moduleDataVO.blackPrice)) {
            myViewHolder.iv_balckicon.setVisibility(View.VISIBLE);
            myViewHolder.tv_product_cost.setTextColor(ContextCompat.getColor(mContext, R.color.base_333333));
            myViewHolder.tv_product_cost.setText("¥" + NumberUtils.subZeroAndDot(moduleDataVO.blackPrice));
            if (!TextUtils.isEmpty(moduleDataVO.price) || !TextUtils.isEmpty(moduleDataVO.promotionPrice)) {
                // The old-price view stays INVISIBLE in both price branches, so it keeps its space
                // in the layout while its text and style are set.
                myViewHolder.tv_productcost_old.setVisibility(View.INVISIBLE);
                myViewHolder.tv_productcost_old.setTypeface(FontManager.INSTANCE.getAmountFont(), Typeface.BOLD);
                // setFlags(0) replaces every paint flag, which drops strike-through left by an
                // earlier bind of this holder.
                myViewHolder.tv_productcost_old.getPaint().setFlags(0);
                myViewHolder.tv_productcost_old.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                myViewHolder.tv_productcost_old.setText("¥" + NumberUtils.subZeroAndDot(!TextUtils.isEmpty(moduleDataVO.price) ? moduleDataVO.price : moduleDataVO.promotionPrice));
            }
        } else if (!TextUtils.isEmpty(moduleDataVO.promotionPrice) && !NumberUtils.isZero(moduleDataVO.promotionPrice)) {
            // With a non-zero promotionPrice, the promotion price is the main figure, and price,
            // if present, is prepared as a grey struck-through old price.
            myViewHolder.tv_product_cost.setText("¥" + NumberUtils.subZeroAndDot(moduleDataVO.promotionPrice));
            if (!TextUtils.isEmpty(moduleDataVO.price)) {
                myViewHolder.tv_productcost_old.setVisibility(View.INVISIBLE);
                myViewHolder.tv_productcost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                myViewHolder.tv_productcost_old.getPaint().setAntiAlias(true); //取消锯齿
                myViewHolder.tv_productcost_old.setTypeface(null, Typeface.NORMAL);
                myViewHolder.tv_productcost_old.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                myViewHolder.tv_productcost_old.setText("¥" + NumberUtils.subZeroAndDot(moduleDataVO.price));
            }
        } else {
            // The fallback shows price without checking it for empty or zero.
            myViewHolder.tv_product_cost.setText("¥" + NumberUtils.subZeroAndDot(moduleDataVO.price));
        }
        // Tags are joined with a leading space each, so [A, B] gives " A B". With no tags the text
        // is set to empty, which clears what a recycled view held.
        String icon = "";
        if (moduleDataVO.iconTexts != null && moduleDataVO.iconTexts.size() > 0) {
            for (int i = 0; i < moduleDataVO.iconTexts.size(); i++) {
                icon += " " + moduleDataVO.iconTexts.get(i);
            }
        }
        myViewHolder.tv_product_activity.setText(icon);

        // Runs after every branch and restores anti-aliasing, which either setFlags call above may
        // have cleared.
        myViewHolder.tv_productcost_old.getPaint().setAntiAlias(true); //取消锯齿

        //产品图片
        GlideUtil.load(mContext, moduleDataVO.picUrl, 300, myViewHolder.iv_product_pic);

        // A new layout manager and OldPromotionAdapter are made on each bind, so nothing from a
        // previous item's strip carries over.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myViewHolder.recycler_promotion.setLayoutManager(linearLayoutManager);
        OldPromotionAdapter promotionAdapter = new OldPromotionAdapter(new ArrayList(), DensityUtils.dip2px(mContext, 24), DensityUtils.dip2px(mContext, 12), DensityUtils.dip2px(mContext, 3), true);

        myViewHolder.recycler_promotion.setAdapter(promotionAdapter);

        if (moduleDataVO.iconUrls != null && moduleDataVO.iconUrls.size() > 0) {
            // The strip is made INVISIBLE in both branches, so icon URLs reach its adapter but are
            // not seen.
            myViewHolder.recycler_promotion.setVisibility(View.INVISIBLE);
            // Only the first three icon URLs are kept. The sublist replaces the item's own list,
            // so the cut persists on later binds.
            if (moduleDataVO.iconUrls.size() > 3) {
                moduleDataVO.iconUrls = moduleDataVO.iconUrls.subList(0, 3);
            }
            promotionAdapter.setPromotionlist(moduleDataVO.iconUrls);
        } else {
            myViewHolder.recycler_promotion.setVisibility(View.INVISIBLE);
        }
        //标识
        if (moduleDataVO.scripts != null && moduleDataVO.scripts.size() > 0) {
            myViewHolder.mIvMarker.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(moduleDataVO.scripts.get(0).url)) {
                GlideUtil.load(mContext, moduleDataVO.scripts.get(0).url, myViewHolder.mIvMarker);
            } else {
                myViewHolder.mIvMarker.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.mIvMarker.setVisibility(View.GONE);
        }

        // The click goes through ViewClickProxy and reports the position captured at this bind.
        myViewHolder.rl_search_item.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(position);
                }
            }
        }));
        //加购
        myViewHolder.iv_addtocart.setVisibility(View.VISIBLE);
        // This adapter keys the cart badge and the add-cart call on smpId with second argument 1,
        // and tracks the add_cart point with cmsModuleId.
        myViewHolder.iv_addtocart.setMPid(moduleDataVO.smpId, 1);
        myViewHolder.iv_addtocart.setOnClickListener(view -> {
            // mClickAddCart is called without a null check, so the constructor must receive a
            // non-null ClickAddCart.
            mClickAddCart.addCart(view, moduleDataVO.smpId, getAddCartGIOData(moduleDataVO));
            TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", moduleDataVO.smpId, "add_cart", String.valueOf(moduleDataVO.cmsModuleId));
        });
    }

    /**
     * Chooses the price pair for the add-cart bean. With a non-zero promotionPrice, productPrice
     * is the promotion price and price is the original; otherwise productPrice is price and price
     * is empty. blackPrice plays no part here. Returns null if building the bean throws.
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO moduleDataVO) {
        try {
            String price;
            String productPrice;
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
        // Inflates lib_c1r3_item_goods_cs, whose view ids the holder below resolves.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_c1r3_item_goods_cs, parent, false);
        return new CSSpecGoodsViewHolder(view);
    }


    /**
     * Holds the card's views, looked up once so showViewHolder can restyle them on every bind.
     */
    public static class CSSpecGoodsViewHolder extends BaseRecyclerViewHolder {
        public RelativeLayout rl_search_item;
        public SquareImageView iv_product_pic;
        public ImageView iv_balckicon;
        public final ImageView mIvMarker;
        public TextView tv_product_name, tv_product_activity, tv_product_cost, tv_productcost_old;
        public BadgeCartView iv_addtocart;
        public RecyclerView recycler_promotion;

        public CSSpecGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_search_item = itemView.findViewById(R.id.rl_search_item);
            iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
            tv_product_activity = itemView.findViewById(R.id.tv_product_activity);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_cost = itemView.findViewById(R.id.tv_product_cost);
            iv_balckicon = itemView.findViewById(R.id.iv_balckicon);
            tv_productcost_old = itemView.findViewById(R.id.tv_productcost_old);
            iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
            recycler_promotion = itemView.findViewById(R.id.recycler_promotion);
            mIvMarker = itemView.findViewById(R.id.mIvMarker);
        }
    }

}
