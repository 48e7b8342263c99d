/*
 * Runs the order confirmation screen for a store order that is either delivered or collected by
 * the customer. It reads the store code and coordinates from the launching Intent and asks the
 * presenter to initialize the order. It then renders the returned OrderInitBean into the address,
 * product, time and price views. User actions such as changing the address, coupon, phone, time or
 * delivery mode become presenter requests keyed by orderNoOut, and results come back through the
 * OrderConfirmV callbacks. The fields orderType, isRefuse and isLocationing are shared by click
 * handling, the permission callback and the location listener, and together they decide which
 * initialization request is sent next.
 */
package com.telrilor.takeout2.order.orderconfirm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.adapter.DeliveryFeeAdapter;
import com.telrilor.library.adapter.ProductDiscountAdapter;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.order.OrderConfirmMoneyView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.SendTimeBean;
import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.order.orderconfirm.bean.ProductCouponSelectionListBean;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.telrilor.takeout2.view.widget.DeliveryMode;
import com.telrilor.takeout2.view.widget.TakeOutAddressView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 订单确认页
 */
public class TakeOut2OrderConfirmActivity extends CommonActivity<OrderConfirmM, OrderConfirmP> implements OrderConfirm.OrderConfirmV {

    /**
     * Request code for the address selector; 10 * 100 gives 1000, which keeps it distinct from
     * 1001 and 10001 so onActivityResult can tell the three results apart.
     */
    private final int SELECT_ADDRESS_CODE = 10 * 100;
    /**
     * Request code for the coupon selector; its result carries the chosen coupon under "COUPONID".
     */
    private final int SELECT_COUPON_CODE = 1001;
    /**
     * Request code for the time card selector; its result carries the chosen cards under "cardlist".
     */
    private final int SELECT_TIME_CARD_CODE = 1002;
    /**
     * Request code for the system location settings screen; onActivityResult checks it regardless
     * of resultCode, because only the location service state afterwards decides the next step.
     */
    private final int RC_GPS_REQUEST = 10001;//GPS请求

    /**
     * Read from the "STORECODE" extra; passed to every initialization request and to the address
     * selector.
     */
    private String StoreCode;//门店编码
    /**
     * Delivery coordinates from the "LATITUDE"/"LONGITUDE" extras, defaulting to 0; used by the
     * first load, the takeout switch and the takeout retry.
     */
    private double select_lat; //纬度
    private double select_lon; //经度
    /**
     * Starts from the "CURRENTLATITUDE"/"CURRENTLONGITUDE" extras and is overwritten by a
     * successful location fix; used for self-collection requests and as the start point of the map
     * view.
     */
    private double select_current_lat; //当前定位纬度
    private double select_current_lon; //当前定位经度

    /**
     * Shown when initialization fails; its action retries with the request that matches orderType.
     */
    private ErrorLoadView error;
    private View mRootView;
    /**
     * Placeholder made visible in initView and hidden by the first initO2OOrder callback, whether
     * it succeeds or fails.
     */
    private ImageView preview_load;
    private ImageView iv_back;
    /**
     * 订单类型，外卖或自提
     * 注意，这个值在派发请求时赋值，而不是在请求成功时赋值
     * "orderType": 0外卖订单，2自取订单
     */
    private int orderType;//订单类型
    /**
     * The first permission denial sends a fallback self-collection request and sets this flag, so
     * later denial callbacks send nothing until a takeout switch clears it.
     */
    private boolean isRefuse;//是否拒绝 权限 true 拒绝 false不是拒绝
    /**
     * Only decides whether getCurrentLocation shows the loading indicator; each self-collection
     * tap resets it to false, and it becomes true after a granted permission restarts locating, so
     * later restarts skip showLoading.
     */
    private boolean isLocationing;//是否 定位中 true是 false 不是

    /**
     * Tab area for switching between takeout and self-collection; it is visible only when
     * bean.pickTurnOff == 1, and both tab styling methods return early while it is hidden.
     */
    private ConstraintLayout cl_change_bg;
    /**
     * Tip image and its background; tapping either one hides both and stores true under the
     * "cardtip" preference.
     */
    private ImageView cardtip_tipcontent;
    private ImageView cardtipbg;

    /**
     * Address view that raises the address, map, time, phone and delivery mode callbacks wired in
     * initView.
     */
    private TakeOutAddressView addressView;
    private ConstraintLayout checkSelfCollection;
    private TextView checkTakeout;
    //assign ui begin
    private TextView tv_select_time;
    /**
     * Horizontal image strip, filled with an ImageViewAdapter only when the order has more than
     * one product.
     */
    private RecyclerView product_img_list;//商品图片列表
    private TextView products_count;//商品图片列表(x件)
    private ImageView single_product_img;//商品图片
    private TextView single_product_title;//商品名称
    private TextView single_product_money;//商品金额
    private TextView single_product_count;//商品数量

    /**
     * Exactly one of these two groups is made visible, depending on whether productList has one
     * item or several.
     */
    private Group group_single_product;
    private Group group_multi_product;

    private OrderConfirmMoneyView orderConfirmMoneyView;//优惠信息
    private TextView tv_time_card;//商品抵扣券
    private TextView tv_product_count;//(共x件) 合计：订单总金额
    private AmountTextView order_total_money;
    /**
     * Overlay on the single product: status 1 shows the sell_out drawable, status 2 shows
     * sold_out, and any other value hides it.
     */
    private ImageView img_pre_one;//商品失效标记
    private TextView btn_pay;
    private TextView tv_self_collection;
    private TextView tv_self_collection_des;
    private ImageView iv_self_collection_des;
    private Group group_takeout_select_time;
    private TextView tv_store_title;

    /**
     * Last successful initialization result; null until the first success, and the source of
     * orderNoOut for the time, coupon and submit requests.
     */
    private OrderInitBean orderInitBean;
    /**
     * Current locator; getCurrentLocation stops and replaces it on each call, and onDestroy stops
     * it.
     */
    private LocationManager locationManager = null; //定位

    @Override
    public int bindLayout() {
        return R.layout.takeout2_order_confirm_activity;
    }

    @Override
    public void initView(Activity activity) {
        try {
            // This proxy is the click listener for the pay button, the time row and the product
            // count; the tabs, back button and tip views use the activity directly.
            ViewClickProxy clickProxy = new ViewClickProxy(this);

            error = (ErrorLoadView) activity.findViewById(R.id.error);
            preview_load = (ImageView) activity.findViewById(R.id.preview_load);
            // Stays visible until initO2OOrder hides it, covering the screen before any order data
            // exists.
            preview_load.setVisibility(View.VISIBLE);
            mRootView = activity.findViewById(R.id.root_view);
            iv_back = (ImageView) activity.findViewById(R.id.iv_back);

            //地址，配送方式切换区域
            cl_change_bg = (ConstraintLayout) activity.findViewById(R.id.cl_change_bg);
            cardtip_tipcontent = (ImageView) activity.findViewById(R.id.cardtip_tipcontent);
            cardtipbg = (ImageView) activity.findViewById(R.id.cardtipbg);
            addressView = (TakeOutAddressView) activity.findViewById(R.id.address_view);
            // Opens the address selector with the store code and SELECTTYPE 2; the chosen address
            // id comes back under SELECT_ADDRESS_CODE as "select_address_id".
            addressView.setOnAddressClickListener(() -> {
                Bundle bundle = new Bundle();
                bundle.putString("STORECODE", StoreCode);
                bundle.putInt("SELECTTYPE", 2);
                JumpUtils.startActivityForResult(TakeOut2OrderConfirmActivity.this, SELECT_ADDRESS_CODE, "lyf://selectaddress", bundle);
                return null;
            });
            addressView.setOnMapClickListener(() -> {
                //去一起送地图查看页面
                if (orderInitBean == null || orderInitBean.geoPoint == null) {
                    return null;
                }
                Bundle orderBundle = new Bundle();
                LocateBean locateBean = null;
                //外卖配送地址
                locateBean = new LocateBean(select_current_lon, select_current_lat, orderInitBean.geoPoint.lon, orderInitBean.geoPoint.lat,
                        orderInitBean.storeName,
                        orderInitBean.userAddressDTO == null ? null : orderInitBean.userAddressDTO.detailAddress, orderInitBean.distance);
                orderBundle.putSerializable("Key_Around_Shop_Bean", locateBean);
                JumpUtils.toActivity("lyf://takeoutnavigation", orderBundle);
                return null;
            });
            addressView.setOnTimeClickListener(() -> {
                // The time tap on the address view asks for pick-up time slots, which come back in
                // initO2OOrderPickUpExpectTime.
                if(orderInitBean != null) {
                    mPresenter.initO2OOrderPickUpExpectTime(orderInitBean.orderNoOut);
                }
                return null;
            });
            addressView.setOnPhoneChangeListener(phone->{
                // Partial input is ignored: a 10-character entry sends nothing and the 11th
                // character triggers the update. A number equal to the stored address mobile is
                // also skipped, so re-rendering the same phone sends no request.
                if (phone.length() < 11){
                    return null;
                }
                if (orderInitBean != null && orderInitBean.userAddressDTO != null && phone.equals(orderInitBean.userAddressDTO.mobile)){
                    return null;
                }
                mPresenter.initO2OAddressMobile(phone);
                return null;
            });
            // A mode change only restyles the tab area; it sends no request. Reloading for a new
            // mode happens in the check_takeout and check_self_collection branches of onClick.
            addressView.setOnDeliveryModeChangeListener(mode -> {
                if (mode == DeliveryMode.SELF_COLLECTION ){
                    checkToSelfCollectionUI();
                }else {
                    checkToTakeoutUI();
                }
                return null;
            });
            checkSelfCollection = (ConstraintLayout) activity.findViewById(R.id.check_self_collection);
            checkTakeout = (TextView) activity.findViewById(R.id.check_takeout);
            checkSelfCollection.setOnClickListener(this);
            checkTakeout.setOnClickListener(this);
            tv_select_time = (TextView) activity.findViewById(R.id.tv_select_time);
            // The time row requests delivery time slots, but only when the order's
            // showExpectReceiveTime is 1.
            activity.findViewById(R.id.viewClickTime).setOnClickListener(clickProxy);

            //商品信息展示
            product_img_list = (RecyclerView) activity.findViewById(R.id.product_img_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            product_img_list.setLayoutManager(linearLayoutManager);
            products_count = (TextView) activity.findViewById(R.id.products_count);
            single_product_img = (ImageView) activity.findViewById(R.id.single_product_img);
            single_product_title = (TextView) activity.findViewById(R.id.single_product_title);
            single_product_money = (TextView) activity.findViewById(R.id.single_product_money);
            single_product_count = (TextView) activity.findViewById(R.id.single_product_count);

            group_single_product = (Group) activity.findViewById(R.id.group_single_product);
            group_multi_product = (Group) activity.findViewById(R.id.group_multi_product);

            //金额统计
            orderConfirmMoneyView = (OrderConfirmMoneyView) activity.findViewById(R.id.order_confirm_money_view);
            // Sends orderNoOut as ORDERCODE; the selected coupon comes back through
            // SELECT_COUPON_CODE and is applied in onActivityResult.
            orderConfirmMoneyView.setOnCouponClickListener(() -> {
                if (orderInitBean != null) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("ORDERCODE", orderInitBean.orderNoOut);
                    JumpUtils.startActivityForResult(TakeOut2OrderConfirmActivity.this, SELECT_COUPON_CODE, "lyf://otoselectcoupon", orderBundle);
                }
                return null;
            });
            orderConfirmMoneyView.setOnShippingCouponClickListener(() -> {
                // Opens the shipping coupon screen with an empty bundle; no result is awaited.
                JumpUtils.toActivity("lyf://selecttransportcoupon", new Bundle());
                return null;
            });
            tv_time_card = (TextView) activity.findViewById(R.id.tv_time_card);
            tv_time_card.setOnClickListener(clickProxy);
            tv_product_count = (TextView) activity.findViewById(R.id.tv_product_count);
            order_total_money = (AmountTextView) activity.findViewById(R.id.order_total_money);
            img_pre_one = (ImageView) activity.findViewById(R.id.img_pre_one);
            btn_pay = (TextView) activity.findViewById(R.id.btn_pay);
            tv_self_collection = (TextView) activity.findViewById(R.id.tv_self_collection);
            tv_self_collection_des = (TextView) activity.findViewById(R.id.tv_self_collection_des);
            iv_self_collection_des = (ImageView) activity.findViewById(R.id.iv_self_collection_des);
            group_takeout_select_time = (Group) activity.findViewById(R.id.group_takeout_select_time);
            tv_store_title = (TextView) activity.findViewById(R.id.tv_store_title);
            // Fake bold is applied to the paint so the tab labels look bold at any text size set
            // later by the styling methods.
            checkTakeout.getPaint().setFakeBoldText(true);
            tv_self_collection.getPaint().setFakeBoldText(true);

            //button点击事件
            btn_pay.setOnClickListener(clickProxy);
            iv_back.setOnClickListener(this);
            cardtip_tipcontent.setOnClickListener(this);
            cardtipbg.setOnClickListener(this);
            products_count.setOnClickListener(clickProxy);

            //数据
            StoreCode = getIntent().getStringExtra("STORECODE");
            select_lat = getIntent().getDoubleExtra("LATITUDE", 0);
            select_lon = getIntent().getDoubleExtra("LONGITUDE", 0);
            select_current_lat = getIntent().getDoubleExtra("CURRENTLATITUDE", 0);
            select_current_lon = getIntent().getDoubleExtra("CURRENTLONGITUDE", 0);
            error.setVisibility(View.GONE);
            // The retry matches the last dispatched type: orderType 2 reloads self-collection with
            // the current coordinates and anything else reloads takeout with the delivery coordinates.
            error.setOnActionListener(new ErrorLoadView.OnActionListener() {

                @Override
                public void onAction(View view) {
                    if (orderType == 2) {
                        mPresenter.initO2OOrderSelfCollection(select_current_lat, select_current_lon, StoreCode);
                    } else {
                        mPresenter.initO2OOrder(select_lat, select_lon, StoreCode);
                    }

                }
            });
            // setStatusBar makes the status bar translucent, so the header is padded by the status
            // bar height to keep its content below the bar.
            findViewById(R.id.fl_header).setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
        // The first load is always takeout, which matches orderType starting at 0.
        mPresenter.initO2OOrder(select_lat, select_lon, StoreCode);
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public void initO2OOrder(OrderInitBean bean, String address, boolean success, String errorMsg) {
        try {
            // Both indicators are cleared before the success check, so the error view is never
            // hidden behind the loading placeholder.
            hideLoading();
            preview_load.setVisibility(View.GONE);
            // On failure orderInitBean keeps its previous value, and only the error view and a
            // toast change.
            if (!success || bean == null) {
                ToastLibUtils.show(errorMsg);
                error.setVisibility(View.VISIBLE);
                return;
            }
            error.setVisibility(View.GONE);

            int margin = DensityUtils.dip2px(this, 8);
            //配送方式切换区域是否显示
            if (bean.pickTurnOff == 1){
                cl_change_bg.setVisibility(View.VISIBLE);
            }else {
                cl_change_bg.setVisibility(View.GONE);
            }
            addressView.setOrderData(bean,address);
            tv_store_title.setText(bean.storeName);
            //是否需要为顾客选择送达时间
            if (bean.showExpectReceiveTime == 1) {
                Drawable rightDrawable = tv_select_time.getContext().getResources().getDrawable(R.drawable.takeout2_syd_top_back_r);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                tv_select_time.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                tv_select_time.setCompoundDrawables(null, null, null, null);
            }

            //自提
            this.orderInitBean = bean;
            // A picture takes priority over the text name; with neither, both self-collection hint
            // views are hidden.
            if (!TextUtils.isEmpty(bean.pickActivePicture)){
                //有活动
                iv_self_collection_des.setVisibility(View.VISIBLE);
                tv_self_collection_des.setVisibility(View.GONE);
                GlideUtil.load(this, bean.pickActivePicture,iv_self_collection_des);
            }else if (!TextUtils.isEmpty(bean.pickActiveName)){
                //有活动
                iv_self_collection_des.setVisibility(View.GONE);
                tv_self_collection_des.setVisibility(View.VISIBLE);
                tv_self_collection_des.setText(bean.pickActiveName);
            }else {
                //无活动
                iv_self_collection_des.setVisibility(View.GONE);
                tv_self_collection_des.setVisibility(View.GONE);
            }

            //显示商品列表
            tv_select_time.setText(bean.dateTimeDesc);
            // Size 1 shows the single product row and more than 1 shows the image strip; an empty
            // list changes neither group.
            if (bean.productList != null) {
                if (bean.productList.size() == 1) {
                    group_single_product.setVisibility(View.VISIBLE);
                    group_multi_product.setVisibility(View.GONE);
                    ProductListBean productListBean = bean.productList.get(0);
                    GlideUtil.load(this, productListBean.imgUrl, single_product_img);
                    single_product_title.setText(productListBean.productName);
                    single_product_money.setText("¥ " + StringUtils.trimPrice(productListBean.skuPrice));
                    single_product_count.setText("x" + productListBean.skuQuantity);
                    if (productListBean.status == 1){
                        img_pre_one.setVisibility(View.VISIBLE);
                        img_pre_one.setImageResource(R.drawable.takeout2_sell_out);
                    }else if (productListBean.status == 2){
                        img_pre_one.setVisibility(View.VISIBLE);
                        img_pre_one.setImageResource(R.drawable.takeout2_sold_out);
                    }else {
                        img_pre_one.setVisibility(View.GONE);
                    }
                } else if (bean.productList.size()  > 1){
                    group_single_product.setVisibility(View.GONE);
                    group_multi_product.setVisibility(View.VISIBLE);
                    // The label shows totalProductNum, and tapping it opens the full product list
                    // via the products_count branch of onClick.
                    products_count.setText("共" + bean.totalProductNum + "件");
                    ImageViewAdapter lightImageAdapter = new ImageViewAdapter(bean.productList,this);
                    product_img_list.setAdapter(lightImageAdapter);
                }
            }

            // All three price helpers read the same server lists; none of them add or change
            // anything in the bean.
            String productDiscount = getTotalDiscount(bean.promotions);
            List<ProductDiscountAdapter.DiscountItem> productDiscountList = getDiscountItems(bean.promotions);
            List<DeliveryFeeAdapter.DeliveryItem> deliveryList = getDeliveryItems(bean.shippings);

            //绑定金额统计数据
            OrderConfirmMoneyView.PriceInfo priceInfo;

            // The shipping fee flag compares totalDeliveryFeeAmount with zero as a BigDecimal, so
            // "0.00" gives false and "5" gives true. A null or non-numeric amount throws, the
            // outer catch takes over, and the price view is left unbound.
            priceInfo = new OrderConfirmMoneyView.PriceInfo("¥" + StringUtils.formatAmount(bean.orderAmount), productDiscount, productDiscountList,
                    StringUtils.formatAmount(bean.discountAmount), bean.availableNum,
                    "¥" + StringUtils.formatAmount(bean.totalDeliveryFeeAmount), StringUtils.formatAmount(bean.freightDiscountAmount), bean.freightAvailableNum,
                    new BigDecimal(bean.totalDeliveryFeeAmount).compareTo(BigDecimal.ZERO) > 0, deliveryList,
                    "-¥ " + StringUtils.formatAmount(bean.totalDiscountAmount),
                    "¥" + StringUtils.formatAmount(bean.totalAmount));
            orderConfirmMoneyView.bindData(priceInfo);
            //商品抵扣券
            tv_time_card.setVisibility(bean.showProductDiscountCoupon == 1 ? View.VISIBLE : View.GONE);
            tv_time_card.setText(String.format("商品抵扣券（%s张可用）", bean.productDiscountCouponNum));

            //bean.totalNum总数 bean.totalAmount应付金额总计
            tv_product_count.setText(String.format("共%s件 合计：", bean.totalNum));
            order_total_money.setText(StringUtils.formatAmount(bean.totalAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取总优惠
     * @param promotions
     * @return
     */
    private String getTotalDiscount(List<OrderInitBean.ConfirmOrderPromotionBean> promotions) {
        // Sums sharePromotion over all promotions and returns a "¥" label, or null when the list
        // is null or empty or the sum is not above zero. For example, "3" and "2.5" sum to 5.5,
        // which is passed to formatAmount as "5.5".
        BigDecimal totalDiscount = new BigDecimal(0);
        if (promotions == null || promotions.isEmpty()) {
            return null;
        }
        for (OrderInitBean.ConfirmOrderPromotionBean bean : promotions) {
            // BigDecimal built from the string keeps the sum exact, without binary floating point
            // rounding.
            totalDiscount = totalDiscount.add(new BigDecimal(bean.sharePromotion));
        }
        return totalDiscount.compareTo(BigDecimal.ZERO) > 0 ? String.format("¥%s", StringUtils.formatAmount(totalDiscount.toString())) : null;
    }

    /**
     * 获取商品优惠
     * @param promotions
     * @return
     */
    private List<ProductDiscountAdapter.DiscountItem> getDiscountItems(List<OrderInitBean.ConfirmOrderPromotionBean> promotions) {
        // Never returns null: it gives one item per promotion, labelled with activityTag and shown
        // as "-¥" plus the formatted sharePromotion, and zero amounts are not filtered out.
        List<ProductDiscountAdapter.DiscountItem> discountItemList = new ArrayList<>();
        if (promotions == null || promotions.isEmpty()) {
            return discountItemList;
        }

        for (int i = 0; i < promotions.size(); i++) {
            OrderInitBean.ConfirmOrderPromotionBean bean = promotions.get(i);
            ProductDiscountAdapter.DiscountItem discountItem = new ProductDiscountAdapter.DiscountItem();
            discountItem.setLabel(bean.activityTag);
            discountItem.setDiscountAmount(String.format("-¥%s", StringUtils.formatAmount(bean.sharePromotion)));
            discountItemList.add(discountItem);
        }
        return discountItemList;
    }

    /**
     * 获取配送优惠
     * @param shippings
     * @return
     */
    private List<DeliveryFeeAdapter.DeliveryItem> getDeliveryItems(List<OrderInitBean.ConfirmOrderShippingsBean> shippings) {
        // One item per shipping line: the promotion amount is always shown, while the origin
        // amount is filled only when linePromotion is above zero, so "0" gives an empty origin
        // string.
        List<DeliveryFeeAdapter.DeliveryItem> deliveryItemList = new ArrayList<>();
        if (shippings == null || shippings.isEmpty()) {
            return deliveryItemList;
        }
        for (OrderInitBean.ConfirmOrderShippingsBean bean : shippings) {
            String origin = new BigDecimal(bean.linePromotion).compareTo(BigDecimal.ZERO) > 0 ? String.format("¥%s", StringUtils.formatAmount(bean.linePromotion)) : "";
            DeliveryFeeAdapter.DeliveryItem deliveryItem = new DeliveryFeeAdapter.DeliveryItem();
            deliveryItem.setLabel(bean.name);
            deliveryItem.setOriginAmount(origin);
            deliveryItem.setPromotionAmount(String.format("¥%s", StringUtils.formatAmount(bean.promotion)));
            deliveryItemList.add(deliveryItem);
        }
        return deliveryItemList;
    }

    @Override
    public void onClick(View v) {
        try {
            // One handler serves the views wired directly to the activity and those wired through
            // the click proxy, dispatched by view id.
            int i = v.getId();
            if (i == R.id.iv_back) {
                finish();
            } else if (i == R.id.viewClickTime) {
                if (orderInitBean.showExpectReceiveTime == 1) {
                    mPresenter.initO2OOrderExpectTime(orderInitBean.orderNoOut);
                }
            } else if (i == R.id.tv_time_card) {
                // The order's cards go to the selector, which returns the chosen ones under
                // SELECT_TIME_CARD_CODE.
                Bundle cardBundle = new Bundle();
                cardBundle.putString("ORDERCODE", orderInitBean.orderNoOut);
                cardBundle.putSerializable("cardlist", orderInitBean.productDiscountCouponListDTO);
                JumpUtils.startActivityForResult(TakeOut2OrderConfirmActivity.this, SELECT_TIME_CARD_CODE, "lyf://otoselectcardlist", cardBundle);
            } else if (i == R.id.btn_pay) {
                // For self-collection the phone entered in the address view must have at least 11
                // characters before anything is submitted; otherwise a toast is shown and the pay
                // button stays enabled.
                if (orderType == 2){
                    //自提
                    String phone = addressView.getSelfCollectionPhone();
                    if (TextUtils.isEmpty(phone) || phone.length() < 11){
                        ToastLibUtils.show("请输入正确的手机号码");
                        return;
                    }
                }

                //使用了社区生活券
                if (orderInitBean.useProductCoupon == 1) {
                    CardTimeDialog cardTimeDialog = new CardTimeDialog(this);
                    cardTimeDialog.title = "温馨提示";
                    cardTimeDialog.message = "使用社区生活券的商品，使用后，暂不支持退货，感谢您的支持";
                    cardTimeDialog.setOnClickBottomListener(new CardTimeDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (orderInitBean != null) {
                                mPresenter.initO2OOrderSubmit(orderInitBean.orderNoOut);
                            }
                            cardTimeDialog.dismiss();
                        }
                    });
                    cardTimeDialog.show();
                } else {
                    if (orderInitBean != null) {
                        mPresenter.initO2OOrderSubmit(orderInitBean.orderNoOut);
                    }
                }
                // Reached after every submit attempt, including when the dialog is only shown; the
                // button is disabled and re-enabled after 1000 ms, so repeated taps within that
                // second do nothing.
                btn_pay.setEnabled(false);
                btn_pay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_pay.setEnabled(true);
                    }
                }, 1000);
            } else if (i == R.id.products_count) {
                if (orderInitBean != null) {
                    Bundle productBundle = new Bundle();
                    // Passes the whole product list to the product list screen under
                    // "productlist".
                    productBundle.putSerializable("productlist", orderInitBean.productList);
                    JumpUtils.startActivity(this, "lyf://otoorderproductlist", productBundle);
                }
            } else if (i == R.id.cardtip_tipcontent || i == R.id.cardtipbg) {
                cardtip_tipcontent.setVisibility(View.GONE);
                cardtipbg.setVisibility(View.GONE);
                PreferencesUtils.putBoolean("cardtip", true);
            }else if (i == R.id.check_takeout){
                //切换外卖
                if (orderType == 0){
                    return;
                }
                orderType = 0;
                isRefuse = false;
                mPresenter.initO2OOrder(select_lat, select_lon, StoreCode);
            }else if (i == R.id.check_self_collection){
                //切换自提
                if (2 == orderType){
                    return;
                }
                isLocationing = false;
                getCurrentLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化定位
     */
    private void getCurrentLocation() {

        // Locating continues if either the coarse or the fine location permission is granted; only
        // when both are missing is permission requested.
        if(!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            requestLocationPermission();
            return;
        }

        // With the location service off, the user is sent to system settings, and the flow resumes
        // in onActivityResult under RC_GPS_REQUEST.
        if (!LocationManager.isLocServiceEnable()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, RC_GPS_REQUEST);
            return;
        }
        if(!isLocationing){
            showLoading();
        }

        //开始定位
        if (locationManager != null){
            locationManager.stopLocation();
        }
        locationManager = new LocationManager();
        locationManager
                .setLocationListener(location -> {
                    try {
                        // errorCode 0 marks a usable fix, whose lon and lan fields become the
                        // current coordinates. On any other result the previous coordinates are
                        // kept, but the self-collection request is still sent.
                        if (location != null && location.errorCode == 0) {
                            select_current_lon = location.lon;
                            select_current_lat = location.lan;
                        }
                        // orderType is set here, in the same step that dispatches the
                        // self-collection request.
                        orderType = 2;
                        //刷新门店信息、商品信息
                        mPresenter.initO2OOrderSelfCollection(select_current_lat, select_current_lon, StoreCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                })
                .startLocationByGD();
    }

    /**
     * Selected tab text is 14sp in the darker colour and the other is 12sp in the lighter one;
     * takeout shows the time group and hides the store title.
     */
    public void checkToTakeoutUI(){
        if (cl_change_bg.getVisibility() != View.VISIBLE){
            return;
        }

        cl_change_bg.setBackgroundResource(R.drawable.takeout2_confirm_order_tab_1);
        checkTakeout.setTextSize( 14);
        tv_self_collection.setTextSize(12);
        checkTakeout.setTextColor(ContextCompat.getColor(this,R.color.c333333));
        tv_self_collection.setTextColor(ContextCompat.getColor(this,R.color.c666666));
        group_takeout_select_time.setVisibility(View.VISIBLE);
        tv_store_title.setVisibility(View.GONE);
    }

    /**
     * Mirror of checkToTakeoutUI: the self-collection label gets the selected style, the time
     * group is hidden and the store title is shown.
     */
    public void checkToSelfCollectionUI(){
        if (cl_change_bg.getVisibility() != View.VISIBLE){
            return;
        }
        cl_change_bg.setBackgroundResource(R.drawable.takeout2_confirm_order_tab_2);
        checkTakeout.setTextSize(12);
        tv_self_collection.setTextSize(14);
        tv_self_collection.setTextColor(ContextCompat.getColor(this,R.color.c333333));
        checkTakeout.setTextColor(ContextCompat.getColor(this,R.color.c666666));
        group_takeout_select_time.setVisibility(View.GONE);
        tv_store_title.setVisibility(View.VISIBLE);
    }

    /**
     * 切换外卖
     */
    public void checkToTakeout(){
        addressView.setDeliveryMode(DeliveryMode.TAKEOUT);
    }

    /**
     * 切换自提
     */
    public void checkToSelfCollection(){
        addressView.setDeliveryMode(DeliveryMode.SELF_COLLECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Address and coupon results are applied only on RESULT_OK, so cancelling either
            // selector changes nothing.
            if (resultCode == RESULT_OK) {
                // 选择地址成功
                if (requestCode == SELECT_ADDRESS_CODE) {
                    String addId = data.getStringExtra("select_address_id");
                    mPresenter.initO2ODeliveryAddressId(addId);
                } else if (requestCode == SELECT_COUPON_CODE) {
                    String couponCode = data.getStringExtra("COUPONID");
                    // An empty coupon id means the user chose no coupon, which is sent as the
                    // literal "nonuse".
                    if (TextUtils.isEmpty(couponCode)) {
                        mPresenter.initO2OOrderCouponCode("nonuse");
                    } else {
                        mPresenter.initO2OOrderCouponCode(couponCode);
                    }
                } else if (requestCode == SELECT_TIME_CARD_CODE) {
                    mPresenter.initO2OExpectCardTime((List<ProductCouponSelectionListBean>) data.getSerializableExtra("cardlist"));
                }
            }
            // Handled outside the RESULT_OK check. If the service is still off, self-collection
            // loads with the existing current coordinates; if it is now on, locating restarts.
            if(requestCode == RC_GPS_REQUEST){
                if(!LocationManager.isLocServiceEnable()){
                    orderType = 2;
                    mPresenter.initO2OOrderSelfCollection(select_current_lat, select_current_lon, StoreCode);
                }else{
                    getCurrentLocation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initO2OOrderSubmit(SubmitBean submitBean, boolean success, String errorMsg) {
        try {
            // On failure only a toast is shown; the screen stays open and the pay button
            // re-enables after its one second delay.
            if (!success) {
                ToastLibUtils.show(errorMsg);
                return;
            }

            if (submitBean != null) {
                //1：全支付
                if (submitBean.payCompletely == 1) {
                    ARouter.getInstance().build("/takeout2/TakeoutOrderDetailActivity")
                            .withString("ORDERCODE", submitBean.orderNo).navigation();
                } else{
                    //拆单支付
                    if (submitBean.failNum > 0) {
                        CardTimeDialog cardTimeDialog = new CardTimeDialog(this);
                        cardTimeDialog.title = submitBean.failNum + "张商品抵扣券使用失败";
                        cardTimeDialog.message = submitBean.getFailStr();
                        cardTimeDialog.setOnClickBottomListener(new CardTimeDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                cardTimeDialog.dismiss();
                                Bundle orderBundle = new Bundle();
                                // The payment screen gets the base URL, the order total and the
                                // order number. The cart is then refreshed, RESULT_OK is set for
                                // the caller, and this screen finishes.
                                orderBundle.putString("TakeURL", HttpConfig.BASE_URL);
                                orderBundle.putString("amount", submitBean.orderTotalAmount);//订单金额
                                orderBundle.putString("orderCode", submitBean.orderNo);//订单编号
                                JumpUtils.toActivity("lyf://pay", orderBundle);
                                TakeOut2ShopCartViewManager.getInstance().getCartInfo(false);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        cardTimeDialog.show();
                        return;
                    }

                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("TakeURL", HttpConfig.BASE_URL);
                    orderBundle.putString("amount", submitBean.orderTotalAmount);//订单金额
                    orderBundle.putString("orderCode", submitBean.orderNo);//订单编号
                    JumpUtils.toActivity("lyf://pay", orderBundle);
                    TakeOut2ShopCartViewManager.getInstance().getCartInfo(false);
                    setResult(RESULT_OK);
                    finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String params) {
        super.onNetStart(url, params);
        // Every network request started through the base class shows the loading indicator;
        // initO2OOrder hides it explicitly.
        showLoading();
    }

    @Override
    public void initO2OOrderExpectTime(ExpectTime expectTime, boolean success, String errorMsg) {
        try {
            if (!success) {
                ToastLibUtils.show(errorMsg);
                return;
            }
            if (expectTime != null) {

                //设置预期送达时间
                TakeOut2OrderSelectTimeDetailsDialog takeOut2OrderSelectServiceTimeDialog = new TakeOut2OrderSelectTimeDetailsDialog(this, expectTime.expectReceiveDateDTOList, 0, "选择送达时间");
                takeOut2OrderSelectServiceTimeDialog.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                takeOut2OrderSelectServiceTimeDialog.setSelectTime(new TakeOut2OrderSelectTimeDetailsDialog.SelectTimeCallBack() {
                    @Override
                    public void select(SendTimeBean item) {
                        if (item != null) {
                            // Only the chosen slot's dateTimeStr is sent; a null selection sends
                            // nothing.
                            mPresenter.initO2OExpectReceiveTime(item.dateTimeStr);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initO2OOrderPickUpExpectTime(ExpectTime expectTime, boolean success, String errorMsg) {
        try {
            if (!success) {
                ToastLibUtils.show(errorMsg);
                return;
            }
            if (expectTime != null) {
                //设置预期自提时间
                TakeOut2OrderSelectTimeDetailsDialog takeOut2OrderSelectServiceTimeDialog = new TakeOut2OrderSelectTimeDetailsDialog(this, expectTime.pickedUpExpectReceiveDateDTOS, 2, "选择自提时间");
                takeOut2OrderSelectServiceTimeDialog.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                takeOut2OrderSelectServiceTimeDialog.setSelectTime(new TakeOut2OrderSelectTimeDetailsDialog.SelectTimeCallBack() {
                    @Override
                    public void select(SendTimeBean item) {
                        if (item != null) {
                            // A pick-up choice sends both the start and the end of the slot,
                            // unlike a delivery choice, which sends one time string.
                            mPresenter.initO2OPickTimeTime(item.dateStartTimeStr,item.dateEndTimeStr);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first character '¥' gets 14sp, and everything from index 1 (the space and the digits)
     * gets 18sp bold; for "¥ 12.5", "¥" is 14sp and " 12.5" is 18sp bold.
     */
    private SpannableString getMoney(String money) {
        SpannableString spannableString = new SpannableString("¥ " + StringUtils.trimPrice(money));
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 18)), 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Here the prefix "-¥" covers two characters, so the small size spans indices 0 to 2 and the
     * large bold style starts at index 2.
     */
    private SpannableString getCouponMoney(String money) {
        SpannableString spannableString = new SpannableString("-¥ " + StringUtils.trimPrice(money));
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 14)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 18)), 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * GrowingIO 埋点上报
     */
    private void spSubmitOrder(String yqz_yn, String yqz_id, String ifCouponUsed, String couponType,
                               String campaignName, String campaignId, String order_code, String productId,
                               String skuId, String productName, String goodsAmount, String orderType,
                               String productTotlePrice, String user_type) {
        // Builds one analytics event named "spSubmitOrder"; most keys carry a "_var" suffix, while
        // yqz_yn, yqz_id and order_code do not.
        Map<String, String> map = new HashMap<>();
        map.put("yqz_yn", yqz_yn);
        map.put("yqz_id", yqz_id);
        map.put("ifCouponUsed_var", ifCouponUsed);
        map.put("couponType_var", couponType);
        map.put("campaignName_var", campaignName);
        map.put("campaignId_var", campaignId);
        map.put("order_code", order_code);
        map.put("productId_var", productId);
        map.put("skuId_var", skuId);
        map.put("productName_var", productName);
        map.put("goodsAmount_var", goodsAmount);
        map.put("orderType_var", orderType);
        map.put("productTotlePrice_var", productTotlePrice);
        map.put("user_type_var", user_type);
        GrowingIOUtils.growingOne("spSubmitOrder", map);
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission(){
        // The consumer runs for each permission result: a grant restarts locating, and a denial
        // falls back to self-collection with the current coordinates, at most once while isRefuse
        // stays set.
        requestRxPermissionsEach(R.string.string_location_content, new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if(permission.granted){
                    getCurrentLocation();
                    // Set after getCurrentLocation returns, so that call still shows the loading
                    // indicator and only later restarts skip it.
                    isLocationing = true;
                }else if(!isRefuse){
                    orderType = 2;
                    mPresenter.initO2OOrderSelfCollection(select_current_lat, select_current_lon, StoreCode);
                    isRefuse = true;
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the locator here keeps its listener from dispatching requests after the
        // activity is destroyed.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }
    }
}
