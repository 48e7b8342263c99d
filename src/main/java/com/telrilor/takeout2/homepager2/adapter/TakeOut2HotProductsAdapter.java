/*
 * Binds product cards showing the image, an optional corner badge image, name, price, and a
 * struck-through line price. A status overlay marks status 2 (off shelf) or 1 (sold out), and a
 * quantity stepper appears only when saleStatus is true and the product's status is 0. The
 * stepper's starting count comes from the shared product count map in TakeOut2ShopCartViewManager,
 * keyed by channelSkuUnitId. Add and minus taps are passed to editShopCarListener together with
 * the stepper view, and the adapter does not change the count itself. The line price is hidden
 * whenever the item's count is above zero and shown again when it drops to zero.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

    /**
     * Set through setSaleStatus, which rebinds every row. It is false until then, so no stepper is
     * shown.
     */
    private boolean saleStatus;
    /**
     * May be null; taps are then ignored.
     */
    private TakeOut2EditShopCarCountListener editShopCarListener;

    public void setSaleStatus(boolean status){
        saleStatus=status;
        notifyDataSetChanged();
    }

    public TakeOut2HotProductsAdapter(List<TakeOut2HotProductBean.ProductListBean> list) {
        super(R.layout.takeout2_hot_product_item_two, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TakeOut2HotProductBean.ProductListBean item) {
        if(item==null){
            return;
        }
        try {
            ImageView iv_product = holder.getView(R.id.shop_icon_iv);
            ImageView imageCornerMarker = holder.getView(R.id.imageCornerMarker);
            GlideUtil.load(mContext, item.getPicUrl(), iv_product);
            if(!TextUtils.isEmpty(item.getProductSuperscript())){
                holder.setGone(R.id.imageCornerMarker, true);
                GlideUtil.loadNoReplace(mContext, item.getProductSuperscript(), imageCornerMarker);
            }else{
                holder.setGone(R.id.imageCornerMarker, false);
            }
            holder.setText(R.id.shop_name_tv, item.getName());
            // The price is used as it is, while the line price goes through trimPrice.
            holder.setText(R.id.tv_product_price, "¥" + item.getPrice());
            // The line price is shown first; the stepper logic below may hide it again for items
            // already in the cart.
            showOriginPrice(holder, item);

            ImageView iv_product_status = holder.getView(R.id.iv_product_status);
            if (2 == item.getTotalStatus()) {
                //下架
                iv_product_status.setVisibility(View.VISIBLE);
                iv_product_status.setImageResource(R.drawable.takeout2_icon_off_shelf);
            } else if (1 == item.getTotalStatus()) {
                //售罄
                iv_product_status.setVisibility(View.VISIBLE);
                iv_product_status.setImageResource(R.drawable.takeout2_icon_soldout);
            } else {
                // Clearing the image keeps a recycled row from showing the previous product's
                // overlay.
                iv_product_status.setImageResource(0);
                iv_product_status.setVisibility(View.GONE);
            }

            ShoppingCountView countView = holder.getView(R.id.shopping_count_view);
            if(saleStatus && item.getTotalStatus()==0) {
                countView.setVisibility(View.VISIBLE);
                ConcurrentHashMap<String, Integer> productCountMap = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
                if(productCountMap==null){
                    countView.setShoppingCount(0);
                }else{
                    // A missing or zero count leaves the line price as showOriginPrice set it. A
                    // positive count hides it, because the stepper replaces it.
                    Integer temp = item.getChannelSkuUnitId() == null ? null : productCountMap.get(item.getChannelSkuUnitId());
                    if (temp == null || temp.equals(0)) {
                        countView.setShoppingCount(0);
                    } else {
                        countView.setShoppingCount(temp);
                        holder.setGone(R.id.tv_product_old_price, false);
                    }
                }

                // A new listener is set on every bind, so a recycled stepper always acts on the
                // item bound last. The count argument is not used; only the SKU id and the views
                // are passed on.
                countView.setOnShoppingClickListener(new ShoppingViewClickProxy(new ShoppingCountView.ShoppingClickListener() {
                    @Override
                    public void onAddClick(int count) {
                        if (editShopCarListener != null) {
                            // The product image view is passed along with the stepper, so the
                            // listener gets both views.
                            editShopCarListener.editShopCarAdd(item.getChannelSkuUnitId(), item.getPicUrl(), iv_product,countView);
                        }
                    }

                    @Override
                    public void onMinusClick(int count) {
                        if (editShopCarListener != null) {
                            editShopCarListener.editShopCarMinus(item.getChannelSkuUnitId(),countView);
                        }
                    }
                }));
                // Keeps the line price in step with the stepper. It hides at any positive count
                // and comes back, through showOriginPrice, at zero.
                countView.setShoppingCountChangeListener(count -> {
                    if (count > 0) {
                        holder.setGone(R.id.tv_product_old_price, false);
                    } else {
                        showOriginPrice(holder, item);
                    }
                });
            }else{
                // INVISIBLE keeps the stepper's layout space, unlike GONE.
                countView.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the line price struck through, with the currency sign, when the item has one, and
     * hides it otherwise. setPaintFlags replaces the view's flags with strike-through plus
     * anti-aliasing.
     */
    private void showOriginPrice(BaseViewHolder holder, TakeOut2HotProductBean.ProductListBean item) {
        try {
            if (!TextUtils.isEmpty(item.getLinePrice())) {
                holder.setGone(R.id.tv_product_old_price, true);
                holder.setText(R.id.tv_product_old_price, "¥" + StringUtils.trimPrice(item.getLinePrice()));
                TextView tv_old_price = holder.getView(R.id.tv_product_old_price);
                tv_old_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                holder.setGone(R.id.tv_product_old_price, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setEditShopCarListener(TakeOut2EditShopCarCountListener editShopCarListener) {
        this.editShopCarListener = editShopCarListener;
    }

}
