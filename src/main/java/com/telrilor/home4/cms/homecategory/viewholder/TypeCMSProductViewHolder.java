/*
 * Fills a single product card from a floor's CmsModuleDataVO. It sets the name with channel icons,
 * the subtitle with performance icons, the price area, up to three promotion icons, an optional
 * script icon, the picture and the cart badge. A card tap opens the e-card detail route when
 * cardType is 20, and the product detail route otherwise. The add-to-cart tap goes to the
 * ClickAddCart callback with price data from getAddCartGIOData. Both taps are wrapped in
 * ViewClickProxy and report events through TrackingPointUtils and through GrowingIO maps built by
 * cxLocationClick and productAddCart.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.home4.OldPromotionAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.SquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品楼层
 */
public class TypeCMSProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    private RelativeLayout rl_search_item;
    private SquareImageView iv_product_pic;
    private TextView tv_product_activity;
    private TextView tv_product_name;
    private BadgeCartView iv_addtocart;
    private ImageView iv_product_icon;
    private final RecyclerView recycler_promotion;
    private final TextView tv_product_sub_name;
    private PriceAreaView cl_price;
    /**
     * May be null. In that case the cart tap sends only the tracking point, without adding to the
     * cart or sending the GrowingIO events.
     */
    private ClickAddCart itemClick;

    public TypeCMSProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
        super(context, itemView);
        this.itemClick = itemClick;
        this.rl_search_item = itemView.findViewById(R.id.rl_search_item);
        this.iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
        this.tv_product_activity = itemView.findViewById(R.id.tv_product_activity);
        this.tv_product_name = itemView.findViewById(R.id.tv_product_name);
        this.iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
        this.iv_product_icon = itemView.findViewById(R.id.iv_product_icon);
        this.recycler_promotion = itemView.findViewById(R.id.recycler_promotion);
        this.tv_product_sub_name = itemView.findViewById(R.id.tv_product_sub_name);
        this.cl_price = itemView.findViewById(R.id.cl_price);
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData item) {
        try {
            // A floor without product leaves every view as it was from the previous bind. The
            // whole bind sits in one try, so an exception stops at that step and later views keep
            // their old contents.
            if (item.product != null) {
                CmsModuleDataVO product = item.product;
                // Copied into a new list, so a null channelIconList becomes an empty list for the
                // span builder.
                List<String> channelIcon = new ArrayList<>();
                if (product.channelIconList != null) {
                    channelIcon.addAll(product.channelIconList);
                }
                UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, channelIcon, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), product.mpName);
                // With performance icons present, the icons are still drawn when the subtitle is
                // empty, using a spacing of 0 instead of 6 dp.
                if (product.performanceIconList != null && product.performanceIconList.size() > 0) {
                    List<String> business = new ArrayList<>();
                    business.addAll(product.performanceIconList);
                    if (!TextUtils.isEmpty(product.subtitle)) {
                        UiUtils.getStringSpanTextByList(tv_product_sub_name.getContext(), tv_product_sub_name, business, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 6), product.subtitle);
                    } else {
                        UiUtils.getStringSpanTextByList(tv_product_sub_name.getContext(), tv_product_sub_name, business, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 0), "");
                    }
                } else {
                    tv_product_sub_name.setText(product.subtitle);
                }
                cl_price.setPrice(product.vipPrice, product.normalPrice, product.skuLinePrice,product.vipPic);
                // INVISIBLE rather than GONE, so the promotion row keeps its space when there are
                // no icons.
                recycler_promotion.setVisibility(View.INVISIBLE);
                if (product.iconUrls == null || product.iconUrls.isEmpty()) {

                } else {
                    List<String> rightTopIcons = product.iconUrls;
                    // Only the first three icons are shown. For example, five URLs become a view
                    // of indexes 0 to 2.
                    if (rightTopIcons.size() > 3) {
                        rightTopIcons = rightTopIcons.subList(0, 3);
                    }
                    recycler_promotion.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are set on every bind, so the list always
                    // reflects the current product.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycler_promotion.getContext());
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    recycler_promotion.setLayoutManager(linearLayoutManager);
                    OldPromotionAdapter promotionAdapter = new OldPromotionAdapter(mContext, rightTopIcons);
                    recycler_promotion.setAdapter(promotionAdapter);
                }
                // Only the first script is used. The icon is hidden when the list is empty or its
                // first url is empty.
                if (product.scripts == null || product.scripts.isEmpty()) {
                    iv_product_icon.setVisibility(View.GONE);
                } else {
                    iv_product_icon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(product.scripts.get(0).url)) {
                        GlideUtil.load(mContext, product.scripts.get(0).url, iv_product_icon);
                    } else {
                        iv_product_icon.setVisibility(View.GONE);
                    }
                }
                GlideUtil.load(mContext, product.picUrl, iv_product_pic);
                iv_addtocart.setMPid(product.mpId, 0);
                // position is captured from this bind and sent as a string in the bundle and in
                // the click event.
                rl_search_item.setOnClickListener(new ViewClickProxy(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCEPAGE", "商城CMS");
                    bundle.putString("SOURCEAREA", "商城CMS");
                    bundle.putString("SOURCEPOSITION", position + "");

                    bundle.putString("GOODSCHANNEL", "电商");
                    // cardType 20 opens the e-card detail route. Every other value opens the
                    // product detail route, which also carries a GIOSourcePageInfo under
                    // "GIO_DATA".
                    if (product.cardType == 20) {
                        bundle.putString("MPID", product.mpId);
                        JumpUtils.toActivity("lyf://ecarddetail", bundle);
                    } else {
                        bundle.putString("MPID", product.mpId);
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商城CMS", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    }
                    // Sent after the navigation call, with cmsModuleId converted to text as the
                    // last argument.
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", product.mpId, "card_click", String.valueOf(product.cmsModuleId));
                    cxLocationClick("", "", "", "", "", "", position + "", product.mpId, "", product.mpName, "商品详情");



                }));
                // The cart tap passes product.mpId and the analytics bean to the callback. That
                // bean may be null if building it failed.
                iv_addtocart.setOnClickListener(new ViewClickProxy(v -> {
                    if (itemClick != null) {
                        itemClick.addCart(v, product.mpId, getAddCartGIOData(product));
                        cxLocationClick("", "", "", "", "", "", position + "", product.mpId, "", product.mpName, "加购物车");
                        // position fills both sourcePosition and sourcePositionId, mpCode is sent
                        // as skuId, and the amount is always "1".
                        productAddCart("全部", position + "", position + "", "", "", "电商", product.mpCode, product.mpId, product.mpName, "1");
                    }
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", product.mpId, "add_cart", String.valueOf(product.cmsModuleId));
                }));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks which price the cart analytics report. If promotionPrice is empty or zero, normalPrice
     * is price and linePrice is "": for example "0" and "9.90" give "9.90" and "". Otherwise the
     * promotion price is the normal price and price becomes the line price: "7.90" and "9.90" give
     * "7.90" and "9.90". Any exception yields null.
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO item) {
        AddCartGIOBean cartGIO;
        try {
            String normalPrice;
            String linePrice;
            if (TextUtils.isEmpty(item.promotionPrice) || NumberUtils.isZero(item.promotionPrice)) {
                normalPrice = item.price;
                linePrice = "";
            } else {
                normalPrice = item.promotionPrice;
                linePrice = item.price;
            }
            cartGIO = new AddCartGIOBean("", item.smpId, item.mpId
                    , "", item.mpName, "1", linePrice, normalPrice);
        } catch (Exception e) {
            e.printStackTrace();
            cartGIO = null;
        }
        return cartGIO;
    }

    /**
     * 商城cms点击
     */
    private void cxLocationClick(String sourcePage_var, String sourceArea_var, String sourcePosition_var, String sourcePositionId_var,
                                 String pageName_var, String flowArea_var, String position_var, String productId_var, String contentId_var,
                                 String flowName_var, String buttonName_var) {
        try {
            // Keys mirror the parameter names one to one. Any exception is dropped silently, so a
            // failed event never affects the click.
            Map<String, String> map = new HashMap<>();
            map.put("sourcePage_var", sourcePage_var);
            map.put("sourceArea_var", sourceArea_var);
            map.put("sourcePosition_var", sourcePosition_var);
            map.put("sourcePositionId_var", sourcePositionId_var);
            map.put("pageName_var", pageName_var);
            map.put("flowArea_var", flowArea_var);
            map.put("position_var", position_var);
            map.put("productId_var", productId_var);
            map.put("contentId_var", contentId_var);
            map.put("flowName_var", flowName_var);
            map.put("buttonName_var", buttonName_var);

            // Sends one event named "cxLocationClick" with all eleven values.
            GrowingIOUtils.growingOne("cxLocationClick", map);
        } catch (Exception e) {

        }
    }

    /**
     * 商品加购车
     */
    private void productAddCart(String sourceArea, String sourcePosition, String sourcePositionId, String yqz_yn, String yqz_id, String goodsChannel, String skuId, String productId, String productName, String goodsAmount) {
        try {
            Map<String, String> map = new HashMap<>();
            // The source page is fixed for every cart event from this card, whatever the caller
            // passes.
            map.put("sourcePage_var", "CMS活动页");
            map.put("sourceArea_var", sourceArea);
            map.put("sourcePosition_var", sourcePosition);
            map.put("sourcePositionId_var", sourcePositionId);
            map.put("yqz_yn", yqz_yn);
            map.put("yqz_id", yqz_id);
            map.put("goods_channel", goodsChannel);
            map.put("skuId_var", skuId);
            map.put("productId_var", productId);
            map.put("productName_var", productName);
            map.put("goodsAmount_var", goodsAmount);
            // Sends one "productAddCart" event. Unlike cxLocationClick, a failure here is printed.
            GrowingIOUtils.growingOne("productAddCart", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
