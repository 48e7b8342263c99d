/*
 * Binds product rows in search results: title, price, struck-through line price, superscript and
 * promotion icons, picture, and a plus/minus counter. The counter's starting value comes from the
 * shared cart manager's count map, keyed by the item's channel SKU unit id. Plus and minus taps
 * are only forwarded to the listener set by the caller, along with the counter and the row view.
 * Each bind runs inside a try block, so an exception is printed and the row stays bound only as
 * far as it got.
 */
package com.telrilor.takeout2.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.proxy.ShoppingViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2NewProductBean;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.Collections;
import java.util.List;

public class TakeOut2SearchResultAdapter extends BaseQuickAdapter<TakeOut2NewProductBean, BaseViewHolder> {

    private Context mContext;
    private SearchResultOperateShopCarListener searchResultOperateShopCarListener;
    private ViewGroup.LayoutParams vp;
    private ViewGroup.LayoutParams lp;

    public void setSearchResultOperateShopCarListener(SearchResultOperateShopCarListener searchResultOperateShopCarListener) {
        this.searchResultOperateShopCarListener = searchResultOperateShopCarListener;
    }

    private boolean saleStatus;

    public TakeOut2SearchResultAdapter(List<TakeOut2NewProductBean> data, Context context, boolean saleStatus) {
        super(R.layout.takeout2_item_search_result, data);
        this.mContext = context;
        this.saleStatus = saleStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOut2NewProductBean item) {
        try {
            TextView originPrice = helper.getView(R.id.origin_price);
            // OR-ing keeps the view's other paint flags and makes the call harmless when a
            // recycled row is bound again.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ImageView superView = helper.getView(R.id.iv_tag);
            // Hidden when there is no superscript URL, so a recycled row does not keep the
            // previous product's tag image.
            if (!TextUtils.isEmpty(item.getProductSuperscript())) {
                superView.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(mContext, item.getProductSuperscript(), superView);
            } else {
                superView.setVisibility(View.GONE);
            }

            helper.setText(R.id.product_title, item.getName());
            helper.setText(R.id.product_sub_title, item.getChannelSkuAbbreviation());
            helper.setText(R.id.product_money, "¥" + item.getPromotionPrice());

            QMUIFloatLayout floatLayout = helper.getView(R.id.ic_tag);
            dealPromotions(item, floatLayout);

            // The line price goes through StringUtils.trimPrice before the ¥ prefix is added; a
            // null or empty line price hides the view instead.
            if (!TextUtils.isEmpty(item.getLinePrice())) {
                originPrice.setVisibility(View.VISIBLE);
                originPrice.setText(String.format("¥%s", StringUtils.trimPrice(item.getLinePrice())));
            } else {
                originPrice.setVisibility(View.GONE);
            }

            GlideUtil.load(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.product_img));

            ImageView productStatus = helper.getView(R.id.iv_product_status);

            //加减按钮赋值
            ShoppingCountView shoppingCountView = helper.getView(R.id.shopping_count);
            shoppingCountView.setVisibility(View.VISIBLE);

            //如果缓存的有此次搜索结果加购的数量，赋值加购的数量
            int count = 0;
            // A SKU unit id missing from the map yields null and the counter shows 0. For example,
            // an id mapped to 3 shows 3 before any tap in this list.
            Integer cartCount = item.getChannelSkuUnitId() == null ? null : TakeOut2ShopCartViewManager.getInstance().getProductCountMap().get(item.getChannelSkuUnitId());
            if(cartCount!=null){
                count = cartCount;
            }
            shoppingCountView.setShoppingCount(count);

            // The tap count passed in is ignored; the listener gets the counter view itself, so it
            // must read or update the count there.
            shoppingCountView.setOnShoppingClickListener(new ShoppingViewClickProxy(new ShoppingCountView.ShoppingClickListener() {
                @Override
                public void onAddClick(int shoppingCount) {
                    if (searchResultOperateShopCarListener != null) {
                        searchResultOperateShopCarListener.addCart(shoppingCountView, helper.getConvertView(), item);
                    }
                }

                @Override
                public void onMinusClick(int shoppingCount) {
                    if (searchResultOperateShopCarListener != null) {
                        searchResultOperateShopCarListener.minusCart(shoppingCountView, helper.getConvertView(), item);
                    }
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the promotion icons only when the URL list differs from the one stored in the
     * layout's tag, so rebinding the same product keeps its existing icon views. For example, a
     * recycled layout tagged [a, b] bound to a product with [a, b] is left untouched, while one
     * bound to [c] is cleared and refilled. A null list counts as empty. On the first bind the tag
     * is null, so the branch runs once even with no promotions.
     */
    private void dealPromotions(TakeOut2NewProductBean info, QMUIFloatLayout floatLayout) {
        try {
            List<String> tag = (List<String>) floatLayout.getTag();
            List<String> promotionIconUrls = info.getPromotionIconUrls();
            promotionIconUrls = promotionIconUrls == null ? Collections.<String>emptyList() : promotionIconUrls;
            if (!promotionIconUrls.equals(tag)) {
                if (floatLayout.getChildCount() > 0) {
                    floatLayout.removeAllViews();
                    floatLayout.measure(View.MeasureSpec.makeMeasureSpec(floatLayout.getWidth(), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                int height = DensityUtils.dip2px(mContext, 14);
                int width = DensityUtils.dip2px(mContext, 28);
                for (String promotion : promotionIconUrls) {
                    // Stops adding icons once the layout reports more than one line, as far as its
                    // line count is current at this point.
                    if (floatLayout.getLineCount() > 1) {
                        break;
                    }
                    ImageView imageView = new ImageView(mContext);
                    // One LayoutParams of 28 by 14 dp is created lazily and shared by every icon
                    // this adapter creates.
                    if (vp == null) {
                        vp = new ViewGroup.LayoutParams(width, height);
                    }
                    imageView.setLayoutParams(vp);
                    GlideUtil.loadNoReplace(mContext, promotion, imageView);
                    floatLayout.addView(imageView);
                }
            }
            // Set even when nothing was rebuilt, so the tag always matches the list the children
            // were built from.
            floatLayout.setTag(promotionIconUrls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both taps pass the row's convert view alongside the counter and the product.
     */
    public interface SearchResultOperateShopCarListener {
        void addCart(ShoppingCountView shoppingCountView, View anim_mask_layout, TakeOut2NewProductBean item );

        void minusCart(ShoppingCountView shoppingCountView, View anim_mask_layout, TakeOut2NewProductBean item);
    }
}
