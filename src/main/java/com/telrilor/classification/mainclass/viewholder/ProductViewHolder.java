/*
 * Binds one product card from a ProducTitletListBean and turns its two click targets into actions.
 * bindViewHolder stores the item in data and fills the name, subtitle, images, prices, promotion
 * tags and cart badge, hiding optional views whose source text is empty. onClick reads data plus
 * the category names held in static fields of ParentCategoryViewHolder and SelectionViewHolder,
 * and sends tracking events. It then either hands the thumbnail and item to the
 * ProductControlListener or opens the product detail route with a Bundle. Each bind and click runs
 * inside a catch that only prints the stack trace.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.classification.R;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.classification.mainclass.ProductControlListener;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.home4.OldPromotionAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PriceUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.BadgeCartView;

import java.util.HashMap;
import java.util.Map;

public class ProductViewHolder extends BaseClassViewHolder<ProducTitletListBean> implements View.OnClickListener {

    private final ConstraintLayout food_main;
    private final TextView product_name;
    private final ImageView product_thum;
    private final ImageView product_thum_tip;
    private final TextView subtitle;
    private final RecyclerView rv_activity;
    private final AmountTextView tv_price;
    private final TextView tv_old_price;
    private final AmountTextView tv_product_price_black;
    private final ImageView iv_icon_black;
    private final BadgeCartView iv_addtocart;
    private final Context context;
    /**
     * Public and may be null; the cart button then does nothing, not even tracking.
     */
    public ProductControlListener addCartListener;
    private OldPromotionAdapter adapter;
    /**
     * Item from the latest bind, read by onClick for ids and names.
     */
    private ProducTitletListBean data;

    public ProductViewHolder(Context context, View view, ProductControlListener productControlListener) {
        super(view);
        this.context = context;
        this.addCartListener = productControlListener;
        product_name = view.findViewById(R.id.product_name);
        food_main = view.findViewById(R.id.food_main);
        product_thum = view.findViewById(R.id.product_thum);
        product_thum_tip = view.findViewById(R.id.product_thum_tip);
        subtitle = view.findViewById(R.id.subtitle);
        rv_activity = view.findViewById(R.id.rv_activity);
        tv_price = view.findViewById(R.id.tv_price);
        tv_old_price = view.findViewById(R.id.tv_old_price);
        tv_product_price_black = view.findViewById(R.id.tv_product_price_black);
        iv_icon_black = view.findViewById(R.id.iv_icon_black);
        iv_addtocart = view.findViewById(R.id.iv_addtocart);

        // One listener serves both targets; onClick tells them apart by view identity.
        iv_addtocart.setOnClickListener(this);
        food_main.setOnClickListener(this);

        // Strike-through is set once here because every bind reuses the same old-price view.
        TextPaint tp = tv_old_price.getPaint();
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on
        // afterwards.
        tp.setAntiAlias(true);

        // Promotion tags scroll horizontally; the adapter is created with a null second argument
        // and gets each item's tags through setPromotionlist on bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_activity.setLayoutManager(linearLayoutManager);
        adapter = new OldPromotionAdapter(context, null);
        rv_activity.setAdapter(adapter);


    }

    @Override
    public void bindViewHolder(ProducTitletListBean producTitletListBean) {
        super.bindViewHolder(producTitletListBean);
        try {
            // Saved first, so onClick uses this item even if a later bind step throws.
            data = producTitletListBean;
            product_name.setText(producTitletListBean.channelSkuName);

            // The subtitle uses channelSkuAbbreviation and collapses to GONE when that is null or
            // empty.
            if (!TextUtils.isEmpty(producTitletListBean.channelSkuAbbreviation)) {
                subtitle.setText(producTitletListBean.channelSkuAbbreviation);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            GlideUtil.load(context, producTitletListBean.skuMasterGraphUrl, product_thum);

            // The corner badge shows only when a superscript DTO exists and has a non-empty icon
            // URL.
            if (producTitletListBean.productSuperscriptDTO == null || TextUtils.isEmpty(producTitletListBean.productSuperscriptDTO.iconUrl)) {
                product_thum_tip.setVisibility(View.GONE);
            } else {
                product_thum_tip.setVisibility(View.VISIBLE);
                GlideUtil.load(context, producTitletListBean.productSuperscriptDTO.iconUrl, product_thum_tip);
            }

            // salePrice wins when non-empty, otherwise skuSalePrice is used; both are shown raw
            // with a space after the sign, unlike the other prices.
            if (TextUtils.isEmpty(producTitletListBean.salePrice)) {
                tv_price.setText("¥ " + producTitletListBean.skuSalePrice);
            } else {
                tv_price.setText("¥ " + producTitletListBean.salePrice);
            }

            // The struck-through list price goes through PriceUtils.getNoZeroStr and is hidden
            // when empty.
            if (!TextUtils.isEmpty(producTitletListBean.linePrice)) {
                tv_old_price.setVisibility(View.VISIBLE);
                tv_old_price.setText("¥" + PriceUtils.getNoZeroStr(producTitletListBean.linePrice));
            } else {
                tv_old_price.setVisibility(View.GONE);
            }

            // The member price and its tag image hide together when blackPrice is empty; with a
            // price but no blackTag, only the tag image hides.
            if (!TextUtils.isEmpty(producTitletListBean.blackPrice)) {
                tv_product_price_black.setText("¥" + PriceUtils.getNoZeroStr(producTitletListBean.blackPrice));
                tv_product_price_black.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(producTitletListBean.blackTag)) {
                    iv_icon_black.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(producTitletListBean.blackTag)) {
                        GlideUtil.load(iv_icon_black.getContext(), producTitletListBean.blackTag, iv_icon_black);
                    }
                    iv_icon_black.setVisibility(View.VISIBLE);
                }
            } else {
                tv_product_price_black.setVisibility(View.GONE);
                iv_icon_black.setVisibility(View.GONE);
            }
            // INVISIBLE, not GONE, keeps the tag row's space reserved when promotionList is null.
            if (producTitletListBean.promotionList != null) {
                adapter.setPromotionlist(producTitletListBean.get__promotionTagList());
                rv_activity.setVisibility(View.VISIBLE);
            } else {
                rv_activity.setVisibility(View.INVISIBLE);
            }

            // Called on every bind, so the cart badge gets this item's channelSkuUnitId rather
            // than a previous item's.
            iv_addtocart.setMPid(producTitletListBean.channelSkuUnitId, 0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {

            // Category names come from static fields set by tapped category rows; sndCat_var is
            // passed on even when null, while a null first category falls back to a fixed default
            // label.
            String sndCat_var = SelectionViewHolder.sndCat_var;
            String firstCat = ParentCategoryViewHolder.firstCat_var == null ? "热销爆款" :
                    ParentCategoryViewHolder.firstCat_var;
            // Position at click time, used as the tracking position in both events and as the
            // detail page's source position.
            int adapterPosition = getAdapterPosition();
            if (view == iv_addtocart) {
                // The listener check guards both tracking and the add-cart call; tracking failures
                // are caught separately so that addCart still runs.
                if (addCartListener != null) {
                    try {
                        flLocationClick(
                                firstCat,
                                sndCat_var,
                                String.valueOf(adapterPosition),
                                data.channelSkuUnitId,
                                "",
                                data.channelSkuName,
                                "加购物车"
                        );
                        // The position is sent as both sourcePosition and sourcePositionId, the
                        // SKU unit id as both skuId and productId, and the quantity is always "1".
                        productAddCart(
                                "全部",
                                String.valueOf(adapterPosition), String.valueOf(adapterPosition),
                                "",
                                "",
                                "电商",
                                data.channelSkuUnitId,
                                data.channelSkuUnitId,
                                data.channelSkuName,
                                "1"
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after tracking, so the event is sent before the add-cart action starts.
                    addCartListener.addCart(product_thum, data);
                }
            } else if (view == food_main) {
                // With an empty channelSkuUnitId the tap does nothing, since that id is the MPID
                // the detail route receives.
                if (!TextUtils.isEmpty(data.channelSkuUnitId)) {
                    try {
                        flLocationClick(
                                firstCat,
                                sndCat_var,
                                String.valueOf(adapterPosition),
                                data.channelSkuUnitId,
                                "",
                                data.channelSkuName,
                                "商品详情"
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The extras give the detail route the product id and mark the visit as coming
                    // from the category page at this position.
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", data.channelSkuUnitId);
                    bundle.putString("SOURCEPAGE", "分类");
                    bundle.putString("SOURCEAREA", "分类");
                    bundle.putString("SOURCEPOSITION", String.valueOf(adapterPosition));
                    bundle.putString("GOODSCHANNEL", "电商");
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("分类", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 埋点——分类页商品点击
    private void flLocationClick(String firstCat_var, String sndCat_var, String position_var, String productId_var, String contentId_var, String flowName_var, String buttonName_var) {
        // Builds a map of seven string fields and sends it as the flLocationClick event through
        // GrowingIOUtils.growingOne; callers pass an empty contentId.
        Map<String, String> map = new HashMap<>();
        map.put("firstCat_var", firstCat_var);
        map.put("sndCat_var", sndCat_var);
        map.put("position_var", position_var);
        map.put("productId_var", productId_var);
        map.put("contentId_var", contentId_var);
        map.put("flowName_var", flowName_var);
        map.put("buttonName_var", buttonName_var);

        GrowingIOUtils.growingOne("flLocationClick", map);
    }

    // 埋点——商品加购物车
    private void productAddCart(String sourceArea_var, String sourcePosition_var, String sourcePositionId_var, String yqz_yn, String yqz_id, String goods_channel, String skuId_var, String productId_var, String productName_var, String goodsAmount_var) {
        // Same pattern with eleven fields; sourcePage_var is fixed here rather than passed in, and
        // the empty yqz values come from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("sourcePage_var", "分类");
        map.put("sourceArea_var", sourceArea_var);
        map.put("sourcePosition_var", sourcePosition_var);
        map.put("sourcePositionId_var", sourcePositionId_var);
        map.put("yqz_yn", yqz_yn);
        map.put("yqz_id", yqz_id);
        map.put("goods_channel", goods_channel);
        map.put("skuId_var", skuId_var);
        map.put("productId_var", productId_var);
        map.put("productName_var", productName_var);
        map.put("goodsAmount_var", goodsAmount_var);
        GrowingIOUtils.growingOne("productAddCart", map);
    }
}
