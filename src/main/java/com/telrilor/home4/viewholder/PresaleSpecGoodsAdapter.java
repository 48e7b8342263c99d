/*
 * Binds CmsModuleDataVO goods records into grid cells inflated from lib_presale_c1r3_item_goods.
 * Each cell shows the name with channel icon spans, the prices, the joined activity texts, a
 * picture and up to three promotion icons. A cell tap reports only its position to the ItemClick
 * given through setItemClick. An add-to-cart tap goes to the ClickAddCart from the constructor,
 * together with a bean built by getAddCartGIOData and a tracking call. SpecGoodsViewHolder looks
 * up every view once, so each bind only sets data.
 */
package com.telrilor.home4.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.viewholder.adapter.ChannelAdapter;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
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

public class PresaleSpecGoodsAdapter extends BaseRecyclerViewAdapter {
    /**
     * Optional; while it is null, taps on a cell do nothing.
     */
    private ChannelAdapter.ItemClick itemClick;
    /**
     * Called with no null check when the cart button is tapped, so callers must pass one whenever
     * displayBuyBtn can be 1.
     */
    private ClickAddCart mClickAddCart;

    public PresaleSpecGoodsAdapter(Context context, List datas,ClickAddCart mClickAddCart) {
        super(context, datas);
        this.mClickAddCart = mClickAddCart;
    }

    public void setItemClick(ChannelAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final SpecGoodsViewHolder hold = (SpecGoodsViewHolder) holder;
        // The data list must hold CmsModuleDataVO items; any other type throws ClassCastException
        // here.
        final CmsModuleDataVO data = (CmsModuleDataVO) getDatas().get(position);

        // Copying into a new list turns a null channelIconList into an empty one, so the span
        // helper always receives a list.
        List<String> channelIconDatas = new ArrayList<>();
        if (null != data.channelIconList) {
            channelIconDatas.addAll(data.channelIconList);
        }
        UiUtils.getStringSpanByList(hold.tv_product_name.getContext(), hold.tv_product_name, channelIconDatas,
                DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), data.mpName);
        hold.cl_price.setPrice(data.vipPrice, data.normalPrice, data.skuLinePrice, data.vipPic);
        // Each icon text is appended after a space: ["A","B"] gives " A B". Null or empty
        // iconTexts gives "", which also clears text left in a recycled cell.
        StringBuilder actName = new StringBuilder("");
        if (data.iconTexts != null && !data.iconTexts.isEmpty()) {
            for (int i = 0; i < data.iconTexts.size(); i++) {
                actName.append(" ").append(data.iconTexts.get(i));
            }
        }
        hold.tv_product_activity.setText(actName.toString());
        GlideUtil.load(mContext, data.picUrl, 300, hold.iv_product_pic);
        // The listener is set again on every bind so the captured position matches the data now
        // shown.
        hold.rl_search_item.setOnClickListener(new ViewClickProxy(view -> {
            if (itemClick != null) {
                itemClick.itemClick(position);
            }
        }));
        // This only makes the button visible for the moment; the displayBuyBtn check below decides
        // its final state.
        hold.iv_addtocart.setVisibility(View.VISIBLE);
        hold.iv_addtocart.setOnClickListener(view -> {
            mClickAddCart.addCart(view, data.mpId,getAddCartGIOData(data));
            // The tracking call runs after the add has been handed to mClickAddCart, with
            // moduleDataId passed as a string.
            TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity",data.mpId,"add_cart",String.valueOf(data.moduleDataId));
        });

        hold.iv_addtocart.setMPid(data.mpId,0);

        // Only the value 1 shows the button; any other value hides it.
        if (data.displayBuyBtn == 1) {
            hold.iv_addtocart.setVisibility(View.VISIBLE);
        } else {
            hold.iv_addtocart.setVisibility(View.GONE);
        }
        // All three icons are reset first because holders are recycled and a previous item may
        // have set them.
        hold.iv_pro_one.setVisibility(View.GONE);
        hold.iv_pro_two.setVisibility(View.GONE);
        hold.iv_pro_three.setVisibility(View.GONE);
        // Only the first three URLs are loaded and the rest are ignored; a list of two fills
        // iv_pro_one and iv_pro_two.
        if (data.iconUrls != null && !data.iconUrls.isEmpty()) {
            List<String> promotionBeans = data.iconUrls;
            hold.iv_pro_one.setVisibility(View.VISIBLE);
            GlideUtil.load(mContext, promotionBeans.get(0), hold.iv_pro_one);
            if (promotionBeans.size() >= 2) {
                hold.iv_pro_two.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, promotionBeans.get(1), hold.iv_pro_two);
            }
            if (promotionBeans.size() >= 3) {
                hold.iv_pro_three.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, promotionBeans.get(2), hold.iv_pro_three);
            }
        }
    }

    /**
     * Picks the prices for the add-cart bean. A non-empty, non-zero promotionPrice of "39.9" with
     * a price of "49.9" gives exitPrice "49.9" and originPrice "39.9". An empty or zero
     * promotionPrice gives exitPrice "" and originPrice equal to price. Returns null if anything
     * throws.
     */
    private AddCartGIOBean getAddCartGIOData(CmsModuleDataVO data){
        try {
            String exitPrice = "";
            String originPrice = "";
            if (!TextUtils.isEmpty(data.promotionPrice) && !NumberUtils.isZero(data.promotionPrice)) {
                exitPrice = data.price;
                originPrice = data.promotionPrice;
            }else{
                exitPrice = "";
                originPrice = data.price;
            }
            return new AddCartGIOBean("",data.smpId,data.mpId,"",data.mpName,"1",exitPrice,originPrice);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new SpecGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lib_presale_c1r3_item_goods, parent, false));
    }

    /**
     * Plain view cache; every field is resolved once in the constructor.
     */
    public static class SpecGoodsViewHolder extends BaseRecyclerViewHolder {
        public RelativeLayout rl_search_item;
        public SquareImageView iv_product_pic;
        public TextView tv_product_activity;
        public TextView tv_product_name;
        public BadgeCartView iv_addtocart;
        public RecyclerView recycler_promotion;

        public SpecGoodsViewHolder(View itemView) {
            super(itemView);
            rl_search_item = itemView.findViewById(R.id.rl_search_item);
            iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
            tv_product_activity = itemView.findViewById(R.id.tv_product_activity);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
            iv_pro_one = itemView.findViewById(R.id.iv_pro_one);
            iv_pro_two = itemView.findViewById(R.id.iv_pro_two);
            iv_pro_three = itemView.findViewById(R.id.iv_pro_three);
            cl_price = itemView.findViewById(R.id.cl_price);
        }

        private PriceAreaView cl_price;
        private ImageView iv_pro_one, iv_pro_two, iv_pro_three;
    }
}
