/*
 * Binds one product card in the home page's bottom feed and turns taps on it into navigation and
 * tracking calls. The constructor finds the views and attaches a horizontal promotion list once.
 * Each bindViewHolder call then fills the picture, name, subtitle, up to three promotion tags, the
 * cart button and the price area from a Home5BottomBean. It also replaces both click listeners, so
 * each listener holds the current bean and position. The card tap leads to product detail; the
 * cart tap either adds to cart or opens detail. When tabBean is non-null, each tap also reports a
 * GrowingIO event and a mall tracking point.
 */
package com.telrilor.home5.bottom.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.home4.PromotionAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.promotion.PromotionNewBean;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型是商品类型的holder
 */
public class Home5TypeProductViewHolder extends BaseHome5BottomViewHolder<Home5BottomBean> {

    /**
     * Only tested for null: when null, neither tracking method runs on a tap, but navigation and
     * add-to-cart still happen.
     */
    private TabBean tabBean;

    private RoundConstraintLayout rl_product_item;
    private final ImageView iv_top_activity;//营销气泡

    private TextView tv_product_name;//商品spu名称
    private final TextView tv_product_sub_name;//商品副标题

    private ImageView iv_product_pic;//商品主图
    private final PriceAreaView cl_price;
    private ClickAddCart clickAddCart;
    private final BadgeCartView iv_addtocart;
    private final RecyclerView rv_activity;//右侧营销活动
    /**
     * Created once in the constructor with a null list; each bind supplies that card's promotion
     * list through setPromotionlist.
     */
    private PromotionAdapter adapter;



    /**
     * The cart callback and tab are fixed for the holder's life, while the bean arrives on each
     * bind, so one holder can serve many rows.
     */
    public Home5TypeProductViewHolder(Context mContext, View itemView, ClickAddCart clickAddCart, TabBean tabBean) {
        super(mContext, itemView);
        this.tabBean=tabBean;
        rl_product_item = itemView.findViewById(R.id.rl_product_item);
        tv_product_sub_name = itemView.findViewById(R.id.tv_product_sub_name);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
        rv_activity = itemView.findViewById(R.id.rv_activity);
        cl_price = itemView.findViewById(R.id.cl_price);
        iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
        iv_top_activity = itemView.findViewById(R.id.iv_top_activity);
        this.clickAddCart = clickAddCart;
        // The promotion tags scroll sideways in a single row, and this layout is set up once
        // rather than on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_activity.setLayoutManager(linearLayoutManager);
        adapter = new PromotionAdapter(null);
        rv_activity.setAdapter(adapter);
    }

    @Override
    public void bindViewHolder(final int position, final Home5BottomBean bean) {
        // Any exception while binding is printed and swallowed, so a malformed bean leaves the
        // card partly filled instead of crashing the list.
        try {
                // Both branches set visibility because holders are reused: a card without a bubble
                // must hide one left visible by a previous bean.
                if(!TextUtils.isEmpty(bean.sigUrl)){
                    iv_top_activity.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext,bean.sigUrl,iv_top_activity);
                }else{
                    iv_top_activity.setVisibility(View.GONE);
                }

                // With an empty skuPicUrl no load is started, and iv_product_pic is cleared so a
                // recycled holder does not keep a previous bean's picture.
                if (!TextUtils.isEmpty(bean.skuPicUrl)) {
                    GlideUtil.load(mContext,bean.skuPicUrl,iv_product_pic);
                } else {
                    iv_product_pic.setImageDrawable(null);
                }
                // The prefix is put into a one-element list because UiUtils.getStringSpanByList
                // takes a list; the two sizes, 16dp and 4dp, are converted to pixels first.
                List<String> mPrefixList = new ArrayList<>();
                mPrefixList.add(bean.skuNamePrefix);
                UiUtils.getStringSpanByList(
                        tv_product_name.getContext(),
                        tv_product_name,
                        mPrefixList,
                        DensityUtils.dp2px(mContext,16),
                        DensityUtils.dp2px(mContext,4),
                        bean.skuName);
                // Hidden only when the subtitle is empty or whitespace and there are no
                // performance icons. Example: subtitle "  " with icons ["x"] is visible; subtitle
                // "  " with a null icon list is GONE.
                tv_product_sub_name.setVisibility((TextUtils.isEmpty(bean.subtitle) || bean.subtitle.trim().isEmpty())
                        && (bean.performanceIconList == null || bean.performanceIconList.isEmpty()) ? View.GONE :View.VISIBLE );
                // With icons, the icons and subtitle are drawn together as spans; without icons,
                // the plain subtitle is set directly.
                if (bean.performanceIconList != null && bean.performanceIconList.size()>0){
                    // The icons are copied into a fresh list, so bean.performanceIconList itself
                    // is not the list handed to UiUtils.
                    List<String> skuTag =  new ArrayList<>();
                    skuTag.addAll(bean.performanceIconList);
                    if(!TextUtils.isEmpty(bean.subtitle)){
                        UiUtils.getStringSpanTextByList(
                                tv_product_sub_name.getContext(),
                                tv_product_sub_name,
                                skuTag,
                                DensityUtils.dp2px(mContext,10),
                                DensityUtils.dp2px(mContext,6),
                                bean.subtitle);
                    }else{
                        // With no subtitle, the icons are drawn against empty text, and the second
                        // size drops from 6dp to 0dp.
                        UiUtils.getStringSpanTextByList(
                                tv_product_sub_name.getContext(),
                                tv_product_sub_name,
                                skuTag,
                                DensityUtils.dp2px(mContext,10),
                                DensityUtils.dp2px(mContext,0),
                                "");
                    }
                }else{
                    tv_product_sub_name.setText(bean.subtitle);
                }
                if (bean.iconResDTOList != null && !bean.iconResDTOList.isEmpty()) {
                    // At most three tags are shown. Example: five entries show entries 0 to 2.
                    // subList returns a view backed by the bean's list, not a copy.
                    if(bean.iconResDTOList.size()>3){
                        List<PromotionNewBean> newList = bean.iconResDTOList.subList(0,3);
                        adapter.setPromotionlist(newList);
                    }else{
                        adapter.setPromotionlist(bean.iconResDTOList);
                    }
                    rv_activity.setVisibility(View.VISIBLE);
                } else {
                    rv_activity.setVisibility(View.GONE);
                }
                // The cart button is made visible on every bind before the presale and buy-now
                // check, so recycled holders do not keep a GONE state from a previous bean.
                iv_addtocart.setVisibility(View.VISIBLE);
                iv_addtocart.setMPid(bean.mpId, 0);

                if (!TextUtils.isEmpty(bean.presalePrice)||bean.isBuyNow) {
                    iv_addtocart.setVisibility(View.GONE);
                }
                // The listener is replaced on each bind so it holds this bean and position; the
                // callback, the mpId and the presale or buy-now flags are checked only at tap
                // time.
                iv_addtocart.setOnClickListener(view -> {
                    //购物车加购逻辑
                    if (clickAddCart == null || TextUtils.isEmpty(bean.mpId)) {
                        return;
                    }
                    // Presale or buy-now items are not added to cart; they open product detail
                    // with presale source labels instead.
                    if (bean.isBuyNow||!TextUtils.isEmpty(bean.presalePrice)) {//预售或立即购买跳转详情页面
                        Bundle bundle = new Bundle();
                        bundle.putString("MPID", bean.mpId);
                        bundle.putString("SOURCEPAGE", "首页预售");
                        bundle.putString("SOURCEAREA", "首页预售");
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商城预售", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    } else {//加购商品逻辑
                        clickAddCart.addCart(view, bean.mpId, getAddCartGIOData(bean));
                    }
                    // Tracking uses a 1-based position: adapter position 0 is reported as "1".
                    if(null != tabBean){
                        gioAddCarClick(String.valueOf(position + 1),bean);
                    }
                });
                // The whole card opens product detail only when mpId is non-empty; otherwise the
                // tap does nothing at all.
                rl_product_item.setOnClickListener(new ViewClickProxy(view -> {
                    if (!TextUtils.isEmpty(bean.mpId)) {
                        if(null != tabBean){
                            gioLocationClick(String.valueOf(position + 1),bean);
                        }
                        // 跳转商品详情
                        Bundle bundle = new Bundle();
                        bundle.putString("MPID", bean.mpId);
                        bundle.putString("SOURCEPAGE", "首页");
                        bundle.putString("SOURCEAREA", "首页");
                        // Unlike the tracking calls, the detail page gets the raw 0-based
                        // position: position 0 is passed as "0".
                        bundle.putString("SOURCEPOSITION",String.valueOf(position));
                        bundle.putString("GOODSCHANNEL", "电商");
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    }
                }));
                cl_price.setPrice(bean.vipPrice, bean.normalPrice, bean.skuLinePrice,bean.vipPic);
            } catch(Exception e){
                e.printStackTrace();
            }
    }

    /**
     * Builds the cart-tracking payload with a quantity of "1". Returns null if building it throws,
     * and that null is passed on to addCart.
     */
    private AddCartGIOBean getAddCartGIOData(Home5BottomBean bean) {
        try {
            String price = "";
            String curPrice = "";
            // The first non-empty of presalePrice, vipPrice, normalPrice and skuLinePrice picks
            // which field becomes curPrice. When all four are empty, curPrice stays "".
            if (!TextUtils.isEmpty(bean.presalePrice)) {
                curPrice = bean.presalePrice;
            } else if (!TextUtils.isEmpty(bean.vipPrice)) {
                curPrice = bean.blackPrice;
            } else if (!TextUtils.isEmpty(bean.normalPrice)) {
                curPrice = bean.promotionPrice;
            } else if (!TextUtils.isEmpty(bean.skuLinePrice)) {
                curPrice = bean.price;
            }
            // price is taken from bean.price alone and stays "" when that is empty.
            if (!TextUtils.isEmpty(bean.price)) {
                price = bean.price;
            }
            return new AddCartGIOBean("", bean.smpId, bean.mpId, "",
                    bean.skuName, "1", price, curPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 位置点击埋点
     */
    private void gioLocationClick(String postion,Home5BottomBean bean) {
        // Tap tracking for the card body: it reports the price, the joined tags and the ids under
        // the card-image flow area, then sends a "card_click" mall point.
        try {
            String finalPrice = "";
            // Same selection chain as getAddCartGIOData, so both events report the same price
            // field for a given bean.
            if (!TextUtils.isEmpty(bean.presalePrice)) {
                finalPrice = bean.presalePrice;
            } else if (!TextUtils.isEmpty(bean.vipPrice)) {//会员活动价
                finalPrice = bean.blackPrice;
            } else if (!TextUtils.isEmpty(bean.normalPrice)) {//普通价
                finalPrice = bean.promotionPrice;
            } else if (!TextUtils.isEmpty(bean.skuLinePrice)) {
                finalPrice = bean.price;
            }
            // Joins every activityTag, not only the three on screen, with commas and no trailing
            // comma. Example: tags A, B, C give "A,B,C"; a null list gives "".
            StringBuilder htmlStr = new StringBuilder();
            if (bean.iconResDTOList != null) {
                List<PromotionNewBean> promotionTagList = bean.iconResDTOList;
                for (int i = 0; i < promotionTagList.size(); i++) {
                    htmlStr.append(promotionTagList.get(i).activityTag);
                    if (i != promotionTagList.size() - 1) {
                        htmlStr.append(",");
                    }
                }
            }
            String skuName = bean.skuName;
            String mpId = bean.mpId;
            String activityName = htmlStr.toString();
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("flowArea_var", "APP首页瀑布流商品图");
            properties.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            // Null values are replaced by "" so the properties map always holds non-null strings.
            properties.put("position_var", postion == null ? "" : postion);
            properties.put("productName_var", skuName == null ? "" : skuName);
            properties.put("campaignName_var", activityName);
            properties.put("skuId_var", mpId == null ? "" : mpId);
            properties.put("productTotlePrice_var", finalPrice);
            properties.put("productIdN_var", "1");
            properties.put("pageId_var", "");
            properties.put("sourcePage_var", "home_flow_page");
            properties.put("productId_var", mpId == null ? "" : mpId);
            // Both reports run inside the try, so a failure in the GrowingIO call also skips the
            // mall tracking point.
            GrowingIOUtils.growingOne("APPSYpubuliushangp", properties);
            // 上报商城首页商品点击事件
            TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("home", mpId == null ? "" : mpId, "card_click", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加购车埋点
     */
    private void gioAddCarClick(String postion,Home5BottomBean bean) {
        // Cart-tap counterpart of gioLocationClick: same price chain and tag join, but with the
        // add-to-cart flow area, a button name, a different event id and an "add_cart" mall point.
        try {
            String finalPrice = "";
            if (!TextUtils.isEmpty(bean.presalePrice)) {
                finalPrice = bean.presalePrice;
            } else if (!TextUtils.isEmpty(bean.vipPrice)) {//会员活动价
                finalPrice = bean.blackPrice;
            } else if (!TextUtils.isEmpty(bean.normalPrice)) {//普通价
                finalPrice = bean.promotionPrice;
            } else if (!TextUtils.isEmpty(bean.skuLinePrice)) {
                finalPrice = bean.price;
            }
            StringBuilder htmlStr = new StringBuilder();
            if (bean.iconResDTOList != null) {
                List<PromotionNewBean> promotionTagList = bean.iconResDTOList;
                for (int i = 0; i < promotionTagList.size(); i++) {
                    htmlStr.append(promotionTagList.get(i).activityTag);
                    if (i != promotionTagList.size() - 1) {
                        htmlStr.append(",");
                    }
                }
            }
            String skuName = bean.skuName;
            String mpId = bean.mpId;
            String activityName = htmlStr.toString();
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("flowArea_var", "APP首页瀑布商品加购");
            properties.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            properties.put("position_var", postion == null ? "" : postion);
            properties.put("productName_var", skuName == null ? "" : skuName);
            properties.put("campaignName_var", activityName);
            properties.put("skuId_var", mpId == null ? "" : mpId);
            properties.put("productTotlePrice_var", finalPrice);
            properties.put("productIdN_var", "1");
            properties.put("pageId_var", "");
            properties.put("sourcePage_var", "home_flow_page");
            // Only this event carries buttonName_var; the card-tap event has no button property.
            properties.put("buttonName_var", "加入购物");
            properties.put("productId_var", mpId == null ? "" : mpId);
            GrowingIOUtils.growingOne("APPSYpubuliushangpingjiag", properties);
            // 上报商城首页商品加购事件
            TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("home", mpId == null ? "" : mpId, "add_cart", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
