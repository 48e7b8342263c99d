/*
 * Runs the order confirmation screen: it reads the launch extras, asks the presenter for a
 * settlement, and draws the returned ConfirmOrderBean in result(). The settlement comes from a
 * bean passed in the intent, a quick purchase, or a cart init. The flags isNeedRefresh and
 * isFirstInit work with onResume so that coming back from the address, coupon or real-name pages
 * fetches the settlement again through showOrder. The pay button checks the receiver, the address
 * validation and the agreement box, then disables itself and calls submitorder. The presenter
 * answers through dealOrder or one of the error callbacks, and each of those re-enables the
 * button. The gio and sp helpers build GrowingIO event maps from the stored orderBean.
 */
package com.telrilor.order.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.adapter.DeliveryFeeAdapter;
import com.telrilor.library.adapter.ProductDiscountAdapter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.dialog.BlackDialog;
import com.telrilor.library.view.dialog.ChooseDialogV2;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.order.OrderConfirmMoneyView;
import com.telrilor.library.view.scrollview.LyfScrollView;
import com.telrilor.library.view.widget.MyListView;
import com.telrilor.order.R;
import com.telrilor.order.orderconfirm.adapter.ConfirmorderMerchantAdapter;
import com.telrilor.order.orderconfirm.dialog.NoAddressDialog;
import com.telrilor.order.orderconfirm.dialog.OverSeaPurchaseDialog;
import com.telrilor.order.orderconfirm.dialog.ProductChangeDialog;
import com.telrilor.order.orderconfirm.popwindow.RealNameAuthenticationPopWindow;
import com.telrilor.order.view.OrderConfirmAddressView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 订单确认页
 */
public class OrderConfirmActivity extends CommonActivity<OrderConfirmM, OrderConfirmP> implements OrderConfirm.OrderConfirmV, NoAddressDialog.AddAddressCallback, ImageWatcherHelper.Provider {
    /**
     * Entry to the paid-member page; its click listener is attached in result() only when the
     * member tip is shown.
     */
    private LinearLayout vipOpen;

    /**
     * Made visible by onNewIntent before a fresh init, and hidden again by result(),
     * dealOrderError and showErrorDialog.
     */
    private ImageView loadingView;
    private RelativeLayout rlAuthenticationInfo;
    private TextView tvName;
    private TextView tvIdentity;
    private TextView tvReplace;
    private TextView tvShoppingInstructions;
    private LinearLayout linerInstructions;
    private CheckBox cbInstructions;
    private LinearLayout llHeijinOpenTip;
    private ImageView vipTitleicon;
    private AmountTextView vipOpenAmount;
    private TextView tvGlobalHint;
    private LinearLayout ll_second_skill;
    private TextView tv_second_skill;
    private TextView tv_theme;
    private ImageView vipDetail;
    /**
     * Filled from orderBean.receiver in result(); its click handler sets isNeedRefresh and opens
     * address selection.
     */
    private OrderConfirmAddressView addressView;
    private MyListView productListView;
    /**
     * Receives the delivery modes and merchant list in result(); its quantity callback asks the
     * presenter for a new settlement.
     */
    private ConfirmorderMerchantAdapter adapter;

    /**
     * Latest settlement accepted by result(); null until the first non-null result. The pay
     * checks, editReceiveAddress, the pay-page JSON and every analytics helper read it.
     */
    private ConfirmOrderBean orderBean;
    private OrderConfirmMoneyView orderMoneyView;
    private LyfScrollView sv_all;
    private TextView btnPay;
    private TextView tvProductCount;
    private AmountTextView orderTotalMoney;
    /**
     * Launch extras. merchantId goes to every presenter reload; mpid and num are sent only by the
     * quick-purchase calls, including the retry in showOutNumberDialog.
     */
    private String mpid;
    private String merchantId;
    private String num;
    /**
     * Rebuilt on every tap of the authentication row. It is kept so that onActivityResult and
     * orderIdentity can dismiss it when it is still showing.
     */
    private RealNameAuthenticationPopWindow realNameAuthenticationPopWindow;
    /**
     * Taken from each settlement and handed to the pop window, so the window shows the data of the
     * latest result().
     */
    private ConfirmOrderBean.UserCertificationEntity userCertification;
    /**
     * An empty value blocks the pay button. result() overwrites it on every settlement, and a
     * bean without a receiver clears it.
     */
    private String receiverId = "";
    private boolean isQuickpurchase = false;//商品是否是立即购买商品（默认不是）

    private CustomDialog exitDialog;
    private NoAddressDialog noAddressDialog;
    /**
     * Picks the pay-button toast, the mode of the no-address dialog, and the branch taken in
     * addAddress; 0 is the value before any settlement arrives.
     */
    private int receiverStatus = 0;//收货地址状态
    private List<ConfirmOrderBean.ProductTaxesEntity> productTaxes;
    /**
     * Lets onResume skip its refresh on the very first resume, because initData already started a
     * load.
     */
    private boolean isFirstInit = true;//是否是第一次初始化
    /**
     * Set before leaving for the address or coupon pages and after real-name calls. onResume does
     * not clear it, so once set, every later resume fetches again until onNewIntent or a
     * successful real-name result clears it.
     */
    private boolean isNeedRefresh = false; // 是否需要刷新
    /**
     * Created once. startCountdown returns early while it is non-null, so later settlements never
     * restart it; onDestroy cancels it.
     */
    private CountDownTimer timer;//倒计时业务

    /**
     * When true, the pay button also requires cbInstructions to be checked.
     */
    private boolean isShowGlobalNotice;//是否显示注意事项

    /**
     * 图片触摸类
     */
    private ImageWatcherHelper imageWatcherHelper;

    /**
     * Layout inflated by the base class for this screen.
     */
    @Override
    public int bindLayout() {
        return R.layout.order_confirmorder;
    }

    /**
     * Binds every view and wires the listeners and dialogs. result() writes straight into these
     * fields, so they must be bound before any settlement is drawn.
     */
    @Override
    public void initView(Activity activity) {
        setTitleText("确认订单");
        // The back arrow asks for confirmation through exitDialog instead of closing. The
        // isFinishing check keeps the dialog off a window that is already closing.
        setBackViewClick(view -> {
            if (isFinishing()) {
                return;
            }
            exitDialog.show();
        });

        //软键盘不弹出
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        loadingView = findViewById(R.id.loading_view);
        addressView = findViewById(R.id.orderAddressView);
        productListView = findViewById(R.id.productListView);

        adapter = new ConfirmorderMerchantAdapter();
        productListView.setAdapter(adapter);

        orderMoneyView = findViewById(R.id.orderMoneyView);
        btnPay = findViewById(R.id.btn_pay);
        tvProductCount = findViewById(R.id.tv_product_count);
        orderTotalMoney = findViewById(R.id.order_total_money);
        tvGlobalHint = findViewById(R.id.tv_global_hint);
        sv_all = findViewById(R.id.sv_all);
        rlAuthenticationInfo = findViewById(R.id.rlAuthenticationInfo);
        tvName = findViewById(R.id.tvName);
        tvIdentity = findViewById(R.id.tvIdentity);
        tvReplace = findViewById(R.id.tvReplace);
        tvShoppingInstructions = findViewById(R.id.tvShoppingInstructions);
        linerInstructions = findViewById(R.id.linerInstructions);
        cbInstructions = findViewById(R.id.cbInstructions);
        llHeijinOpenTip = findViewById(R.id.ll_heijinopen_tip);
        vipTitleicon = findViewById(R.id.vip_titleicon);
        vipOpenAmount = findViewById(R.id.vip_open_amount);
        vipDetail = findViewById(R.id.vip_detail);
        vipOpen = findViewById(R.id.vip_open);
        ll_second_skill = findViewById(R.id.ll_second_skill);
        tv_second_skill = findViewById(R.id.tv_second_skill);
        tv_theme = findViewById(R.id.tv_theme);

        //购物须知
        tvShoppingInstructions.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        // The click is wrapped in ViewClickProxy. It logs the real-name analytics event first,
        // then shows the authentication window anchored to the tapped row.
        rlAuthenticationInfo.setOnClickListener(new ViewClickProxy(view -> {
            gioRealNameClick();
            showRealNameAuthenticationPopWindow(view);
        }));

        // The listener is a Kotlin function type, which is why it returns Unit.INSTANCE. Setting
        // the flag first makes the next onResume fetch the settlement for the newly chosen
        // address.
        addressView.setOnAddressClickListener(() -> {
            isNeedRefresh = true; // 更换地址时需要在onResume进行刷新
            editAddress();

            gioYGJChangeAddress();

            return Unit.INSTANCE;
        });

        // A quantity change reloads at once through showOrder, without waiting for onResume.
        adapter.setOnQuantityChangedListener(() -> {
            //数量发生改变后重新获取结算页信息
            mPresenter.showOrder(merchantId);
        });

        // Opens coupon selection with an empty bundle. The chosen coupon reaches this screen only
        // through the showOrder reload that onResume makes because of the flag.
        orderMoneyView.setOnCouponClickListener(() -> {
            isNeedRefresh = true; // 更换优惠券时需要在onResume进行刷新
            gioYGJChangeCoupon();

            //选择商品优惠券
            Bundle bundle = new Bundle();
            JumpUtils.toActivity("lyf://selectcoupon", bundle);
            return Unit.INSTANCE;
        });

        // Same pattern as the goods coupon, for shipping-fee coupons.
        orderMoneyView.setOnShippingCouponClickListener(() -> {
            isNeedRefresh = true; // 更换优惠券时需要在onResume进行刷新

            Bundle bundle = new Bundle();
            JumpUtils.toActivity("lyf://selecttransportcoupon", bundle);
            return Unit.INSTANCE;
        });

        // Only logs an analytics event. The checked state itself is read when the pay button is
        // pressed.
        cbInstructions.setOnCheckedChangeListener((buttonView, isChecked) -> {
            gioAgreeYGJClick();
        });

        // Type 4 confirm dialog. A true choice finishes the activity, and any other choice just
        // dismisses the dialog.
        exitDialog = new CustomDialog(this, "您确定要取消订单回到购物车吗？");
        exitDialog.setType(4);
        exitDialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
            @Override
            public void confirm(boolean choose) {
                if (choose) {
                    finish();
                } else {
                    exitDialog.dismiss();
                }
            }
        });

        // Its callback is this activity, so the dialog's action lands in addAddress().
        noAddressDialog = new NoAddressDialog(this);
        noAddressDialog.setCallBack(this);

        // Returned by iwHelper() for image previews. onKeyDown gives it the back key first.
        imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setErrorImageRes(R.drawable.lib_replactimage) // 配置error图标
                .setOnPictureLongPressListenerDefault(); // 设置长按图片的默认处理
    }

    /**
     * Chooses the first load. A bean passed under key_order_buy_now wins and is drawn directly as
     * a quick purchase. Otherwise the quick-purchase flag picks quickpurchase(mpid, num,
     * merchantId, 0) or initOrder(0, "", merchantId). Both of those end in result().
     */
    @Override
    public void initData(Context context) {
        try {
            mpid = getIntent().getStringExtra("SP_ID");
            merchantId = getIntent().getStringExtra("MERCHANTID");
            num = getIntent().getStringExtra("NUM");
            isQuickpurchase = getIntent().getBooleanExtra("ISQUICKPURCHASE", false);
            // The flag may arrive either as a boolean or as the string "1". A key stored as a
            // boolean reads as null here, and "1".equals(null) is false, so the flag stays false.
            if (!isQuickpurchase) {
                String isExit = getIntent().getStringExtra("ISQUICKPURCHASE");
                isQuickpurchase = "1".equals(isExit);
            }
            //有橱窗数据，直接绘制
            ConfirmOrderBean orderBean = (ConfirmOrderBean) getIntent().getSerializableExtra("key_order_buy_now");
            // This local shadows the field; result() is what stores it into this.orderBean.
            if (orderBean != null) {
                isQuickpurchase = true;
                // Type 0, so the no-address dialog is not shown for a bean passed at launch.
                result(orderBean, 0);
            } else {
                if (isQuickpurchase) {
                    mPresenter.quickpurchase(mpid, num, merchantId, 0);
                } else {
                    //直接调用接口
                    mPresenter.initOrder(0, "", merchantId);
                }
            }
            // The shopping-instructions label is HTML from a string resource.
            tvShoppingInstructions.setText(Html.fromHtml(getResources().getString(R.string.shopping_instructions)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: initData loads and the first resume only clears isFirstInit. The user then picks an
     * address, which sets isNeedRefresh, and coming back calls showOrder(merchantId).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh && !isFirstInit) {
            mPresenter.showOrder(merchantId);
        }

        isFirstInit = false;
    }

    /**
     * Handles a new intent while this instance is reused. setIntent makes later getIntent calls
     * see the new extras. The settlement is reloaded with type 0, and cart problems carried under
     * "error" are shown in a ProductChangeDialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        merchantId = intent.getStringExtra("MERCHANTID");
        isNeedRefresh = false; // reset the flag when a new intent arrives.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        mPresenter.initOrder(0, "", merchantId);
        //购物车带出的数据，提示用户
        ConfirmOrderBean.Errors errors = (ConfirmOrderBean.Errors) intent.getSerializableExtra("error");
        // Nothing is shown when the extra is missing or carries no data.
        if (errors != null && errors.data != null) {
            final ProductChangeDialog productChangeDialog = new ProductChangeDialog(this, errors);
            productChangeDialog.setCallBack(new ProductChangeDialog.CallBack() {

                @Override
                public void goBacktoShopCar() {
                    productChangeDialog.dismiss();
                    finish();
                }

                @Override
                public void goOnCheck() {
                    productChangeDialog.dismiss();
                    mPresenter.initOrder(1, "", merchantId);
                }

                @Override
                public void goAddress() {
                    // Opens address selection with the same SELECTTYPE 1 as editAddress, but
                    // without setting isNeedRefresh.
                    productChangeDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("SELECTTYPE", 1);
                    JumpUtils.toActivity("lyf://selectaddress", bundle);
                }

                @Override
                public void deleteMpids(String mpids) {
                    productChangeDialog.dismiss();
                    mPresenter.initOrder(1, mpids, merchantId);
                }
            });
            productChangeDialog.show();
        }
    }

    /**
     * Handles the pay button and the shopping-instructions link.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.btn_pay) {
                //确认地址有没有选择
                if (TextUtils.isEmpty(receiverId)) {
                    if (receiverStatus == 1) {
                        ToastLibUtils.show("请添加收货地址！");
                    } else if (receiverStatus == 2) {
                        ToastLibUtils.show("请选择收货地址！");
                    }
                    return;
                }

                // 检查地址校验结果
                if (orderBean != null && orderBean.addressValidation != null) {
                    if (!orderBean.addressValidation.allValid) {
                        // 地址不合法，弹出提示窗口
                        showAddressInvalidDialog(orderBean.addressValidation.fields);
                        return;
                    }
                }

                // The agreement is required only when the settlement turned on the global notice.
                if (isShowGlobalNotice && !cbInstructions.isChecked()) {
                    ToastLibUtils.show(getResources().getString(R.string.agree_to_agreement));
                    return;
                }

                // Disabled before the request to stop double submits. dealOrder with null,
                // dealOrderError, showMoneyExceedDialog, showSubmitTipsDialog and
                // showSubmitGlobalRealNameDialog enable it again; success finishes the screen.
                btnPay.setEnabled(false);
                mPresenter.submitorder();
            } else if (id == R.id.tvShoppingInstructions) {
                // Opens the fixed shopping-instructions web page.
                JumpUtils.toWebActivity(this, "https://m.shop.example/cms/view/h5/article/1021175400000048.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 进行身份认证
     */
    private void showRealNameAuthenticationPopWindow(View view) {
        // A new window is built each time from the current userCertification. Its typed result
        // goes to presenter.orderIdentity, and its alternative path starts the real-name page with
        // request code 1006, which onActivityResult handles.
        try {
            realNameAuthenticationPopWindow = new RealNameAuthenticationPopWindow(this, userCertification);
            realNameAuthenticationPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            realNameAuthenticationPopWindow.setOnInputResultListner(new RealNameAuthenticationPopWindow.OnInputResultListner() {
                @Override
                public void getResult(String name, String id, String cardId) {
                    mPresenter.orderIdentity(name, id, cardId);
                }

                @Override
                public void goAuthentication() {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "authenticationed");
                    JumpUtils.startActivityForResult(OrderConfirmActivity.this, 1006, "lyf://realname", bundle);
                }
            });

            // On dismiss the keyboard is hidden and the window is forced to keep it hidden, so
            // closing the input window leaves no keyboard over the order.
            realNameAuthenticationPopWindow.setOnDismissListener(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 编辑地址
     */
    private void editAddress() {
        // Opens address selection in mode SELECTTYPE 1. Callers decide whether to set
        // isNeedRefresh.
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTTYPE", 1);
        JumpUtils.toActivity("lyf://selectaddress", bundle);
    }

    /**
     * 显示地址不合法对话框
     */
    private void showAddressInvalidDialog(java.util.List<com.telrilor.library.commons.bean.order.AddressValidation.AddressField> fields) {
        // Converts each validation field into a dialog item. A null list shows the dialog with no
        // items.
        java.util.List<com.telrilor.library.view.dialog.AddressInvalidDialog.AddressFieldItem> fieldItems = new java.util.ArrayList<>();
        if (fields != null) {
            for (com.telrilor.library.commons.bean.order.AddressValidation.AddressField field : fields) {
                fieldItems.add(new com.telrilor.library.view.dialog.AddressInvalidDialog.AddressFieldItem(
                        field.field, field.name, field.valid, field.message));
            }
        }

        com.telrilor.library.view.dialog.AddressInvalidDialog dialog =
                new com.telrilor.library.view.dialog.AddressInvalidDialog(this, fieldItems);
        dialog.setOnDialogActionListener(new com.telrilor.library.view.dialog.AddressInvalidDialog.OnDialogActionListener() {
            @Override
            public void onConfirm() {
                // 点击确定，进入地址编辑页面
                editReceiveAddress();
            }

            // Cancelling only closes the dialog; the submit stays stopped.
            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 编辑收货地址
     */
    private void editReceiveAddress() {
        // ADDRESSID is added only when the current receiver has an id, so the address page opens
        // for editing that address, or with no id. This path does not set isNeedRefresh.
        Bundle bundle = new Bundle();
        String addressId = "";
        if (orderBean != null && orderBean.receiver != null) {
            addressId = orderBean.receiver.receiverId;
        }
        if (!TextUtils.isEmpty(addressId)) {
            bundle.putString("ADDRESSID", addressId);
        }
        bundle.putBoolean("IS_SAVE_AND_USE", true);
        bundle.putBoolean("should_location", true);
        JumpUtils.toActivity("lyf://addressinfo", bundle);
    }

    /**
     * Draws a settlement. It stores the bean and its receiver, certification and notice flags,
     * then fills the product list, the price panel, the footer totals, the member tip, the
     * countdown and the overseas dialog. Type 1 also pops the no-address dialog. Any exception
     * stops drawing at that point.
     */
    @Override
    public void result(ConfirmOrderBean orderBean, int type) {
        try {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // The loading view is hidden first, so a null bean still ends the spinner while
            // keeping the previous state.
            if (orderBean == null) {
                return;
            }

            this.orderBean = orderBean;
            // The field comment says 1 means no address added and 2 means none selected.
            receiverStatus = orderBean.receiverStatus;//1未添加，2，未选择
            productTaxes = orderBean.productTaxes;
            userCertification = orderBean.userCertification;

            // 是否显示全球化注意事项
            isShowGlobalNotice = orderBean.showGlobalNotice;
            tvGlobalHint.setVisibility(orderBean.showGlobalNotice ? View.VISIBLE : View.GONE);

            // Without certification data the authentication row is hidden entirely.
            if (orderBean.userCertification != null) {
                setUserCertification(orderBean.userCertification);
            } else {
                rlAuthenticationInfo.setVisibility(View.GONE);
            }

            // 是否显示全球化注意事项
            isShowGlobalNotice = orderBean.showGlobalNotice;
            linerInstructions.setVisibility(orderBean.showGlobalNotice ? View.VISIBLE : View.GONE);

            //收货地址展示
            addressView.setData(orderBean.receiver);
            // A bean without a receiver clears receiverId.
            if (orderBean.receiver != null) {
                receiverId = orderBean.receiver.receiverId;
            } else {
                receiverId = "";
            }
            // Status 1 opens the dialog in mode 0 and status 2 in mode 1. The dialog's action then
            // calls addAddress, which branches on the same status.
            if (type == 1) {
                if (orderBean.receiverStatus == 1) {
                    noAddressDialog.setNoAddress(0);
                    noAddressDialog.show();
                } else if (orderBean.receiverStatus == 2) {
                    noAddressDialog.setNoAddress(1);
                    noAddressDialog.show();
                }
            }
            // Stays 1 when there are no merchants; otherwise it takes the first merchant's
            // totalNum, and only the quick-purchase footer uses it.
            int totalNum = 1;
            //显示商品  数据处理
            if (orderBean.merchantList == null || orderBean.merchantList.isEmpty()) {
            } else {
                //多商户
                if (orderBean.merchantDeliveryModeList != null && !orderBean.merchantDeliveryModeList.isEmpty()) {
                    adapter.setDeliveryMode(orderBean.merchantDeliveryModeList);
                }

                adapter.setData(isQuickpurchase, orderBean.merchantList);
                totalNum = orderBean.merchantList.get(0).totalNum;
            }

            /*************************************************************金额计算部分*******************************************************************/

            if (orderMoneyView != null) {
                // Adds the four optional saving amounts that are present. For example, "5.00",
                // "10", empty and "3" give 18.00. A non-numeric value throws, and the outer catch
                // then skips the rest of result().
                BigDecimal savedMoney = new BigDecimal(0);
                if (!TextUtils.isEmpty(orderBean.promotionSavedAmount)) {
                    savedMoney = savedMoney.add(new BigDecimal(orderBean.promotionSavedAmount));
                }
                if (!TextUtils.isEmpty(orderBean.couponAmount)) {
                    savedMoney = savedMoney.add(new BigDecimal(orderBean.couponAmount));
                }
                if (!TextUtils.isEmpty(orderBean.vipSavedAmount)) {
                    savedMoney = savedMoney.add(new BigDecimal(orderBean.vipSavedAmount));
                }
                if (!TextUtils.isEmpty(orderBean.shippingFeeCouponAmount)) {
                    savedMoney = savedMoney.add(new BigDecimal(orderBean.shippingFeeCouponAmount));
                }

                List<ProductDiscountAdapter.DiscountItem> productDiscounts = getDiscountItems(orderBean.marketingPromotionList);
                List<DeliveryFeeAdapter.DeliveryItem> deliveryFeeItems = getDeliveryItems(orderBean.deliveryFeeDetailList);
                ConfirmOrderBean.AllCouponEntity allCoupon = orderBean.allCoupon;
                // The arguments are positional and must follow the PriceInfo constructor order.
                // The delivery-fee flag is true only when deliveryFeeTotal is above zero, so
                // "0.00" gives false. A missing value makes the BigDecimal constructor throw.
                OrderConfirmMoneyView.PriceInfo priceInfo = new OrderConfirmMoneyView.PriceInfo(
                        String.format("¥%s", StringUtils.formatAmount(orderBean.productAmount)),
                        StringUtils.formatAmount(orderBean.marketingPromotionTotal),
                        productDiscounts,
                        StringUtils.formatAmount((allCoupon != null) ? allCoupon.preferentialPrice : null),
                        allCoupon != null ? allCoupon.availableQuantity : 0,
                        String.format("¥%s", StringUtils.formatAmount(orderBean.deliveryAmountV2)),
                        StringUtils.formatAmount((allCoupon != null) ? allCoupon.preferentialShippingFeePrice : null),
                        allCoupon != null ? allCoupon.availableShippingFeeQuantity : 0,
                        new BigDecimal(orderBean.deliveryFeeTotal).compareTo(BigDecimal.ZERO) > 0,
                        deliveryFeeItems,
                        String.format("¥%s", StringUtils.formatAmount(orderBean.promotionSavedAmountV2)),
                        String.format("¥%s", StringUtils.formatAmount(orderBean.amount))
                );

                orderMoneyView.bindData(priceInfo);

                // The shipping rules row is set only when cartInfo is present.
                ConfirmOrderBean.CartInfoEntity cartInfo = orderBean.cartInfo;
                if (cartInfo != null) {
                    orderMoneyView.setShippingRulesData(cartInfo.shippingCmsPath, cartInfo.getShippingRuleStr(), true);
                }
            }

            // A quick purchase counts the first merchant's items (or 1); a cart order uses the
            // bean's overall totalNum.
            if (isQuickpurchase) {
                tvProductCount.setText(String.format("共%d件 合计：", totalNum));
            } else {
                tvProductCount.setText(String.format("共%d件 合计：", orderBean.totalNum));
            }
            orderTotalMoney.setText(String.format("¥%s", StringUtils.formatAmount(orderBean.amount)));

            /****************************************会员**互动区**************************************************************/

            //黑金会员提醒
            if ((llHeijinOpenTip != null) && orderBean.showPaidMember
                    && !TextUtils.isEmpty(orderBean.paidMemberDesc)) {
                llHeijinOpenTip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderBean.paidMemberIcon)) {
                    GlideUtil.load(this, orderBean.paidMemberIcon, vipTitleicon);
                }
                if (vipOpenAmount != null) {
                    vipOpenAmount.setText("¥" + orderBean.paidMemberDesc);
                }
                if (vipDetail != null) {
                    // The lambda captures this call's bean, so the dialog shows the description
                    // and icon from the settlement that attached the listener.
                    vipDetail.setOnClickListener(v -> {
                        BlackDialog blackDialog = new BlackDialog(OrderConfirmActivity.this);
                        blackDialog.setData(orderBean.paidMemberDesc, orderBean.paidMemberIcon);
                        blackDialog.show();
                    });
                }
                if (vipOpen != null) {
                    // Opens the member page under the configured H5 base URL.
                    vipOpen.setOnClickListener(v -> JumpUtils.toActivity(HttpConfig.H5URL + "/hj/index?tracecode=f72675f3a39e467aaf6ea023b52353a1"));
                }
            } else {
                if (llHeijinOpenTip != null) {
                    llHeijinOpenTip.setVisibility(View.GONE);
                }
            }
            // The server countdown is in seconds and is turned into milliseconds, so 90 becomes
            // 90000. Because timer is never reset, only the first positive countdown starts
            // ticking.
            if (orderBean.countdown > 0) {
                ll_second_skill.setVisibility(View.VISIBLE);
                tv_theme.setText(orderBean.countdownTheme);
                startCountdown(orderBean.countdown * 1000);
            } else {
                ll_second_skill.setVisibility(View.GONE);
            }
            //是否海淘直采
            if (orderBean.overseaPurchase == 1 && orderBean.isIdCardVerifyRequired == 0) {
                final OverSeaPurchaseDialog overseaAddressDialog = new OverSeaPurchaseDialog(this, 1);
                overseaAddressDialog.setLinstener(new OverSeaPurchaseDialog.OverSeaClick() {
                    @Override
                    public void goShoppingcar() {
                        overseaAddressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void goAddress() {
                        overseaAddressDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("SELECTTYPE", 1);
                        JumpUtils.toActivity("lyf://selectaddress", bundle);
                    }
                });
                overseaAddressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per non-null fee entry. The original fee is shown only when it is above zero
     * and its string differs from amount. For example, "8.00" against "0.00" shows the formatted
     * 8.00, while "8.00" against "8.00" shows "". The comparison is textual, so "8" and "8.00"
     * count as different. A null original fee throws.
     */
    private List<DeliveryFeeAdapter.DeliveryItem> getDeliveryItems(List<ConfirmOrderBean.DeliveryFeeDetailEntity> deliveryFeeDetailList) {
        List<DeliveryFeeAdapter.DeliveryItem> items = new ArrayList<>();
        if ((deliveryFeeDetailList == null) || deliveryFeeDetailList.isEmpty()) {
            return items;
        }
        for (int i = 0; i < deliveryFeeDetailList.size(); i++) {
            ConfirmOrderBean.DeliveryFeeDetailEntity promotion = deliveryFeeDetailList.get(i);
            if (promotion == null) continue;

            String originAmount = (new BigDecimal(promotion.originalDeliveryFee).compareTo(BigDecimal.ZERO) > 0)
                    && !promotion.originalDeliveryFee.equals(promotion.amount) ? String.format("¥%s", StringUtils.formatAmount(promotion.originalDeliveryFee)) : "";

            DeliveryFeeAdapter.DeliveryItem item = new DeliveryFeeAdapter.DeliveryItem();
            item.setLabel(promotion.label);
            item.setOriginAmount(originAmount);
            item.setPromotionAmount(String.format("¥%s", StringUtils.formatAmount(promotion.amount)));

            items.add(item);
        }

        return items;
    }

    /**
     * One row per non-null promotion. The label prefers activityDesc and falls back to activityTag
     * when the description is empty, and the amount gets a "-¥" prefix.
     */
    private List<ProductDiscountAdapter.DiscountItem> getDiscountItems(List<ConfirmOrderBean.PromotionEntity> marketingPromotionList) {
        List<ProductDiscountAdapter.DiscountItem> items = new ArrayList<>();
        if ((marketingPromotionList == null) || marketingPromotionList.isEmpty()) {
            return items;
        }

        for (int i = 0; i < marketingPromotionList.size(); i++) {
            ConfirmOrderBean.PromotionEntity promotion = marketingPromotionList.get(i);
            if (promotion == null) continue;

            ProductDiscountAdapter.DiscountItem item = new ProductDiscountAdapter.DiscountItem();
            item.setLabel((TextUtils.isEmpty(promotion.activityDesc)) ? promotion.activityTag : promotion.activityDesc);
            item.setDiscountAmount(String.format("-¥%s", StringUtils.formatAmount(promotion.promotionAmount)));

            items.add(item);
        }

        return items;
    }

    /**
     * Visibility follows needCertification. An empty name shows the not-obtained placeholder and
     * the fill-in action, while a known name shows the replace action; an empty certificate number
     * shows blank.
     */
    private void setUserCertification(ConfirmOrderBean.UserCertificationEntity certification) {
        rlAuthenticationInfo.setVisibility(certification.needCertification ?  View.VISIBLE : View.GONE);
        tvName.setText(TextUtils.isEmpty(certification.name) ? getString(R.string.information_not_obtained) : certification.name);
        tvIdentity.setText(TextUtils.isEmpty(certification.certificateNo) ? "" : certification.certificateNo);
        tvReplace.setText(getString(TextUtils.isEmpty(certification.name) ? R.string.go_fill_in : R.string.tv_replace));
    }

    /**
     * 启动倒计时业务
     */
    private void startCountdown(long countdown) {
        if (timer != null) {
            return;
        }

        timer = new CountDownTimer(countdown, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_second_skill.setText(DateTimeUtils.getCountDown(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Hides the banner at zero. The timer field stays set, so no later settlement
                // restarts it.
                ll_second_skill.setVisibility(View.GONE);
            }
        };

        timer.start();
    }

    /**
     * Handles a submit result. A null result only re-enables the pay button. Otherwise it drops
     * the stored share code and routes either to the success page (isPaid 1) or to the pay page.
     * In both cases the screen finishes.
     */
    @Override
    public void dealOrder(SubmitOrderBean submitOrderBean) {
        try {
            if (submitOrderBean == null) {
                if (btnPay != null) {
                    btnPay.setEnabled(true);
                }
                return;
            }

            PreferencesUtils.remove("spShareCodeKey");
            if (submitOrderBean.isPaid == 1) {
                // 已支付，直接进支付成功页面
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", submitOrderBean.orderCode);
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("确认订单", "", "", "APP", "提交订单"));
                JumpUtils.toActivity("lyf://paysuccess", bundle);
            } else {
                //改造数据，传给支付页面
                String orderBeanJson = GsonUtils.getGson().toJson(orderBean);
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", submitOrderBean.orderCode);
                bundle.putString("user_id", submitOrderBean.userId);
                bundle.putString("amount", submitOrderBean.amount);
                bundle.putInt("isfromNative", 1);
                bundle.putString("commonConfirmOrderBean", orderBeanJson);
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("订单确认", "", "", "APP", "提交订单"));
                JumpUtils.toActivity("lyf://pay", bundle);

                // Analytics are sent only on the unpaid path; the already-paid route sends none.
                gioYGJSubmitOrder();
                submitGioData(submitOrderBean);

            }

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单
     */
    private void submitGioData(SubmitOrderBean submitOrderBean) {
        try {
            // 提交订单
            if (orderBean.allCoupon.availableQuantity == 0) {
                for (int i = 0; i < orderBean.merchantList.get(0).productList.size(); i++) {
                    spSubmitOrder("", "", "否", "", "", "", submitOrderBean.orderCode,
                            orderBean.merchantList.get(0).productList.get(i).mpId,
                            "", orderBean.merchantList.get(0).productList.get(i).name,
                            String.valueOf(orderBean.merchantList.get(0).productList.get(i).num), "",
                            orderBean.amount, "会员");
                }
            } else {
                String couponTitle = "";
                // If several coupons are marked selected, the last one in the list supplies the
                // title.
                for (int i = 0; i < orderBean.allCoupon.orderCoupons.size(); i++) {
                    if (orderBean.allCoupon.orderCoupons.get(i).selected == 1) {
                        couponTitle = orderBean.allCoupon.orderCoupons.get(i).themeTitle;
                    }
                }
                for (int i = 0; i < orderBean.merchantList.get(0).productList.size(); i++) {
                    spSubmitOrder("", "", "是", orderBean.countdownTheme, couponTitle, "", submitOrderBean.orderCode,
                            orderBean.merchantList.get(0).productList.get(i).mpId,
                            "", orderBean.merchantList.get(0).productList.get(i).name,
                            String.valueOf(orderBean.merchantList.get(0).productList.get(i).num), "",
                            orderBean.amount, "会员");
                }
            }

            // The address is city, area and detail joined with no separator. amount is passed as
            // both the order amount and the actual amount.
            submitOrder(submitOrderBean.orderCode, "基础商品", "", "", "", "", "",
                    "", "", "", "", "",
                    orderBean.receiver.cityName + orderBean.receiver.areaName + orderBean.receiver.detailAddress,
                    orderBean.amount,
                    orderBean.productAmount,
                    orderBean.totalDeliveryFee, orderBean.amount,
                    orderBean.couponAmount,
                    "否", "", "", "会员");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when the submit fails: it ends the spinner and allows another tap on pay.
     */
    @Override
    public void dealOrderError() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
        if (btnPay != null) {
            btnPay.setEnabled(true);
        }
    }

    /**
     * 处理下单的错误（product库存问题等）
     */
    @Override
    public void showErrorDialog(ConfirmOrderBean.Errors errors) {
        // Shows product problems such as stock issues. Returning to the cart finishes the screen,
        // and continuing or deleting products re-inits with type 1. Choosing an address calls
        // editAddress and logs the change, without setting isNeedRefresh.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
        final ProductChangeDialog productChangeDialog = new ProductChangeDialog(this, errors);
        productChangeDialog.setCallBack(new ProductChangeDialog.CallBack() {

            @Override
            public void goBacktoShopCar() {
                productChangeDialog.dismiss();
                finish();
            }

            @Override
            public void goOnCheck() {
                productChangeDialog.dismiss();
                mPresenter.initOrder(1, "", merchantId);
            }

            @Override
            public void goAddress() {
                productChangeDialog.dismiss();
                editAddress();
                gioYGJChangeAddress();
            }

            @Override
            public void deleteMpids(String mpids) {
                productChangeDialog.dismiss();
                mPresenter.initOrder(1, mpids, merchantId);
            }
        });
        productChangeDialog.show();
    }

    @Override
    public void showOutNumberDialog(String errorTip) {
        // Skipped while finishing, so no dialog is attached to a closing window.
        if (isFinishing()) {
            return;
        }
        final CustomDialog customDialog = new CustomDialog(this, errorTip);
        customDialog.setType(200);
        // A true choice finishes the screen. Otherwise the quick purchase is retried with a last
        // argument of 1 instead of the 0 used by initData. The dialog is dismissed in both cases.
        customDialog.SetCustomDialogCallBack(choose -> {
            if (choose) {
                finish();
            } else {
                mPresenter.quickpurchase(mpid, num, merchantId, 1);
            }
            customDialog.dismiss();
        });
        customDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 当前订单超出可购买金额时
     */
    @Override
    public void showMoneyExceedDialog() {
        // Mode 2 of the overseas dialog. The pay button is re-enabled first; going to the cart
        // finishes, and the other choice only closes the dialog.
        btnPay.setEnabled(true);
        final OverSeaPurchaseDialog overSeaPurchaseDialog = new OverSeaPurchaseDialog(this, 2);
        overSeaPurchaseDialog.setLinstener(new OverSeaPurchaseDialog.OverSeaClick() {
            @Override
            public void goShoppingcar() {
                overSeaPurchaseDialog.dismiss();
                finish();
            }

            @Override
            public void goAddress() {
                overSeaPurchaseDialog.dismiss();
            }
        });
        overSeaPurchaseDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageWatcherHelper == null || !imageWatcherHelper.handleBackPressed()) { //判断是否已经隐藏
                exitDialog.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 去新增地址
     */
    @Override
    public void addAddress() {
        // Status 1 opens a blank address form flagged as coming from an order. Status 2 or 0 opens
        // selection and logs the change; any other status does nothing.
        if (receiverStatus == 1) {
            //新增
            Bundle bundle = new Bundle();
            bundle.putInt("is_takeoutorder", 1);
            bundle.putInt("isEdit", 0);
            bundle.putBoolean("isOrder", true);
            bundle.putBoolean("isFromOrder", true);
            JumpUtils.toActivity("lyf://addressinfo", bundle);
        } else if (receiverStatus == 2 || receiverStatus == 0) {
            //选择
            editAddress();
            gioYGJChangeAddress();
        }

    }

    @Override
    public void onNetStart(String url, String paramsJson) {
        super.onNetStart(url, paramsJson);
        if ("initOrder".equals(url)) {
            showLoading("初始化订单中");
        } else {
            showLoading();
        }
    }

    /**
     * A confirming choice starts the real-name page with request code 1006, the same path as the
     * pop window.
     */
    private void showGlobalRealNameDialog() {
        ChooseDialogV2 dialog = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {

            @Override
            public void call(boolean choose) {
                if (choose) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "authenticationed");
                    JumpUtils.startActivityForResult(OrderConfirmActivity.this, 1006, "lyf://realname", bundle);
                }
            }
        });
        dialog.setText(getString(R.string.reminder), getString(R.string.iraqi_international_goods), getString(R.string.go_fill_in), "", true, true);
        dialog.show(getSupportFragmentManager(), "buyInternationalGoodsTag");
    }

    /**
     * Only the confirming choice, labelled as going to the cart, acts, and it finishes this
     * screen.
     */
    private void showTipsDialog(String tip) {
        ChooseDialogV2 dialog = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {

            @Override
            public void call(boolean choose) {
                if (choose) {
                    finish();
                }
            }
        });
        dialog.setText(getString(R.string.reminder), tip, getString(R.string.go_shop_cart), getString(R.string.cancel), true, false);
        dialog.show(getSupportFragmentManager(), "buyInternationalGoodsTag");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            try {
                int nationalAuthentication = data.getIntExtra("user_verify_value", 0);
                if (nationalAuthentication == 1) {
                    isNeedRefresh = false; // 实名认证特殊处理
                    if (realNameAuthenticationPopWindow != null && realNameAuthenticationPopWindow.isShowing()) {
                        realNameAuthenticationPopWindow.dismiss();
                    }
                    //身份认证成功,刷新页面
                    updateIdentity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 进行个人身份认证
     */
    private void updateIdentity() {
        // Sends the fixed arguments "1", "", "" to the presenter; the answer comes back in
        // orderIdentity or orderIdentityError.
        mPresenter.orderIdentity("1", "", "");
    }

    @Override
    public void orderIdentity() {
        isNeedRefresh = true; // 实名认证需要在onResume进行刷新
        if (realNameAuthenticationPopWindow != null && realNameAuthenticationPopWindow.isShowing()) {
            realNameAuthenticationPopWindow.dismiss();
        }
        reloadData();
    }

    @Override
    public void orderIdentityError() {
        isNeedRefresh = true; // 实名认证需要在onResume进行刷新
        reloadData();
    }

    /**
     * 重新拉去数据
     */
    private void reloadData() {
        // Posts onResume() 100 ms later on the authentication row, so the refresh check runs
        // without the activity actually leaving the foreground.
        try {
            rlAuthenticationInfo.postDelayed(() -> onResume(), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSubmitTipsDialog(String tip) {
        // Re-enables pay before showing the server's tip, so the user can submit again after
        // dismissing it.
        btnPay.setEnabled(true);
        showTipsDialog(tip);
    }

    @Override
    public void showSubmitGlobalRealNameDialog() {
        // Re-enables pay before asking for real-name data; confirming leads to request 1006.
        btnPay.setEnabled(true);
        showGlobalRealNameDialog();
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        // Supplies the helper built in initView to ImageWatcherHelper.Provider users.
        return imageWatcherHelper;
    }

    private void spSubmitOrder(String yqz_yn_var, String yqz_id_var, String ifCouponUsed, String couponType, String campaignName,
                               String campaignId, String order_code, String productId_var,
                               String skuId_var, String productName_var,
                               String goodsAmount_var, String orderType_var,
                               String productTotlePrice_var, String userType) {
        // Each argument is put under a fixed event key as given, with empty strings for unused
        // fields. The call sends exactly one GrowingIO event named spSubmitOrder.
        Map<String, String> params = new HashMap<>();
        params.put("yqz_yn", yqz_yn_var);//1.是否为病例直采
        params.put("yqz_id", yqz_id_var);//2.病例直采id

        params.put("ifCouponUsed_var", ifCouponUsed);//3.是否使用优惠券
        params.put("couponType_var", couponType);//4.使用优惠券类型
        params.put("campaignName_var", campaignName);//5.营销活动类型
        params.put("campaignId_var", campaignId);//6.营销活动id

        params.put("order_code", order_code);//7.订单编号
        params.put("productId_var", productId_var);//8.商品ID
        params.put("skuId_var", skuId_var);//9.sku编码
        params.put("productName_var", productName_var);//10.商品名称
        params.put("goodsAmount_var", goodsAmount_var);//11.商品件数
        params.put("orderType_var", orderType_var);//12.商品类型
        params.put("productTotlePrice_var", productTotlePrice_var);//13.商品总价
        params.put("user_type_var", userType);//14.用户类型
        GrowingIOUtils.growingOne("spSubmitOrder", params);
    }

    /**
     * 提交订单
     * orderCode              订单编号
     * orderType              订单类型
     * campaignName           营销活动类型
     * campaignId             营销活动ID
     * yqzyn                  是否为病例直采
     * yqzId                  病例直采ID
     * wmordertype            外卖订单类型
     * wmpromotionamount      外卖订单优惠金额（元）
     * wmdeliveryfee          外卖订单配送费（元）
     * wmpurchasefreq         外卖10元任选商品数量
     * wmcoupon               外卖10元任选商品优惠金额
     * ptcustomertype         平台用户类型
     * ptadd                  平台地址
     * goodsAmount_var        订单金额（元）
     * orgin_amount           原价（元）
     * delivery_fee           配送费（元）
     * actual_amount          实际金额（元）
     * discountPrice          优惠卷抵扣金额（元）
     * is_normal              是否为白天正常单
     * expect_receive_type    期望送达特惠时段
     * order_receive_time     期望送达时间（多个时间端时用;分隔）
     * user_type              用户类型
     */
    private void submitOrder(String orderCode, String orderType, String campaignName, String campaignId,
                             String yqzyn, String yqzId, String wmordertype, String wmpromotionamount,
                             String wmdeliveryfee, String wmpurchasefreq, String wmcoupon, String ptcustomertype,
                             String ptadd, String goodsAmount_var, String orgin_amount, String delivery_fee, String actual_amount,
                             String discountPrice, String is_normal, String expect_receive_type, String order_receive_time, String user_type) {
        try {
            // Puts the 22 arguments under their event keys unchanged and sends a single
            // submitOrder event. A failure is only printed.
            Map<String, String> params = new HashMap<>();

            params.put("order_code", orderCode);
            params.put("orderType_var", orderType);
            params.put("campaignName_var", campaignName);
            params.put("campaignId_var", campaignId);
            params.put("yqz_yn", yqzyn);
            params.put("yqz_id", yqzId);
            params.put("wmorderType_var", wmordertype);
            params.put("wmPromotion_amount", wmpromotionamount);
            params.put("wmDelivery_fee", wmdeliveryfee);
            params.put("wmPurchase_freq", wmpurchasefreq);
            params.put("wmCoupon_var", wmcoupon);
            params.put("ptCustomer_type", ptcustomertype);
            params.put("ptadd_var", ptadd);
            params.put("amount_var", goodsAmount_var);
            params.put("orgin_amount_var", orgin_amount);
            params.put("delivery_fee_var", delivery_fee);
            params.put("actual_amount_var", actual_amount);
            params.put("discount_price_var", discountPrice);
            params.put("is_normal_var", is_normal);
            params.put("expect_receive_type_var", expect_receive_type);
            params.put("order_receive_time_var", order_receive_time);
            params.put("user_type_var", user_type);
            GrowingIOUtils.growingOne("submitOrder", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**************************************海淘***************************************************************/

    //海淘-地址修改
    public void gioYGJChangeAddress() {
        // Sends nothing before the first settlement or when overseaPurchase is 1. Otherwise it
        // reports the item count and the order amount, plus the previous page id from
        // ActivityUtilsKt.
        try {
            if (orderBean == null) {
                return;
            }
            if (orderBean.overseaPurchase == 1) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP伊国际地址修改");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("pageId_var", "");
            params.put("campaignName_var", "");
            params.put("goodsAmount_var", String.valueOf(orderBean.totalNum));
            params.put("productTotlePrice_var", "" + orderBean.amount);
            GrowingIOUtils.growingOne("APPYGJdizhixiugai", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //海淘-优惠券选择
    public void gioYGJChangeCoupon() {
        try {
            if (orderBean == null) {
                return;
            }
            if (orderBean.overseaPurchase == 1) {
                return;
            }
            // Falls back to an empty string when there is no coupon data or no preferential price,
            // so the map never gets a null discount.
            String discountPrice = "";
            if (orderBean.allCoupon != null) {
                discountPrice = orderBean.allCoupon.preferentialPrice;
            }
            if (TextUtils.isEmpty(discountPrice)) {
                discountPrice = "";
            }
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "App伊国际优惠券选择");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("flowName_var", "");
            params.put("discount_price_var", discountPrice);
            GrowingIOUtils.growingOne("APPYGJyouhuiquan", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //海淘-提交订单
    public void gioYGJSubmitOrder() {
        // Same guards as the other overseas events. It reports the item count, couponAmount and
        // amount as they came in the settlement.
        try {
            if (orderBean == null) {
                return;
            }
            if (orderBean.overseaPurchase == 1) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP伊国际提交订单");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());

            params.put("skuId_var", "");
            params.put("goodsAmount_var", String.valueOf(orderBean.totalNum));//商品件数
            params.put("campaignName_var", "");
            params.put("flowName_var", "");
            params.put("pageId_var", "");
            params.put("discount_price_var", orderBean.couponAmount);
            params.put("productTotlePrice_var", orderBean.amount);
            GrowingIOUtils.growingOne("APPYGJtijiaodingd", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overseas events, this one checks only that a settlement exists, not
     * overseaPurchase.
     */
    public void gioAgreeYGJClick() {
        try {
            if (orderBean == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP伊国际同意协议");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("functionName_var", "APP伊国际同意协议");
            params.put("flowName_var", "APP伊国际同意协议");
            GrowingIOUtils.growingOne("APPYGJtongyixieyi", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //海淘-实名icon认证点击
    public void gioRealNameClick() {
        // Skipped before the first settlement and when overseaPurchase is 1. It sends fixed labels
        // plus the previous page id.
        try {
            if (orderBean == null) {
                return;
            }
            if (orderBean.overseaPurchase == 1) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP伊国际实名icon");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("functionName_var", "APP伊国际实名icon");
            params.put("flowName_var", "APP伊国际实名icon");
            GrowingIOUtils.growingOne("APPYGJshimingrenz", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
