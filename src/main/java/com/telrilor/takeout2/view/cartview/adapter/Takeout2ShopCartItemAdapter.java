/*
 * Binds shopping-cart rows of two kinds from one list: product rows with name, prices, image and a
 * quantity stepper, and plain text heading rows. onCreateViewHolder builds the view for each item
 * type, convert fills it, and stepper taps are forwarded with the product's channel SKU unit id to
 * the TakeOut2EditShopCarCountListener given through setListener.
 */
package com.telrilor.takeout2.view.cartview.adapter;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2CartProductListBean;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;

import java.util.List;

public class Takeout2ShopCartItemAdapter extends BaseMultiItemQuickAdapter<TakeOut2CartProductListBean, BaseViewHolder> {

    /**
     * May stay null; stepper taps are then ignored.
     */
    private TakeOut2EditShopCarCountListener listener;

    public Takeout2ShopCartItemAdapter(List<TakeOut2CartProductListBean> data) {
        super(data);
    }

    public void setListener(TakeOut2EditShopCarCountListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Context kept here because convert reads colours from it.
            mContext = parent.getContext();
            // 0: 商品条目, 1: 标题条目
            if (viewType == 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.takeout2_view_shopcart_item, parent, false);
                return new BaseViewHolder(view);
            } else if (viewType == 1) {
                // Heading rows have no layout file; the TextView is built in code, full width and
                // 28 dp tall, and is itself the holder's item view.
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(11);
                textView.setTextColor(mContext.getResources().getColor(R.color.c666666));
                textView.setBackgroundResource(R.drawable.takeout2_benefit_bottom_bg);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 28));
                textView.setLayoutParams(layoutParams);
                return new BaseViewHolder(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other view type, or an exception above, falls back to the base adapter's own view
        // creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeOut2CartProductListBean item) {
        if (item == null) {
            return;
        }
        try {
            if (item.getItemType() == 0) {
                TextView nameTV = helper.getView(R.id.shopcart_item_name);
                TextView oPriceTV = helper.getView(R.id.origin_price_tv);
                nameTV.setText(item.getName());
                helper.setText(R.id.shopcart_item_price, "¥ " + item.getPrice());
                // The original price shows, struck through, only when it differs from the selling
                // price, e.g. 9.9 against 12.0 shows both; equal prices hide it.
                if (item.getPrice() == item.getOriginalPrice()) {
                    oPriceTV.setVisibility(View.GONE);
                } else {
                    oPriceTV.setVisibility(View.VISIBLE);
                    oPriceTV.setText(String.format("¥%s", String.valueOf(item.getOriginalPrice())));
                    oPriceTV.getPaint().setFlags(oPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
                }
                ImageView imageView = helper.getView(R.id.shopcar_item_img);
                GlideUtil.load(imageView.getContext(), item.getPicUrl(), imageView);
                final ShoppingCountView countView = helper.getView(R.id.shopcart_item_coutview);
                nameTV.setTextColor(mContext.getResources().getColor(R.color.c333333));
                // The stepper is reset to the item's stored count and its listener replaced on
                // every bind, so a recycled row reports taps for the item now shown.
                countView.setShoppingCount(item.getNum());
                countView.setOnShoppingClickListener(new ShoppingCountView.ShoppingClickListener() {
                    @Override
                    public void onAddClick(int i) {
                        if (listener != null) {
                            // Add passes only the SKU unit id; the count and view arguments are
                            // null.
                            listener.editShopCarAdd(item.getChannelSkuUnitId(), null, null);
                        }
                    }

                    @Override
                    public void onMinusClick(int i) {
                        if (listener != null) {
                            // Minus sends the stepper's current count less one, e.g. 3 becomes 2.
                            listener.editShopCarMinus(item.getChannelSkuUnitId(), (countView.getShoppingCount() - 1));
                        }
                    }
                });
            } else if (item.getItemType() == 1) {
                // Heading rows were created as bare TextViews, so the item view is cast directly.
                final TextView convertView = (TextView) helper.getConvertView();
                convertView.setText(item.getName());
                // Highlighted headings use the main colour, others grey.
                if (item.isLight()) {
                    convertView.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                } else {
                    convertView.setTextColor(mContext.getResources().getColor(R.color.c666666));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
