/*
 * Binds the takeout home product list. Each row shows the price, an optional struck-through line
 * price, a subtitle, promotion icons, the picture, a corner badge and the stock status. While
 * selling is on, a row also shows a cart count control whose taps go to the registered
 * TakeOut2EditShopCarCountListener. A row shows a category header when it is first or when its
 * category name differs from the previous data item, and it tags its food_main view to record
 * which case applied. showBuyAgainItem replaces the adapter header with a horizontal list of
 * previously bought products, after which hasBuyAgain makes convert shift adapter positions back
 * by one so they index the data list.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.proxy.ShoppingViewClickProxy;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager.TakeOut2BuyAgainPopWindow;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TakeOut2ProductAdapter extends BaseQuickAdapter<TakeOut2ProductBean, BaseViewHolder> {

    /**
     * Tag values put on R.id.food_main: HAS_STICKY_VIEW for a row that starts a new category after
     * the first, NONE_STICKY_VIEW for a row inside a category; the very first row gets null
     * instead.
     */
    public static final int HAS_STICKY_VIEW = 1;
    public static final int NONE_STICKY_VIEW = 2;
    private TakeOut2EditShopCarCountListener editShopCarListener;
    /**
     * When false, every row hides its cart count control whatever its stock; it changes only
     * through setSaleStatus.
     */
    private boolean saleStatus;
    /**
     * 12dp converted to pixels in the constructor and used as the height of each promotion icon;
     * it stays 0 if the conversion throws.
     */
    int dp12;
    /**
     * One LayoutParams object, created on first use and shared by every promotion icon in every
     * row.
     */
    private ViewGroup.LayoutParams vp;


    /**
     * Rows are inflated from takeout2_home_product_item and stable ids are turned on; a failure in
     * either step is only printed.
     */
    public TakeOut2ProductAdapter(Context context, List<TakeOut2ProductBean> list) {
        super(R.layout.takeout2_home_product_item, list);
        try {
            dp12 = DensityUtils.dip2px(context, 12);
            setHasStableIds(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row so the cart count controls appear or hide at once.
     */
    public void setSaleStatus(boolean saleStatus) {
        this.saleStatus = saleStatus;
        notifyDataSetChanged();
    }

    /**
     * Any exception while binding is only printed, so the rest of the row keeps whatever its
     * recycled views last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, TakeOut2ProductBean item) {
        if (item == null) {
            return;
        }
        try {
            // Adapter positions count the header. With a buy-again header, adapter position 3
            // becomes 2, so data.get(1) below is the previous product; without a header, position
            // 0 is the first product.
            int position = helper.getAdapterPosition();
            if (hasBuyAgain()) {
                position = position - 1;
            }
            TakeOut2ProductBean bean = null;
            List<TakeOut2ProductBean> data = getData();
            // If the previous item cannot be read, the item is compared with itself, so it ends up
            // with no category header.
            if (position != 0) {
                try {
                    bean = data.get(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = item;
                }
            } else {
                bean = item;
            }
            // The header shows categorySearchName instead of categoryName when productType is "2";
            // the content description below makes the same choice.
            if (position == 0) {
                String headerText = item.getCategoryName();
                if(!TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType())) {
                    headerText = item.getCategorySearchName();
                }
                helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, headerText).setTag(R.id.food_main, null);
            } else if (!TextUtils.equals(item.getCategoryName(), bean.getCategoryName())) {
                String headerText = item.getCategoryName();
                if(!TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType())) {
                    headerText = item.getCategorySearchName();
                }
                helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, headerText).setTag(R.id.food_main, HAS_STICKY_VIEW);
            } else {
                helper.setGone(R.id.stick_header, false).setTag(R.id.food_main, NONE_STICKY_VIEW);
            }
            helper.setText(R.id.tv_price, "¥" + item.getPrice()).setBackgroundRes(R.id.product_item, !TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType()) ? R.drawable.takeout2_item_product_shape_select : R.drawable.takeout2_item_product_shape_unselect);
            helper.setText(R.id.tv_price, "¥" + item.getPrice()).setBackgroundRes(R.id.product_item, !TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType()) && TextUtils.isEmpty(item.getSearchType()) ? R.drawable.takeout2_item_product_shape_select : R.drawable.takeout2_item_product_shape_unselect);
            // An empty line price hides the old-price view; otherwise the price is trimmed through
            // StringUtils.trimPrice and drawn with a strike-through paint.
            if (TextUtils.isEmpty(item.getLinePrice())) {
                helper.setGone(R.id.tv_old_price, false);
            } else {
                helper.setGone(R.id.tv_old_price, true);
                helper.setText(R.id.tv_old_price, "¥" + StringUtils.trimPrice(item.getLinePrice()));
                ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (TextUtils.isEmpty(item.getSubTitle())) {
                helper.setGone(R.id.subtitle, false);
            } else {
                helper.setGone(R.id.subtitle, true);
                helper.setText(R.id.subtitle, item.getSubTitle());
            }
            // The promotion icons are rebuilt only when their URL list differs from the one this
            // view was last bound with.
            dealPromotions(item, (QMUIFloatLayout) helper.getView(R.id.qfl_promotion));
            final ImageView ivProduct = helper.getView(R.id.product_thum);
            ImageView imageCornerMarker = helper.getView(R.id.imageCornerMarker);
            GlideUtil.load(mContext, item.getPicUrl(), ivProduct);
            // The corner badge view is visible only when a badge URL is present.
            if (!TextUtils.isEmpty(item.getProductSuperscript())) {
                helper.setGone(R.id.imageCornerMarker, true);
                GlideUtil.loadNoReplace(mContext, item.getProductSuperscript(), imageCornerMarker);
            } else {
                helper.setGone(R.id.imageCornerMarker, false);
            }
            helper.setText(R.id.product_name, item.getName());
            String content = item.getCategoryName();
            if(!TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType())) {
                content = item.getCategorySearchName();
            }
            // The row's content description holds its group name and its tag holds the product
            // type; the tag falls back to an empty string, so it is never null.
            helper.getConvertView().setContentDescription(content);
            helper.getConvertView().setTag(!TextUtils.isEmpty(item.getProductType()) ? item.getProductType() : "");
            final ShoppingCountView countView = helper.getView(R.id.shopping_count_view);
            ImageView ivStatues = helper.getView(R.id.iv_product_status);
            /**
             * 0：有货
             * 1：可售无货
             * 2：不可售
             * */
            if (2 == item.getTotalStatus()) {
                ivStatues.setVisibility(View.VISIBLE);
                ivStatues.setImageResource(R.drawable.takeout2_sold_out);
            } else if (1 == item.getTotalStatus()) {
                ivStatues.setVisibility(View.VISIBLE);
                ivStatues.setImageResource(R.drawable.takeout2_sell_out);
            } else {
                ivStatues.setImageResource(0);
                ivStatues.setVisibility(View.GONE);
            }
            // The count control appears only while selling is on and the status is 0; status 1 or
            // 2 hides it even while selling.
            if (saleStatus && item.getTotalStatus() == 0) {
                countView.setVisibility(View.VISIBLE);
                // The count comes from the shared cart map keyed by channelSkuUnitId; a null map,
                // a missing key or a stored 0 all show 0.
                ConcurrentHashMap<String, Integer> map = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
                if (map == null) {
                    countView.setShoppingCount(0);
                } else {
                    Integer shopCount = item.getChannelSkuUnitId() == null ? null : map.get(item.getChannelSkuUnitId());
                    if (shopCount == null || shopCount.equals(0)) {
                        countView.setShoppingCount(0);
                    } else {
                        countView.setShoppingCount(shopCount);
                    }
                }
                // A new listener is set on every bind, so taps always refer to this row's current
                // item; with no edit listener registered, taps do nothing.
                countView.setOnShoppingClickListener(new ShoppingViewClickProxy(new ShoppingCountView.ShoppingClickListener() {
                    @Override
                    public void onAddClick(int count) {
                        if (editShopCarListener != null) {
                            // The product image and the count view are passed along with the id
                            // and the picture URL.
                            editShopCarListener.editShopCarAdd(item.getChannelSkuUnitId(), item.getPicUrl(), ivProduct, countView);
                        }
                    }

                    @Override
                    public void onMinusClick(int count) {
                        if (editShopCarListener != null) {
                            editShopCarListener.editShopCarMinus(item.getChannelSkuUnitId(), countView);
                        }
                    }
                }));
            } else {
                countView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the last URL list in the layout's tag and compares lists with equals, so rebinding an
     * equal list keeps the existing icon views and skips reloading them.
     */
    private void dealPromotions(TakeOut2ProductBean item, QMUIFloatLayout layout) {
        try {
            List<String> promotionIconUrls = item.getPromotionIconUrls();
            List<String> oldUrls = (List<String>) layout.getTag();
            // A null list becomes an empty one so it can be compared and stored. An empty list
            // following a non-empty one therefore clears the icons.
            if (promotionIconUrls == null) {
                promotionIconUrls = Collections.emptyList();
            }
            if (!promotionIconUrls.equals(oldUrls)) {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                    layout.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                for (String url : promotionIconUrls) {
                    // Stops adding icons once the layout reports more than one line.
                    if (layout.getLineCount() > 1) {
                        break;
                    }
                    ImageView image = new ImageView(mContext);
                    if (vp == null) {
                        vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp12);
                    }
                    image.setLayoutParams(vp);
                    GlideUtil.loadNoReplace(mContext, url, image);
                    layout.addView(image);
                }
            }
            // The tag is updated even when nothing was rebuilt, ready for the next comparison.
            layout.setTag(promotionIconUrls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*显示最新购买*/
    public void showBuyAgainItem(final TakeOut2CategoryWithProductBean item, final View rootView,
                                 boolean isShowAgain) {
        // Each call first drops every header, so there is at most one buy-again header, and a null
        // item leaves the list with none.
        try {
            removeAllHeaderView();/*每次都更新*/
            if (item != null) {
                // The header is inflated with the application context and no parent; its content
                // description and its tag both hold the category name.
                View headerView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.takeout2_header_buyed, null);
                headerView.setContentDescription(item.getCategoryName());
                headerView.setTag(item.getCategoryName());
                RecyclerView productBuyedList = headerView.findViewById(R.id.product_buyed_list);
                // The nested horizontal list shows item.getProductList() through
                // TakeOut2ProductBuyedAdapter.
                TakeOut2ProductBuyedAdapter takeOut2ProductBuyedAdapter = new TakeOut2ProductBuyedAdapter(item.getProductList());
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                productBuyedList.setLayoutManager(manager);
                //滑动优化
                productBuyedList.setNestedScrollingEnabled(false);

                takeOut2ProductBuyedAdapter.bindToRecyclerView(productBuyedList);
                TextView tvBuyText = headerView.findViewById(R.id.tv_buy_text);
                TextView btnGetOrderAgain = headerView.findViewById(R.id.btn_get_order_again);
                tvBuyText.setText(item.getTimeAndPrice());
                // isShowAgain only toggles the repeat-order button's visibility; the click
                // listener is attached either way.
                if (isShowAgain) {
                    btnGetOrderAgain.setVisibility(View.VISIBLE);
                } else {
                    btnGetOrderAgain.setVisibility(View.GONE);
                }
                btnGetOrderAgain.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a root view there is nothing to anchor the popup to, so the tap
                        // is ignored; otherwise the popup gets the same product list and opens at
                        // the bottom of rootView.
                        if (rootView == null) return;
                        TakeOut2BuyAgainPopWindow popWindow = new TakeOut2BuyAgainPopWindow(mContext);
                        popWindow.initData(item.getProductList(), true);
                        popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                }));

                /*添加header到productAdapter*/
                addHeaderView(headerView);
                // The header is already added at this point, so hasBuyAgain now returns true and
                // convert shifts every position by one.
                takeOut2ProductBuyedAdapter.setOnItemClickListener(new AdapterItemClickProxy(
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (adapter == null) return;
                                List<TakeOut2ProductBean> datas = adapter.getData();
                                // Taps past the end of the data, or on products with no
                                // channelSkuUnitId, do nothing; any other tap opens product detail
                                // with the id under PRODUCT_ID.
                                if (datas.size() > position) {
                                    TakeOut2ProductBean taketaoutproduct = datas.get(position);
                                    if (taketaoutproduct != null && !TextUtils.isEmpty(taketaoutproduct.getChannelSkuUnitId())) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("PRODUCT_ID", taketaoutproduct.getChannelSkuUnitId());
                                        JumpUtils.toActivity("lyf://otoproductdetail", mBundle);
                                    }
                                }
                            }
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be set after rows are bound, because the click listeners read this field at tap time.
     */
    public void setEditShopCarListener(TakeOut2EditShopCarCountListener editShopCarListener) {
        this.editShopCarListener = editShopCarListener;
    }

    /**
     * True when the header layout exists and holds at least one view.
     */
    public boolean hasBuyAgain() {
        return getHeaderLayout() != null && getHeaderLayoutCount() > 0;
    }

}
