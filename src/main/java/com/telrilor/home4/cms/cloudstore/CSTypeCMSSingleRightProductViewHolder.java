/*
 * Fills one cloud-store CMS product card from a FloorData entry. View references are resolved once
 * in the constructor, and bindViewHolder writes the title, subtitle, prices, corner icons, overlay
 * icon and picture in order, resetting each section first so reused views lose the previous
 * product's state. Two listeners are installed on each bind. The card tap reports a page event,
 * routes to the product detail screen and records tracking. The cart-badge tap forwards the
 * product's smpId and a price bean built by getAddCartGIOData to the ClickAddCart callback.
 */
package com.telrilor.home4.cms.cloudstore;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云店CMS单商品
 *
 */
public class CSTypeCMSSingleRightProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    private SquareImageView iv_product_pic;//商品图片
    private TextView tv_product_activity;//商品属性
    private TextView tv_product_name;//商品名字
    private TextView tv_product_cost;//商品价格
    /**
     * Old price with strike-through, visible only when a nonzero promotion price is present and
     * blackPrice is empty.
     */
    private TextView tv_productcost_old;
    private BadgeCartView iv_addtocart;//购物车
    private ImageView iv_pro_one;//商品标签
    private ImageView iv_pro_two;
    private ImageView iv_pro_three;
    /**
     * Holds the formatted blackPrice, or empty text when there is none; it is never hidden here.
     */
    private TextView tv_blackprice;
    private ImageView iv_balckicon;
    /**
     * Overlay icon slots; at most one of these four is shown per bind, selected by the first
     * script's displayType.
     */
    private ImageView iv_product_icon;
    private ImageView iv_product_icon2;
    private ImageView iv_product_icon3;
    private ImageView iv_product_icon4;
    /**
     * Clickable card root that leads to the product detail page.
     */
    private ViewGroup rl_search_item;
    /**
     * Callback for the cart badge; when null, a tap only sends the tracking point.
     */
    private ClickAddCart itemClick;

    /**
     * All views come from itemView by id. If an id is absent, the field stays null and the first
     * bind that touches it throws into its catch block.
     */
    public CSTypeCMSSingleRightProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
        super(context, itemView);
        this.itemClick = itemClick;
        rl_search_item = itemView.findViewById(R.id.rl_search_item);
        iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
        tv_product_activity = itemView.findViewById(R.id.tv_product_activity);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        tv_product_cost = itemView.findViewById(R.id.tv_product_cost);
        tv_productcost_old = itemView.findViewById(R.id.tv_productcost_old);
        iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
        iv_pro_one = itemView.findViewById(R.id.iv_pro_one);
        iv_pro_two = itemView.findViewById(R.id.iv_pro_two);
        iv_pro_three = itemView.findViewById(R.id.iv_pro_three);
        tv_blackprice = itemView.findViewById(R.id.tv_blackprice);
        iv_balckicon = itemView.findViewById(R.id.iv_balckicon);
        iv_product_icon = itemView.findViewById(R.id.iv_product_icon);
        iv_product_icon2 = itemView.findViewById(R.id.iv_product_icon2);
        iv_product_icon3 = itemView.findViewById(R.id.iv_product_icon3);
        iv_product_icon4 = itemView.findViewById(R.id.iv_product_icon4);
    }

    /**
     * A single try wraps the whole bind, so the first exception is printed and every later section
     * is left unset for this product.
     */
    @Override
    public void bindViewHolder(int position, final HomeFragmentBean.FloorData homeData) {
        try {
            if (homeData.product == null) {
                // Returning here leaves the previous product's text and images on the reused
                // views.
                return;
            }
            final CmsModuleDataVO bean = homeData.product;
            /*************************************    标题    ***************************************/
            tv_product_name.getPaint().setFakeBoldText(true);
            // The fresh list makes a null channelIconList behave like an empty one when it is
            // passed to the span helper along with mpName.
            List<String> list = new ArrayList<>();
            if (bean.channelIconList!=null){
                list.addAll(bean.channelIconList);
            }
            UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, list, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext,4),bean.mpName);
            /*************************************   副标题    ****************************************/
            if (bean.performanceIconList!=null && bean.performanceIconList.size()>0){
                // With performance icons present, the subtitle is passed to the span helper with 6
                // dp; an empty subtitle is replaced by "" and 0 dp.
                List<String> list2 = new ArrayList<>();
                list2.addAll(bean.performanceIconList);
                if (!TextUtils.isEmpty(bean.subtitle)) {
                    UiUtils.getStringSpanTextByList(tv_product_activity.getContext(), tv_product_activity, list2, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext,6),bean.subtitle);
                } else {
                    UiUtils.getStringSpanTextByList(tv_product_activity.getContext(), tv_product_activity, list2, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext,0),"");
                }
            }else{
                // The plain-text path is used when performanceIconList is null or empty, and it
                // sets the subtitle even if it is null.
                tv_product_activity.setText(bean.subtitle);
            }
            /*************************************   促销价格    ****************************************/
            //如果promotionPrice不为空,则说明有原价格
            if (!TextUtils.isEmpty(bean.promotionPrice)&& !NumberUtils.isZero(bean.promotionPrice)) {
                tv_productcost_old.setVisibility(View.VISIBLE);
                tv_product_cost.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.promotionPrice)));
                tv_productcost_old.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.price)));
                // setFlags overwrites all paint flags, anti-aliasing included, so setAntiAlias is
                // needed right after it to keep the text smooth.
                tv_productcost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_productcost_old.getPaint().setAntiAlias(true);
            }else{
                // The strike-through flag is left on the paint here; the view is made GONE
                // instead.
                tv_productcost_old.setVisibility(View.GONE);
                tv_product_cost.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.price)));
            }
            // Running after the promotion section means a non-empty blackPrice always wins and
            // hides the old price, whatever that section decided.
            if (!TextUtils.isEmpty(bean.blackPrice)) {
                tv_productcost_old.setVisibility(View.GONE);
                tv_blackprice.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.blackPrice)));
                iv_balckicon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.blackIconUrl)) {
                    GlideUtil.load(mContext, bean.blackIconUrl, iv_balckicon);
                }
            } else {
                iv_balckicon.setVisibility(View.GONE);
                tv_blackprice.setText("");
            }
            /*************************************   角标    ****************************************/
            iv_pro_one.setVisibility(View.INVISIBLE);
            iv_pro_two.setVisibility(View.INVISIBLE);
            iv_pro_three.setVisibility(View.INVISIBLE);
            // Slots one to three were reset to INVISIBLE just above, keeping their space in the
            // layout. With three or more urls all three show, and with one url only the first slot
            // shows.
            List<String> iconUrls = bean.iconUrls;
            if (iconUrls != null && iconUrls.size() > 0) {
                int size = iconUrls.size();
                iv_pro_one.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, iconUrls.get(0), iv_pro_one);

                if (size >= 2) {
                    iv_pro_two.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, iconUrls.get(1), iv_pro_two);

                }

                if (size >= 3) {
                    iv_pro_three.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, iconUrls.get(2), iv_pro_three);
                }
            }
            /*************************************   动角标    ****************************************/
            iv_product_icon.setVisibility( View.GONE);
            iv_product_icon2.setVisibility(View.GONE);
            iv_product_icon3.setVisibility(View.GONE);
            iv_product_icon4.setVisibility(View.GONE);
            // The overlay slots were hidden just above, and only scripts.get(0) is considered.
            // displayType 0, 1, 2 and 3 map to iv_product_icon, iv_product_icon2, iv_product_icon4
            // and iv_product_icon3, and an empty url or an unlisted type keeps them all hidden.
            if (bean.scripts!=null && bean.scripts.size()>0){
                CmsModuleDataVO.ScriptsBean scriptsBean = bean.scripts.get(0);
                int displayType = scriptsBean.displayType;
                if (TextUtils.isEmpty(scriptsBean.url)){
                    iv_product_icon.setVisibility( View.GONE);
                    iv_product_icon2.setVisibility(View.GONE);
                    iv_product_icon3.setVisibility(View.GONE);
                    iv_product_icon4.setVisibility(View.GONE);
                }else if (displayType==0){
                    iv_product_icon.setVisibility( View.VISIBLE);
                    GlideUtil.load(mContext,scriptsBean.url,iv_product_icon);
                }else if (displayType==1){
                    iv_product_icon2.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext,scriptsBean.url,iv_product_icon2);
                }else if (displayType==2){
                    iv_product_icon4.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext,scriptsBean.url,iv_product_icon4);
                }else if (displayType==3){
                    iv_product_icon3.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext,scriptsBean.url,iv_product_icon3);
                }
            }
            // The main picture is requested on every bind, replacing the image left by the earlier
            // product.
            GlideUtil.load(mContext, bean.picUrl, iv_product_pic);
            // Each bind installs a new ViewClickProxy listener that captures this bind's bean,
            // homeData and position, so taps always refer to the latest bound product.
            rl_search_item.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route lookup runs on each tap; a null DotService only skips the page
                    // event, and the jump to the detail page still happens.
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                    if (dotService!=null){
                        UbtPageData pageData =new UbtPageData();
                        pageData.tc = homeData.templateCode;
                        pageData.href = bean.linkUrl;
                        // The list position of this bind and the floor's floorPosition are turned
                        // into strings for the event.
                        pageData.pnum = position +"";
                        pageData.tnum = homeData.floorPosition+"";
                        dotService.addEvent("cmspage","115",pageData);
                    }
                    // The detail screen is opened with the smpId, fixed source labels for this CMS
                    // and a GIOSourcePageInfo carrying the same source name.
                    Bundle bundle = new Bundle();
                    bundle.putString("SMPID", bean.smpId);
                    bundle.putString("SOURCEPAGE", "云店CMS");
                    bundle.putString("SOURCEAREA", "云店CMS");
                    bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("云店CMS","","","APP",""));
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);

                    // The action sent is "card_click", with cmsModuleId passed through
                    // String.valueOf.
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity",bean.smpId,"card_click",String.valueOf(bean.cmsModuleId));


                }
            }));
            /*************************************   加入购物车    ***************************************/
            iv_addtocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the badge go straight to this listener, without ViewClickProxy. When
                    // itemClick is null, the tracking point is still recorded.
                    if (itemClick!=null){
                        itemClick.addCart(v,bean.smpId,getAddCartGIOData(bean));
                    }
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity",bean.smpId,"add_cart",String.valueOf(bean.cmsModuleId));
                }
            });
            // The badge gets smpId and 1 on each bind before its visibility is set from
            // displayBuyBtn.
            iv_addtocart.setMPid(bean.smpId, 1);
            // The badge is visible only for displayBuyBtn 1; any other value hides it.
            if (bean.displayBuyBtn==1){
                iv_addtocart.setVisibility(View.VISIBLE);
            }else{
                iv_addtocart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same nonzero promotion test as bind. When there is no promotion, price becomes
     * originPrice and currentPrice remains "", and the value after mpName is always "1". A thrown
     * exception makes this return null, and that null is what addCart receives.
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO bean) {
        try {
            String originPrice = "";
            String currentPrice = "";
            if (!TextUtils.isEmpty(bean.promotionPrice)&& !NumberUtils.isZero(bean.promotionPrice)) {
                originPrice = bean.promotionPrice;
                currentPrice = bean.price;
            } else {
                originPrice = bean.price;
            }
            return  new AddCartGIOBean("",bean.smpId,bean.mpId,"",bean.mpName,"1",currentPrice,originPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
