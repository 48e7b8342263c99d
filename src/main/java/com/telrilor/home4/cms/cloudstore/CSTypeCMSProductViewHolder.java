/*
 * Binds one cloud-store CMS product card in a home-page list: it fills the name and subtitle with
 * icon spans, picks which price pair to show, lays out up to three promotion icons and one corner
 * icon, and wires the card, spec and cart buttons. bindViewHolder does all of this on every bind
 * and first resets views a previous product may have changed, since the holder is reused. The
 * click handlers send analytics through cxLocationClick, productAddCart, DotService and
 * TrackingPointUtils before they navigate or hand off to the ClickAddCart callback. getAddCartBean
 * builds the cart payload with the same promotion-price rule the card uses.
 */
package com.telrilor.home4.cms.cloudstore;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FontManager;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.SquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSTypeCMSProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    /**
     * Callback that receives add-to-cart taps; when it is null the cart button does nothing, not
     * even tracking.
     */
    private ClickAddCart itemClick;
    private RelativeLayout rl_search_item;
    private SquareImageView iv_product_pic;
    private TextView tv_product_activity;
    private TextView tv_select_specifications;
    private TextView tv_product_name;
    private TextView tv_product_sub_name;
    private TextView tv_product_cost;
    private TextView tv_productcost_old;
    private BadgeCartView iv_addtocart;

    /**
     * Three fixed slots for iconUrls entries 0, 1 and 2; any further URLs are never shown.
     */
    private ImageView iv_pro_one, iv_pro_two, iv_pro_three;
    private ImageView iv_product_icon;
    private TextView tv_blackprice;
    private ImageView iv_balckicon;

    /**
     * Looks up every child view once so that each bind only updates them; the casts assume the
     * inflated layout holds these view types under these ids.
     */
    public CSTypeCMSProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
        super(context, itemView);

        this.itemClick = itemClick;
        rl_search_item = (RelativeLayout) itemView.findViewById(R.id.rl_search_item);
        iv_product_pic = (SquareImageView) itemView.findViewById(R.id.iv_product_pic);
        tv_product_activity = (TextView) itemView.findViewById(R.id.tv_product_activity);
        tv_select_specifications = (TextView) itemView.findViewById(R.id.tv_select_specifications);
        tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
        tv_product_sub_name = itemView.findViewById(R.id.tv_product_sub_name);
        tv_product_cost = (TextView) itemView.findViewById(R.id.tv_product_cost);
        tv_productcost_old = (TextView) itemView.findViewById(R.id.tv_productcost_old);
        iv_addtocart = (BadgeCartView) itemView.findViewById(R.id.iv_addtocart);

        iv_pro_one = (ImageView) itemView.findViewById(R.id.iv_pro_one);
        iv_pro_two = (ImageView) itemView.findViewById(R.id.iv_pro_two);
        iv_pro_three = (ImageView) itemView.findViewById(R.id.iv_pro_three);
        iv_product_icon = (ImageView) itemView.findViewById(R.id.iv_product_icon);
        tv_blackprice = (TextView) itemView.findViewById(R.id.tv_blackprice);
        iv_balckicon = (ImageView) itemView.findViewById(R.id.iv_balckicon);
    }

    /**
     * Every exception thrown here is caught and printed, so a failure part-way leaves the card
     * partly updated from this product and partly from the previous one.
     */
    @Override
    public void bindViewHolder(final int position, final HomeFragmentBean.FloorData homeData) {
        try {
            // When product is null nothing is reset, so the views keep whatever the last bound
            // product set.
            if (homeData.product != null) {

                final CmsModuleDataVO bean = homeData.product;

                // Copies into a new list so that a null channelIconList still reaches the span
                // helper as an empty list.
                List<String> list = new ArrayList<>();
                if (bean.channelIconList != null) {
                    list.addAll(bean.channelIconList);
                }
                UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, list, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), bean.mpName);

                // With performance icons, the subtitle is drawn after them with a 6dp gap; with no
                // subtitle an empty string and a 0dp gap are passed so only the icons show.
                if (bean.performanceIconList != null && bean.performanceIconList.size() > 0) {
                    ArrayList<String> performanceTagList = new ArrayList<>(bean.performanceIconList);
                    if (!TextUtils.isEmpty(bean.subtitle)) {
                        UiUtils.getStringSpanTextByList(tv_product_sub_name.getContext(), tv_product_sub_name, performanceTagList, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 6), bean.subtitle);
                    } else {
                        UiUtils.getStringSpanTextByList(tv_product_sub_name.getContext(), tv_product_sub_name, performanceTagList, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 0), "");
                    }
                } else {
                    tv_product_sub_name.setText(bean.subtitle);
                }

                // Resets the black-price icon and the old-price style, visibility and colours
                // before the branches below. This is needed because a recycled holder may still
                // carry the bold, red or visible old price from an earlier product.
                iv_balckicon.setVisibility(View.GONE);
                tv_productcost_old.setTypeface(null, Typeface.NORMAL);
                tv_productcost_old.setVisibility(View.INVISIBLE);
                tv_productcost_old.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                tv_product_cost.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                Typeface amountFont = FontManager.INSTANCE.getAmountFont();
                // A black price takes priority: it becomes the main price in dark grey, and the
                // regular price, if there is one, moves to the old-price slot in the main colour
                // and bold without strike-through.
                if (!TextUtils.isEmpty(bean.blackPrice)) {
                    iv_balckicon.setVisibility(View.VISIBLE);
                    tv_product_cost.setText("¥" + NumberUtils.subZeroAndDot(bean.blackPrice));
                    tv_product_cost.setTextColor(ContextCompat.getColor(mContext, R.color.base_333333));
                    if (!TextUtils.isEmpty(bean.price) && !NumberUtils.isZero(bean.price) || !TextUtils.isEmpty(bean.promotionPrice)) {
                        tv_productcost_old.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                        tv_productcost_old.setVisibility(View.VISIBLE);
                        tv_productcost_old.setText("¥" + NumberUtils.subZeroAndDot(TextUtils.isEmpty(bean.price) || NumberUtils.isZero(bean.price) ? bean.promotionPrice : bean.price));
                        // Clearing all paint flags removes the strike-through that the promotion
                        // branch below may have set on this reused view.
                        tv_productcost_old.getPaint().setFlags(0);
                        tv_productcost_old.getPaint().setAntiAlias(true);
                        tv_productcost_old.setTypeface(amountFont, Typeface.BOLD);
                    }
                } else if (!TextUtils.isEmpty(bean.promotionPrice) && !NumberUtils.isZero(bean.promotionPrice)) {
                    tv_product_cost.setText("¥" + NumberUtils.subZeroAndDot(bean.promotionPrice));
                    if (!TextUtils.isEmpty(bean.price)) {
                        tv_productcost_old.setText("¥" + NumberUtils.subZeroAndDot(bean.price));
                        tv_productcost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_productcost_old.setVisibility(View.VISIBLE);
                        tv_productcost_old.getPaint().setAntiAlias(true);
                        tv_productcost_old.setTypeface(null, Typeface.NORMAL);
                    }
                } else {
                    // Neither a black price nor a usable promotion price: only the regular price
                    // shows, and the old-price slot stays invisible from the reset above.
                    tv_product_cost.setText("¥" + NumberUtils.subZeroAndDot(bean.price));
                }

                // All three slots are hidden first and then revealed by list size. Example: two
                // URLs make slots one and two visible and leave slot three invisible.
                iv_pro_one.setVisibility(View.INVISIBLE);
                iv_pro_two.setVisibility(View.INVISIBLE);
                iv_pro_three.setVisibility(View.INVISIBLE);
                if (bean.iconUrls != null && bean.iconUrls.size() > 0) {
                    List<String> iconUrls = bean.iconUrls;
                    if (iconUrls.size() >= 1) {
                        iv_pro_one.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, iconUrls.get(0), iv_pro_one);
                    }
                    if (iconUrls.size() >= 2) {
                        iv_pro_two.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, iconUrls.get(1), iv_pro_two);
                    }
                    if (iconUrls.size() >= 3) {
                        iv_pro_three.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, iconUrls.get(2), iv_pro_three);
                    }
                }

                // Only the first script is used, and its icon shows only when that entry has a
                // non-empty url; otherwise the icon is removed from layout with GONE.
                if (bean.scripts != null && bean.scripts.size() > 0) {
                    iv_product_icon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.scripts.get(0).url)) {
                        GlideUtil.load(mContext, bean.scripts.get(0).url, iv_product_icon);
                    } else {
                        iv_product_icon.setVisibility(View.GONE);
                    }
                } else {
                    iv_product_icon.setVisibility(View.GONE);
                }

                GlideUtil.load(mContext, bean.picUrl, iv_product_pic);
                // The listener captures position, bean and homeData from this bind; a later bind
                // replaces it with one for the new product.
                rl_search_item.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracking errors are caught here so that a failure in cxLocationClick
                        // does not stop the business event or the navigation below.
                        try {
                            cxLocationClick("", "", "", "", "", "", String.valueOf(position), bean.mpId, "", bean.mpName, "商品详情");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //业务埋点
                        DotService addService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                        if (addService != null) {
                            UbtPageData data = new UbtPageData();
                            data.tc = homeData.templateCode;
                            data.href = bean.linkUrl;
                            data.pnum = position + "";
                            data.tnum = homeData.floorPosition + "";
                            addService.addEvent("cmspage", "115", data);
                        }
                        Bundle bundle = new Bundle();
                        if (bean.combineType == 5) {//多规格商品，跳到选规格页面
                            bundle.putString("SMPID", bean.smpId);
                            JumpUtils.toActivity("lyf://csselectspecifications", bundle);
                        } else {
                            bundle.putString("SOURCEPAGE", "云店CMS");// 页面
                            bundle.putString("SOURCEAREA", "云店CMS");// 区域
                            bundle.putString("SOURCEPOSITION", String.valueOf(position));//位置
                            bundle.putString("GOODSCHANNEL", "电商");//商品渠道
                            bundle.putString("SMPID", bean.smpId);//商品smpid
                            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("云店CMS", "", "", "APP", ""));
                            JumpUtils.toActivity("lyf://csproductdetail", bundle);
                        }
                        TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", bean.smpId, "card_click", String.valueOf(bean.cmsModuleId));
                    }
                }));
                // Multi-spec products hide the cart button and show the spec button, so each card
                // only ever shows one of the two.
                if (bean.combineType == 5) { // 多规格
                    iv_addtocart.setVisibility(View.GONE);
                    tv_select_specifications.setVisibility(View.VISIBLE);
                } else {
                    iv_addtocart.setVisibility(View.VISIBLE);
                    tv_select_specifications.setVisibility(View.GONE);
                }
                // Binds this product's smpId to the badge view on every bind, so a recycled card
                // does not keep the previous product's id.
                iv_addtocart.setMPid(bean.smpId, 1);

                // The listener is set on every bind even when the spec button is hidden; it opens
                // the same screen as the card tap does for combineType 5.
                tv_select_specifications.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("SMPID", bean.smpId);
                    JumpUtils.toActivity("lyf://csselectspecifications", bundle);
                });
                // Tracking runs first inside its own try, so a tracking failure still lets
                // itemClick.addCart and the mall tracking point run.
                iv_addtocart.setOnClickListener(view -> {
                    if (itemClick != null) {
                        try {
                            cxLocationClick("", "", "", "", "", "", String.valueOf(position), bean.mpId, "", bean.mpName, "加购物车");
                            // The position is passed as both source position and position id, and
                            // mpCode is sent in the skuId slot.
                            productAddCart("全部", String.valueOf(position), String.valueOf(position), "", "", "电商", bean.mpCode, bean.mpId, bean.mpName, "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        itemClick.addCart(view, bean.smpId, getAddCartBean(bean));
                        TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", bean.smpId, "add_cart", String.valueOf(bean.cmsModuleId));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the display rule for a non-zero promotion price but ignores blackPrice. Example:
     * promotionPrice "9.9" and price "12" give price "9.9" with priceContent "12"; an empty or
     * zero promotion gives price = bean.price with priceContent "". Returns null if building the
     * bean throws, and that null is passed on to addCart.
     */
    private AddCartGIOBean getAddCartBean(CmsModuleDataVO bean) {
        try {
            String price = "";
            String priceContent;
            if (!TextUtils.isEmpty(bean.promotionPrice) && !NumberUtils.isZero(bean.promotionPrice)) {
                price = bean.promotionPrice;
                priceContent = bean.price;
            } else {
                price = bean.price;
                priceContent = "";
            }
            return new AddCartGIOBean("", bean.smpId, "", "", bean.mpName, "1", priceContent, price);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 点击按钮时埋点
     *
     * @param sourcePage
     * @param sourceArea
     * @param sourcePosition
     * @param sourcePositionId
     * @param pageName
     * @param flowArea
     * @param position
     * @param productId
     * @param contentId
     * @param flowName
     * @param buttonName
     */
    private void cxLocationClick(String sourcePage, String sourceArea, String sourcePosition, String sourcePositionId, String pageName,
                                 String flowArea, String position, String productId, String contentId, String flowName, String buttonName) {

        // Each argument goes under its own key ending in "_var", and all eleven keys are sent even
        // when empty, as the card and cart taps pass mostly empty strings.
        Map<String, String> map = new HashMap<>();
        map.put("sourcePage_var", sourcePage);
        map.put("sourceArea_var", sourceArea);
        map.put("sourcePosition_var", sourcePosition);
        map.put("sourcePositionId_var", sourcePositionId);
        map.put("pageName_var", pageName);
        map.put("flowArea_var", flowArea);
        map.put("position_var", position);
        map.put("productId_var", productId);
        map.put("contentId_var", contentId);
        map.put("flowName_var", flowName);
        map.put("buttonName_var", buttonName);

        GrowingIOUtils.growingOne("cxLocationClick", map);
    }

    /**
     * 点击加购物车时埋点
     *
     * @param sourceArea
     * @param sourcePosition
     * @param sourcePositionId
     * @param yqzYn
     * @param yqzId
     * @param goodsChannel
     * @param skuId
     * @param productId
     * @param productName
     * @param goodsAmount
     */
    private void productAddCart(String sourceArea, String sourcePosition, String sourcePositionId, String yqzYn, String yqzId, String goodsChannel, String skuId,
                                String productId, String productName, String goodsAmount) {

        // Unlike cxLocationClick, the source page is fixed here rather than passed in, and the yqz
        // and goods_channel keys carry no "_var" suffix.
        Map<String, String> map = new HashMap<>();
        map.put("sourcePage_var", "首页");
        map.put("sourceArea_var", sourceArea);
        map.put("sourcePosition_var", sourcePosition);
        map.put("sourcePositionId_var", sourcePositionId);
        map.put("yqz_yn", yqzYn);
        map.put("yqz_id", yqzId);
        map.put("goods_channel", goodsChannel);
        map.put("skuId_var", skuId);
        map.put("productId_var", productId);
        map.put("productName_var", productName);
        map.put("goodsAmount_var", goodsAmount);
        GrowingIOUtils.growingOne("productAddCart", map);
    }

}
