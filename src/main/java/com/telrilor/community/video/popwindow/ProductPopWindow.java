/*
 * Shows a product popup for the short-video feature and turns taps on it into cart, purchase or
 * detail-page actions. The constructor stores the share code, sets up soft-keyboard handling and
 * applies the layout. It then fills the popup from the ProductInfoBean held by the base class.
 * initView binds the image, name, prices, button visibility and promotion-label icons, and makes
 * this window the click listener for the buttons and the whole content view. onClick sends each
 * tap to close, add-to-cart, buy-now or the product detail page, and records the share code first
 * for the two purchase actions.
 */
package com.telrilor.community.video.popwindow;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.community.R;
import com.telrilor.community.video.adapter.ProductLableAdapter;
import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 商品详情弹框
 */
public class ProductPopWindow extends BasePopupWindow<ProductInfoBean> {

    /**
     * Share code supplied by the caller; it may be null or empty, in which case purchase taps skip
     * ShareCodeUtils and the detail route puts it into the bundle as given.
     */
    private String shareCode;
    private RxManager rxManager;

    public ProductPopWindow(Context context, ProductInfoBean data, String shareCode) {
        super(context, data);
        this.shareCode = shareCode;
        // The popup is marked as needing the input method and resizes around the soft keyboard
        // rather than being covered by it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init(context, R.layout.community_product_popwindow);
        // Runs only after init has received the layout, because every view lookup below goes
        // through mMenuView.
        initView();
    }

    /**
     * Any exception while binding is caught and printed, so a partly filled popup can still be
     * shown.
     */
    private void initView() {
        try{
            // 关闭按钮
            ImageView ivClose = mMenuView.findViewById(R.id.iv_close);
            //加入购物车
            ImageView ivAddCar= mMenuView.findViewById(R.id.iv_add_car);
            //立即购买
            ImageView ivBuyNow= mMenuView.findViewById(R.id.iv_buy_now);

            TextView tvName = mMenuView.findViewById(R.id.tvName);
            AmountTextView tvPrice = mMenuView.findViewById(R.id.tv_price);
            TextView tvOldPrice = mMenuView.findViewById(R.id.tv_old_price);
            // setFlags adds the strike-through flag to the paint's other flags.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //促销标签
            RecyclerView recyclerView = mMenuView.findViewById(R.id.recyclerView);
            AppCompatImageView imgProduct = mMenuView.findViewById(R.id.imgProduct);

            GlideUtil.load(mContext, mData.getSkuImage(), imgProduct);
            tvName.setText(mData.getSkuName());

            String promotionPrice = mData.getPromotionPrice();
            String skuPrice = mData.getSkuPrice();

            // Example: promotionPrice "9.90" with skuPrice "12.00" shows "9.90" after trimPrice,
            // with "12.00" struck through; an empty promotionPrice shows the trimmed skuPrice and
            // clears the old price.
            if(!TextUtils.isEmpty(promotionPrice)){
                tvPrice.setText(StringUtils.trimPrice(promotionPrice));
                tvOldPrice.setText(skuPrice);
            }else{
                tvPrice.setText(StringUtils.trimPrice(skuPrice));
                tvOldPrice.setText(null);
            }

            //是否加入购物车
            if(mData.isIsAddCart()){
                ivAddCar.setVisibility(View.VISIBLE);
            }else{
                ivAddCar.setVisibility(View.GONE);
            }

            //是否立即购买
            if(mData.isIsBuyNow()){
                ivBuyNow.setVisibility(View.VISIBLE);
            }else{
                ivBuyNow.setVisibility(View.GONE);
            }


            // All four listeners point to this window's onClick, which tells the buttons apart by
            // id and the content view by identity.
            ivAddCar.setOnClickListener(this);
            ivBuyNow.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            mMenuView.setOnClickListener(this);

            // With a null or empty label list the method returns here and skips every step below,
            // including the dismiss listener.
            if(mData.getPromotionLabels() == null || mData.getPromotionLabels().size() == 0){
                return;
            }

            List<String> urls = new ArrayList<>();
            List<ProductInfoBean.PromotionLabelsBean> promotionLabels = mData.getPromotionLabels();

            // Only each label's icon URL is passed on, in list order, to the horizontally
            // scrolling adapter.
            for(ProductInfoBean.PromotionLabelsBean promotionLabelsBean : promotionLabels){
                urls.add(promotionLabelsBean.getIconUrl());
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
            ProductLableAdapter adapter = new ProductLableAdapter(R.layout.community_item_lable, urls);

            recyclerView.setAdapter(adapter);

            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (rxManager != null) {
                        rxManager.clear();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the try block then catches and prints any
        // failure from navigation or cart calls.
        super.onClick(view);
        try{
            if (view.getId() == R.id.iv_close) {
                dismiss();
            } else if (view.getId() == R.id.iv_add_car) { // 加入购物车
                // The share code is stored locally only when non-empty, before the cart or
                // purchase call.
                if (!TextUtils.isEmpty(shareCode)) {
                    ShareCodeUtils.updateLocalShareCode(false,shareCode);
                }
                // Adds a quantity of 1 for this mpid, and the tracking bean also reports quantity
                // "1".
                ShopCartHelper.addMallShopCart(view.getContext(), mData.getMpid(), 1, null,null,getAddCartGIOData(mData),null);
            } else if (view.getId() == R.id.iv_buy_now) { //立即购买
                if (!TextUtils.isEmpty(shareCode)) {
                    ShareCodeUtils.updateLocalShareCode(false,shareCode);
                }
                buyNow(mData.getMpid());
            } else if (view == mMenuView) { //商品详情
                // A detail URL takes priority; otherwise the native detail route needs an mpid,
                // and with neither value the tap does nothing.
                if (!TextUtils.isEmpty(mData.getDetailUrl())) {
                    JumpUtils.toActivity(mData.getDetailUrl());
                } else {
                    if (!TextUtils.isEmpty(mData.getMpid())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("MPID", mData.getMpid());
                        String sourcePage = "短视频";
                        String sourceArea = "短视频";
                        bundle.putString("SOURCEPAGE", sourcePage);
                        bundle.putString("SOURCEAREA", sourceArea);
                        bundle.putString("SHARECODE", shareCode);
                        bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo(sourcePage,"","","APP",""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tracking data with each null field replaced by an empty string; returns null if
     * construction throws.
     */
    private AddCartGIOBean getAddCartGIOData(ProductInfoBean data) {
        AddCartGIOBean addCartBean = null;
        try{
            addCartBean = new AddCartGIOBean("", "", data.getMpid() == null ? "" : data.getMpid(), "", data.getSkuName() == null ? "" : data.getSkuName(), "1", data.getSkuPrice() == null ? "" : data.getSkuPrice(), data.getPromotionPrice() == null ? "" : data.getPromotionPrice());
        }catch (Exception e){
            e.printStackTrace();
        }
        return addCartBean;
    }

    private void buyNow(String mpid) {
        // A logged-out user is sent to phone verification with tracking data instead of ordering;
        // a logged-in user goes straight to order confirmation as a quick purchase of one item.
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("短视频", "", "", "APP", "立即购买"));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        } else {
            Bundle param = new Bundle();
            param.putString("SP_ID", mpid);
            param.putBoolean("ISQUICKPURCHASE", true);
            param.putString("NUM", "1");
            JumpUtils.toActivity("lyf://orderconfirm", param);
        }
    }

}
