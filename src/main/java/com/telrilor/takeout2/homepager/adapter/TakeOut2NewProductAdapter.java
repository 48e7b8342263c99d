/*
 * Binds the flat product list, where every row carries its category name. A row shows its category
 * header only when its category differs from the previous row's, and it tags food_main with null,
 * HAS_STICKY_VIEW or NONE_STICKY_VIEW so code reading the views can tell where categories start.
 * showBuyAgainItem can add a single buy-again header view, and convert uses hasBuyAgain to
 * subtract it from the adapter position before indexing getData(). Quantity controls read counts
 * from TakeOut2ShopCartViewManager's product count map and forward add and minus taps to the
 * listener given to setEditShopCarListener. saleStatus hides every control. Promotion icons are
 * rebuilt only when their URL list differs from the list cached in the layout's tag.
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
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager.TakeOut2BuyAgainPopWindow;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 外卖 新版 商品列表 适配器
 */

public class TakeOut2NewProductAdapter extends BaseQuickAdapter<FrontCategoryProductBean, BaseViewHolder> {
    /**
     * A single LayoutParams instance created lazily in dealPromotions with height dp12; every
     * promotion ImageView shares it.
     */
    private ViewGroup.LayoutParams vp;
    /**
     * 12dp in pixels, computed once in the constructor and used as the promotion icon height.
     */
    int dp12;
    /**
     * Tag put on food_main for a non-first row that starts a new category; the first data row gets
     * null instead.
     */
    public static final int HAS_STICKY_VIEW = 1;//有headerView
    public static final int NONE_STICKY_VIEW = 2;//无headerView
    private TakeOut2EditShopCarCountListener editShopCarListener;//编辑购物车监听
    /**
     * Starts false, so quantity controls stay hidden until setSaleStatus(true) is called.
     */
    private boolean saleStatus;//若false 则隐藏购物车

    /**
     * 设置是否可售 并刷新列表
     * @param state true显示购物车
     */
    public void setSaleStatus(boolean state){
        this.saleStatus = state;
        // Every row's quantity control depends on saleStatus, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public TakeOut2NewProductAdapter(Context context, List<FrontCategoryProductBean> frontCategoryProductBeans) {
        super(R.layout.takeout2_new_home_product_item, frontCategoryProductBeans);
        try {
            dp12 = DensityUtils.dip2px(context,12);
            setHasStableIds(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FrontCategoryProductBean categoryWithProductBean) {
        if (categoryWithProductBean == null) {
            return;
        }
        try {
            //区分头布局
            int position = helper.getAdapterPosition();
            if(hasBuyAgain()){
                position = position - 1;
            }
            List<FrontCategoryProductBean> data = getData();
            FrontCategoryProductBean preItem;
            if(position==0){
                preItem = categoryWithProductBean;
            }else {
                // If reading the previous item fails, the current item is used instead; the names
                // then match and no header is shown.
                try {
                    preItem = data.get(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    preItem = categoryWithProductBean;
                }
            }
            if (position == 0) {
                // The first data row always shows its category header.
                helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, categoryWithProductBean.getCategoryName()).setTag(R.id.food_main,null);
            } else {
                // TextUtils.equals treats two null names as equal, so consecutive rows without a
                // category share one header.
                if (!TextUtils.equals(categoryWithProductBean.getCategoryName(), preItem.getCategoryName())) {
                    helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, categoryWithProductBean.getCategoryName()).setTag(R.id.food_main,HAS_STICKY_VIEW);
                } else {
                    helper.setGone(R.id.stick_header, false).setTag(R.id.food_main,NONE_STICKY_VIEW);
                }
            }
            helper.setText(R.id.tv_price, "¥" + categoryWithProductBean.getPrice());

            //原价不为空显示划线
            if (TextUtils.isEmpty(categoryWithProductBean.getLinePrice())) {
                helper.setGone(R.id.tv_old_price, false);
            } else {
                helper.setGone(R.id.tv_old_price, true);
                helper.setText(R.id.tv_old_price, "¥" + StringUtils.trimPrice(categoryWithProductBean.getLinePrice()));
                TextView tvOldPrice = helper.getView(R.id.tv_old_price);
                // The strike-through and anti-alias flags replace any earlier paint flags each
                // time a line price is shown.
                tvOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            //副标题
            if (TextUtils.isEmpty(categoryWithProductBean.getSubTitle())) {
                helper.setGone(R.id.subtitle, false);
            } else {
                helper.setGone(R.id.subtitle, true);
                helper.setText(R.id.subtitle, categoryWithProductBean.getSubTitle());
            }

            QMUIFloatLayout promotionLayout = helper.getView(R.id.qfl_promotion);
            //处理促销标签
            dealPromotions(categoryWithProductBean, promotionLayout);


            final ImageView iv_product = helper.getView(R.id.product_thum);
            final ImageView imageCornerMarker = helper.getView(R.id.imageCornerMarker);
            //商品缩略图
            GlideUtil.load(mContext,categoryWithProductBean.getPicUrl(),iv_product);
            // A corner marker image is loaded only when a superscript URL is present; otherwise
            // the view is hidden, so a recycled row cannot keep an old marker.
            if (!TextUtils.isEmpty(categoryWithProductBean.getProductSuperscript())) {
                helper.setGone(R.id.imageCornerMarker, true);
                GlideUtil.loadNoReplace(mContext,categoryWithProductBean.getProductSuperscript(),imageCornerMarker);
            } else {
                helper.setGone(R.id.imageCornerMarker, false);
            }
            helper.setText(R.id.product_name, categoryWithProductBean.getName());
            // The root view's content description holds the category name, the same value
            // showBuyAgainItem puts on the header view.
            helper.getConvertView().setContentDescription(categoryWithProductBean.getCategoryName());
            final ShoppingCountView countView = helper.getView(R.id.shopping_count_view);
            ImageView ivSale = helper.getView(R.id.iv_product_status);
            // 0上架  1缺货  2下架
            if (2 == categoryWithProductBean.getTotalStatus()) {
                ivSale.setVisibility(View.VISIBLE);
                ivSale.setImageResource(R.drawable.takeout2_sold_out);
            } else if (1 == categoryWithProductBean.getTotalStatus()) {
                ivSale.setVisibility(View.VISIBLE);
                ivSale.setImageResource(R.drawable.takeout2_sell_out);
            } else {
                ivSale.setImageResource(0);
                ivSale.setVisibility(View.GONE);
            }

            // 可售且商品上架时显示购物车数量控件
            if (saleStatus && categoryWithProductBean.getTotalStatus() == 0) {
                countView.setVisibility(View.VISIBLE);
                ConcurrentHashMap<String, Integer> productCountMap = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
                if(productCountMap!=null) {
                    // Counts are keyed by channelSkuUnitId; a missing entry or 0 shows 0, and so
                    // does a null map.
                    Integer currentCount = categoryWithProductBean.getChannelSkuUnitId() == null ? null : productCountMap.get(categoryWithProductBean.getChannelSkuUnitId());
                    if (currentCount != null && !currentCount.equals(0)) {
                        countView.setShoppingCount(currentCount);
                    } else {
                        countView.setShoppingCount(0);
                    }
                }else {
                    countView.setShoppingCount(0);
                }
                //监听列表项中编辑购物车
                countView.setOnShoppingClickListener(new ShoppingViewClickProxy(new ShoppingCountView.ShoppingClickListener() {
                    @Override
                    public void onAddClick(int currentCount) {
                        if (editShopCarListener != null) {
                            editShopCarListener.editShopCarAdd(categoryWithProductBean.getChannelSkuUnitId(),
                                    categoryWithProductBean.getPicUrl(),
                                    iv_product, countView);
                        }
                    }

                    @Override
                    public void onMinusClick(int currentCount) {
                        if (editShopCarListener != null) {
                            editShopCarListener.editShopCarMinus(categoryWithProductBean.getChannelSkuUnitId(),
                                    countView);
                        }
                    }
                }));
            } else {
                countView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 处理促销标签
     * @param categoryWithProductBean
     * @param promotionLayout
     */
    private void dealPromotions(FrontCategoryProductBean categoryWithProductBean, QMUIFloatLayout promotionLayout) {
        try {
            // The layout's tag holds the URL list last rendered into it, which is compared against
            // the new list to decide whether to rebuild.
            List<String> existsList = (List<String>) promotionLayout.getTag();
            List<String> promotionIconUrls = categoryWithProductBean.getPromotionIconUrls();
            //防止promotionIconUrls 为null
            if (promotionIconUrls == null) {
                // Substituting an empty list lets the comparison work, and it clears old icons
                // when a product has none.
                promotionIconUrls = Collections.emptyList();
            }
            // List.equals compares element by element, so the same URLs in the same order skip the
            // rebuild and the image reloads.
            if (!promotionIconUrls.equals(existsList)) {
                if (promotionLayout.getChildCount() > 0) {
                    promotionLayout.removeAllViews();
                    promotionLayout.measure(View.MeasureSpec.makeMeasureSpec(promotionLayout.getWidth(), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                for (String promotionIconUrl : promotionIconUrls) {
                    //行数大于1时不再添加促销
                    if (promotionLayout.getLineCount() > 1) {
                        break;
                    }
                    ImageView imageView = new ImageView(mContext);
                    if(vp == null){
                        vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dp12);
                    }
                    imageView.setLayoutParams(vp);
                    GlideUtil.loadNoReplace(mContext,promotionIconUrl,imageView);
                    promotionLayout.addView(imageView);
                }
            }
            // The tag is always refreshed so the next bind compares against what this item holds.
            promotionLayout.setTag(promotionIconUrls);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 头部显示最近购买的商品
     * @param takeOut2CategoryWithProductBean
     * @param root
     * @param isInit true 显示再来一单按钮
     */
    public void showBuyAgainItem(final TakeOut2CategoryWithProductBean takeOut2CategoryWithProductBean, final View root, boolean isInit) {
        try {
            // Any existing header is removed first, so each call replaces it. A null bean leaves
            // no header, which makes hasBuyAgain false and stops convert from shifting positions.
            removeAllHeaderView();
            if (takeOut2CategoryWithProductBean == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
            View rootView = inflater.inflate(R.layout.takeout2_header_buyed, null);
            rootView.setContentDescription(takeOut2CategoryWithProductBean.getCategoryName());
            // The header carries the category name as both tag and content description, like the
            // product rows' content description.
            rootView.setTag(takeOut2CategoryWithProductBean.getCategoryName());
            RecyclerView rvProduct = rootView.findViewById(R.id.product_buyed_list);
            TakeOut2ProductBuyedAdapter productAdapter = new TakeOut2ProductBuyedAdapter(takeOut2CategoryWithProductBean.getProductList());
            // The bought products scroll horizontally inside the header; nested scrolling is
            // disabled for this inner list.
            rvProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvProduct.setNestedScrollingEnabled(false);
            productAdapter.bindToRecyclerView(rvProduct);
            TextView tvTime = rootView.findViewById(R.id.tv_buy_text);
            TextView btnGetOrderAgain = rootView.findViewById(R.id.btn_get_order_again);
            tvTime.setText(takeOut2CategoryWithProductBean.getTimeAndPrice());

            // isInit alone decides whether the buy-again button is shown.
            if (isInit) {
                btnGetOrderAgain.setVisibility(View.VISIBLE);
            } else {
                btnGetOrderAgain.setVisibility(View.GONE);
            }

            //再来一单弹框
            btnGetOrderAgain.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // root is the popup's anchor; without it the tap does nothing.
                    if (root == null) {
                        return;
                    }
                    TakeOut2BuyAgainPopWindow mTakeOut2BuyAgainPopWindow = new TakeOut2BuyAgainPopWindow(mContext);
                    mTakeOut2BuyAgainPopWindow.initData(takeOut2CategoryWithProductBean.getProductList(), true);
                    mTakeOut2BuyAgainPopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

                }
            }));

            addHeaderView(rootView);
            productAdapter.setOnItemClickListener(new AdapterItemClickProxy(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                    if(adapter==null){
                        return;
                    }
                    List datas = adapter.getData();
                    // Out-of-range positions and items with an empty channelSkuUnitId are ignored.
                    // Otherwise the SKU id is passed as PRODUCT_ID to the product detail route
                    // through JumpUtils.
                    if(datas.size()>positon){
                        TakeOut2ProductBean takeOut2ProductBean = (TakeOut2ProductBean) datas.get(positon);
                        if (takeOut2ProductBean != null && !TextUtils.isEmpty(takeOut2ProductBean.getChannelSkuUnitId())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("PRODUCT_ID", takeOut2ProductBean.getChannelSkuUnitId());
                            JumpUtils.toActivity("lyf://otoproductdetail", bundle);
                        }
                    }
                }
            }));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setEditShopCarListener(TakeOut2EditShopCarCountListener editShopCarListener) {
        this.editShopCarListener = editShopCarListener;
    }

    /**
     * 是否存在 再次购买头部
     * @return true存在
     */
    public boolean hasBuyAgain(){
        // A header counts as present only when the header layout exists and holds at least one
        // view.
        return getHeaderLayout()!=null && getHeaderLayoutCount() > 0;
    }
}
