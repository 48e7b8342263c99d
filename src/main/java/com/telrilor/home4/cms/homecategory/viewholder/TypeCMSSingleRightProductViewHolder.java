/*
 * Fills a single-product CMS card: bold name with channel icon spans, subtitle with performance
 * icon spans, price area, up to three tag icons, one badge positioned by displayType, main picture
 * and an add-to-cart button. The constructor caches every view once and bindViewHolder writes them
 * on each bind from the floor's CmsModuleDataVO. The card click records a dot-service event,
 * routes to e-card or product detail and then sends a tracking point. The cart button forwards to
 * the ClickAddCart callback with a price bean built by getAddCartGIOData.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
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
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class TypeCMSSingleRightProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    /**
     * Add-to-cart receiver supplied by the creator of this holder; null is tolerated and simply
     * skips the callback.
     */
    private ClickAddCart itemClick;

    private ImageView iv_pro_one;
    private ImageView iv_pro_two;
    private ImageView iv_pro_three;
    private TextView tv_product_name;
    private BadgeCartView iv_addtocart;
    private PriceAreaView cl_price;
    private ViewGroup rl_search_item;
    private SquareImageView iv_product_pic;
    private TextView tv_product_activity;

    private ImageView iv_product_icon;
    private ImageView iv_product_icon2;
    private ImageView iv_product_icon3;
    private ImageView iv_product_icon4;

    public TypeCMSSingleRightProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
        super(context, itemView);
        this.itemClick=itemClick;

        rl_search_item = itemView.findViewById(R.id.rl_search_item);
        iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
        tv_product_activity = itemView.findViewById(R.id.tv_product_activity);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
        iv_pro_one =  itemView.findViewById(R.id.iv_pro_one);
        iv_pro_two =  itemView.findViewById(R.id.iv_pro_two);
        iv_pro_three =  itemView.findViewById(R.id.iv_pro_three);
        cl_price =  itemView.findViewById(R.id.cl_price);

        iv_product_icon = itemView.findViewById(R.id.iv_product_icon);
        iv_product_icon2 = itemView.findViewById(R.id.iv_product_icon2);
        iv_product_icon3 = itemView.findViewById(R.id.iv_product_icon3);
        iv_product_icon4 = itemView.findViewById(R.id.iv_product_icon4);
    }

    /**
     * A single try/catch wraps the whole bind, so an exception at any step prints a stack trace
     * and skips the steps that follow it.
     */
    public void bindViewHolder(final int position, final HomeFragmentBean.FloorData homeData) {
        try {
            // No product means nothing is updated; the previously bound content stays on screen.
            if (homeData.product == null) return;

            final CmsModuleDataVO bean = homeData.product;
            // Bold is applied to the name's paint on every bind rather than once in the
            // constructor.
            tv_product_name.getPaint().setFakeBoldText(true);
            // Copying into a new list turns a null channelIconList into an empty one before it
            // reaches the span helper.
            List<String> list = new ArrayList();
            if(bean.channelIconList != null){
                list.addAll(bean.channelIconList);
            }
            // The name is drawn with icons 16dp in size and a 4dp spacing value, followed by
            // mpName.
            UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, list,
                    DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), bean.mpName);

            // When performance icons exist, the subtitle goes through the span helper: 6dp spacing
            // if a subtitle is present, otherwise 0dp with empty text.
            if (bean.performanceIconList != null && bean.performanceIconList.size() > 0) {
                List<String> activelist = new ArrayList();
                activelist.addAll(bean.performanceIconList);
                if(!TextUtils.isEmpty(bean.subtitle)){
                    UiUtils.getStringSpanTextByList(tv_product_activity.getContext(), tv_product_activity, activelist,
                            DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 6), bean.subtitle);
                }else{
                    UiUtils.getStringSpanTextByList(tv_product_activity.getContext(), tv_product_activity, activelist,
                            DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 0), "");
                }
            } else {
                // Without performance icons the subtitle is assigned directly and may be null.
                tv_product_activity.setText(bean.subtitle);
            }
            cl_price.setPrice(bean.vipPrice, bean.normalPrice, bean.skuLinePrice, bean.vipPic);

            // Reset to INVISIBLE before the size check, so a bind with fewer icons hides the
            // leftovers while still reserving their space.
            iv_pro_one.setVisibility(View.INVISIBLE);
            iv_pro_two.setVisibility(View.INVISIBLE);
            iv_pro_three.setVisibility(View.INVISIBLE);
            List<String> tabIcon = bean.iconUrls;
            // Each additional URL reveals one more view. A list of one shows only iv_pro_one, and
            // a list of five still shows just the first three.
            if(tabIcon != null && !tabIcon.isEmpty()){
                int size = tabIcon.size();
                iv_pro_one.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, tabIcon.get(0), iv_pro_one);
                if(size >= 2){
                    iv_pro_two.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, tabIcon.get(1), iv_pro_two);
                }
                if(size >= 3){
                    iv_pro_three.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, tabIcon.get(2), iv_pro_three);
                }
            }

            // Badges start GONE on each bind, so at most one of the four is visible afterwards.
            iv_product_icon.setVisibility(View.GONE);
            iv_product_icon2.setVisibility(View.GONE);
            iv_product_icon3.setVisibility(View.GONE);
            iv_product_icon4.setVisibility(View.GONE);
            if(bean.scripts != null && !bean.scripts.isEmpty()){
                // Just the first script decides the badge; the rest of the list is unused.
                CmsModuleDataVO.ScriptsBean channelIcon = bean.scripts.get(0);
                int displayType = channelIcon.displayType;
                // An empty url keeps all four badges hidden, repeating the reset above.
                if(TextUtils.isEmpty(channelIcon.url)){
                    iv_product_icon.setVisibility(View.GONE);
                    iv_product_icon2.setVisibility(View.GONE);
                    iv_product_icon3.setVisibility(View.GONE);
                    iv_product_icon4.setVisibility(View.GONE);
                }else{
                    // The mapping is not in index order: types 0 and 1 go to icon and icon2, but
                    // type 2 goes to icon4 and type 3 goes to icon3. Unknown types show nothing.
                    if(displayType == 0){
                        iv_product_icon.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, channelIcon.url, iv_product_icon);
                    }else if(displayType == 1){
                        iv_product_icon2.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, channelIcon.url, iv_product_icon2);
                    }else if(displayType == 2){
                        iv_product_icon4.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, channelIcon.url, iv_product_icon4);
                    }else if(displayType == 3){
                        iv_product_icon3.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext, channelIcon.url, iv_product_icon3);
                    }
                }
            }


            GlideUtil.load(mContext, bean.picUrl, iv_product_pic);
            // The card handler is wrapped in ViewClickProxy, while the cart button below uses a
            // plain listener.
            rl_search_item.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                    // Logging is skipped when ARouter returns no DotService. The detail page still
                    // opens and the tracking point is still sent.
                    if(dotService != null){
                        UbtPageData ubtPageData = new UbtPageData();
                        ubtPageData.tc = homeData.templateCode;
                        ubtPageData.href = bean.linkUrl;
                        ubtPageData.pnum = position+"";
                        ubtPageData.tnum = homeData.floorPosition+"";
                        dotService.addEvent("cmspage", "115", ubtPageData);
                    }
                    Bundle bnd = new Bundle();
                    // Only cardType 20 routes to the e-card page. That route carries MPID alone,
                    // without the source-page strings or the GIO parcelable.
                    if(bean.cardType == 20){
                        bnd.putString("MPID", bean.mpId);
                        JumpUtils.toActivity("lyf://ecarddetail", bnd);
                    }else{
                        bnd.putString("MPID", bean.mpId);
                        bnd.putString("SOURCEPAGE", "商城CMS");
                        bnd.putString("SOURCEAREA", "商城CMS");
                        GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("商城CMS", "", "", "APP", "");
                        bnd.putParcelable("GIO_DATA", gioSourcePageInfo);
                        JumpUtils.toActivity("lyf://productdetail", bnd);
                    }
                    // Runs after navigation is requested, passing moduleDataId converted with
                    // String.valueOf.
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", bean.mpId, "card_click",
                            String.valueOf(bean.moduleDataId));
                }
            }));

            iv_addtocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs only when present, but the add_cart tracking point below
                    // is sent even when itemClick is null.
                    if (itemClick != null) {
                        itemClick.addCart(v, bean.mpId, getAddCartGIOData(bean));
                    }
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", bean.mpId, "add_cart",
                            String.valueOf(bean.moduleDataId));
                }
            });
            // Binds the product id to the cart badge view together with a constant 0.
            iv_addtocart.setMPid(bean.mpId, 0);
            // The button is shown only when displayBuyBtn is exactly 1; any other value hides it.
            if(bean.displayBuyBtn == 1){
                iv_addtocart.setVisibility(View.VISIBLE);
            }else{
                iv_addtocart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the analytics bean for one unit. If an exception is thrown, null is returned and
     * passed on to addCart.
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO bean) {
        try {
            String addcardPrice = "";
            String productPrice = "";
            // An empty or zero promotionPrice leaves addcardPrice "" and reports price as
            // productPrice. Otherwise price moves to addcardPrice and promotionPrice becomes
            // productPrice. For example, price "29" with promotionPrice "25" gives ("29", "25").
            if (TextUtils.isEmpty(bean.promotionPrice)||NumberUtils.isZero(bean.promotionPrice)) {
                productPrice = bean.price;
            } else {
                addcardPrice = bean.price;
                productPrice = bean.promotionPrice;
            }
            return new AddCartGIOBean("", bean.smpId, bean.mpId, "", bean.mpName, "1",
                    addcardPrice, productPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
