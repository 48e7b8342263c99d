/*
 * Shows one order's detail screen and runs the actions a customer can take on it. The order code
 * comes from the launching intent. Each resume, new intent or completed receipt calls getDetail,
 * and the response arrives in setOrderDetail. That response is stored in item, which the renderers
 * and nearly every click handler read. setOrderDetail fills the status, address, price, product
 * and button areas in turn, then asks the presenter for red-packet share info; that answer lands
 * in shareRedPacket, which prepares shareBean for the share entrance. Other presenter results
 * return through the remaining OrderDetailV callbacks, and a loading indicator spans each request.
 */
package com.telrilor.order.orderdetail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.lib.ShareRedPacketFissionBean;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.qiyu.QiYuParams;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.recycleviewutils.FullyLinearLayoutManager;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.recmmend.RecommendAdapter;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.library.view.recmmend.RecommendView;
import com.telrilor.library.view.recommendbannerpager.RecommendBannerPager;
import com.telrilor.library.view.slidepager.AutoScrollViewPager;
import com.telrilor.library.view.widget.KFPhonePopupWindow;
import com.telrilor.order.R;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderDetailBean;
import com.telrilor.order.bean.ProductListBean;
import com.telrilor.order.dialog.BuyAgainDialog;
import com.telrilor.order.utils.SimpleNumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * OrderDetailM and OrderDetailP are the model and presenter types handed to CommonActivity.
 * Requests go through the inherited mPresenter, and the OrderDetailV methods overridden below
 * receive what comes back.
 */
public class OrderDetailActivity extends CommonActivity<OrderDetailM, OrderDetailP> implements OrderDetail.OrderDetailV {

    private ImageView iv_red_fission;
    private RelativeLayout rl_red_fission;
    private TextView copy_order_id;
    private View ivStatusNext;
    private View rlStatus;
    private TextView guess_you_like;
    private LinearLayout llBottom;
    private TextView tvOrderState;
    private TextView tvOrderReason;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressDetail;
    private TextView tvPeisong; // 配送方式
    private TextView tvYunFei;
    private TextView tvPayMethod;
    private TextView tvProductTotal;
    private TextView tvProductFee;
    private TextView tvProductNeedPay;
    private RelativeLayout rlJian; // 活动减免
    private TextView tvPriceJian;
    /**
     * Read from the ORDERCODE extra and sent with every detail request. If the extra is missing it
     * stays null and the request carries a null code.
     */
    private String orderCode;

    private RelativeLayout rlYouhuiquan; // 优惠券减免
    private TextView tvPriceYouhuiquan;

    private TextView tvOrderNoParent; // 父订单号
    private TextView tvOrderNo;
    private LinearLayout llOrderNoParent;
    private TextView tvCreateTime;
    private TextView tvBuyName;

    private RecyclerView rvProduct;
    /**
     * Latest detail response, null until the first one arrives. Click handlers that use it without
     * a null check throw inside onClick's try when it is null, so the tap is dropped.
     */
    private OrderDetailBean item;
    private View scrollview;
    private RecommendBannerPager recommendBannerPager;
    private LinearLayout llRecommend;
    private ImageView ivPingTuan;
    private ImageView ivHome;
    private RelativeLayout rl_address; // 地址
    private RelativeLayout rl_delivery; // 配送
    private RelativeLayout rl_carriage; // 运费

    private TextView tv_carriage;

    private TextView tv_fapiao; // 发票
    private TextView tv_cancel_order; // 取消订单
    private TextView tv_delete_order; // 删除订单
    private TextView tv_watch_wuliu; // 查看物流
    private TextView tv_aftersale_order; // 申请售后
    private TextView tv_order_evaluation; // 评价
    private TextView tv_order_confirm_goods; // 确认收货
    private TextView tv_order_topay; // 去支付
    private TextView tv_order_buy_again; // 再次购买
    private RelativeLayout rlShare; // 分享面板
    private ImageView ivClose;
    private TextView tvToShare;

    private DotService dotService;

    /**
     * Built in shareRedPacket only when the red-packet info has both a title and a link. While it
     * is null, tapping the red-packet entrance only records the analytics event.
     */
    private ShareBean shareBean;

    public int bindLayout() {
        return R.layout.activity_order_detail;
    }

    /**
     * Looks up every view once and registers this activity as the click listener for the service,
     * copy, invoice, order-action, share-panel and red-packet views. All of these clicks are then
     * dispatched by id in onClick.
     */
    public void initView(Activity activity) {
        initTitle();
        setTitleText(this.getString(R.string.order_detail));
        llBottom = activity.findViewById(R.id.ll_bottom);
        guess_you_like = activity.findViewById(R.id.guess_you_like);
        scrollview = activity.findViewById(R.id.scrollview);

        tvOrderState = activity.findViewById(R.id.order_state);
        tvOrderReason = activity.findViewById(R.id.order_reason);
        ivStatusNext = activity.findViewById(R.id.icon_next);
        rlStatus = activity.findViewById(R.id.rl_status);

        tvAddressName = activity.findViewById(R.id.tv_address_name);
        tvAddressPhone = activity.findViewById(R.id.tv_address_phone);
        tvAddressDetail = activity.findViewById(R.id.tv_location_detail);

        tvPeisong = activity.findViewById(R.id.tv_peisong);
        tvYunFei = activity.findViewById(R.id.tv_yunfei);
        tvPayMethod = activity.findViewById(R.id.tv_pay_method);

        tvProductTotal = activity.findViewById(R.id.tv_product_total);
        tvProductFee = activity.findViewById(R.id.tv_product_fee);
        tvProductNeedPay = activity.findViewById(R.id.tv_product_need_pay);

        rlJian = activity.findViewById(R.id.rl_jian);
        tvPriceJian = activity.findViewById(R.id.tv_price_jian);

        rlYouhuiquan = activity.findViewById(R.id.rl_youhuiquan);
        tvPriceYouhuiquan = activity.findViewById(R.id.tv_price_youhuquan);
        iv_red_fission = activity.findViewById(R.id.iv_red_fission);
        activity.findViewById(R.id.kefu_online).setOnClickListener(this);
        activity.findViewById(R.id.kefu).setOnClickListener(this);

        tvOrderNo = activity.findViewById(R.id.tv_order_no);
        llOrderNoParent = activity.findViewById(R.id.ll_order_no_parent);
        tvOrderNoParent = activity.findViewById(R.id.tv_order_no_parent);

        tvCreateTime = activity.findViewById(R.id.tv_order_create_time);
        copy_order_id = activity.findViewById(R.id.copy_order_id);
        copy_order_id.setOnClickListener(this);
        recommendBannerPager = activity.findViewById(R.id.grid_pager);
        llRecommend = activity.findViewById(R.id.liner_match);
        // View.setNestedScrollingEnabled exists only from API 21, hence the version check. Turning
        // nested scrolling off and dropping focus keep the recommendation block from taking
        // scrolling or focus away from the outer scroll view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            llRecommend.setNestedScrollingEnabled(false);
        }
        llRecommend.setFocusable(false);

        // The auto-scroll pager inside the banner is a separate scrolling view, so it needs the
        // same two settings.
        AutoScrollViewPager viewpa = recommendBannerPager.getViewpa();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewpa.setNestedScrollingEnabled(false);
        }
        viewpa.setFocusable(false);
        ivPingTuan = activity.findViewById(R.id.iv_pingtuan);
        ivHome = activity.findViewById(R.id.iv_home);

        tvBuyName = activity.findViewById(R.id.buy_name);
        rvProduct = activity.findViewById(R.id.recyclerview_product);

        rl_address = activity.findViewById(R.id.rl_address);
        rl_delivery = activity.findViewById(R.id.rl_delivery);
        rl_carriage = activity.findViewById(R.id.rl_carriage);
        tv_carriage = activity.findViewById(R.id.tv_carriage);
        rlShare = findViewById(R.id.rl_share);
        ivClose = findViewById(R.id.iv_close);
        tvToShare = findViewById(R.id.tv_to_share);
        rl_red_fission = findViewById(R.id.rl_red_fission);

        tv_fapiao = activity.findViewById(R.id.tv_fapiao);
        tv_cancel_order = activity.findViewById(R.id.tv_cancel_order);
        tv_delete_order = activity.findViewById(R.id.tv_delete_order);
        tv_watch_wuliu = activity.findViewById(R.id.tv_watch_wuliu);
        tv_aftersale_order = activity.findViewById(R.id.tv_aftersale_order);
        tv_order_evaluation = activity.findViewById(R.id.tv_order_evaluation);
        tv_order_confirm_goods = activity.findViewById(R.id.tv_order_confirm_goods);
        tv_order_topay = activity.findViewById(R.id.tv_order_topay);
        tv_order_buy_again = activity.findViewById(R.id.tv_order_buy_again);
        tv_fapiao.setOnClickListener(this);
        tv_cancel_order.setOnClickListener(this);
        tv_delete_order.setOnClickListener(this);
        tv_watch_wuliu.setOnClickListener(this);
        tv_order_evaluation.setOnClickListener(this);
        tv_order_topay.setOnClickListener(this);
        tv_order_buy_again.setOnClickListener(this);
        tv_aftersale_order.setOnClickListener(this);
        tv_order_confirm_goods.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvToShare.setOnClickListener(this);
        rl_red_fission.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the order code and fetches at once. The activity is resumed after a new intent,
        // so onResume sends a second detail request.
        super.onNewIntent(intent);
        setIntent(intent);
        // 获取传参
        getIntentParams();
        getDetail();
    }

    /**
     * Rebuilds the request map on every call so it always carries the current orderCode and the
     * current login token from GlobalUser, next to the fixed companyId and v values.
     */
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "30");
        map.put("orderCode", orderCode);
        map.put("ut", GlobalUser.INSTANCE.getLoginUt());
        map.put("v", "2.1");
        mPresenter.getOrderDetail(map);
    }

    private void getIntentParams() {
        // Reads from getIntent(); a missing extra gives null.
        orderCode = getIntent().getStringExtra("ORDERCODE");
    }

    /**
     * Only stores the order code; the first detail fetch comes from onResume, which runs after
     * this.
     */
    public void initData(Context context) {
        // 获取传参
        getIntentParams();
    }

    @Override
    public void onNetStart(String flg, String netStr) {
        // The loading indicator is shown for every request whatever its flag, and onNetFinish
        // hides it again.
        super.onNetStart(flg, netStr);
        showLoading(); // 请求开始显示loading
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The whole dispatch is wrapped, so an exception in any branch, such as a null item, is
        // printed and the tap has no effect.
        try {
            int id = v.getId();
            if (id == R.id.kefu_online) {

                // Only this branch and the invoice branch check item before using it.
                if (item == null) return;

                // The customer-service source fields are fixed. The goods card comes from the
                // first product of the first package of the first child order. If any of those
                // lists is null or empty, the inner catch leaves the goods fields unset and the
                // flow continues.
                QiYuParams builder = new QiYuParams();
                builder.setSourceType(3);
                builder.setSourceUrl("lyf://orderdetail"); // 订单详情路由
                builder.setSourceTitle("APP-商城-订单详情");
                builder.setMerchantId(item.getMerchantId());
                builder.setSourceCustom("售后");

                try {
                    ProductListBean prd = item.getChildOrderList().get(0).getPackageList()
                            .get(0).getProductList().get(0);

                    builder.setGoodsTitle(prd.getName());
                    builder.setGoodsPictureUrl(prd.getPicUrl());
                    builder.setGoodsNote(item.getAmount());
                    builder.setOrderId(item.getOrderCode());
                    builder.setCardType("1");
                }catch (Exception e){}

                // The same first product is packed into a JSON card of type "order". That card is
                // sent as the card_info entry of the map handed to the customer-service tool. If
                // reading the product fails, whatever was put before the failure is still sent.
                JSONObject task=new JSONObject();
                try {
                    task.put("type","order");
                    ProductListBean prd = item.getChildOrderList().get(0).getPackageList()
                            .get(0).getProductList().get(0);

                    task.put("title",prd.getName());
                    task.put("img_url",prd.getPicUrl());
                    task.put("order_num",item.getOrderCode());
                    task.put("order_amount",item.getAmount());
                }catch (Exception e){}

                Map extendMap=new HashMap();
                extendMap.put("card_info",task.toString());

                ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(extendMap);

            } else if (id == R.id.kefu) {
                showPhonePopupWindow(v);

            } else if (id == R.id.copy_order_id) {

                try {
                    // Puts the order code on the system clipboard as plain text. If the clipboard
                    // service is unavailable, nothing is copied and no toast appears.
                    ClipboardManager cm = (ClipboardManager) this
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("Label", item.getOrderCode()));

                        ToastLibUtils.show("订单号已经复制");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.tv_fapiao) {    // 发票
                // With no invoice info on the order, the tap is ignored.
                if (item == null || item.getInvoice() == null) return;

                // operateStatus picks the path. 1 opens the native invoice page in "bukai" mode
                // and 2 opens it in "update" mode, both with the invoice from getOrderInvoice as
                // JSON. 3 opens the H5 invoice detail page, and any other value does nothing. When
                // getOrderInvoice returns null, Gson writes the text "null" as invoice_content.
                int operateStatus = item.getInvoice().getOperateStatus();
                if (operateStatus == 1) { // 跳转开票页面
                    Bundle invoiceBundle = new Bundle();
                    invoiceBundle.putString("openFrom", "bukai");
                    invoiceBundle.putString("orderCode", item.getOrderCode());
                    invoiceBundle.putString("invoice_content", GsonUtils.getGson().toJson(getOrderInvoice()));
                    JumpUtils.toActivity("lyf://invoice", invoiceBundle);

                } else if (operateStatus == 2) { // 修改发票
                    Bundle invoiceBundle = new Bundle();
                    invoiceBundle.putString("openFrom", "update");
                    invoiceBundle.putString("orderCode", item.getOrderCode());
                    invoiceBundle.putString("invoice_content", GsonUtils.getGson().toJson(getOrderInvoice()));
                    JumpUtils.toActivity("lyf://invoice", invoiceBundle);
                } else if (operateStatus == 3) { // 查看发票
                    JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/order/invoice/detail?orderCode=" + item.getOrderCode());
                }

            } else if (id == R.id.tv_cancel_order) { // 取消订单
                String url ;
                // Example: order code A1 with status 1 gives H5URL +
                // "/order/cancel?orderCode=A1&orderStatus=1". A non-empty orderPaymentStatus P
                // then appends "&orderPaymentStatus=P".
                url = HttpConfig.H5URL + "/order/cancel?orderCode=" + item.getOrderCode()+
                        "&orderStatus="+item.getOrderStatus();
                if (!TextUtils.isEmpty(item.orderPaymentStatus)){
                    url = url+"&orderPaymentStatus="+item.orderPaymentStatus;
                }
                Bundle bundle =new Bundle();
                String s = "";
                // Analytics payload for the cancel page. Each optional amount or id is added only
                // when non-empty, and the two fixed flags always. If serialization throws,
                // GIO_DATA is passed as an empty string and the page still opens.
                try {
                    Map<String,String> gioData = new HashMap<>();
                    if (!TextUtils.isEmpty(item.getUserId())){
                        gioData.put("cancel_operate_id",item.getUserId());
                        gioData.put("cancel_operate_id_var",item.getUserId());
                    }
                    if (!TextUtils.isEmpty(item.getPaymentAmount())){
                        gioData.put("amount_var",item.getPaymentAmount());
                        gioData.put("actual_amount_var",item.getPaymentAmount());
                    }
                    if (!TextUtils.isEmpty(item.getProductAmount())){
                        gioData.put("orgin_amount_var",item.getProductAmount());
                    }
                    if (!TextUtils.isEmpty(item.getOrderDeliveryFeeAccounting())){
                        gioData.put("delivery_fee_var",item.getOrderDeliveryFeeAccounting());
                    }
                    if (!TextUtils.isEmpty(item.getOrderPaidByCoupon())){
                        gioData.put("discount_price_var",item.getOrderPaidByCoupon());
                    }
                    gioData.put("is_normal_var","否");
                    gioData.put("user_type_var","会员");
                    Gson gson= new Gson();
                    s = gson.toJson(gioData);
                }catch (Exception e){
                    e.printStackTrace();
                }
                bundle.putString("GIO_DATA",s);
                JumpUtils.toWebActivity(this, url,bundle);

            } else if (id == R.id.tv_aftersale_order) { // 申请售后
                JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/my/aftersale.html?orderCode=" + item.getOrderCode());

            } else if (id == R.id.tv_delete_order) { // 删除订单
                showDeleteDialog();

            } else if (id == R.id.tv_watch_wuliu) { // 查看物流
                JumpUtils.toWebActivity(
                        this,HttpConfig.H5URL + "/my/logistics-information.html?orderCode=" + item.getOrderCode());

            } else if (id == R.id.tv_order_evaluation) { // 评价
                JumpUtils.toWebActivity(
                        this,HttpConfig.H5URL + "/my/evaluate.html?mpId=" + item.getOrderCode());

                // After the evaluation page opens, event "16" is recorded with the order code
                // through the DotService that ARouter resolves. It is skipped when routing returns
                // null; dotschema is inherited.
                DotService dotService = (DotService) ARouter.getInstance()
                        .build("/library/DotServiceImpl")
                        .navigation();
                if (dotService != null){
                    UbtPageData pageData = new UbtPageData();
                    pageData.oc = item.getOrderCode();
                    dotService.addEvent(dotschema, "16", pageData);
                }

            } else if (id == R.id.tv_order_confirm_goods) { // 确认收货
                showConfirmGoods();

            } else if (id == R.id.tv_order_topay) { // 去支付
                // The pay page gets user id, order code and amount. backUrl is added only for
                // group-buy orders and joins both codes with an underscore: order A1 in group G9
                // gives pay-success.html?orderCode=A1_G9.
                Bundle payBundle = new Bundle();
                payBundle.putString("user_id",item.getUserId());
                payBundle.putString("orderCode", item.getOrderCode());
                payBundle.putString("amount", String.valueOf(item.getPaymentAmount()));
                if (!TextUtils.isEmpty(item.getGroupBuyOrderCode())) {
                    payBundle.putString("backUrl", HttpConfig.H5URL + "/pay/pay-success.html?orderCode=" + item.getOrderCode() + "_" + item.getGroupBuyOrderCode());
                }
                payBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("订单详情", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://pay", payBundle);

            } else if (id == R.id.tv_order_buy_again) { // 再次购买
                // Asks the presenter which products can be bought again; the available list
                // arrives in addOrderToCard.
                Map<String,Object> params = new HashMap<>();
                params.put("orderCode",item.getOrderCode());
                mPresenter.buyAgain(params);

            } else if (id == R.id.iv_close) {
                // Closing only hides the gift-share panel; setOrderDetail shows it again on the
                // next refresh while needGuide is still 2.
                rlShare.setVisibility(View.GONE);

            } else if (id == R.id.tv_to_share) {
                // GIFTTYPE carries the promotion type as text, so type 1 is sent as "1".
                Bundle bundle = new Bundle();
                bundle.putString("ORDERCODE",item.getOrderCode());
                bundle.putString("GIFTTYPE",item.getOrderPromotionType()+"");
                JumpUtils.toActivity("lyf://giftshare",bundle);

            } else if (id == R.id.rl_red_fission) {
                // The share sheet opens only once shareBean exists. The analytics event "188" is
                // recorded either way, provided a DotService is found.
                if (shareBean != null){
                    ShareService shareService = (ShareService) ARouter.getInstance()
                            .build("/share/ShareServiceImpl")
                            .navigation();
                    shareService.showShare(this,shareBean,null);
                }
                DotService dotService1 = (DotService) ARouter.getInstance()
                        .build("/library/DotServiceImpl")
                        .navigation();
                if (dotService1 != null){
                    UbtPageData pageData = new UbtPageData();
                    pageData.oc = item.getOrderCode();
                    dotService1.addEvent(dotschema, "188", pageData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 确认收货
    private void showConfirmGoods() {
        // Returns early while the activity is finishing so no dialog is attached to a closing
        // window.
        if (isFinishing()) return;

        CustomDialog dialog = new CustomDialog(OrderDetailActivity.this, "您确定收货吗？", "取消", "确定");
        dialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
            @Override
            public void confirm(boolean isCancel) {
                if (!isCancel) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderCode", item.getOrderCode());
                    mPresenter.confirmOrder(map);
                }
            }
        });

        dialog.show();
    }

    // 删除订单提示
    private void showDeleteDialog() {
        if (isFinishing()) return;

        CustomDialog dialog = new CustomDialog(OrderDetailActivity.this, "您确定删除订单吗?", "取消", "确定");
        dialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
            @Override
            public void confirm(boolean isCancel) {
                // Same guard as the receipt dialog. The delete request also carries the fixed
                // companyId, and success is handled in onDeletOrderSuccess.
                if (!isCancel) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderCode", item.getOrderCode());
                    map.put("companyId", "30");
                    mPresenter.deleteOrder(map);
                }
            }
        });

        dialog.show();
    }

    private void showPhonePopupWindow(View view) {
        // Builds the phone popup from the working-hours and phone-number string resources and
        // anchors it to the tapped view.
        KFPhonePopupWindow popupWindow =
                new KFPhonePopupWindow(this, getResources().getString(R.string.about_workTime),
                        getResources().getString(R.string.about_phoneNum));
        popupWindow.show(view);
    }

    @Override
    public void onNetFinish(String flg, String netStr) {
        super.onNetFinish(flg, netStr);
        // Hides loading after every request, paired with onNetStart.
        hideLoading(); // 网络请求结束隐藏loading
    }


    @Override
    public void setOrderDetail(OrderDetailBean item) {
        try {
            // Stored before rendering because the renderers below and every later click handler
            // read the field, not the argument.
            this.item = item;

            // needGuide 2 shows the gift-share panel here and also hides the buy-again button in
            // setBottomButtonStatus.
            if(item.needGuide == 2 ){
                rlShare.setVisibility(View.VISIBLE);
            }

            scrollview.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            // Promotion type 9 hides the address, delivery and carriage rows and relabels the
            // carriage text. Nothing in this method makes those rows visible again.
            if (item.getOrderPromotionType()  == 9) {
                rl_address.setVisibility(View.GONE);
                rl_delivery.setVisibility(View.GONE);
                rl_carriage.setVisibility(View.GONE);
                tv_carriage.setText("应付款");
            }
            // Every renderer except setProductList catches its own exceptions, so one failing
            // section leaves the others filled. An exception from setProductList reaches the catch
            // below and skips the button update and the red-packet request.
            setStatusText();
            setAddressInfo();
            setOtherInfo();
            setProductList();
            setBottomButtonStatus();
            // Red-packet info is requested only after a detail has been rendered; the answer
            // arrives in shareRedPacket.
            mPresenter.shareRedPacket(item.getOrderCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置底部状态
    private void setBottomButtonStatus() {
        // Starts with every action button hidden, so a refresh after a status change leaves no
        // button from the previous state.
        try {
            // 待支付: 关闭交易，去支付，再次购买
            // 已支付: 关闭交易，再次购买
            // 已发货: 收货，查看物流，售后，再次购买
            // 已签收: 评价，查看物流，售后，再次购买，开发票
            // 已评价: 查看物流，售后，再次购买, 开发票

            // 隐藏所有
            tv_fapiao.setVisibility(View.GONE);
            tv_cancel_order.setVisibility(View.GONE);
            tv_delete_order.setVisibility(View.GONE);
            tv_aftersale_order.setVisibility(View.GONE);
            tv_watch_wuliu.setVisibility(View.GONE);
            tv_order_evaluation.setVisibility(View.GONE);
            tv_order_confirm_goods.setVisibility(View.GONE);
            tv_order_topay.setVisibility(View.GONE);
            tv_order_buy_again.setVisibility(View.GONE);

            // Status to buttons. 1 shows cancel, pay and buy again; 2 shows cancel and buy again;
            // 3 shows confirm receipt, logistics, after-sale and buy again. 4 shows evaluate,
            // logistics, after-sale, buy again and invoice, and 8 shows the same without evaluate.
            // 10 shows buy again only, and any other status leaves everything hidden.
            int orderStatus = item.getOrderStatus();
            if (orderStatus == 1) {
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_order_topay.setVisibility(View.VISIBLE);
                tv_order_buy_again.setVisibility(View.VISIBLE);
            } else if (orderStatus == 2) {
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_order_buy_again.setVisibility(View.VISIBLE);
            } else if (orderStatus == 3) {
                tv_order_confirm_goods.setVisibility(View.VISIBLE);
                tv_watch_wuliu.setVisibility(View.VISIBLE);
                tv_order_buy_again.setVisibility(View.VISIBLE);
                tv_aftersale_order.setVisibility(View.VISIBLE);
            } else if (orderStatus == 4) {
                tv_order_evaluation.setVisibility(View.VISIBLE);
                tv_watch_wuliu.setVisibility(View.VISIBLE);
                tv_order_buy_again.setVisibility(View.VISIBLE);
                tv_aftersale_order.setVisibility(View.VISIBLE);
                tv_fapiao.setVisibility(View.VISIBLE);
            } else if (orderStatus == 8) {
                tv_watch_wuliu.setVisibility(View.VISIBLE);
                tv_order_buy_again.setVisibility(View.VISIBLE);
                tv_aftersale_order.setVisibility(View.VISIBLE);
                tv_fapiao.setVisibility(View.VISIBLE);
            } else if (orderStatus == 10) {
                tv_order_buy_again.setVisibility(View.VISIBLE);
            }

            // Runs after the table so the guide flag removes buy again whatever the status.
            if (item.needGuide == 2){
                tv_order_buy_again.setVisibility(View.GONE);
            }

            // 如果是待评价 或 已评价
            if (orderStatus == 8 || orderStatus == 4) {
                // For statuses 4 and 8 the invoice button is decided again by operateStatus, and
                // its label changes with it. 0 and 2 hide it, while 1 and 3 show it. With no
                // invoice info, or any other value, the table's choice stands.
                if (item != null && item.getInvoice() != null) {
                    int operateStatus = item.getInvoice().getOperateStatus();
                    if (operateStatus == 0) { // 不支持开票
                        tv_fapiao.setVisibility(View.GONE);
                        tv_fapiao.setClickable(false);
                        tv_fapiao.setText("不支持开票");
                    } else if (1 == operateStatus) { // 可开发票
                        tv_fapiao.setVisibility(View.VISIBLE);
                        tv_fapiao.setClickable(true);
                        tv_fapiao.setText("开发票");
                    } else if (2 == operateStatus) { // 修改发票
                        tv_fapiao.setVisibility(View.GONE);
                        tv_fapiao.setClickable(true);
                        tv_fapiao.setText("修改发票");
                    } else if (3 == operateStatus) { // 查看发票
                        tv_fapiao.setVisibility(View.VISIBLE);
                        tv_fapiao.setClickable(true);
                        tv_fapiao.setText("查开票");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProductList() {
        // Layout manager and flags are set again on every refresh. Nested scrolling is off so the
        // list moves with the page's scroll view.
        rvProduct.setLayoutManager(new FullyLinearLayoutManager(this));
        rvProduct.setHasFixedSize(true);
        rvProduct.setNestedScrollingEnabled(false);
        rvProduct.setFocusable(false);

        // Flattens the order into rows for one adapter: for each package, a merchant header
        // (loc_type 1), the package's products, then a delivery footer (loc_type 2). Example: one
        // child order with packages of 2 and 1 products gives header, 2 products, footer, header,
        // 1 product, footer, which is 7 rows. Headers and footers repeat per package and carry the
        // child order's data.
        List<ProductListBean> listBeans = new ArrayList<>();
        // 商家名 -> 商品 -> 配送方式
        List<OrderDetailBean.ChildOrderListBean> childOrderList = item.getChildOrderList();
        // With no child orders it returns before setting an adapter, so any list shown earlier
        // stays on screen.
        if (childOrderList == null || childOrderList.size() <= 0) return;

        for (OrderDetailBean.ChildOrderListBean childOrderListBean : childOrderList) {
            List<OrderDetailBean.ChildOrderListBean.PackageListBean> packageList = childOrderListBean.getPackageList(); // 打包商品List

            for (OrderDetailBean.ChildOrderListBean.PackageListBean packageListBean : packageList) {
                ProductListBean beanx = new ProductListBean();
                beanx.loc_type = 1; // 1代表商家
                beanx.loc_merchantName = childOrderListBean.getMerchantName();
                beanx.loc_merchantNameId = childOrderListBean.getMerchantId();
                beanx.loc_orderPromotionType = item.getOrderPromotionType();
                listBeans.add(beanx);

                // A null product list throws here, and setOrderDetail's catch then skips the
                // remaining steps.
                listBeans.addAll(packageListBean.getProductList());

                ProductListBean beanPeisong = new ProductListBean();
                beanPeisong.loc_type = 2; //2代表配送方式
                beanPeisong.loc_deliveryModeName = childOrderListBean.getDeliveryModeName();
                beanPeisong.loc_deliveryModeCode = childOrderListBean.getDeliveryModeCode();
                beanPeisong.loc_orderDeliveryFeeAccounting = childOrderListBean.getOrderDeliveryFeeAccounting();
                listBeans.add(beanPeisong);
            }
        }

        OrderDetailProductListAdapter adapter = new OrderDetailProductListAdapter(this, listBeans);
        adapter.setPromotionType(item.getOrderPromotionType());
        rvProduct.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position indexes listBeans because the adapter was built from that list.
                // Headers return early, rows with loc_type 0 open a detail page, and footers match
                // neither branch and do nothing.
                ProductListBean groupOrderDetailBeanGoodsList = listBeans.get(position);
                if (groupOrderDetailBeanGoodsList.loc_type == 1){
                    return;
                } else if (groupOrderDetailBeanGoodsList.loc_type == 0) { // 跳转商品详情
                    String mpId = groupOrderDetailBeanGoodsList.getMpId();

                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", mpId);
                    bundle.putString("SOURCEPAGE", "订单详情");
                    bundle.putString("SOURCEAREA", "订单详情");
                    // Products of promotion-type-9 orders open the e-card detail page without
                    // GIO_DATA; all others open the normal product detail with it.
                    if (item.getOrderPromotionType() == 9){
                        JumpUtils.toActivity("lyf://ecarddetail",bundle);
                    }else {
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("订单详情", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail",bundle);
                    }
                }
            }
        });
    }

    private void setOtherInfo() {
        try {
            tvPeisong.setText(item.getDeliveryModeName()); // 配送方式

            // The same delivery fee is formatted into both the delivery row and the price summary.
            tvYunFei.setText("运费: ¥" + NumberUtils.subZeroAndDot(item.getOrderDeliveryFeeAccounting())); // 运费
            tvPayMethod.setText(item.getPayMethod()); // 支付方式

            tvProductTotal.setText("¥" + NumberUtils.subZeroAndDot(item.getProductAmount())); // 商品总价
            tvProductFee.setText("运费: ¥" + NumberUtils.subZeroAndDot(item.getOrderDeliveryFeeAccounting())); // 商品运费
            tvProductNeedPay.setText("¥" + NumberUtils.subZeroAndDot(item.getAmount())); // 应付款

            // The promotion amount is compared as a number and printed without subZeroAndDot, so
            // 5.0 shows as "-¥ 5.0".
            if (item.getPromotionAmount() > 0.0) { // 活动减免
                rlJian.setVisibility(View.VISIBLE);
                tvPriceJian.setText("-¥ " + item.getPromotionAmount());
            } else {
                rlJian.setVisibility(View.GONE);
            }

            // The coupon row shows whenever the text is non-empty, even for "0".
            if (!TextUtils.isEmpty(item.getOrderPaidByCoupon())) { // 优惠券优惠
                rlYouhuiquan.setVisibility(View.VISIBLE);
                tvPriceYouhuiquan.setText("-¥ " + item.getOrderPaidByCoupon());
            } else {
                rlYouhuiquan.setVisibility(View.GONE);
            }

            // 订单号
            tvOrderNo.setText(item.getOrderCode());

            // 父订单号
            if (!TextUtils.isEmpty(item.getParentOrderCode())){
                // The parent order row only ever becomes visible here; without a parent code it
                // keeps whatever visibility it already had.
                tvOrderNoParent.setText(item.getParentOrderCode());
                llOrderNoParent.setVisibility(View.VISIBLE);
            }

            tvCreateTime.setText(item.getOrderCreateTimeStr());

            // The merchant name is set for every type. Type 0 then shows the home icon. Types 1, 5
            // and 6 show the promotion badge instead, with 5 and 6 swapping its background. Any
            // other type leaves both icons as they were.
            tvBuyName.setText(item.getMerchantName());

            if (item.getOrderPromotionType() == 0) { // 普通订单
                ivPingTuan.setVisibility(View.GONE);
                ivHome.setVisibility(View.VISIBLE);
                tvBuyName.setText(item.getMerchantName());
            } else if (item.getOrderPromotionType() == 1) { // 拼团

                ivPingTuan.setVisibility(View.VISIBLE);
                ivHome.setVisibility(View.GONE);
            } else if (item.getOrderPromotionType() == 6) { // 抽奖

                ivPingTuan.setBackgroundResource(R.drawable.order_img_order_choujiang);
                ivPingTuan.setVisibility(View.VISIBLE);
                ivHome.setVisibility(View.GONE);
            } else if (item.getOrderPromotionType() == 5) { // 砍价

                ivPingTuan.setBackgroundResource(R.drawable.order_img_order_kanjia);
                ivPingTuan.setVisibility(View.VISIBLE);
                ivHome.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStatusNextView(boolean isShow, View.OnClickListener listener) {
        // Lets the presenter decide whether the arrow shows and what tapping the status row does;
        // the listener is set on the whole row.
        ivStatusNext.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlStatus.setOnClickListener(listener);
    }

    @Override
    public void setStatusReasonText(String str) {
        // Text and visibility of the reason line are set separately through these two overloads.
        tvOrderReason.setText(str);
    }

    @Override
    public void setStatusReasonText(boolean isShow) {
        tvOrderReason.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeletOrderSuccess() {
        // After a delete, a toast is shown and the screen closes through onBackPressed, so the
        // deleted order is not shown again.
        ToastLibUtils.show("订单已经删除");
        onBackPressed();
    }

    @Override
    public void initRecommedData(List<RecommendBean.DataList> dataList) {
        // Two columns, with four items per page passed to setRecommendData. The block height
        // follows the item count: more than 4 gives 570dp, 3 or 4 gives 560dp, and 0 to 2 gives
        // 290dp, so 3 items give 560dp.
        recommendBannerPager.setLayoutCount(2);

        ViewGroup.LayoutParams linlp = llRecommend.getLayoutParams();
        if (dataList.size() > 4) {
            linlp.height = DensityUtils.dip2px(this, 570);
        } else if (dataList.size() > 2) {
            linlp.height = DensityUtils.dip2px(this, 560);
        } else {
            linlp.height = DensityUtils.dip2px(this, 290);
        }

        llRecommend.setLayoutParams(linlp);

        // The addCart callback is empty, so adding to the cart from a recommendation changes
        // nothing else on this screen.
        recommendBannerPager.setEasyData(RecommendView.setRecommendData(this, dataList, 4, new RecommendAdapter.RecommendCallBack() {
            @Override
            public void addCart() {
            }
        }));

        recommendBannerPager.setAuto(false);
        recommendBannerPager.setIndicator(R.drawable.lib_shape_banner_normal, R.drawable.lib_shape_banner_selected);

        recommendBannerPager.setslideBorderMode(2);
        recommendBannerPager.setslidetouchMode(3);
        recommendBannerPager.linear.setBackgroundResource(R.drawable.viewpager_item_background);

        recommendBannerPager.setBackgroundResource(R.color.background_color);
        recommendBannerPager.linear.setPadding(DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 15), 0);

        recommendBannerPager.setIndicatorPosition(DensityUtils.dip2px(this, 28));
        recommendBannerPager.linear.setGravity(Gravity.CENTER_VERTICAL);

    }

    @Override
    public void onCompletOrder() {
        // Reloads the detail so status text, buttons and the red packet match the order's new
        // state.
        getDetail();
    }

    protected void onResume() {
        // Refetches every time the screen returns to the foreground, for example from the pay,
        // invoice or cancel pages. This is also the first fetch, so it depends on initData having
        // read orderCode.
        super.onResume();

        // 刷新界面
        getDetail();

        // 为你推荐(底部)
        if(guess_you_like!=null){
            guess_you_like.setText(R.string.guess_you_featured);
        }
    }

    private void setAddressInfo() {
        try {
            // A missing receiver throws here; the catch leaves the address fields unchanged.
            OrderDetailBean.ReceiverBean fatherOrderInfoReceiver = item.getReceiver();
            tvAddressName.setText(fatherOrderInfoReceiver.getReceiverName());
            tvAddressDetail.setText(fatherOrderInfoReceiver.getLocation());
            tvAddressPhone.setText(fatherOrderInfoReceiver.getReceiverPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStatusText() {
        try {
            // Sets the status name, then hands the whole order to the presenter's setOrderStatus.
            // That presenter method works with the setStatus callbacks below.
            tvOrderState.setText(item.getOrderStatusName());
            mPresenter.setOrderStatus(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取提交订单使用的发票信息
    private ConfirmOrderBean.OrderInvoiceEntity getOrderInvoice() {
        // Returns null unless item, its invoice and at least one content entry exist. Numeric
        // fields are parsed from strings with SimpleNumberUtils, and only the first content entry
        // is copied. E-invoice support and merchant invoice types go onto both the inner invoice
        // and the outer entity.
        ConfirmOrderBean.OrderInvoiceEntity orderInvoiceEntity = new ConfirmOrderBean.OrderInvoiceEntity();

        if (item != null && item.getInvoice() != null && item.invoiceContentList != null && item.invoiceContentList.size() > 0) {
            ConfirmOrderBean.OrderInvoiceEntity.InvoiceEntity invoiceEntity = new ConfirmOrderBean.OrderInvoiceEntity.InvoiceEntity();

            invoiceEntity.invoiceType = SimpleNumberUtils.stringParseInt(item.getInvoice().getInvoiceType());
            invoiceEntity.invoiceTitleType = SimpleNumberUtils.stringParseInt(item.getInvoice().getInvoiceTitleType());
            invoiceEntity.invoiceMode = SimpleNumberUtils.stringParseInt(item.getInvoice().getInvoiceMode());
            invoiceEntity.invoiceTitleContent = item.getInvoice().getInvoiceTitleContent();
            invoiceEntity.taxpayerIdentificationCode = item.getInvoice().getTaxpayerIdentificationCode();
            invoiceEntity.takerEmail = item.getInvoice().getTakerEmail();
            invoiceEntity.isNeedDetails = SimpleNumberUtils.stringParseInt(item.getInvoice().getIsNeedDetails());
            invoiceEntity.invoiceContentId = SimpleNumberUtils.stringParseLong(item.getInvoice().getInvoiceContentId());
            invoiceEntity.unitName = item.getInvoice().getUnitName();
            invoiceEntity.auditStatus = SimpleNumberUtils.stringParseInt(item.getInvoice().getAuditStatus());
            invoiceEntity.isSupportEInvoice =item.isSupportEInvoice;
            invoiceEntity.merchantSupportInvoiceType = item.merchantSupportInvoiceType;

            orderInvoiceEntity.invoice = invoiceEntity;
            orderInvoiceEntity.isSupportEInvoice = item.isSupportEInvoice;
            orderInvoiceEntity.merchantSupportInvoiceType =item.merchantSupportInvoiceType;

            ConfirmOrderBean.OrderInvoiceEntity.InvoiceContentListEntity entity = new ConfirmOrderBean.OrderInvoiceEntity.InvoiceContentListEntity();
            entity.invoiceContentId = SimpleNumberUtils.stringParseLong(item.invoiceContentList.get(0).invoiceContentId);
            entity.invoiceContentValue = item.invoiceContentList.get(0).invoiceContentValue;

            List<ConfirmOrderBean.OrderInvoiceEntity.InvoiceContentListEntity> entities = new ArrayList<>();
            entities.add(entity);

            orderInvoiceEntity.invoiceContentList = entities;

        } else {
            return null;
        }

        return orderInvoiceEntity;
    }


    @Override
    public void addOrderToCard(List<BuyAgainBean.AvailableProductListEntity> data) {
        // The dialog lists the products that can be bought again. On confirm, the whole list is
        // sent as JSON under "skus" to the mall cart. The result is only logged and the screen is
        // not reloaded.
        BuyAgainDialog buyAgainDialog = new BuyAgainDialog(this,data);
        buyAgainDialog.setOnBuyAgainClick(()->{
            Map<String,String> map =new HashMap<>();
            map.put("skus",GsonUtils.getGson().toJson(data));
            ShopCartHelper.addMallShopCart(this, map, null, (success, code, msg) ->
                    LogUtilsLib.e(""+success)
            );

        });
        buyAgainDialog.show();
    }

    @Override
    public void shareRedPacket(ShareRedPacketBean info){
        try{
            // The entrance is hidden when the info is missing, inactive or lacks share details. A
            // shareBean built on an earlier refresh is kept, but a hidden entrance cannot be
            // tapped.
            if(info == null || !info.isRedActive || info.redPacketShareInfo == null){
                rl_red_fission.setVisibility(View.GONE);
            }else{
               final ShareRedPacketFissionBean redPacketShareInfo = info.redPacketShareInfo;
                GlideUtil.load(this,info.redEntranceUrl,iv_red_fission);
                rl_red_fission.setVisibility(View.VISIBLE);

                // shareBean is built only when both title and link are present, offering the three
                // fixed channels. Otherwise the entrance still shows, and its tap opens nothing
                // unless an earlier bean exists.
                if(!TextUtils.isEmpty(redPacketShareInfo.title) && !TextUtils.isEmpty(redPacketShareInfo.linkUrl)){
                    String[] shChannels = {"WechatMoments", "Wechat","IM"};

                    List<String> shareChannels = new ArrayList<>();
                    for (String channel:shChannels) {
                        shareChannels.add(channel);
                    }

                     shareBean = ShareBean.getShareBean(redPacketShareInfo.linkUrl,
                            redPacketShareInfo.subTitle,
                             redPacketShareInfo.title, redPacketShareInfo.friendPhotoUrl,
                            shareChannels);
                     shareBean.shareDialogTitle="把红包分享给好友";
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        // Returns this activity as the context for the presenter side.
        return OrderDetailActivity.this;
    }
}
