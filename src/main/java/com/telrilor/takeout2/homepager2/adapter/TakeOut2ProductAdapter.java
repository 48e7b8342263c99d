/*
 * Binds takeout product rows for a RecyclerView, with an optional single header built from a
 * BuyBean that shows a horizontal list of earlier-bought products. convert works out each row's
 * index in the data list, subtracting one when that header is present, and compares the row's
 * category name with the previous row's to decide whether the row shows its own category header.
 * Cart counts come from the shared TakeOut2ShopCartViewManager map, and add or minus taps go out
 * through the listener given to setEditShopCarListener. The saleStatus flag and each row's
 * totalStatus together decide whether the shopping counter is shown.
 */
package com.telrilor.takeout2.homepager2.adapter;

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

import androidx.annotation.Nullable;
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
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.ProductBean;
import com.telrilor.takeout2.homepager2.TakeOut2BuyAgainPopWindow;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TakeOut2ProductAdapter extends BaseQuickAdapter<ProductBean.ListDTO, BaseViewHolder> {

    /**
     * Tag values that convert puts on the food_main view. HAS_STICKY_VIEW marks a row after the
     * first that begins a new category, and NONE_STICKY_VIEW marks a row that continues the
     * previous row's category. The first row gets a null tag.
     */
    public static final int HAS_STICKY_VIEW = 1;
    public static final int NONE_STICKY_VIEW = 2;

    /**
     * While false, no row shows a shopping counter, whatever its totalStatus.
     */
    private boolean saleStatus;
    /**
     * Receives add and minus taps from the counters; while null, those taps do nothing.
     */
    private TakeOut2EditShopCarCountListener editShopCarListener;

    public void setSaleStatus(boolean saleStatus) {

        this.saleStatus = saleStatus;
        // Redraws every row, because convert reads this flag to decide counter visibility.
        notifyDataSetChanged();
    }

    public TakeOut2ProductAdapter(Context context, @Nullable List<ProductBean.ListDTO> data) {
        super(R.layout.takeout2_home_product_item, data);
        try {
            // Pixel height for the promotion icons. It stays zero if this call throws, since the
            // exception is only logged.
            dp12 = DensityUtils.dip2px(context, 12);
            setHasStableIds(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.ListDTO item) {
        if (item == null) return;
        try {

            // The adapter position counts the header view. With the buy-again header at position
            // 0, the first product sits at position 1, so index becomes 0.
            int index = helper.getAdapterPosition();
            if (hasBuyAgain()) {
                index -= 1;
            }
            List<ProductBean.ListDTO> data = getData();
            ProductBean.ListDTO lastItem = null;
            if (index != 0) {
                try {
                    // If the lookup fails, the current item stands in for the previous one. The
                    // category comparison below is then equal and the header is hidden.
                    lastItem = data.get(index - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    lastItem = item;
                }
            } else {
                lastItem = item;
            }


            // For productType "2" the header text is getCategorySearchName, otherwise it is
            // getCategoryName. Example: rows with categories A, A, B give index 0 a header with a
            // null tag, index 1 no header, and index 2 a header tagged HAS_STICKY_VIEW.
            if (index == 0) {
                helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, !TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType()) ? item.getCategorySearchName() : item.getCategoryName()).setTag(R.id.food_main, null);

            } else if (!TextUtils.equals(item.getCategoryName(), lastItem.getCategoryName())) {
                helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, !TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType()) ? item.getCategorySearchName() : item.getCategoryName()).setTag(R.id.food_main, HAS_STICKY_VIEW);
            } else {
                helper.setGone(R.id.stick_header, false).setTag(R.id.food_main, NONE_STICKY_VIEW);
            }

            // The select background applies only when productType is "2" and searchType is empty.
            // Every other combination gets the unselect shape.
            helper.setText(R.id.tv_price, "¥" + item.getPrice()).setBackgroundRes(R.id.product_item, !TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType()) && TextUtils.isEmpty(item.getSearchType()) ? R.drawable.takeout2_item_product_shape_select : R.drawable.takeout2_item_product_shape_unselect);
            if (TextUtils.isEmpty(item.getLinePrice())) {
                helper.setGone(R.id.tv_old_price, false);
            } else {
                helper.setGone(R.id.tv_old_price, true);
                helper.setText(R.id.tv_old_price, "¥" + StringUtils.trimPrice(item.getLinePrice()));
                TextView oldView = helper.getView(R.id.tv_old_price);
                // Replaces the paint flags with strike-through plus anti-aliasing, so the line
                // price is drawn crossed out.
                oldView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // 商品副标题
            if (TextUtils.isEmpty(item.getSubTitle())) {
                helper.setGone(R.id.subtitle, false);
            } else {
                helper.setGone(R.id.subtitle, true);
                helper.setText(R.id.subtitle, item.getSubTitle());
            }
            dealPromotions(item, helper.getView(R.id.qfl_promotion));
            ImageView iv_product = helper.getView(R.id.product_thum);
            ImageView cornerMarkerView = helper.getView(R.id.imageCornerMarker);
            GlideUtil.load(mContext, item.getPicUrl(), iv_product);
            // With no superscript URL, the corner marker is hidden but its old image is not
            // cleared.
            if (!TextUtils.isEmpty(item.getProductSuperscript())) {
                helper.setGone(R.id.imageCornerMarker, true);
                GlideUtil.loadNoReplace(mContext, item.getProductSuperscript(), cornerMarkerView);
            } else {
                helper.setGone(R.id.imageCornerMarker, false);
            }
            helper.setText(R.id.product_name, item.getName());

            // The content description carries the same category text used for the header.
            helper.getConvertView().setContentDescription(!TextUtils.isEmpty(item.getProductType()) && "2".equals(item.getProductType()) ? item.getCategorySearchName() : item.getCategoryName());

            ShoppingCountView countView = helper.getView(R.id.shopping_count_view);

            ImageView statusView = helper.getView(R.id.iv_product_status);
            // totalStatus 2 and 1 each show their own status image. Any other value clears the
            // image and hides the view, so a recycled row does not keep the previous item's badge.
            if (2 == item.getTotalStatus()) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.takeout2_sold_out);
            } else if (1 == item.getTotalStatus()) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.takeout2_sell_out);
            } else {
                statusView.setImageResource(0);
                statusView.setVisibility(View.GONE);
            }
            // The counter appears only while saleStatus is true and totalStatus is 0.
            if (saleStatus && item.getTotalStatus() == 0) {
                countView.setVisibility(View.VISIBLE);
                // 显示购物车内的数量

                ConcurrentHashMap<String, Integer> countMap = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
                // A null map, a missing entry and a stored zero all show 0.
                if (countMap == null) countView.setShoppingCount(0);
                else {
                    Integer count = item.getChannelSkuUnitId() == null ? null : countMap.get(item.getChannelSkuUnitId());
                    if (count != null && !count.equals(0)) {
                        countView.setShoppingCount(count);
                    } else {
                        countView.setShoppingCount(0);
                    }
                }
                // A new listener is attached on every bind so that it captures this row's item and
                // views. The item's channelSkuUnitId keys both the count map and the edit calls.
                countView.setOnShoppingClickListener(new ShoppingViewClickProxy(new ShoppingCountView.ShoppingClickListener() {
                    @Override
                    public void onAddClick(int count) {
                        if (editShopCarListener != null) {
                            editShopCarListener.editShopCarAdd(item.getChannelSkuUnitId(), item.getPicUrl(), iv_product, countView);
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
            // Any exception is logged and leaves the row partly bound.
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the promotion icon row only when the URL list differs from the list stored in the
     * layout's tag. Rebinding an unchanged row therefore keeps its existing icons.
     */
    private void dealPromotions(ProductBean.ListDTO dto, QMUIFloatLayout layout) {
        try {// 如果数据没有改变则不刷新
            List<String> oldData = (List<String>) layout.getTag();
            List<String> data = dto.getPromotionIcoUrls();
            // A null list is treated as empty, so the tag never holds null after this method runs.
            // On the first bind an empty list still differs from the initial null tag, which
            // clears the layout.
            if (data == null) data = Collections.emptyList();
            if (!data.equals(oldData)) {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                    layout.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                for (String url : data) {
                    // Stops adding icons once the float layout reports more than one line.
                    if (layout.getLineCount() > 1) break;
                    ImageView imageView = new ImageView(mContext);
                    // A single LayoutParams, wrap-content wide and dp12 tall, is created once and
                    // shared by every icon this adapter creates.
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp12);
                    }
                    imageView.setLayoutParams(layoutParams);
                    GlideUtil.loadNoReplace(mContext, url, imageView);
                    layout.addView(imageView);
                }
            }
            // The tag is written even when nothing changed, keeping it equal to the current data.
            layout.setTag(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any existing header with one built from bean. A null bean leaves the adapter with
     * no header, which makes hasBuyAgain false and removes the index shift in convert.
     */
    public void showBuyAgainItem(BuyBean bean, View rootView, boolean showOrderAgain) {
        try {
            removeAllHeaderView();
            if (bean != null) {
                View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.takeout2_header_buyed_new, null);
                view.setContentDescription(bean.getCategoryName());
                view.setTag(bean.getCategoryName());
                RecyclerView rl = view.findViewById(R.id.product_buyed_list);
                TakeOut2ProductBuyedAdapter productBuyedAdapter = new TakeOut2ProductBuyedAdapter(bean.getProductList());
                rl.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                rl.setNestedScrollingEnabled(false);
                productBuyedAdapter.bindToRecyclerView(rl);
                TextView tvProductCount = view.findViewById(R.id.tv_product_price);
                TextView tvBuyCount = view.findViewById(R.id.tvBuyCount);
                TextView btnGetAgain = view.findViewById(R.id.btn_get_order_again);
                tvProductCount.setText(bean.getPayAmount());
                // The buy count is converted to a string and inserted into the all_num format
                // resource.
                tvBuyCount.setText(BaseApplication.getInstance().getResources().getString(R.string.all_num, String.valueOf(bean.getBuyCount())));
                if (showOrderAgain) {
                    btnGetAgain.setVisibility(View.VISIBLE);
                } else {
                    btnGetAgain.setVisibility(View.GONE);
                }
                // The listener is set even when the button is hidden. A tap with a null rootView
                // does nothing; otherwise a TakeOut2BuyAgainPopWindow is filled with the same
                // product list and shown at the bottom of rootView.
                btnGetAgain.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rootView == null) return;
                    TakeOut2BuyAgainPopWindow popWindow = new TakeOut2BuyAgainPopWindow(mContext);
                    popWindow.initData(bean.getProductList(), true);
                    popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }

                }));
                addHeaderView(view);
                // A tap on a bought product opens the product detail route with its
                // channelSkuUnitId as PRODUCT_ID. This happens only when the position is within
                // the data, the item and its id are present, and its type is not 3.
                productBuyedAdapter.setOnItemClickListener(new AdapterItemClickProxy(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (adapter == null) return;
                        List<BuyBean.ProductListDTO> data = adapter.getData();
                        if (data.size() > position) {
                            BuyBean.ProductListDTO item = data.get(position);
                            if (item != null) {
                                if (!TextUtils.isEmpty(item.getChannelSkuUnitId())) {
                                    if(item.getType() != 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("PRODUCT_ID", item.getChannelSkuUnitId());
                                        JumpUtils.toActivity("lyf://otoproductdetail", bundle);
                                    }
                                }
                            }
                        }
                    }
                }));
            }
        } catch (Exception e) {
            // Errors are only logged, and by then the previous header may already have been
            // removed.
            e.printStackTrace();
        }
    }

    public void setEditShopCarListener(TakeOut2EditShopCarCountListener editShopCarListener) {
        this.editShopCarListener = editShopCarListener;
    }


    /**
     * True whenever the header layout exists and holds any view; convert uses this to shift
     * adapter positions back by one.
     */
    public boolean hasBuyAgain() {
        if (getHeaderLayout() == null || getHeaderLayoutCount() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Set once in the constructor and read by dealPromotions for the icon height.
     */
    int dp12;

    /**
     * Created lazily by dealPromotions and shared by every promotion icon.
     */
    private ViewGroup.LayoutParams layoutParams;
}
