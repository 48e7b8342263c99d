/*
 * Binds live-room products into RecyclerView rows and attaches the click handlers that open web or
 * native detail pages, add items to the cart and report counts. Each row is styled from its bean's
 * pinned, sold-out, service-type and corner-mark fields. Reporting goes through a
 * LiveingPresenterImp built with this adapter as its ILivingView. The room number and share code
 * given to the constructor are passed into every URL, bundle and cart request. Cart successes flow
 * back to an optional AddCartListener, and corner marks are sized after decode by loadImg.
 */
package com.telrilor.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveProductBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.dailog.listener.ProductBuyNowListener;
import com.telrilor.live.liveIm.ViewerIM;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.viewholder.LiveProductViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveProductListAdapter extends RecyclerView.Adapter<LiveProductViewHolder> implements ILivingView {
    public Context mContext;
    private List<LiveProductBean> liveInfoBeans;
    private LiveingPresenterImp liveingPresenterImp;
    /**
     * Room number, sent as ROOMID, roomId and the first liveCount argument in every handler.
     */
    private String number;
    private String shareCode;
    private int serviceType;
    private String storeCode;
    /**
     * Optional; both cart paths null-check it, so it may be left unset.
     */
    private AddCartListener addCartListener;
    private ProductBuyNowListener productBuyNowListener;
    Toast toast;
    private ShopCartService shopCartService = (ShopCartService)ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation();

    public void setProductBuyNowListener(ProductBuyNowListener productBuyNowListener) {
        this.productBuyNowListener = productBuyNowListener;
    }

    public LiveProductListAdapter(Context mContext, List<LiveProductBean> liveInfoBeans, String number, String shareCode
            ,int serviceType,String storeCode) {
        this.mContext = mContext;
        this.liveInfoBeans = liveInfoBeans;
        // The presenter is given this adapter as its view, so any presenter callback lands in the
        // empty ILivingView methods below.
        liveingPresenterImp = new LiveingPresenterImp(mContext, this);
        this.number = number;
        this.shareCode = shareCode;
        this.serviceType = serviceType;
        this.storeCode = storeCode;
    }

    @Override
    public LiveProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        toast = new Toast(mContext);
        // Inflated with no parent, so the layout_ attributes on the item root are not applied and
        // RecyclerView supplies default layout params.
        View view = View.inflate(mContext, R.layout.live_product_item, null);
        return new LiveProductViewHolder(view);
    }

    public void setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    @Override
    public void onViewRecycled(LiveProductViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the pinned-row signal animation when a row leaves the screen; onBindViewHolder
        // turns it back on only for pinned rows, and its non-pinned branch never enables it.
        holder.signalView.setAnimationEnabled(false);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveProductViewHolder holder,@SuppressLint("RecyclerView") int position) {
        // The handlers created below capture this bean at bind time. The row-click handler instead
        // re-reads the list by position when tapped.
        LiveProductBean bean = liveInfoBeans.get(position);
        if(bean.isTop==1){//置顶
            holder.productLayout.setBackgroundResource(R.drawable.live_product_item_pin_top_bg);
            holder.liveStreamingLayout.setVisibility(View.VISIBLE);
            holder.signalView.setAnimationEnabled(true);
        }else{
            holder.productLayout.setBackgroundResource(R.drawable.live_white_coner_bg);
            holder.liveStreamingLayout.setVisibility(View.GONE);
        }
        // This button is shown only for serviceType 2, 4 or 5. Types 4 and 5 build H5 URLs from
        // the room number, and type 5 also adds the product number. Any other type, which here is
        // 2, opens the bean's own jumpDetailUrl.
        holder.tv_go_buy.setOnClickListener(v -> {
            if(bean.serviceType == 4){
                JumpUtils.toWebActivity(mContext,EvnConstants.CurrentEvn.H5URL+"/hj/index?roomId="+number);
            }else if(bean.serviceType == 5){
                JumpUtils.toWebActivity(mContext,EvnConstants.CurrentEvn.H5URL+"/citylife/lifeProDetail?channelSkuUnitId="+bean.number+"&roomId="+number);
            }else {
                JumpUtils.toWebActivity(mContext, bean.jumpDetailUrl);
            }
        });
        // A liveType of 1 always uses the web URL. Otherwise serviceType 1 goes to the cs product
        // detail route keyed by smpId, and every other type goes to the product detail route keyed
        // by number. The liveCount "4" report runs after whichever branch was taken.
        holder.tv_inner_go_buy.setOnClickListener(v -> {
            if(bean.liveType ==1){
                JumpUtils.toWebActivity(mContext,bean.jumpDetailUrl);
            }else{
                if (bean.serviceType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SMPID",bean.smpId);
                    bundle.putString("ROOMID",number);
                    // The share code is put only when it is non-empty, so the detail page gets no
                    // SHARECODE key when there is none.
                    if(!TextUtils.isEmpty(shareCode)){
                        bundle.putString("SHARECODE", shareCode);
                    }
                    bundle.putString("CHANNELFROM", "live");
                    bundle.putString("SOURCEPAGE", "直播");
                    bundle.putString("SOURCEAREA", "直播");
                    //埋点用
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "","", "APP",""));
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID",bean.number);
                    bundle.putString("ROOMID",number);
                    if(!TextUtils.isEmpty(shareCode)){
                        bundle.putString("SHARECODE", shareCode);
                    }
                    bundle.putString("CHANNELFROM", "live");
                    bundle.putString("SOURCEPAGE", "直播");
                    bundle.putString("SOURCEAREA", "直播");
                    //埋点用
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "","", "APP",""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            }
            liveingPresenterImp.liveCount(number, "4", bean.number);
        });
        // Does nothing unless isAddCart is 1; the icon is also hidden for those rows further down.
        // serviceType 1 goes to the store cart, which needs storeCode; every other type goes to
        // the mall cart.
        holder.iv_add_shop_cart.setOnClickListener(v -> {
            if (bean.isAddCart == 1 ){
                if(bean.serviceType == 1){
                    // Covers both null and empty store codes. It shows the prompt and returns
                    // before any request is made.
                    if (TextUtils.isEmpty(storeCode)) {
                        ToastLibUtils.show("请开启定位服务以使用该功能");
                        return;
                    }
                    // Quantity is always 1. Only a success notifies the listener and shows the
                    // toast; a failed add gives no feedback here.
                    ShopCartHelper.addCloudStoreShopCart(v.getContext(), storeCode, bean.smpId, 1, number,
                            shareCode,  getAddCartGIOData(bean),(success, code, result) -> {
                                if (success) {
                                    if (addCartListener != null) {
                                        addCartListener.onSuccess();
                                    }
                                    ToastLibUtils.show("添加购物车成功");
                                }
                            });
                }else{
                    // The mall cart identifies the product by bean.number, not smpId, with
                    // quantity "1" and the room number.
                    Map<String, String> shopCartparams = new HashMap<>();
                    shopCartparams.put("mpId", bean.number);
                    shopCartparams.put("num", "1");
                    shopCartparams.put("roomId", number);
                    if(!TextUtils.isEmpty(shareCode)){
                        shopCartparams.put("shareCode", shareCode);
                    }

                    // gio埋点
                    ShopCartHelper.addMallShopCart(v.getContext(), shopCartparams, getAddCartGIOData(bean),
                            (success, code, result) -> {
                        if (addCartListener != null && success) {
                            addCartListener.onSuccess();
                        }
                    });
                    // Runs right after the add request is issued, without waiting for its result.
                    // It uses the static last IM message and counts only while that message's pk
                    // type is "pkbuy".
                    if(ViewerIM.lastViewerIM!=null && "pkbuy".equals(ViewerIM.lastViewerIM.pkType)){
                        liveingPresenterImp.addPkNum(number,ViewerIM.lastViewerIM.pkId,"pkbuy");
                    }
                    // Pinned rows also send liveCount with code "12", and only on the mall-cart
                    // path.
                    if(bean.isTop==1){
                        liveingPresenterImp.liveCount(number,"12",bean.number);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured when the row was bound, so the list must not change
            // under it without a rebind.
            LiveProductBean bean1 = liveInfoBeans.get(position);
            // The position is reported 1-based; for example, the third row (position 2) is sent as
            // location 3.
            appYZBpubuliushangp((position+1),"",bean1.price,bean1.productName,"",bean1.smpId);
            // serviceType 4 and 5 are checked before liveType, so a liveType 1 bean of type 4
            // still opens the H5 page. liveCount is sent only from the last branch, which opens
            // the native pages or the type-2 web URL.
            if(bean1.serviceType == 4){
                JumpUtils.toWebActivity(mContext,EvnConstants.CurrentEvn.H5URL+"/hj/index?roomId="+number);
            }else if(bean1.serviceType == 5){
                    JumpUtils.toWebActivity(mContext,EvnConstants.CurrentEvn.H5URL+"/citylife/lifeProDetail?channelSkuUnitId="+bean1.number+"&roomId="+number);

            }else if(bean1.liveType ==1){
                JumpUtils.toWebActivity(mContext,bean1.jumpDetailUrl);
            }else{
                if (bean1.serviceType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SMPID", bean1.smpId);
                    bundle.putString("ROOMID", number);
                    if(!TextUtils.isEmpty(shareCode)){
                        bundle.putString("SHARECODE", shareCode);
                    }
                    bundle.putString("CHANNELFROM", "live");
                    bundle.putString("SOURCEPAGE", "直播");
                    bundle.putString("SOURCEAREA", "直播");
                   //埋点用
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "","", "APP", ""));
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);
                } else if (bean1.serviceType == 2) {
                    JumpUtils.toWebActivity(mContext, bean1.jumpDetailUrl);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", bean1.number);
                    bundle.putString("ROOMID", number);
                    if(!TextUtils.isEmpty(shareCode)){
                        bundle.putString("SHARECODE", shareCode);
                    }
                    bundle.putString("CHANNELFROM", "live");
                    bundle.putString("SOURCEPAGE", "直播");
                    bundle.putString("SOURCEAREA", "直播");

                    //埋点用
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "","", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
                liveingPresenterImp.liveCount(number, "4", bean1.number);
            }
        });
        // This is the same element as bean above, fetched again.
        LiveProductBean bean1 = liveInfoBeans.get(position);
        holder.tvOneSellOut.setVisibility(bean1.isOneSellOut?View.VISIBLE:View.GONE);
        holder.titleText.setText(bean1.productName);
        // The row counts as sold out when either stock or publish status is 0. Both branches set
        // every colour and the alpha, so a recycled row never keeps the previous item's styling.
        if(bean1.stockStatus==0 || bean1.publishStatus==0){//售罄
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.ff999999));
            holder.tvTitle2.setTextColor(mContext.getResources().getColor(R.color.ff999999));
            holder.pricetext.setTextColor(mContext.getResources().getColor(R.color.color_ff6d00_45));
            holder.priceOriginal.setTextColor(mContext.getResources().getColor(R.color.ccccccc));
            holder.addShop.setAlpha((float) 0.45);
        }else{
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.c333333));
            holder.tvTitle2.setTextColor(mContext.getResources().getColor(R.color.c666666));
            holder.pricetext.setTextColor(mContext.getResources().getColor(R.color.color_ff6d00));
            holder.priceOriginal.setTextColor(mContext.getResources().getColor(R.color.ff999999));
            holder.addShop.setAlpha((float) 1);
        }

        holder.tvTitle2.setText(bean1.remark);
        Glide.with(mContext).load(bean1.productPhoto).into(holder.prImage);
        if(TextUtils.isEmpty(bean1.statusUrl)){
            holder.ivStatus.setVisibility(View.GONE);
        }else{
            holder.ivStatus.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean1.statusUrl).into(holder.ivStatus);
        }

        holder.pricetext.setText("¥ " + String.format(liveInfoBeans.get(position).price));
        // An empty original price clears the text but leaves the view visible.
        if(TextUtils.isEmpty(liveInfoBeans.get(position).skuPrice)){
            holder.priceOriginal.setText("");
        }else{
            holder.priceOriginal.setText("¥" + String.format(liveInfoBeans.get(position).skuPrice));
        }
        // The literal text "null" is treated the same as a missing number and hides the view.
        if (TextUtils.isEmpty(bean1.no) || TextUtils.equals("null",bean1.no)) {
            holder.sor.setText("");
            holder.sor.setVisibility(View.GONE);
        } else {
            holder.sor.setText(bean1.no);
            holder.sor.setVisibility(View.VISIBLE);
        }
        // Types 2, 4 and 5 swap the inner button group for the single go-buy button, and the label
        // differs only for type 2.
        if(bean1.serviceType == 2 || bean1.serviceType == 4 || bean1.serviceType ==5){
            holder.liner_bug.setVisibility(View.GONE);
            holder.tv_go_buy.setVisibility(View.VISIBLE);
            if(bean1.serviceType == 2){
                holder.tv_go_buy.setText("去拼团");
            }else{
                holder.tv_go_buy.setText("去抢购");
            }

        }else{
            holder.liner_bug.setVisibility(View.VISIBLE);
            holder.tv_go_buy.setVisibility(View.GONE);
            // Besides showing or hiding the cart icon, this swaps the inner buy button's
            // background.
            if(bean1.isAddCart == 1){
                holder.iv_add_shop_cart.setVisibility(View.VISIBLE);
                holder.tv_inner_go_buy.setBackgroundResource(R.drawable.lib_shape_buy_bg);
            }else{
                holder.iv_add_shop_cart.setVisibility(View.GONE);
                holder.tv_inner_go_buy.setBackgroundResource(R.drawable.lib_shape_confirm);
            }

        }

        // All mark views are hidden first, so marks from a previous binding don't persist. Each
        // entry then re-shows its slot, and when several entries share a type the last one's image
        // wins.
        holder.ivLT.setVisibility(View.GONE);
        holder.ivRT.setVisibility(View.GONE);
        holder.ivRB.setVisibility(View.GONE);
        holder.ivLB.setVisibility(View.GONE);
        holder.ivFull.setVisibility(View.GONE);
        if(bean1.cornerMarkList!=null && bean1.cornerMarkList.size()>0){//角标类型 0:全图，1:左上，2:左下，3:右上，4:右下
            for(LiveProductBean.CornerMark cornerMark:bean1.cornerMarkList){
                if(cornerMark!=null){
                    if(cornerMark.type == 0){
                        holder.ivFull.setVisibility(View.VISIBLE);
                        // The full-image mark loads at the view's own size; the corner marks below
                        // go through loadImg at 28dp for top corners and 16dp for bottom ones.
                        Glide.with(mContext).load(cornerMark.url).into(holder.ivFull);
                    }else if(cornerMark.type == 1){
                        holder.ivLT.setVisibility(View.VISIBLE);
                        loadImg(holder.ivLT,cornerMark.url,28);
                    }else if(cornerMark.type == 2){
                        holder.ivLB.setVisibility(View.VISIBLE);
                        loadImg(holder.ivLB,cornerMark.url,16);
                    }else if(cornerMark.type == 3){
                        holder.ivRT.setVisibility(View.VISIBLE);
                        loadImg(holder.ivRT,cornerMark.url,28);
                    }else if(cornerMark.type == 4){
                        holder.ivRB.setVisibility(View.VISIBLE);
                        loadImg(holder.ivRB,cornerMark.url,16);
                    }
                }
            }
        }
    }

    /**
     * Decodes the mark as an RGB_565 bitmap, then fixes the view height at dp pixels and scales
     * the width to keep the bitmap's aspect ratio. For example, a 120×40 bitmap at dp 28 on a
     * density-2 screen (56px) gets width 120 × 56 / 40 = 168.
     */
    private void loadImg(ImageView ivMark,String url,int dp) {
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);

        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new BitmapImageViewTarget(ivMark) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The superclass has already set the bitmap at this point. If the resize
                        // below throws, the image still shows at the view's current size and the
                        // exception is only printed.
                        super.onResourceReady(resource, transition);
                        try {
                            int intrinsicWidth = resource.getWidth();
                            int intrinsicHeight = resource.getHeight();
                            ViewGroup.LayoutParams layoutParams = ivMark.getLayoutParams();
                            int width = (int) (intrinsicWidth * ((float) QMUIDisplayHelper.dpToPx(dp) / (float) intrinsicHeight));
                            layoutParams.width = width;
                            layoutParams.height = QMUIDisplayHelper.dpToPx(dp);
                            ivMark.setLayoutParams(layoutParams);
                            ivMark.setImageBitmap(resource);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the cart analytics bean with the price passed twice and a fixed count of "1". It
     * returns null if the constructor throws, and that null is passed straight to the cart
     * helpers.
     */
    private AddCartGIOBean getAddCartGIOData(LiveProductBean bean){
        AddCartGIOBean cartGIOBean = null;
        try {
            cartGIOBean = new AddCartGIOBean("", bean.smpId, bean.number, "",
                    bean.productName, "1", bean.price,bean.price);
        } catch (Exception numberException) {
            numberException.printStackTrace();
        }

        return cartGIOBean;
    }

    @Override
    public int getItemCount() {
        return liveInfoBeans.size();
    }

    /**
     * Each position is its own view type, so a holder is reused only for the position it was
     * created for.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * None of the ILivingView callbacks change the rows; the presenter is used here only to send
     * liveCount and addPkNum.
     */
    @Override
    public void followSuccess() {

    }

    @Override
    public void onNetStart(String url, String text) {

    }

    @Override
    public void onNetFinish(String url, String text) {

    }

    @Override
    public void onNetError(String url, String text) {

    }

    @Override
    public void setLiveInfo(LiveRoomBean roomBean, boolean isPk) {

    }

    @Override
    public void setDrowRecord(LiveDrawRecordBean drawRecordBean, String drawType) {

    }

    @Override
    public void setLiver(LiverInfoBean liver) {
    }

    @Override
    public void getLikes(String liveId) {

    }

    @Override
    public void setCarNums(int carNums) {

    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveId) {

    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo liveProduct) {

    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liver) {

    }

    /**
     * Fired only after a successful add, on either the store-cart or the mall-cart path.
     */
    public interface AddCartListener {
        void onSuccess();
    }

    /**
     * 上报
     *  flowArea_var APPYZB瀑布流商品图
     */
    private void appYZBpubuliushangp(int location,String goodsAmount,String totalPrice,String productName,String campaignName,String productId) {
        // Sends the row-click event with several fields fixed to empty strings. Any exception is
        // caught and printed, so tracking can't stop the navigation that follows.
        try{
            Map<String, Object> growingMap = new HashMap<>();
            growingMap.put("flowArea_var", "APPYZB瀑布流商品图");
            growingMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            growingMap.put("skuId_var", "");
            growingMap.put("goodsAmount_var", goodsAmount);
            growingMap.put("productTotlePrice_var", totalPrice);
            growingMap.put("position_var", location+"");
            growingMap.put("productName_var", productName);
            growingMap.put("campaignName_var", campaignName);
            growingMap.put("pageId_var", "");
            growingMap.put("productId_var", productId);
            GrowingIOUtils.growingOne("APPYZBpubuliushangp", growingMap);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void appYZBpubuliushangpingjiag(int location,String goodsAmount,String totalPrice,String productName,String productId) {
        try{
            Map<String, Object> growingMap = new HashMap<>();
            growingMap.put("flowArea_var", "APP伊直播瀑布商品加购");
            growingMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            growingMap.put("skuId_var", "");
            growingMap.put("goodsAmount_var", goodsAmount);
            growingMap.put("productTotlePrice_var", totalPrice);
            growingMap.put("position_var", location+"");
            growingMap.put("productName_var", productName);
            growingMap.put("pageId_var", "");
            growingMap.put("productId_var", productId);
            GrowingIOUtils.growingOne("APPYZBpubuliushangpingjiag", growingMap);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
