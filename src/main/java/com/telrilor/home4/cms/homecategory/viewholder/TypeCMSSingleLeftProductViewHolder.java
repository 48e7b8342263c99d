/*
 * Binds one CMS product floor to a card layout: name and subtitle with inline icon spans, price
 * area, up to three tag icons, and one corner badge image. bindViewHolder reads the floor's
 * CmsModuleDataVO and fills the views that the constructor looked up once. It also installs two
 * click handlers. A card click logs a dot-service event, opens a detail page chosen by cardType
 * and sends a tracking point. An add-to-cart click hands the product id and a price bean from
 * getAddCartGIOData to the ClickAddCart callback.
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

public class TypeCMSSingleLeftProductViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

  /**
   * Callback that receives add-to-cart clicks; it may be null, in which case the cart button does
   * nothing.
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

  public TypeCMSSingleLeftProductViewHolder(Context context, View itemView, ClickAddCart itemClick) {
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
   * Every step runs inside one try block, so any exception stops binding part way and leaves the
   * later views showing whatever they held before.
   */
  public void bindViewHolder(final int position, final HomeFragmentBean.FloorData homeData) {
    try {
      // A floor without product data returns before any view is touched, so the views keep their
      // previous content.
      if (homeData.product == null) return;

      final CmsModuleDataVO bean = homeData.product;
      tv_product_name.getPaint().setFakeBoldText(true);
      // A fresh list is used so that a null channelIconList reaches the span helper as an empty
      // list instead of null.
      List<String> list = new ArrayList();
      if(bean.channelIconList != null){
        list.addAll(bean.channelIconList);
      }
      UiUtils.getStringSpanByList(tv_product_name.getContext(), tv_product_name, list,
              DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), bean.mpName);

      // Icons plus a subtitle get a 6dp gap after the icons. Icons with no subtitle get a 0dp gap
      // and empty text.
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
        // With no performance icons the subtitle is set as plain text, and that text may be null.
        tv_product_activity.setText(bean.subtitle);
      }
      cl_price.setPrice(bean.vipPrice, bean.normalPrice, bean.skuLinePrice, bean.vipPic);

      // All three tag views are reset first so icons from an earlier bind don't linger; INVISIBLE
      // keeps their layout space.
      iv_pro_one.setVisibility(View.INVISIBLE);
      iv_pro_two.setVisibility(View.INVISIBLE);
      iv_pro_three.setVisibility(View.INVISIBLE);
      List<String> tabIcon = bean.iconUrls;
      // At most three URLs are shown. With iconUrls of size 2, the first two views load and the
      // third stays invisible. Entries past index 2 are ignored.
      if(tabIcon != null && tabIcon.size() > 0){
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

      // The badge views are reset with GONE, unlike the tag views, so unused badges take no space.
      iv_product_icon.setVisibility(View.GONE);
      iv_product_icon2.setVisibility(View.GONE);
      iv_product_icon3.setVisibility(View.GONE);
      iv_product_icon4.setVisibility(View.GONE);
      if(bean.scripts != null && bean.scripts.size() > 0){
        // Only the first script entry is read; any further entries have no effect.
        CmsModuleDataVO.ScriptsBean channelIcon = bean.scripts.get(0);
        int displayType = channelIcon.displayType;
        if(TextUtils.isEmpty(channelIcon.url)){
          iv_product_icon.setVisibility(View.GONE);
          iv_product_icon2.setVisibility(View.GONE);
          iv_product_icon3.setVisibility(View.GONE);
          iv_product_icon4.setVisibility(View.GONE);
        }else{
          // displayType picks the view: 0 uses iv_product_icon, 1 uses iv_product_icon2, 2 uses
          // iv_product_icon4 and 3 uses iv_product_icon3. Any other value leaves every badge
          // hidden.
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
      // position and homeData are captured here, so the logged pnum and tnum are the values from
      // the bind that set the listener.
      rl_search_item.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
          // The event is logged only when the router resolves a DotService; navigation runs either
          // way.
          if(dotService != null){
            UbtPageData ubtPageData = new UbtPageData();
            ubtPageData.tc = homeData.templateCode;
            ubtPageData.href = bean.linkUrl;
            ubtPageData.pnum = position+"";
            ubtPageData.tnum = homeData.floorPosition+"";
            dotService.addEvent("cmspage", "115", ubtPageData);
          }
          Bundle bnd = new Bundle();
          // cardType 20 opens the e-card detail page with only MPID. Every other type opens
          // product detail with the source-page extras and a GIO source object.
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
          // Sent after navigation is requested, with moduleDataId converted to a string.
          TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", bean.mpId, "card_click",
                  String.valueOf(bean.moduleDataId));
        }
      }));

      iv_addtocart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The add_cart tracking point is inside this null check, so nothing is recorded when no
          // callback was supplied.
          if (itemClick != null) {
            itemClick.addCart(v, bean.mpId, getAddCartGIOData(bean));
            TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", bean.mpId, "add_cart",
                    String.valueOf(bean.moduleDataId));

          }

        }
      });
      // Passes the product id to the cart badge view along with a fixed 0.
      iv_addtocart.setMPid(bean.mpId, 0);
      // Only displayBuyBtn equal to 1 shows the button; every other value, including 0, hides it.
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
   * Builds the cart analytics bean with a quantity of "1". It returns null if anything throws, and
   * that null is handed to addCart as is.
   */
  private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO bean) {
    try {
      String addcardPrice = "";
      String productPrice = "";
      // No usable promotion price: with price "19.9" and promotionPrice "" or a zero value, the
      // result is addcardPrice "" and productPrice "19.9". With promotionPrice "15.9",
      // addcardPrice becomes "19.9" and productPrice "15.9".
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
