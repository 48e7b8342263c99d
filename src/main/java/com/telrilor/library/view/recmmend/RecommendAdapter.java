/*
 * Binds each recommended product in a RecyclerView row: name, image, price area, a horizontal
 * strip of tag icons and an add-to-cart badge button. Tapping the row opens the product detail
 * route, and tapping the cart button adds one unit through ShopCartHelper, then shows a toast and
 * notifies the optional RecommendCallBack. Both taps also send a GrowingIO "gwcLocationClick"
 * event carrying the row position and product data. The public addCart overloads pass through one
 * private method, which takes the product id either from an explicit mpid or from the bean.
 */
package com.telrilor.library.view.recmmend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.product.PromotionInfo;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.shopcart.ShopCartCallback;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean.DataList, RecommendAdapter.RecommendNewLikeViewHolder> {

    /**
     * Values meant for setJumpType; the adapter starts with STANDARD.
     */
    public static int STANDARD = 0;
    public static int SINGLETASK = 1;
    private int JumpType = STANDARD;

    public RecommendAdapter(List<RecommendBean.DataList> data) {
        super(R.layout.lib_item_old_recommend_goods, data);
    }
    /**
     * Only stores the value in JumpType; RecommendView sets it on every adapter it builds.
     */
    public void setJumpType(int jumpType) {
        JumpType = jumpType;
    }
    /**
     * 跳转商品详情界面
     *
     * @param dataList 商品数据
     */
    public void JumpNextACtivity(RecommendBean.DataList dataList) {
            Bundle bundle = new Bundle();
            bundle.putString("MPID", dataList.getMpId());
            bundle.putString("SOURCEPAGE", "推荐");
            bundle.putString("SOURCEAREA", "推荐");
            GIOSourcePageInfo GIOSource = new GIOSourcePageInfo("推荐", "", "", "APP", "");
            bundle.putParcelable("GIO_DATA", GIOSource);
            JumpUtils.toActivity("lyf://productdetail", bundle);
    }

    @Override
    protected void convert(RecommendNewLikeViewHolder helper, RecommendBean.DataList item) {
        // A null list entry leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }
        // Any exception while binding is caught and printed, so one bad item cannot crash the
        // list; the steps after the failing one are skipped.
        try {
            // A null or empty name becomes "", so setText never gets null.
            helper.tv_product_name.setText(TextUtils.isEmpty(item.getMpName()) ? "" : item.getMpName());
            if (!TextUtils.isEmpty(item.getSrcImgUrl())) {
                GlideUtil.load(mContext, item.getSrcImgUrl(), helper.iv_product_pic);
            }
            // Prices are the raw public strings of the bean; getSalePrice/getSourcePrice are not
            // used here.
            helper.cl_price.setPrice(item.vipPrice, item.normalPrice, item.skuLinePrice,item.vipPic);


            // Each tag becomes a PromotionInfo that carries only its icon URL; a fresh
            // PromotionAdapter and LinearLayoutManager are made on every bind.
            if (item.getTagList() != null && item.getTagList().size() > 0) {
                List<PromotionInfo> promotionInfoList = new ArrayList<>();
                for (RecommendBean.TagList tagList : item.getTagList()){
                    PromotionInfo promotionInfo = new PromotionInfo();
                    promotionInfo.setIconUrl(tagList.getTagUrl());
                    promotionInfoList.add(promotionInfo);
                }
                PromotionAdapter promotionAdapter = new PromotionAdapter(R.layout.produt_item_promotion, promotionInfoList);
                promotionAdapter.setGapDistance(6, 0, 0);
                LinearLayoutManager llManager = new LinearLayoutManager(mContext);
                llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                //设置layoutManager
                helper.rv_activity.setLayoutManager(llManager);
                helper.rv_activity.setAdapter(promotionAdapter);
                helper.rv_activity.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE rather than GONE keeps the strip's space, so rows with and without
                // tags keep the same layout.
                helper.rv_activity.setVisibility(View.INVISIBLE);
            }

            helper.iv_addtocart.setMPid(item.getMpId(), 0);

            //防止重复点击
            View.OnClickListener OnClick=new ViewClickProxy(v -> {
                JumpNextACtivity(item);
                // getAdapterPosition is read when the click happens, not when the row is bound, so
                // the tracked position follows later inserts or removals; it is
                // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                gwcLocationClick(String.valueOf(helper.getAdapterPosition()),item.getMpId(),"",item.getMpName(),"商品详情");
            });
            helper.rl_product_item.setOnClickListener(OnClick);

            helper.iv_addtocart.setOnClickListener(new ViewClickProxy(v -> {
                // The callback gives success, cart count and whether a badge animation should run;
                // the count is not used here.
                addCart(v.getContext(), item, (isSuccess, shopcartCount, hasBadgeAnim) -> {
                    if (isSuccess) {
                        if(hasBadgeAnim){
                            // With the animation, the toast waits for it to end and is skipped if
                            // the animation reports that it was cancelled.
                            helper.iv_addtocart.startBadgeAnim(cancelFlyAnim -> {
                                if(!cancelFlyAnim){
                                    ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "加入购物车成功");
                                }
                                return Unit.INSTANCE;
                            });
                        }
                        else {
                            ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "添加购物车成功");
                        }
                        // The listener is told only on success, after the toast has been started.
                        if(recommendCallBack!=null){
                            recommendCallBack.addCart();
                        }
                    }
                });
                // The tracking event fires right after the add request is issued, before its
                // result arrives, so failed adds are tracked too.
                gwcLocationClick(String.valueOf(helper.getAdapterPosition()),item.getMpId(),"",item.getMpName(),"加购物车");
            }, 1000L, null));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 购物车模板点击
     * @param position
     * @param productId
     * @param contentId
     * @param flowName
     * @param buttonName
     */
    private void gwcLocationClick(String position, String productId, String contentId, String flowName, String buttonName) {
        // Tracking must never break a click, so every exception here is swallowed.
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("flowArea_var", "猜你喜欢");
            map.put("position_var", position);
            map.put("productId_var", productId);
            // Both callers in this adapter pass "" for contentId.
            map.put("contentId_var",contentId);
            map.put("flowName_var",flowName);
            map.put("buttonName_var",buttonName);
            GrowingIOUtils.growingOne("gwcLocationClick", map);
        } catch (Exception e) {

        }
    }

    /**
     * Resolves every child view once in the constructor, so convert can reach them through fields
     * without calling findViewById again.
     */
    public static class RecommendNewLikeViewHolder extends BaseViewHolder {

        public RoundConstraintLayout rl_product_item;

        public ImageView iv_product_pic;

        public TextView tv_product_name;

        public TextView tv_product_sub_name;

        public PriceAreaView cl_price;

        public RecyclerView rv_activity;

        public BadgeCartView iv_addtocart;

        public ImageView iv_top_activity;

        public RecommendNewLikeViewHolder(View view) {
            super(view);
            rl_product_item = view.findViewById(R.id.rl_product_item);
            iv_product_pic = view.findViewById(R.id.iv_product_pic);
            iv_top_activity = view.findViewById(R.id.iv_top_activity);
            iv_addtocart = view.findViewById(R.id.iv_addtocart);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            tv_product_sub_name = view.findViewById(R.id.tv_product_sub_name);
            rv_activity = view.findViewById(R.id.rv_activity);
            cl_price = view.findViewById(R.id.cl_price);
        }
    }

    /**
     * Null until setRecommendCallBack is called; the success path checks for null before use.
     */
    RecommendCallBack recommendCallBack;

    public void setRecommendCallBack(RecommendCallBack recommendCallBack) {
        this.recommendCallBack = recommendCallBack;
    }

    /**
     * Abstract with an empty addCart, so a subclass overrides only the hooks it needs.
     */
    public static abstract class RecommendCallBack{
    public void addCart(){}
    }

    /**
     * 加入购物车
     *
     * @param context      上下文
     * @param item    商品数据
     * @param shopCartCallback 加入购物车成功回调
     */
    public void addCart(Context context, RecommendBean.DataList item, ShopCartCallback shopCartCallback) {
        // A null mpid makes the private overload use item.getMpId().
        addCart(context,null,item, shopCartCallback);
    }

    public void addCart(Context context, String productMpid, ShopCartCallback shopCartCallback) {
        // With a null item, getAddCartGIOData throws inside its own try and returns null, so the
        // add goes ahead with no GIO data.
        addCart(context,productMpid,null, shopCartCallback);
    }

    private void addCart(Context context, String productMpid, RecommendBean.DataList item, ShopCartCallback shopCartCallback) {

        // The mpid wins when it is non-empty; otherwise the bean's id is used. The quantity is
        // always 1.
        ShopCartHelper.addMallShopCart(context,
                TextUtils.isEmpty(productMpid)?item.getMpId():productMpid,
                1, null, null, getAddCartGIOData(item), shopCartCallback);
    }

    /**
     * 得到加入购物车GIO需要传递的数据
     * @param item 商品信息
     * @return GIO数据
     */
    private AddCartGIOBean getAddCartGIOData(RecommendBean.DataList item){
        try {
            // The quantity field is fixed at "1" to match the single unit added, and both prices
            // come from the getters that pass through NumberUtils.subZeroAndDot.
            return new AddCartGIOBean(
                    "", "", item.getMpId(), "", item.getMpName(), "1", item.getSourcePrice(), item.getSalePrice());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
