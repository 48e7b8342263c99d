/*
 * Binds one presale product card from a CMS floor by reading bean.product and filling the title
 * with leading channel icons, the price area, up to three promotion badges, a product-type icon
 * and the main picture. It then wires two taps. A card tap opens a detail route chosen by
 * cardType. An add-to-cart tap hands off to the ClickAddCart callback, passing purchase-event data
 * built by getAddCartGIOData, and sends analytics through cxLocationClick, productAddCart and
 * TrackingPointUtils. The whole bind runs inside one try, so an exception skips every later step
 * and those views keep what the previous item set. Because holders are recycled, each bind resets
 * the badge, icon and cart-button visibility before applying the new item.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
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
 * 预售 CMS组件
 */
public class PresaleTypeCMSProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    private SquareImageView iv_product_pic;

    private TextView tv_product_name;

    private PriceAreaView cl_price;

    //加购
    private BadgeCartView iv_addtocart;

    //促销
    private ImageView iv_pro_one;
    private ImageView iv_pro_two;
    private ImageView iv_pro_three;

    //商品类型图标
    private ImageView iv_product_icon;

    /**
     * May be null; then add-to-cart taps do nothing at all, including every tracking call.
     */
    private ClickAddCart itemClick;

    private RelativeLayout rl_search_item;

    public PresaleTypeCMSProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
        super(context, itemView);
        this.itemClick = itemClick;
        rl_search_item = itemView.findViewById(R.id.rl_search_item);
        iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        cl_price = itemView.findViewById(R.id.cl_price);
        iv_addtocart = itemView.findViewById(R.id.iv_addtocart);

        iv_pro_one = itemView.findViewById(R.id.iv_pro_one);
        iv_pro_two = itemView.findViewById(R.id.iv_pro_two);
        iv_pro_three = itemView.findViewById(R.id.iv_pro_three);

        iv_product_icon = itemView.findViewById(R.id.iv_product_icon);
    }

    @Override
    public void bindViewHolder(final int position, HomeFragmentBean.FloorData bean) {
        try {
            // With no product the method returns before touching any view, so a recycled holder
            // keeps showing the previous item's content.
            if (bean.product == null) return;
            final CmsModuleDataVO data = bean.product;


            // The channel icons are copied into a fresh list so that a null channelIconList
            // reaches the span builder as an empty list rather than null.
            List<String> channelList = new ArrayList<>();
            if (data.channelIconList != null) {
                channelList.addAll(data.channelIconList);
            }

            //设置 商品标题开头图片
            UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, channelList,
                    DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), data.mpName);
            //设置价格
            cl_price.setPrice(data.vipPrice, data.normalPrice, data.skuLinePrice, data.vipPic);

            // All three badges are hidden first so a holder reused from an item with more badges
            // keeps none of them. For example, a previous item with 3 URLs followed by one with 1
            // URL leaves only iv_pro_one visible. INVISIBLE keeps the badges' space in the layout.
            iv_pro_one.setVisibility(View.INVISIBLE);
            iv_pro_two.setVisibility(View.INVISIBLE);
            iv_pro_three.setVisibility(View.INVISIBLE);
            //处理 促销
            if (data.iconUrls != null && !data.iconUrls.isEmpty()) {
                List<String> iconUrls = data.iconUrls;
                iv_pro_one.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, iconUrls.get(0), iv_pro_one);
                // Only the first three URLs are used; any further entries are ignored.
                if (iconUrls.size() >= 2) {
                    iv_pro_two.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, iconUrls.get(1), iv_pro_two);
                }

                if (iconUrls.size() >= 3) {
                    iv_pro_three.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, iconUrls.get(2), iv_pro_three);
                }
            }
            //处理 商品类型图标 预售
            if (data.scripts != null && !data.scripts.isEmpty()) {
                iv_product_icon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.scripts.get(0).url)) {
                    GlideUtil.load(mContext, data.scripts.get(0).url, iv_product_icon);
                } else {
                    iv_product_icon.setVisibility(View.GONE);
                }
            } else {
                iv_product_icon.setVisibility(View.GONE);
            }
            //加载图片
            GlideUtil.load(mContext, data.picUrl, iv_product_pic);

            // The listener captures this bind's data and position, and each rebind replaces it.
            // The position therefore reported is the adapter position at bind time.
            rl_search_item.setOnClickListener(new ViewClickProxy(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("MPID", data.mpId);
                bundle.putString("SOURCEPAGE", "商城CMS");
                bundle.putString("SOURCEAREA", "商城CMS预售");
                bundle.putString("SOURCEPOSITION", position + "");
                bundle.putString("GOODSCHANNEL", "电商");
                // A cardType of 20 opens the e-card route without GIO_DATA. Every other value
                // opens product detail with a GIOSourcePageInfo attached.
                if (data.cardType == 20) {
                    JumpUtils.toActivity("lyf://ecarddetail", bundle);
                } else {
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo(
                            "商城CMS", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
                TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", data.mpId, "card_click",
                        String.valueOf(data.moduleDataId));

                cxLocationClick("", "", "", "",
                        "", "", position + "", data.mpId, "", data.mpName, "商品详情");
            }));

            //加入购物车
            iv_addtocart.setOnClickListener(new ViewClickProxy(v -> {
                // Everything in this listener, the cart call and all three tracking events, runs
                // only when a callback was supplied.
                if (itemClick != null) {
                    // The purchase-event bean may be null if building it threw an exception.
                    itemClick.addCart(v, data.mpId, getAddCartGIOData(data));

                    cxLocationClick("", "", "", "",
                            "", "", position + "", data.mpId, "", data.mpName, "加购物车");
                    // The position is passed as both the source position and the source position
                    // id, mpCode is passed in the skuId slot, and the quantity is fixed at "1".
                    productAddCart("全部", position + "", position + "", "",
                            "", "电商", data.mpCode, data.mpId, data.mpName, "1");

                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", data.mpId, "add_cart",
                            String.valueOf(data.moduleDataId));
                }
            }));
            iv_addtocart.setMPid(data.mpId, 0);

            //显示加购按钮 displayBuyBtn
            if (data.displayBuyBtn == 1) {
                iv_addtocart.setVisibility(View.VISIBLE);
            } else {
                iv_addtocart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取加购 GIO 数据
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO data) {
        try {
            String smpPrice = "";
            String mpPrice = "";
            // Picks the price pair. With promotionPrice "9.90" and price "12.00", smpPrice becomes
            // "9.90" and mpPrice "12.00". If the promotion price is empty or counts as zero by
            // NumberUtils.isZero, smpPrice becomes "12.00" and mpPrice stays "".
            if (!TextUtils.isEmpty(data.promotionPrice) && !NumberUtils.isZero(data.promotionPrice)) {
                smpPrice = data.promotionPrice;
                mpPrice = data.price;
            } else {
                smpPrice = data.price;
            }
            // The quantity is fixed at "1", and the first and fourth fields are always empty
            // strings.
            return new AddCartGIOBean("", data.smpId, data.mpId, "", data.mpName,
                    "1", mpPrice, smpPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above, so the callers receive null.
        return null;
    }

    /**
     * 商品加入购物车
     */
    private void productAddCart(String sourceArea, String sourcePosition, String sourcePositionId,
                                String yqz_yn, String yqz_id, String goods_channel, String skuId, String productId,
                                String productName, String goodsAmount) {
        try {
            // Each argument fills one key of the map, the source page is a fixed constant, and the
            // map is sent as a single "productAddCart" event.
            Map<String, String> params = new HashMap<>();
            params.put("sourcePage_var", "首页");
            params.put("sourceArea_var", sourceArea);
            params.put("sourcePosition_var", sourcePosition);
            params.put("sourcePositionId_var", sourcePositionId);
            params.put("yqz_yn", yqz_yn);
            params.put("yqz_id", yqz_id);
            params.put("goods_channel", goods_channel);
            params.put("skuId_var", skuId);
            params.put("productId_var", productId);

            params.put("productName_var", productName);
            params.put("goodsAmount_var", goodsAmount);
            GrowingIOUtils.growingOne("productAddCart", params);
        } catch (Exception e) {
        }
    }

    private void cxLocationClick(String sourcePage, String sourceArea, String sourcePosition, String sourcePositionId,
                                 String pageName, String flowArea, String position, String productId, String contentId,
                                 String flowName, String buttonName) {
        try {
            // Each of the eleven arguments maps one-to-one onto a "_var" key, and the map is sent
            // as one "cxLocationClick" event. Callers pass empty strings for the fields they do
            // not use.
            Map<String, String> params = new HashMap<>();
            params.put("sourcePage_var", sourcePage);
            params.put("sourceArea_var", sourceArea);
            params.put("sourcePosition_var", sourcePosition);
            params.put("sourcePositionId_var", sourcePositionId);
            params.put("pageName_var", pageName);
            params.put("flowArea_var", flowArea);

            params.put("position_var", position);
            params.put("productId_var", productId);
            params.put("contentId_var", contentId);
            params.put("flowName_var", flowName);
            params.put("buttonName_var", buttonName);
            GrowingIOUtils.growingOne("cxLocationClick", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
