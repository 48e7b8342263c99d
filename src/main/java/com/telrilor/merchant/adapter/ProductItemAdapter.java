/*
 * Turns a list of MerchantInfo.ProductBean into product cards in a RecyclerView, with room for one
 * header view before the data and one footer view after it. getItemCount and getItemViewType count
 * the header and footer as extra positions, createViewHold inflates a grid or list card according
 * to showFlag, and showViewHolder fills each card and wires its taps. The flowArea_var and
 * sourcePage_var given to the constructor are shared by the detail-page bundle and by the two
 * private tracking methods, which send events through GrowingIOUtils. addHeadView and addFootView
 * store the views that createViewHold later wraps, so they must be called before those positions
 * are bound.
 */
package com.telrilor.merchant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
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

public class ProductItemAdapter extends BaseRecyclerViewAdapter {

    /**
     * Either 0 or 1, set by addHeadView; added to the data size in getItemCount and checked by
     * getItemViewType to decide whether position 0 is the header.
     */
    private int headViewSize = 0;
    /**
     * Either 0 or 1, set by addFootView and cleared by removeFootView; when 1 the last position
     * becomes the footer.
     */
    private int footViewSize = 0;

    private View footView;
    private View headView;
    private static final int TYPE_HEADER = 0;//头部View
    private static final int TYPE_ITEM = 1;//item View
    private static final int TYPE_FOOT = 2;//底部View

    /**
     * Public mirrors of footViewSize and headViewSize, kept in step by addHeadView, addFootView
     * and removeFootView.
     */
    public boolean isAddFoot = false;
    public boolean isAddHead=false;

    /**
     * Layout choice read by createViewHold when a card holder is built; setShowFlag also copies it
     * onto every bean.
     */
    public int showFlag;



    /**
     * Both strings come from the constructor and go unchanged into the detail-page bundle and the
     * tracking events.
     */
    private String flowArea_var;

    private String sourcePage_var;

    public ProductItemAdapter(Context context, List datas,int showFlag,String flowArea_var,
                              String sourcePage_var) {
        super(context, datas);
        this.showFlag=showFlag;
        this.flowArea_var=flowArea_var;
        this.sourcePage_var=sourcePage_var;
    }

    @Override
    public int getItemViewType(int position) {
        //如果有头部View，第一个Item显示头部
        if (headViewSize == 1 && position == 0) {
            return TYPE_HEADER;
            //如果有尾部View，最后一个Item显示尾部
        } else if (footViewSize == 1 && position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ITEM && holder instanceof ProductItemViewHolder){
            ProductItemViewHolder itemHolder = (ProductItemViewHolder) holder;
            final MerchantInfo.ProductBean bean= (MerchantInfo.ProductBean) getDatas().get(position - headViewSize);
            // The listener captures bean and position as they were at bind time. Navigation to the
            // detail page runs first and the click is tracked afterwards; a tracking exception is
            // only printed, so it cannot stop the navigation that already happened.
            itemHolder.rlSearchItem.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("MPID",bean.getMpId());
                    bundle.putString("SOURCEPAGE",sourcePage_var);
                    bundle.putString("SOURCEAREA",flowArea_var);
                    bundle.putString("SOURCEPOSITION",String.valueOf(position));
                    bundle.putString("GOODSCHANNEL","电商");
                    bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("店铺详情","","","APP",""));
                    JumpUtils.toActivity("lyf://productdetail",bundle);
                    try {
                        searchResultClick(flowArea_var,String.valueOf(position),
                                bean.getMpId(),"",
                                bean.getName(),"商品详情");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }));

            // The icon list is replaced with a fresh empty list on every bind so icons gathered by
            // earlier binds of the same bean do not pile up; the code below refills it with at
            // most three entries.
            if (bean.getPromotionIconList()!=null){
                bean.setPromotionIconList(null);
            }
            bean.setPromotionIconList(new ArrayList<String>());
            // Sale types 2 and 3 both pass the TextView, the sale icon URL and the name to
            // UiUtils.getStringSpan when an icon URL exists; type 2 also sets the plain name
            // first. Any other type, or a missing icon URL, shows only the name.
            if (bean.getSaleType()==2){
                if (bean.getSaleIconUrl()!=null){
                    itemHolder.tvProductName.setText(bean.getName());
                    UiUtils.getStringSpan(itemHolder.tvProductName,mContext,bean.getSaleIconUrl(),bean.getName());
                }else{
                    itemHolder.tvProductName.setText(bean.getName());
                }
            }else if (bean.getSaleType()==3){
                if (bean.getSaleIconUrl()!=null){
                    UiUtils.getStringSpan(itemHolder.tvProductName,mContext,bean.getSaleIconUrl(),bean.getName());
                }else{
                    itemHolder.tvProductName.setText(bean.getName());
                }
            }else{
                itemHolder.tvProductName.setText(bean.getName());
            }
            //商家类型为10时显示自营标签
            if (bean.getMerchantType()==10){
                itemHolder.ivZiYing.setVisibility(View.VISIBLE);
                itemHolder.ivZiYing.setImageResource(R.drawable.merchant_label_ziying);
            }else{
                itemHolder.ivZiYing.setVisibility(View.GONE);
            }

            // Up to three icons are kept: first from promotionIconUrls, then from the promotions
            // of the first promotionInfo entry only. With 2 URLs and 4 promotions the list ends as
            // both URLs plus the first promotion's icon; the loops keep running but add nothing
            // once the size reaches 3.
            if (bean.getPromotionIconUrls()!=null&&!bean.getPromotionIconUrls().isEmpty()){
                for (int i = 0; i < bean.getPromotionIconUrls().size(); i++) {
                    if (bean.getPromotionIconList().size()<3){
                        bean.getPromotionIconList().add(bean.getPromotionIconUrls().get(i));
                    }
                }
            }
            if (bean.getPromotionInfo()!=null&&!bean.getPromotionInfo().isEmpty()){
                if (bean.getPromotionInfo().get(0).getPromotions()!=null&&bean.getPromotionInfo().get(0).getPromotions().size()>0){
                    for (int i = 0; i < bean.getPromotionInfo().get(0).getPromotions().size(); i++) {
                        if (bean.getPromotionIconList().size()<3){
                            bean.getPromotionIconList().add(bean.getPromotionInfo().get(0).getPromotions().get(i).getIconUrl());
                        }
                    }
                }
            }

            // Text is the already_sell string, a full-width colon, then the sales volume.
            itemHolder.tvProductSold.setText(mContext.getString(R.string.already_sell)+"："+bean.getMpSalesVolume());

            // The placeholder shows until Glide delivers the picture; the 0 and 300 arguments go
            // to GlideUtil.load as given.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.lib_replactimage);
            GlideUtil.load(mContext,options,bean.getPicUrl(),0,300,itemHolder.ivProductPic);
            itemHolder.tvProductCostOld.getPaint().setAntiAlias(true);
            itemHolder.tvProductCostOld.getPaint().setFlags(itemHolder.tvProductCostOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A non-empty promotion price becomes the main price and the regular price is shown
            // struck through beside it; otherwise the regular price is the main price and the
            // struck-through view is hidden.
            if (!StringUtils.isEmpty(bean.getPromotionPrice())){
                itemHolder.tvProductCost.setText("¥" + NumberUtils.subZeroAndDot(bean.getPromotionPrice()));
                itemHolder.tvProductCostOld.setText(mContext.getString(R.string.money_symbol) + NumberUtils.subZeroAndDot(bean.getPrice()));
                itemHolder.tvProductCostOld.setVisibility(View.VISIBLE);
            }else{
                itemHolder.tvProductCost.setText("¥" + NumberUtils.subZeroAndDot(bean.getPrice()));
                itemHolder.tvProductCostOld.setVisibility(View.GONE);
            }
            if (bean.getCommentInfo()!=null){
                itemHolder.tvPraiseNum.setText(bean.getCommentInfo().getCommentNum());//评价总数
                itemHolder.tvProductPraiseGood.setText(bean.getCommentInfo().getGoodRate()+"%");//好评率
            }
            // A new horizontal LinearLayoutManager and a new PromotionIconAdapter are set on every
            // bind, so the inner list always shows this bean's icons.
            LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemHolder.rvPromotion.setLayoutManager(layoutManager);
            // The list cannot be null here because it was just replaced; the empty-adapter branch
            // still clears icons left on a recycled row.
            if (bean.getPromotionIconList()!=null&&bean.getPromotionIconList().size() > 0){
                PromotionIconAdapter promotionIconAdapter=new PromotionIconAdapter(R.layout.merchant_list_item_promotion, bean.getPromotionIconList());
                itemHolder.rvPromotion.setAdapter(promotionIconAdapter);
            }else{
                List<String> mData=new ArrayList<>();
                PromotionIconAdapter promotionIconAdapter=new PromotionIconAdapter(R.layout.merchant_list_item_promotion, mData);
                itemHolder.rvPromotion.setAdapter(promotionIconAdapter);
            }


            // Runs after the price block so a black price overrides it: the struck-through price
            // is hidden even when a promotion price made it visible. The icon image is loaded only
            // when blackPriceIcon has a non-empty icon_2x.
            if (!TextUtils.isEmpty(bean.blackPrice)) {
                itemHolder.tvProductCostOld.setVisibility(View.GONE);
                itemHolder.iv_blackicon.setVisibility(View.VISIBLE);
                //覆盖黑金会员价格
                itemHolder.tv_blackprice.setText("¥"+NumberUtils.subZeroAndDot(bean.blackPrice));
                if (bean.blackPriceIcon!=null&&!TextUtils.isEmpty(bean.blackPriceIcon.icon_2x)){
                    GlideUtil.load(mContext,bean.blackPriceIcon.icon_2x,itemHolder.iv_blackicon);
                }
            }else{
                itemHolder.tv_blackprice.setText("");
                itemHolder.iv_blackicon.setVisibility(View.GONE);
            }

            itemHolder.ivAddToCart.setMPid(bean.getMpId(), 0);
            itemHolder.ivAddToCart.setVisibility(View.VISIBLE);

            // Does nothing unless setAddBuyCart has supplied a callback. The callback gets the
            // button view, the mpId as a string, the bind position and the bean, and only after it
            // returns are the two tracking events sent; productAddCart receives the position as
            // both position and position id, area 全部 and amount 1.
            itemHolder.ivAddToCart.setOnClickListener((v)->{
                if (addBuyCart != null) {
                    addBuyCart.addtoCart(itemHolder.ivAddToCart, String.valueOf(bean.getMpId()),position,bean);
                    try {
                        searchResultClick(flowArea_var,String.valueOf(position),bean.getMpId(),"",
                                bean.getName(),"加购物车");

                        productAddCart("全部",String.valueOf(position),String.valueOf(position),
                                "",
                                "","电商",
                                "",bean.getMpId(),bean.getName(),"1");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // All four tag views are hidden before the loop so a recycled card shows only this
            // bean's tags. Each script's displayType 0 to 3 reveals ivTag1 to ivTag4 and loads its
            // icon there; other values are skipped, and a later script with the same type replaces
            // the earlier icon. Scripts with types 1, 1, 5 leave only ivTag2 visible, showing the
            // second script's icon.
            itemHolder.ivTag1.setVisibility(View.GONE);
            itemHolder.ivTag2.setVisibility(View.GONE);
            itemHolder.ivTag3.setVisibility(View.GONE);
            itemHolder.ivTag4.setVisibility(View.GONE);
            if (bean.getScripts()!=null&&!bean.getScripts().isEmpty()){
                for (int i = 0; i < bean.getScripts().size(); i++) {
                    if (bean.getScripts().get(i).getDisplayType()==0){
                        itemHolder.ivTag1.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),itemHolder.ivTag1);
                    }else if (bean.getScripts().get(i).getDisplayType()==1){
                        itemHolder.ivTag2.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),itemHolder.ivTag2);
                    }else if (bean.getScripts().get(i).getDisplayType()==2){
                        itemHolder.ivTag3.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),itemHolder.ivTag3);
                    }else if (bean.getScripts().get(i).getDisplayType()==3){
                        itemHolder.ivTag4.setVisibility(View.VISIBLE);
                        GlideUtil.load(mContext,bean.getScripts().get(i).getScriptIconUrl(),itemHolder.ivTag4);
                    }
                }
            }

        }
    }


    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new ProductItemViewHolder(headView);
                break;
            case TYPE_ITEM:
                //100为网格样式，101为列表样式
                if (showFlag==100){
                    holder = new ProductItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.merchant_product_item_grid, parent, false));
                }else if (showFlag==101){
                    holder = new ProductItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.merchant_product_item_list, parent, false));
                }
                break;
            case TYPE_FOOT:
                holder =new  ProductItemViewHolder(footView);
                break;
            default:
                break;
        }
        return holder;
    }


    @Override
    public int getItemCount() {
        return mDatas.size() + headViewSize + footViewSize;
    }

    /**
     * Stores the view and switches the header slot on; no notify method is called here, so
     * refreshing the list is left to the caller.
     */
    public void addHeadView(View view) {
        headView = view;
        headViewSize = 1;
        isAddHead=true;
    }

    public void addFootView(View view) {
        footView = view;
        footViewSize = 1;
        isAddFoot=true;
    }

    /**
     * Only the count and flag are reset; footView keeps its reference, and getItemViewType stops
     * returning TYPE_FOOT because footViewSize is 0.
     */
    public void removeFootView() {
        footViewSize = 0;
        isAddFoot=false;
    }

    /**
     * Updates showFlag and writes the same value into every bean's showType; no notify method is
     * called here, so refreshing the list is left to the caller.
     */
    public void setShowFlag(int show){
        showFlag=show;
        for (int i = 0; i <getDatas().size(); i++) {
            ((MerchantInfo.ProductBean) getDatas().get(i)).setShowType(show);
        }
    }

    /**
     * Looks up every card view by id once at construction. Header and footer views are wrapped in
     * this class too, and an id absent from such a view leaves its field null.
     */
    public static class ProductItemViewHolder extends BaseRecyclerViewHolder {


        private final TextView tvProductName;

        private final  TextView tvProductCost;

        private final TextView tvProductPraise;
        private final TextView tvProductPraiseGood;
        private final ImageView ivProductPic;
        private final BadgeCartView ivAddToCart;
        private final RelativeLayout rlSearchItem;

        private final RecyclerView rvPromotion;
        private final TextView tvProductSold;
        private final TextView tvProductCostOld;
        private final TextView tvPraise;
        private final TextView tvPraiseNum;

        private final ImageView ivTag1;
        private final ImageView ivTag2;
        private final ImageView ivTag3;
        private final ImageView ivTag4;
        private final View viewCart;
        private final ImageView ivZiYing;
        private LinearLayout ll_container;
        private final TextView tv_blackprice;
        private final ImageView iv_blackicon;


        public ProductItemViewHolder(View view) {
             super(view);

            ll_container=(LinearLayout)view.findViewById(R.id.ll_container);
             tvProductName=(TextView)view.findViewById(R.id.tv_product_name) ;

             tvProductCost=(TextView)view.findViewById(R.id.tv_product_cost) ;

             tvProductPraise=(TextView)view.findViewById(R.id.tv_product_praise) ;
             tvProductPraiseGood=(TextView)view.findViewById(R.id.tv_product_praise_good) ;
             ivProductPic= (ImageView) view.findViewById(R.id.iv_product_pic);
             ivAddToCart=(BadgeCartView)view.findViewById(R.id.iv_addtocart);
             rlSearchItem=(RelativeLayout)view.findViewById(R.id.rl_search_item);

            rvPromotion=(RecyclerView) view.findViewById(R.id.recycler_promotion);
            tvProductSold=(TextView)view.findViewById(R.id.tv_product_sold);
            tvProductCostOld=(TextView)view.findViewById(R.id.tv_productcost_old);
            tvPraise=(TextView)view.findViewById(R.id.tv_praise);
             tvPraiseNum=(TextView)view.findViewById(R.id.tv_praise_num);
             ivTag1 =(ImageView)view.findViewById(R.id.iv_tag1);
            ivTag2 =(ImageView)view.findViewById(R.id.iv_tag2);
            ivTag3 =(ImageView)view.findViewById(R.id.iv_tag3);
            ivTag4 =(ImageView)view.findViewById(R.id.iv_tag4);
            viewCart =view.findViewById(R.id.view_cart);
            ivZiYing=(ImageView)view.findViewById(R.id.iv_ziying);
            tv_blackprice=(TextView)view.findViewById(R.id.tv_blackprice);
            iv_blackicon=(ImageView)view.findViewById(R.id.iv_blackicon);
        }
    }

    /**
     * Callback shape carrying a span count together with whether a header and a footer are
     * present.
     */
    public interface ChangeGridLayoutManagerSpance{
        void change(int spanCount,boolean addHead,boolean addFoot);
    }


    /**
     * Public and set through setAddBuyCart; while it is null, taps on the cart button are ignored.
     */
    public AddBuyCart addBuyCart;
    public void setAddBuyCart(AddBuyCart addBuyCart){
        this.addBuyCart = addBuyCart;
    }


    /**
     * Receives the tapped cart view, the product mpId as a string, the bind position and the bean.
     */
    public interface  AddBuyCart{
         void addtoCart(View view, String mpid,int position,MerchantInfo.ProductBean bean);
    }
    /**
     * 搜索结果--搜索结果列表点击事件
     * flowArea  流量位
     * position  位置
     */
    private void searchResultClick(String flowArea,String position,String productId,String contentId,String flowName,String buttonName){
        // Puts the six values under fixed _var keys and sends them as one searchResultClick event;
        // the callers here pass an empty contentId and the tap's label as buttonName.
        Map<String,String> dataMap=new HashMap<>();
        dataMap.put("flowArea_var",flowArea);
        dataMap.put("position_var",position);
        dataMap.put("productId_var",productId);
        dataMap.put("contentId_var",contentId);
        dataMap.put("flowName_var",flowName);
        dataMap.put("buttonName_var",buttonName);
        GrowingIOUtils.growingOne("searchResultClick",dataMap);
    }

    /**
     * 加购物车
     *
     * @param sourceArea         流量位区域
     * @param sourcePosition     流量位
     * @param sourcePositionId   流量位id
     * @param yqzYn              是否爱群者商品：是、否
     * @param yqzId              爱群者商品id
     * @param goodsChannel       商品渠道
     * @param skuId              商品sku
     * @param productId          商品id
     * @param productName        商品名称
     * @param goodsAmount        商品数量
     */
    private void productAddCart(String sourceArea,String sourcePosition,
                                String sourcePositionId, String yqzYn, String yqzId,
                                String goodsChannel, String skuId, String productId
                                ,String productName,String goodsAmount){

        // Page and area fall back to an empty string when null or empty; all other values go into
        // the productAddCart event as given.
        Map<String,String> dataMap=new HashMap<>();
        dataMap.put("sourcePage_var", TextUtils.isEmpty(sourcePage_var)?"":sourcePage_var);
        dataMap.put("sourceArea_var",TextUtils.isEmpty(sourceArea)?"":sourceArea);
        dataMap.put("sourcePosition_var",sourcePosition);
        dataMap.put("sourcePositionId_var",sourcePositionId);
        dataMap.put("yqz_yn",yqzYn);
        dataMap.put("yqz_id",yqzId);
        dataMap.put("goods_channel",goodsChannel);
        dataMap.put("skuId_var",skuId);
        dataMap.put("productId_var",productId);
        dataMap.put("productName_var",productName);
        dataMap.put("goodsAmount_var",goodsAmount);
        GrowingIOUtils.growingOne("productAddCart",dataMap);
    }
}
