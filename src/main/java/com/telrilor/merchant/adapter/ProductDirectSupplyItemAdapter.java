/*
 * Binds merchant product beans into RecyclerView rows, with an optional single header view before
 * them and an optional single footer view after them. createViewHold inflates a grid or list row
 * depending on showFlag, and showViewHolder fills each row with name, prices, stock badge, images,
 * label icons and tag images. It then wires a detail-page click and an add-to-cart click. Cart
 * clicks are handed to the AddBuyCart callback set from outside, and both clicks report analytics
 * events through the two private map-building methods. Header and footer are registered with
 * addHeadView or addFootView, whose counters drive getItemCount and getItemViewType.
 */
package com.telrilor.merchant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.MerchantInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are bound from the data list supplied by the base class; every data entry is cast to
 * MerchantInfo.ProductBean, so the list must hold only that type.
 */
public class ProductDirectSupplyItemAdapter extends BaseRecyclerViewAdapter{
    /**
     * 100 selects the grid row layout and 101 the list row layout; any other value leaves
     * createViewHold returning null for product rows.
     */
    public int showFlag;

    private static final int TYPE_HEADER = 0;  //头布局
    private static final int TYPE_ITEM = 1;  //普通布局
    private static final int TYPE_FOOT = 2;//底部布局

    private View headView;//头布局
    private View footView;//脚布局
    /**
     * Sent as flowArea_var in every searchResultClick event raised by this adapter.
     */
    private String flowArea_var;
    /**
     * Sent as sourcePage_var in productAddCart events, with null or empty turned into an empty
     * string.
     */
    private String sourcePage_var;

    /**
     * Looks up every row view once at creation; the same class also wraps the header and footer
     * views, where these lookups find only whichever of these ids those views contain.
     */
    public static class ProductItemViewHolder extends BaseRecyclerViewHolder {
        private final TextView tvProductName;
        private final TextView tvProductCost;
        private final TextView tvProductPraise;
        private final TextView tvProductPraiseGood;
        private final ImageView ivProductPic;
        private final BadgeCartView ivAddToCart;
        private final RelativeLayout rlSearchItem;
        private final RecyclerView rvPromotion;
        private final TextView tvProductSold,tvProductCostOld;
        private final TextView tvPraise,tvPraiseNum;
        private final ImageView ivTag1,ivTag2,ivTag3,ivTag4;
        private final View viewCart;
        private final ImageView ivZiYing;
        private final ImageView iv_product_sellout;
        private final TextView tv_blackprice;
        private final ImageView iv_blackicon;
        private LinearLayout ll_container;


        public ProductItemViewHolder(View itemView) {
            super(itemView);
            ll_container=itemView.findViewById(R.id.ll_container);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductCost = itemView.findViewById(R.id.tv_product_cost);
            tvProductPraise = itemView.findViewById(R.id.tv_product_praise);
            tvProductPraiseGood = itemView.findViewById(R.id.tv_product_praise_good);
            ivProductPic = itemView.findViewById(R.id.iv_product_pic);
            ivAddToCart = itemView.findViewById(R.id.iv_addtocart);
            rlSearchItem = itemView.findViewById(R.id.rl_search_item);
            rvPromotion = itemView.findViewById(R.id.recycler_promotion);
            tvProductSold = itemView.findViewById(R.id.tv_product_sold);
            tvProductCostOld = itemView.findViewById(R.id.tv_productcost_old);
            tvPraise = itemView.findViewById(R.id.tv_praise);
            tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
            ivTag1=itemView.findViewById(R.id.iv_tag1);
            ivTag2=itemView.findViewById(R.id.iv_tag2);
            ivTag3=itemView.findViewById(R.id.iv_tag3);
            ivTag4=itemView.findViewById(R.id.iv_tag4);
            viewCart = itemView.findViewById(R.id.view_cart);
            ivZiYing=itemView.findViewById(R.id.iv_ziying);
            iv_product_sellout=itemView.findViewById(R.id.iv_product_sellout);
            tv_blackprice = itemView.findViewById(R.id.tv_blackprice);
            iv_blackicon = itemView.findViewById(R.id.iv_blackicon);
        }
    }

    // 创建构造方法
    public ProductDirectSupplyItemAdapter(Context mContext, List products, int showFlag, String flowArea_var, String sourcePage_var) {
        // Only stores the arguments; the layout choice from showFlag is applied later, when rows
        // are created.
        super(mContext, products);
        this.showFlag = showFlag;
        this.flowArea_var = flowArea_var;
        this.sourcePage_var = sourcePage_var;
    }

    /**
     * The header takes position 0 and the footer the last position only while their size counters
     * are 1; with 3 products, a header and a footer, positions 0 and 4 are HEADER and FOOT and 1
     * to 3 are ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        int type=TYPE_ITEM;
        if (headViewSize == 1 && (position == 0) ) {
            type = TYPE_HEADER;
        }else if (footViewSize == 1 &&  position == getItemCount()-1) {
            type = TYPE_FOOT;
        }
        return type;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holderBase, int position) {
        // The bean below is read at the adapter position less the header count, so header and
        // footer rows are left unbound here.
        if (getItemViewType(position) != TYPE_ITEM) {
            //脚布局或者头布局  不操作
            return;
        }
        if (holderBase instanceof ProductItemViewHolder) {
            final ProductItemViewHolder holder = (ProductItemViewHolder) holderBase;
            MerchantInfo.ProductBean bean = (MerchantInfo.ProductBean) getDatas().get(position - headViewSize);

            //商品点击
            holder.ll_container.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is the current environment's H5 base plus the detail path,
                    // with the product's mpId as the query value.
                    JumpUtils.toWebActivity(mContext,EvnConstants.CurrentEvn.H5URL + "/ytzg/detail?mpId=" + bean.getMpId());
                    try {
                        searchResultClick(flowArea_var,String.valueOf(position),bean.getMpId(),"",bean.getName(),"商品详情");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

            // The icon list is replaced with a fresh empty one on every bind, so rebinding the
            // same bean does not keep appending icons to it.
            if (bean.getPromotionIconList() != null) {
                bean.setPromotionIconList(null);
            }
            bean.setPromotionIconList(new ArrayList());
            // Sale type 2 sets plain text before the span call, while type 3 calls the span helper
            // only; both fall back to plain text when there is no sale icon URL.
            if (bean.getSaleType() == 2) {//预售
                if (bean.getSaleIconUrl() != null) {
                    holder.tvProductName.setText(bean.getName());
                    UiUtils.getStringSpan(holder.tvProductName,mContext,bean.getSaleIconUrl(),bean.getName());
                } else {
                    holder.tvProductName.setText(bean.getName());
                }

            }else if (bean.getSaleType() == 3) {//会场的加上预售标识
                if (bean.getSaleIconUrl() != null) {
                    UiUtils.getStringSpan(holder.tvProductName,mContext,bean.getSaleIconUrl(),bean.getName());
                } else {
                    holder.tvProductName.setText(bean.getName());
                }

            }else {
                holder.tvProductName.setText(bean.getName());
            }

            holder.ivZiYing.setVisibility(View.VISIBLE);
            // The sold-out badge shows only when stockStatus is exactly "0"; null, empty or any
            // other value hides it.
            holder.iv_product_sellout.setVisibility(TextUtils.isEmpty(bean.getStockStatus()) ? View.GONE : (bean.getStockStatus().equals("0") ? View.VISIBLE : View.GONE));

            holder.ivZiYing.setImageResource(R.drawable.icon_ytzg_tag);
            if (bean.getPromotionIconUrls() != null && bean.getPromotionIconUrls().size() > 0) {
                for (int i = 0; i < bean.getPromotionIconUrls().size(); i++) {
                    // The check runs before each add, so the list stops at four entries: with six
                    // URLs, items are added at sizes 0 to 3 and the loop breaks at size 4.
                    if (bean.getPromotionIconList().size() > 3) {
                        break;
                    }
                    bean.getPromotionIconList().add(bean.getPromotionIconUrls().get(i));
                }
            }

            // Only the first promotion group is read, and its icons fill whatever room the URL
            // loop above left under the same four-entry limit.
            if (bean.getPromotionInfo() != null && bean.getPromotionInfo().size() > 0 && bean.getPromotionInfo().get(0).getPromotions() != null && bean.getPromotionInfo().get(0).getPromotions().size() > 0) {
                for (int i = 0; i < bean.getPromotionInfo().get(0).getPromotions().size(); i++) {
                    if (bean.getPromotionIconList().size() > 3) {
                        break;
                    }
                    bean.getPromotionIconList().add(bean.getPromotionInfo().get(0).getPromotions().get(i).getIconUrl());
                }
            }
            holder.tvProductSold.setText(mContext.getString(R.string.already_sell)+"："+bean.getMpSalesVolume());

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.lib_replactimage);
            GlideUtil.load(mContext,requestOptions, bean.getPicUrl(), 0, 300, holder.ivProductPic);
            holder.tvProductCostOld.getPaint().setAntiAlias(true);
            holder.tvProductCostOld.getPaint().setFlags(holder.tvProductCostOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Price precedence: a pre-sale price wins, and the struck-through old price is the
            // regular price, or the promotion price when the regular price is not above zero.
            // Otherwise a promotion price is shown against the regular price. Otherwise only the
            // regular price shows and the old-price view is hidden.
            if (!StringUtils.isEmpty(bean.getPreSalePrice())) {
                holder.tvProductCost.setText("¥"+ NumberUtils.subZeroAndDot(bean.getPreSalePrice()));
                holder.tvProductCostOld.setVisibility(View.VISIBLE) ;
                if (bean.getPrice() > 0) {
                    holder.tvProductCostOld.setText(mContext.getString(R.string.money_symbol)+ NumberUtils.subZeroAndDot(bean.getPrice()));
                } else {
                    holder.tvProductCostOld.setText(mContext.getString(R.string.money_symbol)+ NumberUtils.subZeroAndDot(bean.getPromotionPrice()));
                }

            } else if (!StringUtils.isEmpty(bean.getPromotionPrice())) {
                holder.tvProductCost.setText("¥"+ NumberUtils.subZeroAndDot(bean.getPromotionPrice()));
                holder.tvProductCostOld.setText(mContext.getString(R.string.money_symbol)+ NumberUtils.subZeroAndDot(bean.getPrice()));
                holder.tvProductCostOld.setVisibility(View.VISIBLE) ;
            } else {
                holder.tvProductCost.setText("¥"+ NumberUtils.subZeroAndDot(bean.getPrice()));
                holder.tvProductCostOld.setVisibility(View.GONE) ;
            }

            // When commentInfo is null the comment count and good-rate views are not touched, so
            // they keep whatever text they already had.
            if(bean.getCommentInfo()!= null) {
                holder.tvPraiseNum.setText(bean.getCommentInfo().getCommentNum());
                holder.tvProductPraiseGood.setText(bean.getCommentInfo().getGoodRate() + "%");
            }

            // A new horizontal layout manager and adapter are set on each bind; the empty-list
            // branch still installs an adapter, so a recycled row drops the previous product's
            // label icons.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvPromotion.setLayoutManager(manager);
            if (bean.labelDataList != null && bean.labelDataList.size() > 0){
                List<String> icons = new ArrayList<>();
                for (MerchantInfo.LabelDataList iconData : bean.labelDataList) {
                    icons.add(iconData.url);
                }
                PromotionIconAdapter adapter = new PromotionIconAdapter(R.layout.merchant_list_direct_supply_item_promotion,icons);
                holder.rvPromotion.setAdapter(adapter);
            }else {
                List<String> icons = new ArrayList<>();
                PromotionIconAdapter adapter = new PromotionIconAdapter(R.layout.merchant_list_direct_supply_item_promotion,icons);
                holder.rvPromotion.setAdapter(adapter);
            }
            //商品黑区价显示
            if (!TextUtils.isEmpty(bean.blackPrice)) {
                holder.iv_blackicon.setVisibility(View.VISIBLE);
                holder.tv_blackprice.setText("¥"+ NumberUtils.subZeroAndDot(bean.blackPrice));
                if (bean.blackPriceIcon != null && !TextUtils.isEmpty(bean.blackPriceIcon.icon_2x)) {
                    GlideUtil.load(mContext,bean.blackPriceIcon.icon_2x,holder.iv_blackicon);
                }
            } else {
                holder.tv_blackprice.setText("");
                holder.iv_blackicon.setVisibility(View.GONE);
            }

            // The badge is keyed by mpId, with 0 as its second argument, before the click handler
            // is attached.
            holder.ivAddToCart.setMPid(bean.getMpId(),0);
            holder.ivAddToCart.setVisibility(View.VISIBLE);
            // Nothing happens on click unless setAddBuyCart was called; the callback runs before
            // the two analytics events, and position is the value captured at bind time.
            holder.ivAddToCart.setOnClickListener(view -> {
                if (addBuyCart!= null) {
                    addBuyCart.addtoCart(holder.ivAddToCart,String.valueOf(bean.getMpId()),position,bean);

                    try {
                        searchResultClick(flowArea_var,String.valueOf(position),bean.getMpId(),"",bean.getName(),"加购物车");
                        // The row position is sent as both source position and source position id,
                        // with a fixed amount of one.
                        productAddCart("全部",String.valueOf(position),String.valueOf(position),"","","电商","",bean.getMpId(),bean.getName(),"1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // All four tag images are hidden first so a recycled row never shows tags from the
            // bean it held before.
            holder.ivTag1.setVisibility(View.GONE);
            holder.ivTag2.setVisibility(View.GONE);
            holder.ivTag3.setVisibility(View.GONE);
            holder.ivTag4.setVisibility(View.GONE);
            // displayType 0 to 3 maps to tag images 1 to 4, and other values are ignored; if two
            // scripts share a type, the later one's icon is loaded last into the same image.
            if (bean.getScripts()!= null && bean.getScripts().size() > 0 ) {
                for (int i = 0;i < bean.getScripts().size() ; i++) {
                    if (bean.getScripts().get(i).getDisplayType()== 0) {
                        holder.ivTag1.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),holder.ivTag1);
                    } else if (bean.getScripts().get(i).getDisplayType()== 1) {
                        holder.ivTag2.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),holder.ivTag2);
                    }else if (bean.getScripts().get(i).getDisplayType()== 2) {
                        holder.ivTag3.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),holder.ivTag3);
                    }else if (bean.getScripts().get(i).getDisplayType()== 3) {
                        holder.ivTag4.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),holder.ivTag4);
                    }
                }
            }




        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // For product rows the layout comes from showFlag at creation time, so changing showFlag
        // later affects only holders created afterwards.
        BaseRecyclerViewHolder mHolder = null;
        if(viewType==TYPE_ITEM) {
            // 100: 网格布局, 101: 列表布局
            if (showFlag == 100) {
                View mView = LayoutInflater.from(mContext).inflate(R.layout.merchant_product_item_grid, parent, false);
                mHolder = new ProductItemViewHolder(mView);
            } else if (showFlag == 101) {
                View mView = LayoutInflater.from(mContext).inflate(R.layout.merchant_product_item_list, parent, false);
                mHolder = new ProductItemViewHolder(mView);
            }
        }else if(viewType==TYPE_HEADER){
            // Header and footer holders wrap the single stored view, which must have been set
            // through addHeadView or addFootView before this type is requested.
            return new ProductItemViewHolder(headView);
        }else if(viewType==TYPE_FOOT){
            return new ProductItemViewHolder(footView);
        }
        return mHolder;
    }

    @Override
    public int getItemCount() {
        // Each size counter is 0 or 1, so the count is the product count plus at most two.
        return mDatas.size()+headViewSize+footViewSize;
    }


    private int headViewSize=0;
    private int footViewSize=0;
    /**
     * These public flags are set and cleared together with the size counters for callers; this
     * adapter never reads them itself.
     */
    public boolean isAddFoot = false;
    public boolean isAddHead = false;
    /**
     * Neither adding nor removing notifies the adapter, so callers must refresh the list for the
     * new count to take effect.
     */
    public void addHeadView(View headView){
        this.headView=headView;
        headViewSize=1;
        isAddHead = true;
    }

    public void addFootView(View footView){
        this.footView=footView;
        footViewSize=1;
        isAddFoot = true;
    }
    /**
     * Only the counter and flag are reset; the stored footer view reference is kept but no longer
     * counted, and the header has no matching remove method.
     */
    /** Shows the footer (its view comes from addFootView) or takes it away. */
    public void addFooter(boolean show) {
        if (!show) {
            removeFootView();
        }
    }

    public void removeFootView(){
        footViewSize=0;
        isAddFoot = false;
    }

    /**
     * Writes the new flag into every bean's showType as well as the adapter field; rows already
     * created keep their inflated layout until new holders are made.
     */
    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
        for (int i = 0; i < getDatas().size(); i++) {
            ((MerchantInfo.ProductBean)getDatas().get(i)).setShowType(showFlag);
        }
    }

    public AddBuyCart addBuyCart;
    public void setAddBuyCart(AddBuyCart addBuyCart) {
        this.addBuyCart = addBuyCart;
    }

    public static interface ChangeGridLayoutManagerSpance {
        void change(int spance, boolean needHeader, boolean onlyOne);
    }

    /**
     * Receives the cart badge view, the mpId as a string, the bound position and the bean itself.
     */
    public interface AddBuyCart{
        void addtoCart(View v,String productId,int groupPosition,MerchantInfo.ProductBean child);
    }
    //搜索点击事件
    private void searchResultClick(String flowArea,String position,String productId,String contentId,
                                   String flowName,String buttonName){
        // All six values go into one map and are sent as a single searchResultClick event; callers
        // in this adapter always pass an empty contentId.
        Map<String,String> map = new HashMap<>();
        map.put("flowArea_var",flowArea);
        map.put("position_var",position);
        map.put("productId_var",productId);
        map.put("contentId_var",contentId);
        map.put("flowName_var",flowName);
        map.put("buttonName_var",buttonName);
        GrowingIOUtils.growingOne("searchResultClick",map);
    }

    private void productAddCart(String sourceArea,String sourcePosition,String sourcePositionId,String yqzYn,String yqzId
                                ,String goodsChannel,String skuId,String productId,String productName
            ,String goodsAmount){
        Map<String,String> map = new HashMap<>();
        // Only the page and area values are normalized from null or empty to an empty string; the
        // remaining values go into the map unchanged.
        map.put("sourcePage_var",TextUtils.isEmpty(sourcePage_var) ? "" : sourcePage_var);
        map.put("sourceArea_var",TextUtils.isEmpty(sourceArea) ? "" : sourceArea);
        map.put("sourcePosition_var",sourcePosition);
        map.put("sourcePositionId_var",sourcePositionId);
        map.put("yqz_yn",yqzYn);
        map.put("yqz_id",yqzId);
        map.put("goods_channel",goodsChannel);
        map.put("skuId_var",skuId);
        map.put("productId_var",productId);
        map.put("productName_var",productName);
        map.put("goodsAmount_var",goodsAmount);
        GrowingIOUtils.growingOne("productAddCart",map);
    }
}
