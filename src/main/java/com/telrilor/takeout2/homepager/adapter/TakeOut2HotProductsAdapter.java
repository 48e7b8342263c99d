/*
 * Binds each hot product row: image, corner marker, name, price, struck-through line price and
 * sale status icon. When sales are enabled and the product's total status is 0, it also shows a
 * quantity stepper. The stepper starts from the cart manager's per-product count, and its add and
 * minus clicks are forwarded to the edit-cart listener. The struck price is hidden while the cart
 * quantity is positive and restored at 0.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.proxy.ShoppingViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TakeOut2HotProductsAdapter extends BaseQuickAdapter<TakeOut2HotProductBean.ProductListBean, BaseViewHolder> {


    private TakeOut2EditShopCarCountListener editShopCarListener;
    /**
     * Gates the stepper for every row; setSaleStatus redraws the whole list so the change shows at
     * once.
     */
    private boolean saleStatus;

    public void setSaleStatus(boolean filter) {
        this.saleStatus = filter;
        this.notifyDataSetChanged();
    }
    public TakeOut2HotProductsAdapter(@Nullable List<TakeOut2HotProductBean.ProductListBean> data) {
        super(R.layout.takeout2_hot_product_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeOut2HotProductBean.ProductListBean item) {

        if(item == null){
            return;
        }
        try {
            ImageView iv_product = helper.getView(R.id.shop_icon_iv);
            ImageView imageCornerMarker = helper.getView(R.id.imageCornerMarker);

            GlideUtil.load(mContext, item.getPicUrl(), iv_product);
            // The corner marker is shown and loaded only when the superscript URL is non-empty.
            if (!TextUtils.isEmpty(item.getProductSuperscript())) {
                helper.setGone(R.id.imageCornerMarker,true);
                GlideUtil.loadNoReplace(mContext, item.getProductSuperscript(), imageCornerMarker);
            } else {
                helper.setGone(R.id.imageCornerMarker,false);
            }

            //商品名称
            helper.setText(R.id.shop_name_tv, item.getName());
            // 商品价格
            helper.setText(R.id.tv_product_price, "¥" + item.getPrice());
            // The line price is shown first and may be hidden below when the cart already holds
            // this product.
            showOriginPrice(helper, item);

            ImageView productStatusIv = helper.getView(R.id.iv_product_status);
            // 商品 销售状态
            if (2 == item.getTotalStatus()) {
                productStatusIv.setVisibility(View.VISIBLE);
                productStatusIv.setImageResource(R.drawable.takeout2_sold_out);

            } else if (1 == item.getTotalStatus()) {
                productStatusIv.setVisibility(View.VISIBLE);
                productStatusIv.setImageResource(R.drawable.takeout2_sell_out);
            } else {
                productStatusIv.setImageResource(0);
                productStatusIv.setVisibility(View.GONE);
            }

            ShoppingCountView shopping_count_view = helper.getView(R.id.shopping_count_view);
            // The stepper appears only when sales are enabled and the total status is 0; otherwise
            // it is hidden.
            if (saleStatus && item.getTotalStatus() == 0) {
                shopping_count_view.setVisibility(View.VISIBLE);
                ConcurrentHashMap<String, Integer> productCountMap = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
                // A missing map, or a missing or zero entry, shows 0 and leaves the line price as
                // showOriginPrice set it.
                if (productCountMap == null) {
                    shopping_count_view.setShoppingCount(0);
                } else {
                    Integer productCount = item.getChannelSkuUnitId() == null ? null : productCountMap.get(item.getChannelSkuUnitId());
                    if (productCount == null || productCount.equals(0)) {
                        shopping_count_view.setShoppingCount(0);
                    } else {
                        shopping_count_view.setShoppingCount(productCount);
                        helper.setGone(R.id.tv_product_old_price,false);
                    }
                }
                // Listeners are set again on every bind so the closures use this row's item. Add
                // passes the SKU id, picture URL, product image and stepper, and minus passes the
                // SKU id and stepper. With no listener set, clicks do nothing.
                shopping_count_view.setOnShoppingClickListener(new ShoppingViewClickProxy(
                        new ShoppingCountView.ShoppingClickListener() {
                            @Override
                            public void onAddClick(int currentCount) {
                                if(editShopCarListener != null){
                                    editShopCarListener.editShopCarAdd(item.getChannelSkuUnitId(), item.getPicUrl(),iv_product,shopping_count_view);
                                }
                            }

                            @Override
                            public void onMinusClick(int currentCount) {
                                if(editShopCarListener != null){
                                    editShopCarListener.editShopCarMinus(item.getChannelSkuUnitId(),shopping_count_view);
                                }
                            }
                        }));
                // Keeps the struck price in step with the stepper: hidden above 0, restored
                // through showOriginPrice at 0.
                shopping_count_view.setShoppingCountChangeListener(count -> {
                    if(count>0){
                        helper.setGone(R.id.tv_product_old_price,false);
                    }else{
                        showOriginPrice(helper,item);
                    }
                });
            } else {
                shopping_count_view.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-empty line price is shown with the currency sign after StringUtils.trimPrice, and its
     * paint flags are replaced with strike-through plus anti-alias. An empty line price hides the
     * view.
     */
    private void showOriginPrice(BaseViewHolder helper, TakeOut2HotProductBean.ProductListBean item) {
        try {
            //划线价格
            if (!TextUtils.isEmpty(item.getLinePrice())) {
                helper.setGone(R.id.tv_product_old_price,true);
                helper.setText(R.id.tv_product_old_price, "¥" + StringUtils.trimPrice(item.getLinePrice()));
                TextView tvProductOldPrice = helper.getView(R.id.tv_product_old_price);
                tvProductOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                helper.setGone(R.id.tv_product_old_price,false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until a listener is set, the stepper's add and minus clicks are ignored.
     */
    public void setEditShopCarListener(
            TakeOut2EditShopCarCountListener editShopCarListener) {
        this.editShopCarListener = editShopCarListener;
    }

}
