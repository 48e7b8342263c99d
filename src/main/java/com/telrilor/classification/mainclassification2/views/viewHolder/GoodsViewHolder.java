/*
 * Binds one goods card in the classification list and handles its two click targets.
 * bindViewHolder stores the bean, fills title tags, subtitle, images, price, sales volume and up
 * to four promotion tags, and shows or hides the add-to-cart badge. Every optional part sets its
 * visibility in both branches, because a recycled holder keeps whatever the previous item left.
 * onClick reads the stored bean and the adapter position. It either passes the add-to-cart tap to
 * the adapter callback or opens the product detail route. Each path also sends GrowingIO and
 * TrackingPointUtils events built by the two private helpers.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.classification.R;
import com.telrilor.classification.mainclass.viewholder.ParentCategoryViewHolder;
import com.telrilor.classification.mainclass.viewholder.SelectionViewHolder;
import com.telrilor.classification.mainclassification2.adapter.ClassGoodsAdapter;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.home4.OldPromotionAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.NumberFormatUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.PriceAreaView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsViewHolder extends BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean> implements View.OnClickListener {
    /**
     * Bean from the last bind, read by onClick. A click before any bind dereferences null and is
     * caught by onClick's outer try.
     */
    private GoodsClassificationBean.GoodsBean data;
    private final TextView product_name;
    public ClassGoodsAdapter.OnGoodsViewClickCallBack addCartListener;
    private final LinearLayout food_main;
    private final ImageView product_thum;
    private final ImageView iamge_corner_marker;
    private final ImageView product_thum_tip;
    private final TextView subtitle;
    private final TextView tvSalesVolume;
    private final RecyclerView rv_activity;
    /**
     * Created once with a null list and refilled with promotion tags on every bind.
     */
    private OldPromotionAdapter adapter;
    private final BadgeCartView iv_addtocart;
    private final PriceAreaView cl_price;
    private final Context context;


    public GoodsViewHolder(Context activity, View itemView, ClassGoodsAdapter.OnGoodsViewClickCallBack addCartListenerCallBack) {
        super(itemView);
        context = activity;
        addCartListener = addCartListenerCallBack;
        product_name = itemView.findViewById(R.id.product_name);
        food_main = itemView.findViewById(R.id.food_main);
        product_thum = itemView.findViewById(R.id.product_thum);
        iamge_corner_marker = itemView.findViewById(R.id.iamge_corner_marker);
        product_thum_tip = itemView.findViewById(R.id.product_thum_tip);
        subtitle = itemView.findViewById(R.id.subtitle);
        tvSalesVolume = itemView.findViewById(R.id.tv_sales_volume);
        rv_activity = itemView.findViewById(R.id.rv_activity);
        iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
        cl_price = itemView.findViewById(R.id.cl_price);

        // Both taps go to onClick, which tells them apart by view identity.
        this.iv_addtocart.setOnClickListener(this);
        this.food_main.setOnClickListener(this);

        // Horizontal strip that shows the promotion tags.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_activity.setLayoutManager(layoutManager);
        adapter = new OldPromotionAdapter(activity, null);
        rv_activity.setAdapter(adapter);

    }

    @Override
    public void bindViewHolder(GoodsClassificationBean.GoodsBean d) {
        super.bindViewHolder(d);
        // An exception stops binding midway. Views after that point keep what an earlier bind set,
        // since nothing is reset first.
        try {

            data = d;
            iv_addtocart.setMPid(data.channelSkuUnitId, 0);

            // Copying the icon list turns a null list into an empty one, so the name is drawn
            // without tag icons.
            List<String> tagUrlList = new ArrayList<>();
            if (data.channelIconList != null) {
                tagUrlList.addAll(data.channelIconList);
            }
            UiUtils.getStringSpanByList(product_name.getContext(), product_name, tagUrlList, DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 4), data.channelSkuName);

            // Reset to visible first, because an earlier bind of this recycled holder may have set
            // it to GONE.
            subtitle.setVisibility(View.VISIBLE);

            // Three cases. With icons and an abbreviation, both are drawn. With icons only, an
            // empty text and 0 dp spacing are passed. With no icons, the abbreviation is shown as
            // plain text, or the subtitle is hidden when it is empty.
            if (d.performanceIconList != null && d.performanceIconList.size() > 0) {
                List<String> performanceIconList = new ArrayList<>(d.performanceIconList);
                if (!TextUtils.isEmpty(data.channelSkuAbbreviation)) {
                    UiUtils.getStringSpanTextByList(subtitle.getContext(), subtitle, performanceIconList, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 6), data.channelSkuAbbreviation);
                } else {
                    UiUtils.getStringSpanTextByList(subtitle.getContext(), subtitle, performanceIconList, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 0), "");
                }
            } else {
                if (!TextUtils.isEmpty(data.channelSkuAbbreviation)) {
                    subtitle.setText(data.channelSkuAbbreviation);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
            }

            GlideUtil.load(context, data.skuMasterGraphUrl, product_thum);
            // The corner marker needs both a superscript object and a non-empty url. Otherwise it
            // is hidden so an earlier item's marker does not remain.
            if (data.skuSuperscript != null && !TextUtils.isEmpty(data.skuSuperscript.url)) {
                iamge_corner_marker.setVisibility(View.VISIBLE);
                GlideUtil.load(context, data.skuSuperscript.url, iamge_corner_marker);
            } else {
                iamge_corner_marker.setVisibility(View.GONE);
            }

            if (data.productSuperscriptDTO != null && !TextUtils.isEmpty(data.productSuperscriptDTO.iconUrl)) {
                product_thum_tip.setVisibility(View.VISIBLE);
                GlideUtil.load(context, data.productSuperscriptDTO.iconUrl, product_thum_tip);
            } else {
                product_thum_tip.setVisibility(View.GONE);
            }


            cl_price.setPrice(data.vipPrice, data.normalPrice, data.skuLinePrice, data.vipPic);

            // The volume is formatted by NumberFormatUtils and inserted into the sales_volume
            // string resource of the library module.
            tvSalesVolume.setText(BaseApplication.getInstance().getResources().getString(com.telrilor.library.R.string.sales_volume, NumberFormatUtils.formatVolume(data.volume)));

            // The non-null check is on promotionList, while the tags shown come from
            // get__promotionTagList, capped at four. For example, six tags show only the first
            // four through subList(0, 4). INVISIBLE keeps the strip's space in the layout.
            if (data.promotionList != null) {
                adapter.setPromotionlist(data.get__promotionTagList().size() > 4 ? data.get__promotionTagList().subList(0, 4) : data.get__promotionTagList());
                rv_activity.setVisibility(View.VISIBLE);
            } else {
                rv_activity.setVisibility(View.INVISIBLE);
            }

            // Made visible again for recycled holders. It is then hidden when a pre-sale activity
            // has a non-empty pre-sale price.
            iv_addtocart.setVisibility(View.VISIBLE);
            iv_addtocart.setMPid(data.channelSkuUnitId, 0);
            if (data.preSaleActivity != null && !TextUtils.isEmpty(data.preSaleActivity.getPreSalePrice())) {
                iv_addtocart.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentDescription(GoodsClassificationBean.GoodsBean data) {
        try {
            itemView.setContentDescription(data.towClassificationBean.frontCategoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // Category names are read from static fields of other holders, not from this item. The
            // first category falls back to a fixed label when its field is null.
            String sndCat = SelectionViewHolder.sndCat_var;
            String presentCatName = ParentCategoryViewHolder.firstCat_var != null ? ParentCategoryViewHolder.firstCat_var : "热销爆款";
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
            // pending. That value is then sent as the text "-1".
            int currentPosition = getAdapterPosition();
            if (v == iv_addtocart) {
                // The callback runs before tracking. Tracking has its own catch, so a failure
                // there cannot undo the add-to-cart call.
                if (addCartListener != null) {
                    addCartListener.addCart(iv_addtocart, data);
                }
                try {
                    flLocationClick(presentCatName, sndCat, String.valueOf(currentPosition), data.channelSkuUnitId, "", data.channelSkuName, "加购物车");
                    // The position is sent both as position and as position id. The SKU unit id
                    // serves as both sku and product id, and the amount is always "1".
                    productAddCart("全部", String.valueOf(currentPosition), String.valueOf(currentPosition), "", "", "电商", data.channelSkuUnitId, data.channelSkuUnitId, data.channelSkuName, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (v == food_main) {
                // Items without a SKU unit id neither track the tap nor open the detail page.
                if (TextUtils.isEmpty(data.channelSkuUnitId)) {
                    return;
                }
                try {
                    flLocationClick(presentCatName, sndCat, String.valueOf(currentPosition), data.channelSkuUnitId, "", data.channelSkuName, "商品详情");
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("category", data.channelSkuUnitId, "card_click", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putString("MPID", data.channelSkuUnitId);
                bundle.putString("SOURCEPAGE", "分类");
                bundle.putString("SOURCEAREA", "分类");
                bundle.putString("SOURCEPOSITION", String.valueOf(currentPosition));
                bundle.putString("GOODSCHANNEL", "电商");

                GIOSourcePageInfo gioSourcePageInfo=new GIOSourcePageInfo("分类","","","APP","");
                bundle.putParcelable("GIO_DATA", gioSourcePageInfo);
                JumpUtils.toActivity("lyf://productdetail", bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Puts the seven arguments into a map under keys matching the parameter names and sends one
     * flLocationClick event. A null argument, such as a null sndCat, is stored as a null value,
     * since HashMap accepts it.
     */
    private void flLocationClick(String firstCat_var, String sndCat_var, String position_var, String productId_var, String contentId_var, String flowName_var, String buttonName_var) {
        Map<String, String> properties = new HashMap<>();
        properties.put("firstCat_var", firstCat_var);
        properties.put("sndCat_var", sndCat_var);
        properties.put("position_var", position_var);
        properties.put("productId_var", productId_var);
        properties.put("contentId_var", contentId_var);
        properties.put("flowName_var", flowName_var);
        properties.put("buttonName_var", buttonName_var);
        GrowingIOUtils.growingOne("flLocationClick", properties);


    }

    /**
     * Sends a productAddCart event with the source page fixed to the classification page. It then
     * records a separate add_cart point for the SKU through TrackingPointUtils.
     */
    private void productAddCart(String sourceArea_var, String sourcePosition_var, String sourcePositionId_var, String yqz_yn, String yqz_id, String goods_channel, String skuId_var, String productId_var, String productName_var, String goodsAmount_var) {
        Map<String, String> properties = new HashMap<>();
        properties.put("sourcePage_var", "分类");
        properties.put("sourceArea_var", sourceArea_var);
        properties.put("sourcePosition_var", sourcePosition_var);
        properties.put("sourcePositionId_var", sourcePositionId_var);
        properties.put("yqz_yn", yqz_yn);
        properties.put("yqz_id", yqz_id);
        properties.put("goods_channel", goods_channel);
        properties.put("skuId_var", skuId_var);
        properties.put("productId_var", productId_var);
        properties.put("productName_var", productName_var);
        properties.put("goodsAmount_var", goodsAmount_var);
        GrowingIOUtils.growingOne("productAddCart", properties);
        //数据埋点
        TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("category", skuId_var, "add_cart", "");
    }
}
