/*
 * Binds a mixed list of search-result products to a RecyclerView and picks one of ten view types
 * for each item. Mall, group-buy, same-city and cloud-shelf products each have a one-line layout
 * and a second layout, and one more type is a recommendation title row. onCreateViewHolder
 * inflates the layout for the type. convert sends each item to a bind method for its kind, which
 * fills images, prices, tag spans, sold-out state and buttons. Row clicks, store-list toggles and
 * some cart additions go to the host through OnItemViewClickListener; other cart additions go
 * straight to ShopCartHelper, with tracking calls. Bind methods set visibility, text and listeners
 * on every pass because view holders are reused across items.
 */
package com.telrilor.search2.searchResult.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.adapter.LableAdapter;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.countdown.LyfCountDownTextView;
import com.telrilor.library.view.imagespan.OdyImageSpan;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.search2.R;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.tools.Search2GIOUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter whose item view type comes from each AllTypeProductItem. The pairs of type
 * constants share one bind method each, and the layout chosen for the type decides which view ids
 * exist for that bind.
 */
public class ProductListAdapter extends BaseMultiItemQuickAdapter<SearchResultBean.AllTypeProductItem, BaseViewHolder> {

    /**
     * View type codes. Types 1, 3, 5, 7 and 10 inflate the one-line layouts and types 2, 4, 6 and
     * 8 inflate the other layouts. Types 7 and 10 share a layout but differ in store display and
     * cart behaviour.
     */
    public static final int TYPE_LEVEL_1 = 1; //商城商品
    public static final int TYPE_LEVEL_2 = 2; //商城商品
    public static final int TYPE_LEVEL_3 = 3; //拼团商品
    public static final int TYPE_LEVEL_4 = 4; //拼团商品
    public static final int TYPE_LEVEL_5 = 5; //同城商品
    public static final int TYPE_LEVEL_6 = 6; //同城商品
    public static final int TYPE_LEVEL_7 = 7; //云货架商品
    public static final int TYPE_LEVEL_8 = 8; //云货架商品
    public static final int TYPE_LEVEL_9 = 9; //推荐标题
    public static final int TYPE_LEVEL_10 = 10; //云货架商品


    /**
     * Context given by the caller; layouts are inflated from it and resources and colours are read
     * from it.
     */
    private final Context context;
    /**
     * Pixel size of 28dp, used as the width of the store icon span in cloud-shelf rows.
     */
    int dp24;
    int dp16;
    /**
     * Pixel size of 14dp, used as the height of the store icon span.
     */
    int dp12;
    /**
     * Host callback for row clicks, store-list toggles and cart additions that need the host; it
     * may be null, and the row-click and toggle paths check for that first.
     */
    private OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Converts the dp sizes to pixels once here so that binding does not repeat the conversion for
     * every row.
     */
    public ProductListAdapter(List<SearchResultBean.AllTypeProductItem> data, Context context) {
        super(data);
        this.context = context;
        dp16 = DensityUtils.dip2px(context, 16);
        dp24 = DensityUtils.dip2px(context, 28);
        dp12 = DensityUtils.dip2px(context, 14);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inherited mContext is set here because the early returns below skip the superclass
        // method, and the bind methods read mContext for dp conversions.
        mContext = viewGroup.getContext();
        if (viewType == TYPE_LEVEL_1) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_products_one_line,
                    viewGroup, false));
        }
        if (viewType == TYPE_LEVEL_2) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_goods, viewGroup,
                    false));
        }
        if (viewType == TYPE_LEVEL_3) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_collage_one_line,
                    viewGroup,
                    false));
        }
        if (viewType == TYPE_LEVEL_4) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_collage, viewGroup,
                    false));
        }
        if (viewType == TYPE_LEVEL_5) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_same_city_one_line,
                    viewGroup,
                    false));
        }
        if (viewType == TYPE_LEVEL_6) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_same_city, viewGroup,
                    false));
        }
        // Types 7 and 10 share the one-line cloud-shelf layout; convertCloudStoreProduct tells
        // them apart at bind time.
        if (viewType == TYPE_LEVEL_7 || viewType == TYPE_LEVEL_10) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_cs_products_one_line,
                    viewGroup,
                    false));
        }
        if (viewType == TYPE_LEVEL_8) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_cs_goods, viewGroup,
                    false));
        }

        if (viewType == TYPE_LEVEL_9) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.search2_item_recommend_title, viewGroup,
                    false));
        }


        // Types not handled above fall back to the superclass's own layout lookup.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.AllTypeProductItem item) {
        // A null item leaves the holder exactly as it was last bound.
        if (item == null) {
            return;
        }

        // Any exception during binding is printed and swallowed, so the row may stay partly bound.
        // If the exception comes from a bind method, the row click listener below is not set for
        // this pass.
        try {
            if (helper.getItemViewType() == TYPE_LEVEL_1 || helper.getItemViewType() == TYPE_LEVEL_2) {
                convertMallProduct(helper, item);
            } else if (helper.getItemViewType() == TYPE_LEVEL_3 || helper.getItemViewType() == TYPE_LEVEL_4) {
                convertGroupProduct(helper, item);
            } else if (helper.getItemViewType() == TYPE_LEVEL_5 || helper.getItemViewType() == TYPE_LEVEL_6) {
                convertSameCityProduct(helper, item);
            } else if (helper.getItemViewType() == TYPE_LEVEL_7 || helper.getItemViewType() == TYPE_LEVEL_8 ||
                    helper.getItemViewType() == TYPE_LEVEL_10) {
                convertCloudStoreProduct(helper, item);
            } else if (helper.getItemViewType() == TYPE_LEVEL_9) {
                // The recommendation title has no data to bind; it is only made to span the full
                // width in a staggered grid.
                setFullSpan(helper);
            }

            // The position is read when the click happens, not at bind time, so the host gets the
            // current position even after items above it move.
            helper.itemView.setOnClickListener(v -> {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(item, helper.getBindingAdapterPosition());
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 同城
     */
    private void convertSameCityProduct(BaseViewHolder helper, SearchResultBean.AllTypeProductItem item) {
        // Images load only when a URL is present, so a recycled holder keeps the previous item's
        // picture when the URL is empty.
        if (!TextUtils.isEmpty(item.skuUrl)) {
            GlideUtil.load(context, item.skuUrl, helper.getView(R.id.iv_product_pic));
        }
        if (!TextUtils.isEmpty(item.productScriptUrl)) {
            // The product script image goes into the same view as the superscript icon. If both
            // exist, the superscript icon loads last and wins, and the view is shown only when
            // that superscript icon exists.
            GlideUtil.load(context, item.productScriptUrl, helper.getView(R.id.iv_top_activity));
        }
        if (null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl)) {
            GlideUtil.load(context, item.skuSuperscriptResponseDTO.iconUrl,
                    helper.getView(R.id.iv_top_activity));
        }
        // An empty or "0" stock status counts as sold out; any other value counts as in stock.
        boolean isSellOut = TextUtils.isEmpty(item.stockStatus) || item.stockStatus.equals("0");


        // 性能标签信息
        List<String> stringList = new ArrayList<>();
        if (item.performanceIconList != null) {
            stringList.addAll(item.performanceIconList);
        }

        // In this helper, setGone shows the view when the flag is true and removes it otherwise.
        // The main price uses promotionPrice, then skuSalePrice, then "". The struck-through old
        // price appears only with a promotion: promotion "9.9" and sale "12.0" show the trimmed
        // 9.9 as the price and the trimmed 12.0 after "¥" as the old price.
        helper
                .setGone(R.id.tv_product_sub_name, !TextUtils.isEmpty(item.channelSkuAbbreviation) || !stringList.isEmpty())
                .setGone(R.id.iv_product_sellout, isSellOut)
                .setGone(R.id.iv_top_activity, null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl))
                .setText(R.id.tv_product_price, !TextUtils.isEmpty(item.promotionPrice) ? StringUtils.trimPrice(item.promotionPrice) : (!TextUtils.isEmpty(item.skuSalePrice) ? StringUtils.trimPrice(item.skuSalePrice) : ""))
                .setGone(R.id.tv_old_price, !TextUtils.isEmpty(item.promotionPrice))
                .setText(R.id.tv_old_price, !TextUtils.isEmpty(item.skuSalePrice) ? String.format("¥%s", StringUtils.trimPrice(item.skuSalePrice)) : "")
                .setText(R.id.tvtvBuyPersonNum,
                        TextUtils.isEmpty(item.distance) ?
                                context.getResources().getString(R.string.tvtvBuyPersonNum_, item.saleNum) :
                                context.getResources().getString(R.string.tvtvBuyPersonNum, item.saleNum, item.distance));
        // setFlags replaces every paint flag with strike-through only, so anti-aliasing must be
        // turned back on afterwards. Reversing these two calls would drop the anti-alias flag.
        TextView old_price = helper.getView(R.id.tv_old_price);
        TextPaint paint = old_price.getPaint();
        //中划线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);// 消除锯齿

        TextView product_name = helper.getView(R.id.tv_product_name);
        TextView product_sub_name = helper.getView(R.id.tv_product_sub_name);

        // Name tags come from channelIconList when it has entries; otherwise the single label is
        // used, and with neither the name is drawn with no tags.
        List<String> listLabel = new ArrayList<>();
        if (null != item.channelIconList && !item.channelIconList.isEmpty()) {
            listLabel.addAll(item.channelIconList);
        } else if (!TextUtils.isEmpty(item.label)) {
            listLabel.add(item.label);
        }
        UiUtils.getStringSpanByList(product_name.getContext(), product_name, listLabel, DensityUtils.dp2px(mContext,
                        16),
                DensityUtils.dp2px(mContext, 4),
                !TextUtils.isEmpty(item.channelSkuName) ? item.channelSkuName : "");
        // Performance icons go in front of the abbreviation with a 6dp gap, or alone with no gap.
        // Without icons the plain abbreviation is set, even when it is null.
        if (!stringList.isEmpty()) {
            if (!TextUtils.isEmpty(item.channelSkuAbbreviation)) {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 6),
                        item.channelSkuAbbreviation);
            } else {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 0), "");
            }

        } else {
            product_sub_name.setText(item.channelSkuAbbreviation);
        }
        // Only the one-line same-city layout has the start button. A tap does nothing without a
        // detailUrl; with one, it opens the page and sends a search-click event and a buy tracking
        // point.
        if (helper.getItemViewType() == TYPE_LEVEL_5) {
            TextView tvStart = helper.getView(R.id.tvStart);
            tvStart.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(item.detailUrl)) {
                    JumpUtils.toWebActivity(context, item.detailUrl);
                    Search2GIOUtils.shopSearchResultClick("同城",
                            item.channelSkuUnitId, "",
                            "商品详情");
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"buy","");
                }
            });
        }
    }

    /**
     * 拼团
     */
    private void convertGroupProduct(BaseViewHolder helper, SearchResultBean.AllTypeProductItem item) {
        if (!TextUtils.isEmpty(item.grouponProductMediaUrl)) {
            GlideUtil.load(context, item.grouponProductMediaUrl, helper.getView(R.id.iv_product_pic));

        }

        if (null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl)) {
            GlideUtil.load(context, item.skuSuperscriptResponseDTO.iconUrl,
                    helper.getView(R.id.iv_top_activity));
        }

        // The holder may be reused from another group item, so the countdown is stopped, zeroed
        // and its finish callback cleared first. Otherwise an old timer could fire and change the
        // wrong item's status.
        LyfCountDownTextView viewById = helper.getView(R.id.tvCountDownTimer);
        viewById.setLeftText("距开始");
        viewById.setCountTime(0, 0);
        viewById.setCountFinishCallBack(null);
        viewById.stop();
        // Status "2" is the not-yet-started state. If the start time has already arrived, the
        // status becomes "1" now, without a timer. The visibility calls below read the changed
        // status, so this check must come before them.
        if (item.isTimeArrival() && "2".equals(item.status)) {
            item.status = "1";
        } else if ("2".equals(item.status)) {
            // When the countdown ends, the item's status moves to "1" and the row is rebound. A
            // position of -1 means the holder is no longer bound, so nothing is refreshed.
            viewById.setCountFinishCallBack(() -> {
                item.status = "1";
                int position = helper.getBindingAdapterPosition();
                if (position != -1) {
                    notifyItemChanged(position);
                }
            });
            viewById.setCountTime(item.leftTime, item.sysTime);
        }

        // 性能标签信息
        List<String> stringList = new ArrayList<>();
        if (item.performanceIconList != null) {
            stringList.addAll(item.performanceIconList);
        }

        // The subtitle line appears on type 3 rows with a subtitle, or on any group row with
        // performance icons. The price uses grouponProductPrice, then salePrice. setVisible leaves
        // the old price invisible but still taking space when salePrice is empty. The bought-count
        // text appears for status "1" and the countdown for status "2".
        helper
                .setGone(R.id.tv_product_sub_name, (!TextUtils.isEmpty(item.subtitle) && helper.getItemViewType() == TYPE_LEVEL_3) || stringList.size() > 0)
                .setGone(R.id.iv_top_activity, null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl))
                .setText(R.id.tv_product_price, !TextUtils.isEmpty(item.grouponProductPrice) ? StringUtils.trimPrice(item.grouponProductPrice) : (!TextUtils.isEmpty(item.salePrice) ? StringUtils.trimPrice(item.salePrice) : ""))
                .setVisible(R.id.tv_old_price, !TextUtils.isEmpty(item.salePrice))
                .setText(R.id.tv_old_price, !TextUtils.isEmpty(item.salePrice) ? String.format("¥%s", StringUtils.trimPrice(item.salePrice)) : "")
                .setText(R.id.tvGroupBuyingNum, context.getResources().getString(R.string.tvGroupBuyingNum, item.grouponCompleteCount))
                .setGone(R.id.tvHaveBuyGrouped, "1".equals(item.status))
                .setGone(R.id.tvCountDownTimer, "2".equals(item.status))
                .setText(R.id.tvHaveBuyGrouped, !TextUtils.isEmpty(item.saleNumStr) ? item.saleNumStr : "");
        TextView old_price = helper.getView(R.id.tv_old_price);
        TextPaint paint = old_price.getPaint();
        //中划线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);// 消除锯齿
        // The activity tag list is hidden when labUrls is null or empty.
        RecyclerView rvActivity = helper.getView(R.id.rv_activity);
        rvActivity.setVisibility(item.labUrls != null && !item.labUrls.isEmpty() ? View.VISIBLE : View.GONE);

        // A new horizontal layout manager and LableAdapter are attached on every bind, so no tag
        // adapter state carries over from a previous item.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvActivity.setLayoutManager(manager);
        LableAdapter lableAdapter = new LableAdapter(R.layout.lib_item_lable);
        rvActivity.setAdapter(lableAdapter);
        if (item.labUrls != null) {
            // At most the first four tag URLs are shown; for example, six URLs show indexes 0 to
            // 3.
            List<String> labUrls = item.labUrls.size() > 4 ? item.labUrls.subList(0, 4) : item.labUrls;
            lableAdapter.setNewData(labUrls);
        } else {
            lableAdapter.setNewData(null);
        }

        // The start-group button and the sub-name tag image exist only in the type 3 one-line
        // layout.
        if (helper.getItemViewType() == TYPE_LEVEL_3) {
            TextView tvStartGroup = helper.getView(R.id.tvStartGroup);

            if ("1".equals(item.status)) {

                tvStartGroup.setText(context.getString(R.string.go_spell));

                // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to
                // its minimum size first; without them the arrow would not appear.
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.search2_icon_direction_write);
                //当使用setCompoundDrawables时一定要调用Drawable.setBounds()方法
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStartGroup.setCompoundDrawables(null, null, drawable, null);//只放右边

            } else if ("2".equals(item.status)) {
                tvStartGroup.setText(context.getString(R.string.begin_minute));
                // In the not-started state the button shows only text, and any arrow left from a
                // previous bind is removed.
                tvStartGroup.setCompoundDrawables(null, null, null, null);
            }


            tvStartGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.detailUrl)) {
                        JumpUtils.toWebActivity(mContext, item.detailUrl);
                    }
                    // The tracking point is sent on every tap, even when there is no detail URL to
                    // open.
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"group_buying","");
                }
            });

            // The tag image is shown only for status "1"; its URL is loaded only when present.
            helper.setGone(R.id.tv_product_sub_name_tag,
                    !TextUtils.isEmpty(item.status) && "1".equals(item.status));
            if (!TextUtils.isEmpty(item.saleNumIcon)) {
                GlideUtil.load(context, item.saleNumIcon, helper.getView(R.id.tv_product_sub_name_tag));
            }
        }

        TextView product_name = helper.getView(R.id.tv_product_name);
        TextView product_sub_name = helper.getView(R.id.tv_product_sub_name);
        // Tag selection follows the same rule as the other kinds: the icon list first, then the
        // single label.
        List<String> listLabel = new ArrayList<>();
        if (null != item.channelIconList && !item.channelIconList.isEmpty()) {
            listLabel.addAll(item.channelIconList);
        } else if (!TextUtils.isEmpty(item.label)) {
            listLabel.add(item.label);
        }

        // 标签
        if (!TextUtils.isEmpty(item.channelSkuName)) {
            UiUtils.getStringSpanByList(product_name.getContext(), product_name, listLabel,
                    DensityUtils.dp2px(mContext, 16),
                    DensityUtils.dp2px(mContext, 4),
                    !TextUtils.isEmpty(item.channelSkuName) ? item.channelSkuName : "");
        } else {
            UiUtils.getStringSpanByList(product_name.getContext(), product_name, listLabel,
                    DensityUtils.dp2px(mContext, 16),
                    DensityUtils.dp2px(mContext, 4),
                    !TextUtils.isEmpty(item.grouponActivityTitle) ? item.grouponActivityTitle : "");
        }

        // Subtitle spans follow the same icon-and-gap rules as the same-city sub name, using
        // subtitle instead of the abbreviation.
        if (!stringList.isEmpty()) {
            if (!TextUtils.isEmpty(item.subtitle)) {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 6),
                        item.subtitle);
            } else {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 0),
                        "");
            }

        } else {
            product_sub_name.setText(item.subtitle);
        }
    }

    /**
     * 商城
     */
    private void convertMallProduct(BaseViewHolder helper, SearchResultBean.AllTypeProductItem item) {
        if (!TextUtils.isEmpty(item.skuUrl)) {
            GlideUtil.load(context, item.skuUrl, helper.getView(R.id.iv_product_pic));
        }
        if (null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl)) {
            GlideUtil.load(context, item.skuSuperscriptResponseDTO.iconUrl,
                    helper.getView(R.id.iv_top_activity));
        }

        // 国旗
        if (!TextUtils.isEmpty(item.nationalFlag)) {
            GlideUtil.load(context, item.nationalFlag, helper.getView(R.id.imgCountry));
        }
        if (!TextUtils.isEmpty(item.blackPriceIconUrl)) {
            GlideUtil.load(context, item.blackPriceIconUrl, helper.getView(R.id.iv_icon_black));
        }

        // 性能标签信息
        List<String> stringList = new ArrayList<>();
        if (item.performanceIconList != null) {
            stringList.addAll(item.performanceIconList);
        }

        // The cart button appears only for non-pre-sale items that allow adding to the cart. The
        // price uses preSalePrice as given, untrimmed, then the trimmed promotionPrice, then the
        // trimmed skuSalePrice. The member price and its icon are shown separately from the old
        // price.
        helper
                .setGone(R.id.tv_product_sub_name, !TextUtils.isEmpty(item.channelSkuAbbreviation) || !stringList.isEmpty())
                .setGone(R.id.iv_addtocart, TextUtils.isEmpty(item.preSalePrice) && item.isAddCart)
                .setGone(R.id.iv_top_activity, null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl))
                .setText(R.id.tv_product_price, !TextUtils.isEmpty(item.preSalePrice) ? item.preSalePrice : (!TextUtils.isEmpty(item.promotionPrice) ? StringUtils.trimPrice(item.promotionPrice) : (!TextUtils.isEmpty(item.skuSalePrice) ? StringUtils.trimPrice(item.skuSalePrice) : "")))
                .setGone(R.id.tv_old_price, !TextUtils.isEmpty(item.promotionPrice))
                .setGone(R.id.tvCountryName, !TextUtils.isEmpty(item.countryName))
                .setGone(R.id.imgCountry, !TextUtils.isEmpty(item.nationalFlag))
                .setText(R.id.tvCountryName, !TextUtils.isEmpty(item.countryName) ? item.countryName : "")
                .setGone(R.id.tv_product_price_black, !TextUtils.isEmpty(item.blackPrice))
                .setGone(R.id.iv_icon_black, !TextUtils.isEmpty(item.blackPriceIconUrl))
                .setText(R.id.tv_old_price, !TextUtils.isEmpty(item.skuSalePrice) ? String.format("¥%s", StringUtils.trimPrice(item.skuSalePrice)) : "")
                .setText(R.id.tv_product_price_black, !TextUtils.isEmpty(item.blackPrice) ? String.format("¥%s", StringUtils.trimPrice(item.blackPrice)) : "");
        TextView old_price = helper.getView(R.id.tv_old_price);
        TextPaint paint = old_price.getPaint();
        //中划线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);// 消除锯齿
        // Promotion icons use the same hidden-when-empty rule and four-item cap as the group tags,
        // built from promotionIconUrlList.
        RecyclerView rvActivity = helper.getView(R.id.rv_activity);
        rvActivity.setVisibility(item.promotionIconUrlList != null && !item.promotionIconUrlList.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvActivity.setLayoutManager(manager);
        LableAdapter lableAdapter = new LableAdapter(R.layout.lib_item_lable);
        rvActivity.setAdapter(lableAdapter);
        if (item.promotionIconUrlList != null) {
            List<String> labUrls = item.promotionIconUrlList.size() > 4 ?
                    item.promotionIconUrlList.subList(0, 4) : item.promotionIconUrlList;
            lableAdapter.setNewData(labUrls);
        } else {
            lableAdapter.setNewData(null);
        }
        BadgeCartView iv_addtocart = helper.getView(R.id.iv_addtocart);
        iv_addtocart.setMPid(item.channelSkuUnitId, 0);
        // A tap adds one unit of the SKU unit id and does nothing when that id is empty. Only a
        // successful result sends the search-click event, the add-cart tracking point and the
        // success toast; a failure is silent here.
        iv_addtocart.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.channelSkuUnitId)) {
                ShopCartHelper.addMallShopCart(v.getContext(), item.channelSkuUnitId, 1, null, null, getAddCartGIOData(item), (aBoolean, code, msg) -> {
                    if (aBoolean) {
                        Search2GIOUtils.shopSearchResultClick("商品",
                                item.channelSkuUnitId, "",
                                "加购物车");
                        TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"add_cart","");
                        ToastLibUtils.showCustom(context, R.drawable.icon_toast_check, "添加购物车成功");
                    }
                });
            }
        });
        TextView product_name = helper.getView(R.id.tv_product_name);
        TextView product_sub_name = helper.getView(R.id.tv_product_sub_name);
        List<String> listLabel = new ArrayList<>();
        if (null != item.channelIconList && !item.channelIconList.isEmpty()) {
            listLabel.addAll(item.channelIconList);
        } else if (!TextUtils.isEmpty(item.label)) {
            listLabel.add(item.label);
        }
        UiUtils.getStringSpanByList(product_name.getContext(), product_name, listLabel,
                DensityUtils.dp2px(mContext, 16),
                DensityUtils.dp2px(mContext, 4),
                !TextUtils.isEmpty(item.channelSkuName) ? item.channelSkuName : "");
        if (!stringList.isEmpty()) {
            if (!TextUtils.isEmpty(item.channelSkuAbbreviation)) {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 6),
                        item.channelSkuAbbreviation);
            } else {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 0),
                        "");
            }

        } else {
            product_sub_name.setText(item.channelSkuAbbreviation);
        }

        // Sold-out rows show the sold-out mark and grey out the name, price unit and price.
        // In-stock rows get the normal colours back, which matters when a holder is reused.
        boolean isSellOut = TextUtils.isEmpty(item.stockStatus) || item.stockStatus.equals("0");
        helper
                .setGone(R.id.iv_product_sellout, isSellOut)
                .setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.main_title_color))
                .setTextColor(R.id.tv_product_price_unit, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.mainColor))
                .setTextColor(R.id.tv_product_price, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.mainColor))
        ;
    }

    /**
     * 云货架
     */
    private void convertCloudStoreProduct(BaseViewHolder helper, SearchResultBean.AllTypeProductItem item) {
        if (!TextUtils.isEmpty(item.skuUrl)) {
            GlideUtil.load(context, item.skuUrl, helper.getView(R.id.iv_product_pic));
        }
        if (null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl)) {
            GlideUtil.load(context, item.skuSuperscriptResponseDTO.iconUrl,
                    helper.getView(R.id.iv_top_activity));
        }
        // Member-price icon; loaded only when a URL is present.
        if (!TextUtils.isEmpty(item.blackPriceIconUrl)) {//黑卡价图标
            GlideUtil.load(context, item.blackPriceIconUrl, helper.getView(R.id.iv_icon_black));
        }

        // 性能标签信息
        List<String> stringList = new ArrayList<>();
        if (item.performanceIconList != null) {
            stringList.addAll(item.performanceIconList);
        }
        // Visibility and price rules match convertMallProduct, without the country views.
        helper
                .setGone(R.id.tv_product_sub_name, !TextUtils.isEmpty(item.channelSkuAbbreviation) || !stringList.isEmpty())
                .setGone(R.id.iv_addtocart, TextUtils.isEmpty(item.preSalePrice) && item.isAddCart)
                .setGone(R.id.iv_top_activity, null != item.skuSuperscriptResponseDTO && !TextUtils.isEmpty(item.skuSuperscriptResponseDTO.iconUrl))
                .setText(R.id.tv_product_price, !TextUtils.isEmpty(item.preSalePrice) ? item.preSalePrice : (!TextUtils.isEmpty(item.promotionPrice) ? StringUtils.trimPrice(item.promotionPrice) : (!TextUtils.isEmpty(item.skuSalePrice) ? StringUtils.trimPrice(item.skuSalePrice) : "")))
                .setGone(R.id.tv_old_price, !TextUtils.isEmpty(item.promotionPrice))
                .setGone(R.id.tv_product_price_black, !TextUtils.isEmpty(item.blackPrice))//黑卡价
                .setGone(R.id.iv_icon_black, !TextUtils.isEmpty(item.blackPriceIconUrl))//黑卡价图标
                .setText(R.id.tv_old_price, !TextUtils.isEmpty(item.skuSalePrice) ? String.format("¥%s", StringUtils.trimPrice(item.skuSalePrice)) : "")
                .setText(R.id.tv_product_price_black, !TextUtils.isEmpty(item.blackPrice) ? String.format("¥%s", StringUtils.trimPrice(item.blackPrice)) : "");//黑卡价


        TextView old_price = helper.getView(R.id.tv_old_price);
        TextPaint paint = old_price.getPaint();
        //中划线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);// 消除锯齿
        RecyclerView rvActivity = helper.getView(R.id.rv_activity);
        rvActivity.setVisibility(item.promotionIconUrlList != null && !item.promotionIconUrlList.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvActivity.setLayoutManager(manager);
        LableAdapter lableAdapter = new LableAdapter(R.layout.lib_item_lable);
        rvActivity.setAdapter(lableAdapter);
        if (item.promotionIconUrlList != null) {
            List<String> labUrls = item.promotionIconUrlList.size() > 4 ?
                    item.promotionIconUrlList.subList(0, 4) : item.promotionIconUrlList;
            lableAdapter.setNewData(labUrls);
        } else {
            lableAdapter.setNewData(null);
        }


        BadgeCartView iv_addtocart = helper.getView(R.id.iv_addtocart);
        // The shelf bean is read at tap time, not at bind time. For type 10, when no shelf is
        // recorded or its shopCode differs from the item's storeCode, the host handles the
        // addition and the tap ends. In every other case one unit is added directly, but only when
        // smpId is non-empty.
        iv_addtocart.setOnClickListener(v -> {
            CloudStoreItemBean cloudStoreItemBean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
            if (helper.getItemViewType() == TYPE_LEVEL_10) {
                if (cloudStoreItemBean == null || (cloudStoreItemBean.shopCode != item.storeCode)) {
                    // addShoppingCart has an empty default, so a host that does not override it
                    // leaves these taps with no effect.
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.addShoppingCart(item, helper.getBindingAdapterPosition());
                    }
                    return;
                }
            }
            if(!TextUtils.isEmpty(item.smpId)){
                ShopCartHelper.addCloudStoreShopCart(v.getContext(), item.storeCode, item.smpId, 1, null, null, null, (aBoolean, code, msg) -> {
                    if (aBoolean) {
                        ToastLibUtils.showCustom(context, R.drawable.icon_toast_check, "添加购物车成功");
                    }
                });
            }
        });
        TextView product_name = helper.getView(R.id.tv_product_name);
        TextView store_name_view = helper.getView(R.id.tv_store_name);
        TextView tv_store_distance = helper.getView(R.id.tv_store_distance);
        TextView product_sub_name = helper.getView(R.id.tv_product_sub_name);
        List<String> listLabel = new ArrayList<>();
        if (null != item.channelIconList && !item.channelIconList.isEmpty()) {
            listLabel.addAll(item.channelIconList);
        } else if (!TextUtils.isEmpty(item.label)) {
            listLabel.add(item.label);
        }
        UiUtils.getStringSpanByList(product_name.getContext(), product_name, listLabel,
                DensityUtils.dp2px(mContext, 16),
                DensityUtils.dp2px(mContext, 4),
                !TextUtils.isEmpty(item.channelSkuName) ? item.channelSkuName : "");
        if (!stringList.isEmpty()) {
            if (!TextUtils.isEmpty(item.channelSkuAbbreviation)) {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 6),
                        item.channelSkuAbbreviation);
            } else {
                UiUtils.getStringSpanTextByList(product_sub_name.getContext(), product_sub_name, stringList,
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 0),
                        "");
            }

        } else {
            product_sub_name.setText(item.channelSkuAbbreviation);
        }
        // Type 10 rows hide the store name and distance. Other cloud-shelf rows show the name with
        // a leading icon and the distance text.
        if (helper.getItemViewType() != TYPE_LEVEL_10) {
            // 设置门店名称和距离信息
            String BCLOUND_PLACEHOLDER = "x ";
            String storeName = BCLOUND_PLACEHOLDER + item.storeName;
            SpannableStringBuilder spStr = new SpannableStringBuilder(storeName);
            Drawable drawable = ContextCompat.getDrawable(context,
                    R.drawable.search2_cs_store_name_icon);
            // The icon is drawn 28dp wide and 14dp tall, using the pixel sizes computed in the
            // constructor.
            drawable.setBounds(0, 0, dp24, dp12);
            OdyImageSpan imageSpan = new OdyImageSpan(drawable);
            //首字符替换为门店图标
            spStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            store_name_view.setText(spStr);
            tv_store_distance.setText(item.distance);
        } else {
            store_name_view.setVisibility(View.GONE);
            tv_store_distance.setVisibility(View.GONE);
        }

        boolean isSellOut = TextUtils.isEmpty(item.stockStatus) || item.stockStatus.equals("0");
        // Sold-out rows also grey the store name, on top of the colour changes used for mall rows.
        helper
                .setGone(R.id.iv_product_sellout, isSellOut)
                .setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.main_title_color))
                .setTextColor(R.id.tv_product_price_unit, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.mainColor))
                .setTextColor(R.id.tv_product_price, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.mainColor))
                .setTextColor(R.id.tv_store_name, ContextCompat.getColor(context, isSellOut ? R.color.text_min_grey : R.color.main_title_color));


        // 多门店信息处理
        if (helper.getItemViewType() == TYPE_LEVEL_7) {
            ConstraintLayout shopLayout = helper.getView(R.id.store_layout);
            AppCompatTextView shopNumber = helper.getView(R.id.store_number);

            if (item.otherStoreCount > 0) {
                shopLayout.setVisibility(View.VISIBLE);
                shopNumber.setText("其他" + item.otherStoreCount + "家门店");

                // 设置点击监听器
                shopLayout.setOnClickListener(v -> {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.toggleExpand(item, helper.getBindingAdapterPosition());
                    }
                });
            } else {
                // With no other stores the entry is hidden and its listener cleared, so a reused
                // holder cannot still trigger a toggle for a different item.
                shopLayout.setVisibility(View.GONE);
                shopNumber.setText("");
                shopLayout.setOnClickListener(null);
            }
        }


    }

    /**
     * Builds the add-cart analytics data for one unit. salePrice is the trimmed skuSalePrice only
     * when both promotion and sale prices exist, and it is "" otherwise. actualPrice is the
     * promotion price, or the sale price without one. For example, promotion "9.9" and sale "12.0"
     * give a salePrice from 12.0 and an actualPrice from 9.9.
     */
    private AddCartGIOBean getAddCartGIOData(SearchResultBean.AllTypeProductItem item) {
        try {
            String channelSkuUnitId = item.channelSkuUnitId;
            String name = "";
            // The SKU unit id fills both the id and the product code fields; name and inventory
            // type are sent empty.
            String productCode = item.channelSkuUnitId;
            String inventoryType = "";
            String channelSkuName = item.channelSkuName;
            String num = "1";
            String salePrice = !TextUtils.isEmpty(item.promotionPrice) && !TextUtils.isEmpty(item.skuSalePrice) ?
                    String.format("%s", StringUtils.trimPrice(item.skuSalePrice)) : "";
            String actualPrice = !TextUtils.isEmpty(item.promotionPrice) ?
                    StringUtils.trimPrice(item.promotionPrice) : (!TextUtils.isEmpty(item.skuSalePrice) ? StringUtils.trimPrice(item.skuSalePrice) : "");


            return new AddCartGIOBean(channelSkuUnitId,
                    name,
                    productCode,
                    inventoryType,
                    channelSkuName,
                    num,
                    salePrice,
                    actualPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the bean threw; the caller then passes null as the analytics
        // data.
        return null;
    }

    /**
     * Callbacks from rows to the host screen; positions are binding adapter positions read when
     * the event happens.
     */
    public interface OnItemViewClickListener {
        void specifications(String skuCode);

        void buyNow(String skuCode, int position);

        void toggleExpand(SearchResultBean.AllTypeProductItem item, int position);

        void onItemViewClick(SearchResultBean.AllTypeProductItem item, int position);

        /**
         * Has an empty default body, so implementations need to override it only when they handle
         * type 10 cart additions that this adapter passes on.
         */
        default void addShoppingCart(SearchResultBean.AllTypeProductItem item, int position) {

        }

    }
}
