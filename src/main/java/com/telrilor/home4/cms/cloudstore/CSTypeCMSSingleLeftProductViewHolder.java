/*
 * Binds one CMS product card in the cloud-store home feed. The constructor looks up every child
 * view once, and bindViewHolder fills them from the FloorData's product bean in a fixed order:
 * title, subtitle, prices, corner icons, overlay icon and picture. Because the views are reused
 * across products, each section resets visibility or text before setting it, so a reused card does
 * not keep the previous product's icons. A tap on the card logs a page event, opens the product
 * detail route and sends a tracking point. A tap on the cart badge passes the product and a price
 * bean from getAddCartGIOData to the ClickAddCart callback.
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
public class CSTypeCMSSingleLeftProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    private SquareImageView iv_product_pic;//商品图片
    private TextView tv_product_activity;//商品属性
    private TextView tv_product_name;//商品名字
    private TextView tv_product_cost;//商品价格
    /**
     * Struck-through regular price, shown only when a nonzero promotion price exists and no black
     * price is set.
     */
    private TextView tv_productcost_old;
    private BadgeCartView iv_addtocart;//购物车
    private ImageView iv_pro_one;//商品标签
    private ImageView iv_pro_two;
    private ImageView iv_pro_three;
    /**
     * Shows blackPrice; when the bean has none it is emptied rather than hidden.
     */
    private TextView tv_blackprice;
    private ImageView iv_balckicon;
    /**
     * Four overlay icon slots; bind shows at most one of them, chosen by the first script's
     * displayType.
     */
    private ImageView iv_product_icon;
    private ImageView iv_product_icon2;
    private ImageView iv_product_icon3;
    private ImageView iv_product_icon4;
    /**
     * Root of the card; its click opens the product detail page.
     */
    private ViewGroup rl_search_item;
    /**
     * Receives cart-badge taps and may be null, in which case only the tracking point is sent.
     */
    private ClickAddCart itemClick;

    /**
     * Every id must exist in the inflated layout; a missing view stays null, and the later bind
     * throws on it and stops at its catch.
     */
    public CSTypeCMSSingleLeftProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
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
     * The whole body runs inside one try, so an exception in any step is printed and the later
     * steps are skipped, leaving the card partly updated.
     */
    @Override
    public void bindViewHolder(int position, final HomeFragmentBean.FloorData homeData) {
        try {
            if (homeData.product == null) {
                // A null product returns before any view is touched, so the views keep whatever
                // they showed before.
                return;
            }
            final CmsModuleDataVO bean = homeData.product;
            /*************************************    标题    ***************************************/
            tv_product_name.getPaint().setFakeBoldText(true);
            // Copying into a fresh list turns a null channelIconList into an empty one, so the
            // span helper always gets a non-null list together with mpName.
            List<String> list = new ArrayList<>();
            if (bean.channelIconList!=null){
                list.addAll(bean.channelIconList);
            }
            UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, list, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext,4),bean.mpName);
            /*************************************   副标题    ****************************************/
            if (bean.performanceIconList!=null && bean.performanceIconList.size()>0){
                // The performance icons go to the span helper with the subtitle; when the subtitle
                // is empty, an empty string and 0 dp are passed in place of the 6 dp value.
                List<String> list2 = new ArrayList<>();
                list2.addAll(bean.performanceIconList);
                if (!TextUtils.isEmpty(bean.subtitle)) {
                    UiUtils.getStringSpanTextByList(tv_product_activity.getContext(), tv_product_activity, list2, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext,6),bean.subtitle);
                } else {
                    UiUtils.getStringSpanTextByList(tv_product_activity.getContext(), tv_product_activity, list2, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext,0),"");
                }
            }else{
                // Without performance icons the subtitle is set as plain text, so a null subtitle
                // clears the view.
                tv_product_activity.setText(bean.subtitle);
            }
            /*************************************   促销价格    ****************************************/
            //如果promotionPrice不为空,则说明有原价格
            if (!TextUtils.isEmpty(bean.promotionPrice)&& !NumberUtils.isZero(bean.promotionPrice)) {
                tv_productcost_old.setVisibility(View.VISIBLE);
                tv_product_cost.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.promotionPrice)));
                tv_productcost_old.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.price)));
                // setFlags replaces the paint's whole flag set with strike-through, which also
                // clears anti-aliasing, so the next line turns that back on.
                tv_productcost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_productcost_old.getPaint().setAntiAlias(true);
            }else{
                // The strike-through flag set in the other branch stays on the paint; hiding the
                // view is what removes it from sight.
                tv_productcost_old.setVisibility(View.GONE);
                tv_product_cost.setText(String.format("¥%s", NumberUtils.subZeroAndDot(bean.price)));
            }
            // Because this check runs after the promotion branch, a black price always hides the
            // struck-through price, even when a promotion was just shown.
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
            // All three corner slots were just set to INVISIBLE, which keeps their layout space.
            // For example, iconUrls of size 2 shows slots one and two while slot three stays
            // invisible, and entries past the third are ignored.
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
            // Only the first entry of scripts is read, and its displayType picks the slot: 0 goes
            // to iv_product_icon, 1 to iv_product_icon2, 2 to iv_product_icon4 and 3 to
            // iv_product_icon3. An empty url or any other type leaves all four hidden.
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
            // picUrl is loaded on every bind, so the reused image view always gets the current
            // product's picture requested.
            GlideUtil.load(mContext, bean.picUrl, iv_product_pic);

            // The anonymous listener captures bean, homeData and position from this bind. Each new
            // bind installs a new one, so a tap always reports the product that was bound last.
            rl_search_item.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DotService is looked up by route on every tap; if the lookup returns null,
                    // the page event is skipped but navigation and tracking still run.
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                    if (dotService!=null){
                        UbtPageData pageData =new UbtPageData();
                        pageData.tc = homeData.templateCode;
                        pageData.href = bean.linkUrl;
                        // pnum is the position given to this bind and tnum the floor's
                        // floorPosition, both sent as strings.
                        pageData.pnum = position +"";
                        pageData.tnum = homeData.floorPosition+"";
                        dotService.addEvent("cmspage","115",pageData);
                    }
                    // The detail route gets only the product's smpId, fixed source labels and a
                    // GIOSourcePageInfo naming this CMS as the source.
                    Bundle bundle = new Bundle();
                    bundle.putString("SMPID", bean.smpId);
                    bundle.putString("SOURCEPAGE", "云店CMS");
                    bundle.putString("SOURCEAREA", "云店CMS");
                    bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("云店CMS","","","APP",""));
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);

                    // The tracking point turns cmsModuleId into a string with String.valueOf and
                    // uses the "card_click" action.
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity",bean.smpId,"card_click",String.valueOf(bean.cmsModuleId));
                }
            }));
            /*************************************   加入购物车    ***************************************/
            iv_addtocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener is not wrapped in ViewClickProxy. A null itemClick skips the
                    // add-cart callback, but the tracking point below is still sent.
                    if (itemClick!=null){
                        itemClick.addCart(v,bean.smpId,getAddCartGIOData(bean));
                    }
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity",bean.smpId,"add_cart",String.valueOf(bean.cmsModuleId));
                }
            });
            // setMPid is called with smpId and 1 on every bind, whether or not the badge ends up
            // visible.
            iv_addtocart.setMPid(bean.smpId, 1);
            // Only displayBuyBtn equal to 1 shows the badge; 0 or any other value hides it.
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
     * Uses the same promotion test as the price display. Without a valid promotion, price goes
     * into originPrice and currentPrice stays an empty string, and the argument after mpName is
     * always "1". Any exception returns null, which addCart then receives as its third argument.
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
