/*
 * Shows the detail screen for a self-pickup takeout order: the order comes either from the
 * fragment arguments or from a presenter fetch by order code, and one OrderDetailsTakeout then
 * fills the store, product, price, payment and action-button views. Presenter results return
 * through orderDetail, orderDeliveryDetail, O2OOrderDeliveryPhone and getO2OOrderDetailCancel,
 * which show toasts or dialogs or render the order again. initView must run before initData,
 * because initView reads the arguments that initData branches on. ShowOrderDetail stores the order
 * in a field that later clicks and phone dialogs read. The numeric order status decides which of
 * the loading, pickup-code and return-to-store areas are visible.
 */
package com.telrilor.takeout2.order.orderdetail;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ClipboardUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.ButtonListBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.order.orderconfirm.ImageViewAdapter;
import com.telrilor.takeout2.view.dialog.TakeOut2TrackDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts both as the presenter's view callback and as the click listener for its own widgets. Most
 * clicks reach onClick through a ViewClickProxy, while the copy button is wired to onClick
 * directly.
 */
@Deprecated
public class TakeOut2SelfCollectionOrderDetailFragment extends CommonFragment<TakeoutOrderDetailM, TakeoutOrderDetailP> implements TakeoutOrderDetail.TakeoutOrderDetailV, View.OnClickListener {
    /**
     * Made visible only when ShowOrderDetail runs, so the content stays in its layout state until
     * an order is available.
     */
    private NestedScrollView ns_content;

    private ConstraintLayout cl_splash_loading;  //加载动画区域

    /**
     * Filled only in status 3 when a pickCode exists, with the code split by StringUtils.addSpace
     * in groups of 4.
     */
    private TextView tv_time_out_hint;  //提货单号

    private Group group_wait_collection;   //待提货区域

    private TextView tv_order_status_title;  //订单状态标题
    private TextView tv_status_hint;  //状态描述

    private TextView tv_store_address_title;  //标题提示
    private TextView tv_store_address;  //地址信息
    private View viewAddress;//跳转地址区域
    private TextView iv_store_address_nav;   //导航
    private TextView tv_order_cancel;  //取消订单
    private TextView tv_self_collection_time;  //到店取货时间

    private TextView tv_shop_name;   //门店名称 + 箭头

    private RoundAngleImageView single_product_img;  //单个商品区域的图片
    private TextView single_product_title;  //单个商品的标题
    private TextView single_product_money;   //单个商品的价格
    private TextView single_product_count;   //商品数量
    private Group product_single_group;    //单个商品显示

    /**
     * Rebuilt from buttonList on every render, with one weighted cell per button and a divider
     * between neighbours.
     */
    private LinearLayout status_order_content;  //状态订单按钮显示区域

    private RecyclerView product_img_list;  //商品的图片列表区域
    private TextView tv_products_count;   //多个商品的数量
    /**
     * Used only in the single-product layout, where the product's status picks the badge drawable.
     */
    private ImageView img_pre_one;   //单个商品售罄/下架标识
    private Group product_multiple_group;    //多个商品显示

    private TextView tv_total_price;   //  商品原价金额
    private TextView tv_coupon;  //使用优惠券
    private TextView tv_promote_sales;  //促销优惠

    private TextView tv_total_last_price;  //应付金额

    private TextView tv_oder_id;  //订单编号
    private TextView tv_copy_order_id;  //复制按钮
    private TextView tv_order_time;  //下单时间

    private LinearLayout pay_list;
    private ConstraintLayout pay_info;
    private QMUIRoundButton qrb_visit;  //返回门店

    private ImageView iv_splash;  //加载动画图片

    private TextView tv_splash_hint;   //加载动画提示

    private ImageView iv_qrcode;  //显示二维码图片

    /**
     * Null until it is read from the arguments or set by ShowOrderDetail, and replaced on every
     * render. onClick, dealbuttonlist and the store-phone dialog read it later, so a refetch
     * changes what those actions use.
     */
    private OrderDetailsTakeout orderDetails;

    /**
     * Key for every presenter request (detail, delivery track, phone). The cancel page URL and the
     * copied text use orderDetails.orderNo instead.
     */
    private String orderCode;
    /**
     * When it equals "1", the first render also requests the delivery track. It is cleared right
     * after, so a later render, such as the refetch after a cancel, does not open the track dialog
     * again.
     */
    private String orderOperate;

    /**
     * Captured in initView and checked by showFullLight before it touches the window.
     */
    private FragmentActivity activity;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_order_detail_self_collection_fragment;
    }

    @Override
    public void initView(View view) {
        // Without an activity nothing is bound and the arguments are never read, so orderCode
        // stays null and initData sends that null to the presenter.
        activity = getActivity();
        if (activity == null) {
            return;
        }

        // An exception while binding is only printed. Views after the failing line stay null, and
        // later calls depend on their own try blocks.
        try {
            ns_content = view.findViewById(R.id.ns_content);
            cl_splash_loading = view.findViewById(R.id.cl_splash_loading);
            tv_time_out_hint = view.findViewById(R.id.tv_time_out_hint);
            group_wait_collection = view.findViewById(R.id.group_wait_collection);
            tv_order_status_title = view.findViewById(R.id.tv_order_status_title);
            tv_status_hint = view.findViewById(R.id.tv_status_hint);
            tv_store_address_title = view.findViewById(R.id.tv_store_address_title);
            tv_store_address = view.findViewById(R.id.tv_store_address);
            viewAddress = view.findViewById(R.id.viewAddress);
            iv_store_address_nav = view.findViewById(R.id.iv_store_address_nav);
            tv_order_cancel = view.findViewById(R.id.tv_order_cancel);
            tv_self_collection_time = view.findViewById(R.id.tv_self_collection_time);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            single_product_img = view.findViewById(R.id.single_product_img);
            single_product_title = view.findViewById(R.id.single_product_title);
            single_product_money = view.findViewById(R.id.single_product_money);
            single_product_count = view.findViewById(R.id.single_product_count);
            product_single_group = view.findViewById(R.id.product_single_group);
            status_order_content = view.findViewById(R.id.status_order_content);
            product_img_list = view.findViewById(R.id.product_img_list);
            tv_products_count = view.findViewById(R.id.tv_products_count);
            img_pre_one = view.findViewById(R.id.img_pre_one);
            product_multiple_group = view.findViewById(R.id.product_multiple_group);
            tv_total_price = view.findViewById(R.id.tv_total_price);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_promote_sales = view.findViewById(R.id.tv_promote_sales);
            tv_total_last_price = view.findViewById(R.id.tv_total_last_price);
            tv_oder_id = view.findViewById(R.id.tv_oder_id);
            tv_copy_order_id = view.findViewById(R.id.tv_copy_order_id);
            tv_order_time = view.findViewById(R.id.tv_order_time);
            pay_list = view.findViewById(R.id.pay_list);
            pay_info = view.findViewById(R.id.pay_info);
            qrb_visit = view.findViewById(R.id.qrb_visit);
            iv_splash = view.findViewById(R.id.iv_splash);
            tv_splash_hint = view.findViewById(R.id.tv_splash_hint);
            iv_qrcode = view.findViewById(R.id.iv_qrcode);

            // Horizontal, so in the multi-product case the product thumbnails scroll in one row.
            product_img_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ViewClickProxy proxy = new ViewClickProxy(this);
            tv_order_status_title.setOnClickListener(proxy);
            tv_copy_order_id.setOnClickListener(this);
            viewAddress.setOnClickListener(proxy);

            tv_products_count.setOnClickListener(proxy);
            tv_shop_name.setOnClickListener(proxy);
            qrb_visit.setOnClickListener(proxy);

            // Runs last so the order fields are set by the time initData runs.
            getIntentParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "TAKEOUT_ORDER_DETAILS" carries a ready order, which lets the screen render without a
     * network request. "SHOWTRACK" is stored as orderOperate.
     */
    private void getIntentParams() {
        Bundle args = getArguments();
        if (args != null) {
            orderCode = args.getString("ORDERCODE");
            orderOperate = args.getString("SHOWTRACK");
            orderDetails = args.getParcelable("TAKEOUT_ORDER_DETAILS");
        }
    }

    @Override
    public void initData() {
        // With no order passed in, the detail is fetched; the result arrives in orderDetail, which
        // calls ShowOrderDetail.
        if (orderDetails == null) {
            mPresenter.getO2OOrderDetail(orderCode);
        } else {
            ShowOrderDetail(orderDetails);
        }
    }

    @Override
    public void onNetStart(String url, String method) {
        super.onNetStart(url, method);
        // Every request start shows the loading state, including the track and phone lookups
        // triggered by clicks.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Dispatches on view id. Each branch that needs the order first checks that
            // orderDetails is loaded, except the address branch.
            if (id == R.id.tv_products_count) {  //跳转商品列表
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productlist", orderDetails.productList);
                    JumpUtils.startActivity(getActivity(), "lyf://otoorderproductlist", bundle);
                }
            } else if (id == R.id.tv_copy_order_id) {  //复制订单编号
                // Copies the text shown in tv_oder_id, which ShowOrderDetail fills from orderNo,
                // and shows the toast only when ClipboardUtils reports success.
                if (ClipboardUtils.copy(getActivity(), tv_oder_id.getText().toString())) {
                    ToastLibUtils.show("订单号已复制");
                }
            } else if (id == R.id.tv_order_status_title) {  //配送详情
                // The track list comes back in orderDeliveryDetail, which opens a dialog only for
                // a non-empty list.
                mPresenter.getO2ODeliveryDetail(orderCode);
            } else if (id == R.id.tv_shop_name || id == R.id.qrb_visit) {  //返回门店
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("STORECODE", orderDetails.storeCode);
                    JumpUtils.toActivity("lyf://otohome", bundle);
                }
            } else if (id == R.id.viewAddress) {
                Bundle bundle = new Bundle();
                // Passes the store's longitude, latitude, name and deliveryAddress to the
                // navigation page. This branch reads orderDetails without a null check, so a click
                // before any order is loaded throws and is only printed by the catch.
                bundle.putSerializable("Key_Around_Shop_Bean", new LocateBean(-1.0, -1.0, orderDetails.longitude, orderDetails.latitude, orderDetails.storeName, orderDetails.deliveryAddress, null));
                JumpUtils.toActivity("lyf://takeoutnavigation", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders one order into every section and then applies the status rules in initStatus. It can
     * run repeatedly, for example after a cancel refetch, so the pay rows and buttons are cleared
     * before they are rebuilt.
     */
    public void ShowOrderDetail(OrderDetailsTakeout orderDetails) {
        try {
            ns_content.setVisibility(View.VISIBLE);
            this.orderDetails = orderDetails;
            // Opens the track dialog on the first render only when the caller asked for it through
            // "SHOWTRACK".
            if ("1".equals(orderOperate)) {
                mPresenter.getO2ODeliveryDetail(orderCode);   //直接弹框显示
                orderOperate = null;
            }
            tv_order_status_title.setText(orderDetails.orderStatusDescription);
            tv_oder_id.setText(orderDetails.orderNo);
            tv_order_time.setText(orderDetails.orderCreateTime);

            tv_store_address.setText(orderDetails.deliveryAddress);
            tv_self_collection_time.setText("自提时间：" + orderDetails.dateTimeDesc);
            tv_shop_name.setText(orderDetails.storeName);

            // Set here for every order and set again in the multi-product branch.
            tv_products_count.setText("共" + orderDetails.totalProductNum + "件");

            // Full amounts go through getMoney, while coupon and promotion savings go through
            // getCouponMoney, which adds a leading minus sign.
            tv_total_price.setText(getMoney(orderDetails.orderAmount));
            tv_coupon.setText(getCouponMoney(orderDetails.couponAmount));
            tv_promote_sales.setText(getCouponMoney(orderDetails.promotionSavedAmount));
            tv_total_last_price.setText(getMoney(orderDetails.orderTotalAmount));

            // A null or empty payment list hides the whole payment block instead of showing an
            // empty one.
            if (orderDetails.payDetailDTOList == null || orderDetails.payDetailDTOList.size() == 0) {
                pay_info.setVisibility(View.GONE);
            } else {
                pay_info.setVisibility(View.VISIBLE);
                // Clears the rows of any earlier render, so showing the same order twice does not
                // duplicate them.
                pay_list.removeAllViews();
                for (OrderDetailsTakeout.payDetail pay : orderDetails.payDetailDTOList) {
                    // Null entries are skipped, so the row count can be lower than the list size.
                    if (pay == null) {
                        continue;
                    }
                    ConstraintLayout child = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.takeout2_order_detail_info_pay_item, null, false);
                    TextView tv_name = child.findViewById(R.id.pay_name);
                    AmountTextView tv_amount = child.findViewById(R.id.pay_amount);

                    tv_name.setText(pay.payTypeName);
                    tv_amount.setText(getMoney(pay.transMoney));

                    pay_list.addView(child);
                }
            }

            //商品列表显示
            if (orderDetails.productList != null) {
                // Exactly one product uses the single layout and more than one uses the thumbnail
                // list. An empty list changes neither group, so their visibility stays as the
                // layout or an earlier render left it.
                if (orderDetails.productList.size() == 1) {
                    product_single_group.setVisibility(View.VISIBLE);
                    product_multiple_group.setVisibility(View.GONE);
                    ProductListBean productList = orderDetails.productList.get(0);
                    GlideUtil.load(getActivity(),productList.imgUrl, single_product_img);
                    single_product_title.setText(productList.productName);
                    single_product_money.setText("¥ " + StringUtils.trimPrice(productList.skuPrice));
                    single_product_count.setText("x" + productList.skuQuantity);

                    // Status 1 and status 2 each show their own badge drawable, and any other
                    // value hides the badge.
                    if (productList.status == 1) {
                        img_pre_one.setVisibility(View.VISIBLE);
                        img_pre_one.setImageResource(R.drawable.takeout2_sell_out);
                    } else if (productList.status == 2) {
                        img_pre_one.setVisibility(View.VISIBLE);
                        img_pre_one.setImageResource(R.drawable.takeout2_sold_out);
                    } else {
                        img_pre_one.setVisibility(View.GONE);
                    }

                } else if (orderDetails.productList.size() > 1) {
                    product_single_group.setVisibility(View.GONE);
                    product_multiple_group.setVisibility(View.VISIBLE);
                    tv_products_count.setText("共" + orderDetails.totalProductNum + "件");
                    ImageViewAdapter adapter = new ImageViewAdapter(orderDetails.productList, getActivity());
                    product_img_list.setAdapter(adapter);
                }
            }

            //订单列表按钮list
            if (orderDetails.buttonList == null || orderDetails.buttonList.size() == 0) {
                // Hides the whole button row when there are no actions.
                status_order_content.setVisibility(View.GONE);
            } else {
                status_order_content.setVisibility(View.VISIBLE);
                ArrayList<ButtonListBean> buttonlist = orderDetails.buttonList;
                // Removes the buttons and dividers of any earlier render before adding new ones.
                status_order_content.removeAllViews();
                for (int j = 0; j < buttonlist.size(); j++) {
                    final ButtonListBean bean = orderDetails.buttonList.get(j);

                    // The inflated item is added with width 0 and weight 1, so all buttons share
                    // the row equally; for example, three buttons each take a third of the width
                    // left after the two dividers.
                    LinearLayout child = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.takeout2_order_item_complete, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1.0f;
                    status_order_content.addView(child, params);

                    // A divider follows every button except the last, so n buttons get n-1
                    // dividers.
                    if (j < buttonlist.size() - 1) {
                        View line = LayoutInflater.from(getActivity()).inflate(R.layout.takeout2_order_item_line, null, false);
                        // The divider is 1dp wide and 16dp tall with a 6dp top margin, each
                        // converted to pixels for the current screen density.
                        LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1f), DensityUtils.dip2px(getContext(), 16f));
                        lineparams.topMargin = DensityUtils.dip2px(getContext(), 6f);
                        line.setLayoutParams(lineparams);
                        status_order_content.addView(line);
                    }

                    TextView tv_asset_des = child.findViewById(R.id.tv_asset_des);
                    ImageView iv_ad = child.findViewById(R.id.iv_ad);

                    tv_asset_des.setText(bean.buttonName);
                    // Glide.with(this) ties the icon load to this fragment's lifecycle.
                    Glide.with(this).load(bean.iconUrl).into(iv_ad);

                    // Each cell keeps its own bean from this iteration, and any exception from the
                    // action is printed rather than passed on to the view.
                    child.setOnClickListener(v -> {
                        try {
                            dealbuttonlist(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
            // Runs last because it reads the orderDetails field that this method has just
            // replaced.
            initStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps orderStatus to the visibility of the loading area, the pickup-code group and the
     * return-to-store button, and sets the hint text. Only the cancelled branch hides the address,
     * navigation and pickup-time views, and no branch shows them again.
     */
    private void initStatus() {
        if (orderDetails.orderStatus == 0) {  //已取消
            tv_status_hint.setText("您的订单已取消");

            tv_store_address_title.setVisibility(View.GONE);
            tv_store_address.setVisibility(View.GONE);
            iv_store_address_nav.setVisibility(View.GONE);
            tv_self_collection_time.setVisibility(View.GONE);

            tv_order_cancel.setVisibility(View.VISIBLE);
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.VISIBLE);

            showFullLight(false);
        } else if (1 == orderDetails.orderStatus) {  //未支付
            tv_status_hint.setText("请尽快付款，超时订单将自动取消");
            group_wait_collection.setVisibility(View.GONE);
            cl_splash_loading.setVisibility(View.VISIBLE);
            tv_splash_hint.setText("等待支付中…");
            GlideUtil.load(getActivity(),R.drawable.takeout2_order_pay_load, iv_splash);
            showFullLight(false);
        } else if (3 == orderDetails.orderStatus) {  //待取货
            tv_status_hint.setText("请凭提货码在规定时间内前往门店提货");
            // In the to-collect status an empty pickCode shows the loading animation instead of
            // the code and QR image, and hides the return button.
            if (TextUtils.isEmpty(orderDetails.pickCode)) {   //捡取时无pickCode
                group_wait_collection.setVisibility(View.GONE);
                qrb_visit.setVisibility(View.GONE);
                cl_splash_loading.setVisibility(View.VISIBLE);
                tv_splash_hint.setText("提货码生成中，请稍候…");
                GlideUtil.load(getActivity(),R.drawable.takeout2_order_pay_load, iv_splash);
                showFullLight(false);
            } else {
                group_wait_collection.setVisibility(View.VISIBLE);
                tv_time_out_hint.setText("发货单号：" + StringUtils.addSpace(orderDetails.pickCode, 4));
                qrb_visit.setVisibility(View.GONE);
                cl_splash_loading.setVisibility(View.GONE);
                // Posted so the QR bitmap is drawn after layout, when iv_qrcode reports a real
                // width. That width is used for both sides, so the image is square.
                iv_qrcode.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtils.createQRImage(orderDetails.pickCode, iv_qrcode.getWidth(), iv_qrcode.getWidth(), 0xFF000000, 0x00FFFFFF);
                        iv_qrcode.setImageBitmap(bitmap);

                        // The only call that passes true; every other status path passes false.
                        showFullLight(true);
                    }
                });
            }
        } else if (5 == orderDetails.orderStatus) { //完成
            // Status 5 takes the same visibility path as the default branch, with an empty hint.
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.VISIBLE);
            tv_status_hint.setText("");
            showFullLight(false);
        } else if (8 == orderDetails.orderStatus) { //交易完成
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.VISIBLE);
            tv_status_hint.setText("交易完成，感谢您的购买～");
            showFullLight(false);
        } else {   //其他状态
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.VISIBLE);
            tv_status_hint.setText("");
            showFullLight(false);
        }
    }

    /**
     * Maps the server's buttonType string to an action. Unknown types do nothing, and types "4"
     * and "5" only start a phone lookup whose result is handled in O2OOrderDeliveryPhone.
     */
    private void dealbuttonlist(ButtonListBean bean) {
        try {
            if ("1".equals(bean.buttonType)) {  //取消订单
                // Opens the cancel web page for orderNo, for a result with request code 1000
                // delivered to the activity. A successful cancel is reported to this screen
                // through getO2OOrderDetailCancel, which refetches the order.
                JumpUtils.toWebActivityForResult(getActivity(), EvnConstants.CurrentEvn.H5URL + "/order/cancel?orderCode=" + orderDetails.orderNo, true, "取消订单", 1000, 0);
            } else if ("2".equals(bean.buttonType)) {  //去付款
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    // The pay screen gets the base URL, orderAmount and orderNo.
                    bundle.putString("TakeURL", HttpConfig.BASE_URL);
                    bundle.putString("amount", orderDetails.orderAmount);
                    bundle.putString("orderCode", orderDetails.orderNo);
                    JumpUtils.toActivity("lyf://pay", bundle);
                }
            } else if ("3".equals(bean.buttonType)) {  //联系客服
                if (orderDetails != null) {
                    JSONObject jsonObject = new JSONObject();
                    // The first product supplies title and image. With a null or empty
                    // productList, get(0) throws before anything is put, the inner catch swallows
                    // it, and the service card is sent as an empty JSON object.
                    try {
                        ProductListBean productListBean = orderDetails.productList.get(0);
                        jsonObject.put("type", "order");
                        jsonObject.put("order_num", orderDetails.orderNo);
                        jsonObject.put("title", productListBean.productName);
                        if (!TextUtils.isEmpty(orderDetails.storeCode)) {
                            jsonObject.put("desc", "店铺：" + orderDetails.storeCode);
                        }
                        jsonObject.put("img_url", productListBean.imgUrl);
                        jsonObject.put("order_amount", StringUtils.trimPrice(orderDetails.orderAmount));
                    } catch (Exception e) {
                    }
                    Map map = new HashMap<>();
                    map.put("card_info", jsonObject.toString());
                    ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(map);
                }
            } else if ("5".equals(bean.buttonType)) {   // 联系外卖员
                // The second argument selects the contact: 1 for the delivery person and 0 for the
                // store below, the same values O2OOrderDeliveryPhone branches on.
                mPresenter.getO2OOrderDeliveryPhone(orderDetails.storeCode, 1, orderCode);
            } else if ("4".equals(bean.buttonType)) {   //联系门店
                mPresenter.getO2OOrderDeliveryPhone(orderDetails.storeCode, 0, orderCode);
            } else if("6".equals(bean.buttonType)) {  //再次购买
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERCODE", orderDetails.orderNo);
                    bundle.putString("STORECODE",orderDetails.storeCode );
                    JumpUtils.toActivity("lyf://otohome", bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void orderDetail(boolean success, String msg, OrderDetailsTakeout bean) {
        if (success) {
            ShowOrderDetail(bean);
        } else {
            ToastLibUtils.show(msg);
        }
    }

    @Override
    public void orderDeliveryDetail(boolean success, String msg, List<TrackInfoBean> bean) {
        try {
            if (!success) {
                ToastLibUtils.show(msg);
            } else {
                // A successful but empty track list opens nothing.
                if (bean != null && bean.size() != 0) {
                    TakeOut2TrackDialog mTakeOut2TrackDialog = new TakeOut2TrackDialog(getActivity(), bean);
                    mTakeOut2TrackDialog.setCanceledOnTouchOutside(true);
                    mTakeOut2TrackDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void O2OOrderDeliveryPhone(boolean success, String msg, int type, OrderDetailsPhone orderDetailsPhone) {
        try {
            if (!success) {
                ToastLibUtils.show(msg);
            } else {
                // A success without a phone number shows a generic error toast and no dialog.
                if (TextUtils.isEmpty(orderDetailsPhone.getPhone())) {
                    ToastLibUtils.show("信息获取异常");
                    return;
                }
                CommonDialog dialog = new CommonDialog(getActivity());
                // Type 1 shows the delivery person's name. Other types show the store hours taken
                // from the loaded orderDetails.
                if (type == 1) {  //外卖员
                    dialog.setTitle(orderDetailsPhone.getPhone())
                            .setMessage("外卖员：" + orderDetailsPhone.getDeliveryman());
                } else {
                    dialog.setTitle(orderDetailsPhone.getPhone())
                            .setMessageSize(15)
                            .setMessage("门店营业时间：每日" + orderDetails.businessStartTime + "-" + orderDetails.businessEndTime);
                }
                dialog.setPositive("拨打").setNegtive("取消")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Dismisses the dialog first, then hands the number to the phone
                                // activity.
                                dialog.dismiss();
                                PhoneUtils.toCallPhoneActivity(getActivity(), orderDetailsPhone.getPhone());
                            }

                            @Override
                            public void onNegativeClick() {
                                dialog.dismiss();
                            }
                        })
                        .setCanceledOnTouch(true)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getO2OOrderDetailCancel(boolean success, String msg) {
        if (!success) {
            ToastLibUtils.show(msg);
        } else {
            mPresenter.getO2OOrderDetail(orderCode);
        }
    }

    @Override
    public void showAddressSubmit(boolean success, SubmitOrderBean bean, boolean clearCarTFlag) {

    }

    /**
     * Builds "¥ " plus the trimmed price: index 0 (the currency sign) is 14sp and everything from
     * index 1 on is 18sp bold. For example, if trimPrice returns "9.9", the text is "¥ 9.9"
     * (length 5), with span 0-1 at 14sp and span 1-5 at 18sp bold.
     */
    private SpannableString getMoney(String value) {
        value = "¥ " + StringUtils.trimPrice(value);
        SpannableString ss_price = new SpannableString(value);
        ss_price.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 14)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_price.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 18)), 1, ss_price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss_price.setSpan(new StyleSpan(Typeface.BOLD), 1, ss_price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss_price;
    }

    /**
     * Same as getMoney but with the prefix "-¥ ", so the small 14sp span covers indexes 0-2 (minus
     * and currency sign) and the 18sp bold span starts at the space. For example, "3" gives "-¥
     * 3", with span 0-2 small and span 2-4 large bold.
     */
    private SpannableString getCouponMoney(String value) {
        value = "-¥ " + StringUtils.trimPrice(value);
        SpannableString ss_price = new SpannableString(value);
        ss_price.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 14)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss_price.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 18)), 2, ss_price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss_price.setSpan(new StyleSpan(Typeface.BOLD), 2, ss_price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss_price;
    }

    /**
     * initStatus calls this with true only after the QR bitmap is set, and with false on every
     * other status path.
     */
    private void showFullLight(boolean setFullLight) {
        try {
            if (activity != null && !activity.isFinishing()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
