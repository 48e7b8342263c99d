/*
 * Shows one order's details. onCreate reads the order id from the launching intent and inflates
 * seven detached section layouts. initData then fetches the order through OrderDetailProtocol and
 * fills those sections plus the bound header and footer views. The fetched OrderDetailBean and the
 * PaymentBean built from it are shared state that the click handlers later read for paying,
 * tracking, evaluating and refunds. Status text and button visibility come from pay, ship,
 * logistics, evaluation and refund codes, with a separate, simpler branch whenever supplier_id is
 * "4".
 */
package com.telrilor.app.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.OrderBean;
import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.ProductListBean;
import com.telrilor.app.entity.php.SendRedPacketBeen;
import com.telrilor.app.utils.ALiBaiChuanUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.OrderDetailProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.OrderDetailProductListHolder;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderDetailActivity extends ActionBarActivity {


    @Bind(R.id.pay)
    TextView pay;
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.express)
    TextView express;
    @Bind(R.id.evaluation)
    TextView evaluation;
    @Bind(R.id.ll_orderdetail)
    LinearLayout ll_orderdetail;
    @Bind(R.id.tv_jump)
    TextView tv_jump;
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.total_amount)
    TextView totalAmount;
    @Bind(R.id.orderstatus)
    TextView orderstatus;
    @Bind(R.id.expressAndaddressFrameLayout)
    FrameLayout expressAndaddressFrameLayout;
    @Bind(R.id.logisticsFrameLayout)
    FrameLayout logisticsFrameLayout;
    @Bind(R.id.payFrameLayout)
    FrameLayout payFrameLayout;
    @Bind(R.id.invoiceFrameLayout)
    FrameLayout invoiceFrameLayout;
    @Bind(R.id.produtListFrameLayout)
    FrameLayout productFrameLayout;
    @Bind(R.id.bottomFrameLayout)
    FrameLayout bottomFrameLayout;
    @Bind(R.id.bottomRela)
    RelativeLayout mBottomRela;
    @Bind(R.id.ll_tag)
    LinearLayout mLlTag;
    @Bind(R.id.topRela)
    RelativeLayout mTopRela;


    /**
     * Read from the intent's "orderId" extra. It is sent as order_id in the detail and cancel
     * requests and passed to the pay and tracking screens.
     */
    String orderId;


    /**
     * Set only by initData's load(), and stays null until the first detail request succeeds.
     * createLoadedView, addCart, evaluation and back all read its data field, so they rely on that
     * having happened.
     */
    OrderDetailBean orderDetailBean;
    /**
     * Created on the first successful load and reused with new data on every later reload.
     */
    OrderDetailProductListAdatper adapter;

    private SendRedPacketBeen sendRedPacketBeen;
    /**
     * Built in initData's createLoadedView from the order's paymethod and payment fields and
     * handed to PayActivity by pay(); it stays null until that has run.
     */
    PaymentBean payment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("订单详情");
        // The id has to be read before initData is called at the end of onCreate, because load()
        // sends it as order_id.
        orderId = getIntent().getStringExtra("orderId");
        setContentView(R.layout.order_detail);
        // ButterKnife.bind must follow setContentView, because the binder looks up every @Bind id
        // in the content view and fails on any id that is missing.
        ButterKnife.bind(this);

        //订单收货地址部分
        addressView = LayoutInflater.from(this).inflate(R.layout.order_detail_address, null);
        // Each section is inflated with no parent, so it stays detached until initData adds it to
        // its FrameLayout. Child lookups therefore go through the inflated view, not the activity.
        expressRela = (RelativeLayout) addressView.findViewById(R.id.expressRela);
        ship_name = (TextView) addressView.findViewById(R.id.tv1);
        ship_addr = (TextView) addressView.findViewById(R.id.tv2);
        ship_mobile = (TextView) addressView.findViewById(R.id.tv3);

        //物流跟踪部分
        logisticsView = LayoutInflater.from(this).inflate(R.layout.order_detail_logistics, null);
        ivLogistics = (ImageView) logisticsView.findViewById(R.id.ivLogistics);

        //无物流部分
        noshipView = LayoutInflater.from(this).inflate(R.layout.order_detail_noship, null);
        expressRela = (RelativeLayout) noshipView.findViewById(R.id.expressRela);
        // Holds the shipInfo note. This section replaces the address section when the order has
        // need_ship false.
        tv_shipinfo = (TextView) noshipView.findViewById(R.id.tv_shipinfo);


        //发票部分
        invoiceView = LayoutInflater.from(this).inflate(R.layout.order_detail_invoice, null);
        expressRela = (RelativeLayout) invoiceView.findViewById(R.id.expressRela);
        invoiceTitle = (TextView) invoiceView.findViewById(R.id.invoiceTitle);

        //订单商品列表部分
        productListView = LayoutInflater.from(this).inflate(R.layout.order_detail_productlist, null);
        expressRela = (RelativeLayout) productListView.findViewById(R.id.expressRela);
        repurchase = (TextView) productListView.findViewById(R.id.repurchase);
        // Rows are supplied by OrderDetailProductListAdatper, which initData creates on the first
        // load.
        mylistview = (MyListView) productListView.findViewById(R.id.mylistview);
        rl_costfeit = (RelativeLayout) productListView.findViewById(R.id.rl_costfeit);
        costFeit = (TextView) productListView.findViewById(R.id.costfeit);
        tv_pay = (TextView) productListView.findViewById(R.id.tv_pay);//实付款:
        // Shows the order's payed amount once loaded.
        toPay = (TextView) productListView.findViewById(R.id.topPay);

        //底部部分
        bottomView = LayoutInflater.from(this).inflate(R.layout.order_detail_bottom, null);
        ll_onlinecustom = (LinearLayout) bottomView.findViewById(R.id.ll_onlinecustom);//在线客服
        ll_custom = (LinearLayout) bottomView.findViewById(R.id.ll_custom);//拨打客服

        // The order number shown here comes from the intent's orderId, not from the response.
        tv_orderId = (TextView) bottomView.findViewById(R.id.tv_orderId);
        tv_createTime = (TextView) bottomView.findViewById(R.id.tv_createTime);

        ll_onlinecustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Online service opens only when LoginHelper.needLogin returns true; otherwise the
                // click does nothing here.
                if (LoginHelper.needLogin(OrderDetailActivity.this)) {
                    ALiBaiChuanUtils.getBaiChuan(OrderDetailActivity.this);
                }

            }
        });
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in from the "phone_400"
                // preference; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PreferenceUtils.getString("phone_400", "")));
                startActivity(intent);
            }
        });
        //支付方式部分
        paymentView = LayoutInflater.from(this).inflate(R.layout.order_detail_payment, null);
        expressRela = (RelativeLayout) paymentView.findViewById(R.id.expressRela);
        tv_payment = (TextView) paymentView.findViewById(R.id.tv_payment);


        // Runs last, after every section view above exists, because its createLoadedView writes
        // into all of them.
        initData();
    }

    /**
     * Posts order.update with status "cancel" for orderId. TextUtils.isEmpty treats both a null
     * and an empty body as ERROR. On success, createLoadedView flags the cart count and the mine
     * page as changed and closes this screen instead of returning a view.
     */
    private void cancleOrder() {
        LoadingPage loadingPage = new LoadingPage(OrderDetailActivity.this) {
            @Override
            public View createLoadedView() {
                UIUtils.getContext().setCatNumberChaneg(true);
                LYFApplication.setMineChange(true);
                OrderDetailActivity.this.finish();
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> paramMap = new ConcurrentHashMap<String, String>();
                paramMap.put("method", "order.update");
                paramMap.put("order_id", orderId);
                paramMap.put("status", "cancel");
                StringProtocol mProtocol = new StringProtocol(OrderDetailActivity.this);
                // HOST is set on this protocol instance before load, so the request goes to
                // SnapdragonPhp.update.
                mProtocol.HOST = SnapdragonPhp.update;
                String string = mProtocol.load("deleteOrder", paramMap);
                if (TextUtils.isEmpty(string)) {
                    return LoadingPage.LoadResult.ERROR;
                } else {
                    return LoadingPage.LoadResult.SUCCEED;
                }
            }

        };
        loadingPage.show();
    }


    private void initData() {
        // The progress dialog opened here is closed only from createLoadedView. createLoadedView
        // reads the bean that load() stored, so it depends on load() having filled it first.
        ProgressDialogUtils.showDialog(OrderDetailActivity.this, null);
        LoadingPage loadingPage = new LoadingPage(OrderDetailActivity.this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // Snapshot of the payment method that pay() passes on.
                payment = new PaymentBean();
                payment.name = orderDetailBean.data.paymethod;
                payment.payment = orderDetailBean.data.payment;

                // For supplier_id "4" the address section is hidden, though it is still attached
                // further down when need_ship is true.
                if (!TextUtils.isEmpty(orderDetailBean.data.supplier_id) && "4".equals(orderDetailBean.data.supplier_id)) {
                    addressView.setVisibility(View.GONE);
                }

                //订单状态
                if (!TextUtils.isEmpty(orderDetailBean.data.orderstatus)) {
                    // There are two status schemes. For supplier_id "4" only pay_status matters:
                    // 0, 1 and 3 each have a text, and any other value leaves the text unchanged.
                    // Other orders test logistics, shipping, payment and refund codes in order,
                    // and the first match wins. Example: logi_status 1 with ass_status 0 shows the
                    // ass_status 0 text even while a refund is open, because that test comes
                    // first.
                    if (!TextUtils.isEmpty(orderDetailBean.data.supplier_id) && "4".equals(orderDetailBean.data.supplier_id)) {
                        if (orderDetailBean.data.pay_status == 0) {
                            orderstatus.setText("未支付");
                            tv_back.setVisibility(View.GONE);
                        } else if (orderDetailBean.data.pay_status == 1) {
                            orderstatus.setText("已完成");
                        } else if (orderDetailBean.data.pay_status == 3) {
                            orderstatus.setText("部分付款");
                        }
                    } else {
                        //订单状态
                        if (orderDetailBean.data.logi_status == 1) {
                            if (orderDetailBean.data.ass_status == 0) {
                                orderstatus.setText("待评价");
                            } else {
                                orderstatus.setText("已评价");
                            }

                        } else if (orderDetailBean.data.ship_status == 0 && orderDetailBean.data.pay_status == 1 && orderDetailBean.data.isrefund.equals("0")) {
                            // isrefund and refund_status are dereferenced with equals in these
                            // tests, so they must arrive non-null whenever logi_status is not 1.
                            orderstatus.setText("待发货");
                        } else if (orderDetailBean.data.ship_status == 1 && orderDetailBean.data.isrefund.equals("0")) {
                            orderstatus.setText("待收货");
                        } else if (orderDetailBean.data.isrefund.equals("1") && orderDetailBean.data.refund_status.equals("0")) {
                            orderstatus.setText("售后申请中");
                        } else if (orderDetailBean.data.isrefund.equals("1") && orderDetailBean.data.refund_status.equals("1")) {
                            orderstatus.setText("申请已受理");
                        } else if (orderDetailBean.data.isrefund.equals("2") && orderDetailBean.data.refund_status.equals("2")) {
                            orderstatus.setText("申请已完成");
                        } else {
                            // Any combination that none of the tests above matches shows the
                            // server's own orderstatus text. The whole block is skipped when
                            // orderstatus is empty, leaving the layout's text in place.
                            orderstatus.setText(orderDetailBean.data.orderstatus);

                        }
                    }
                }
                //订单金额
                if (!TextUtils.isEmpty(orderDetailBean.data.total_amount)) {
                    totalAmount.setText("订单金额:￥" + orderDetailBean.data.total_amount);
                }
                // pay and tv_cancle are reset to hidden on every pass and shown again only by the
                // branches below. tv_send, express, evaluation and tv_back are not reset, so they
                // keep their earlier visibility unless a branch changes them.
                pay.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                // For supplier_id "4", express and tv_back are hidden. pay_status 0 shows pay and
                // cancel, 1 reveals ll_orderdetail, and 3 shows pay alone.
                if (!TextUtils.isEmpty(orderDetailBean.data.supplier_id) && "4".equals(orderDetailBean.data.supplier_id)) {
                    express.setVisibility(View.GONE);
                    tv_back.setVisibility(View.GONE);
                    if (orderDetailBean.data.pay_status == 0) {
                        pay.setVisibility(View.VISIBLE);
                        tv_cancle.setVisibility(View.VISIBLE);
                        tv_back.setVisibility(View.GONE);
                    } else if (orderDetailBean.data.pay_status == 1) {
                        ll_orderdetail.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.data.pay_status == 3) {
                        pay.setVisibility(View.VISIBLE);
                    }
                } else {
                    //按钮逻辑
                    if (orderDetailBean.data.pay_status == 0) {
                        // For other orders, only the first matching branch applies. Unpaid orders
                        // hide tv_back and express, and ship_status 7 also keeps pay and cancel
                        // hidden. Example: pay_status 1, ship_status 1, refund_status "-1" fails
                        // the first two tests and shows express.
                        tv_back.setVisibility(View.GONE);
                        if (orderDetailBean.data.ship_status == 7) {
                            pay.setVisibility(View.GONE);
                            tv_cancle.setVisibility(View.GONE);
                        } else {
                            pay.setVisibility(View.VISIBLE);
                            tv_cancle.setVisibility(View.VISIBLE);
                        }

                        express.setVisibility(View.GONE);
                    } else if (orderDetailBean.data.pay_status == 1 && orderDetailBean.data.ship_status == 0 && orderDetailBean.data.refund_status.equals("-1")) {
                        tv_send.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.data.pay_status == 1 && orderDetailBean.data.ship_status == 1 && orderDetailBean.data.refund_status.equals("-1")) {
                        express.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.data.ship_status == 6 && orderDetailBean.data.refund_status.equals("-1")) {
                        express.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.data.logi_status == 1 && orderDetailBean.data.ass_status == 0 && orderDetailBean.data.refund_status.equals("-1")) {
                        // Reached only when the earlier tests miss, such as a paid order with
                        // logi_status 1 and no refund; both tracking and evaluation are offered.
                        express.setVisibility(View.VISIBLE);
                        evaluation.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.data.pay_status == 3) {
                        pay.setVisibility(View.VISIBLE);
                        express.setVisibility(View.GONE);
                    } else if (!orderDetailBean.data.refund_status.equals("-1")) {
                        // Catch-all for refunds. Example: pay_status 1, ship_status 0,
                        // refund_status "0" misses every test above and lands here, so express and
                        // tv_send are hidden.
                        express.setVisibility(View.GONE);
                        tv_send.setVisibility(View.GONE);
                    }
                }


                //订单收货地址部分
                if (!TextUtils.isEmpty(orderDetailBean.data.ship_name)) {
                    // Each address field is written only when non-empty, so an empty value keeps
                    // the text from the layout or from a previous load.
                    ship_name.setText(orderDetailBean.data.ship_name);
                }
                if (!TextUtils.isEmpty(orderDetailBean.data.ship_mobile)) {
                    ship_mobile.setText(orderDetailBean.data.ship_mobile);
                }
                if (!TextUtils.isEmpty(orderDetailBean.data.ship_addr)) {
                    ship_addr.setText(orderDetailBean.data.ship_addr);
                }
                if (!TextUtils.isEmpty(orderDetailBean.data.shipInfo)) {
                    tv_shipinfo.setText("说明:" + orderDetailBean.data.shipInfo);
                }
                // Every section frame is emptied before addView because a view can have only one
                // parent. On a reload the same section view is still attached, and adding it again
                // would throw.
                expressAndaddressFrameLayout.removeAllViews();
                // need_ship true shows the address section and the freight row; false shows the
                // no-ship section and hides freight.
                if (orderDetailBean.data.need_ship) {
                    expressAndaddressFrameLayout.addView(addressView);
                    rl_costfeit.setVisibility(View.VISIBLE);
                } else {
                    expressAndaddressFrameLayout.addView(noshipView);
                    rl_costfeit.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderDetailBean.data.supplier_id) && "4".equals(orderDetailBean.data.supplier_id)) {
                    // Supplier "4" hides the freight row even when need_ship turned it on just
                    // above, and relabels the paid-amount line.
                    rl_costfeit.setVisibility(View.GONE);
                    tv_pay.setText("实付款：");
                }

                //订单物流详情
                logisticsFrameLayout.removeAllViews();
                // The logistics section is attached for every order, whatever its status.
                logisticsFrameLayout.addView(logisticsView);

                //发票信息
                if (!TextUtils.isEmpty(orderDetailBean.data.tax_company)) {
                    invoiceTitle.setText(orderDetailBean.data.tax_company);
                }
                if (!TextUtils.isEmpty(orderDetailBean.data.supplier_id) && "4".equals(orderDetailBean.data.supplier_id)) {
                    // Hidden rather than left out, so the invoice frame still holds the view for
                    // supplier "4".
                    invoiceView.setVisibility(View.GONE);
                }
                invoiceFrameLayout.removeAllViews();
                invoiceFrameLayout.addView(invoiceView);

                //订单商品列表
                if (adapter == null) {
                    // The first load creates the adapter. Later reloads from onActivityResult swap
                    // in the new product list and refresh the rows instead.
                    adapter = new OrderDetailProductListAdatper(mylistview, orderDetailBean.data.products);
                    mylistview.setAdapter(adapter);
                } else {
                    adapter.setData(orderDetailBean.data.products);
                    adapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(orderDetailBean.data.cost_freight)) {
                    // Freight and paid amounts keep their earlier text when the response leaves
                    // them empty.
                    costFeit.setText("￥" + orderDetailBean.data.cost_freight);
                }

                if (!TextUtils.isEmpty(orderDetailBean.data.payed)) {
                    toPay.setText("￥" + orderDetailBean.data.payed);
                }
                productFrameLayout.removeAllViews();
                productFrameLayout.addView(productListView);
                //底部
                if (!TextUtils.isEmpty(orderId)) {
                    // orderId comes from the intent, so it is shown even if the response carries
                    // no order id.
                    tv_orderId.setText("订单号: " + orderId);
                }
                if (!TextUtils.isEmpty(orderDetailBean.data.createtime)) {
                    tv_createTime.setText("创建时间: " + orderDetailBean.data.createtime);
                }
                bottomFrameLayout.removeAllViews();
                bottomFrameLayout.addView(bottomView);

                //支付方式
                if (!TextUtils.isEmpty(orderDetailBean.data.paymethod)) {
                    tv_payment.setText(orderDetailBean.data.paymethod);
                }
                payFrameLayout.removeAllViews();
                payFrameLayout.addView(paymentView);


                if (!TextUtils.isEmpty(orderDetailBean.data.supplier_id) && "4".equals(orderDetailBean.data.supplier_id)) {
                    // Repurchase is hidden for supplier "4". Otherwise it is shown with an addCart
                    // listener only when logi_status is 1, and left as in the layout in any other
                    // case.
                    repurchase.setVisibility(View.GONE);
                } else {
                    if (orderDetailBean.data.logi_status == 1) {
                        repurchase.setVisibility(View.VISIBLE);
                        repurchase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addCart();
                            }
                        });
                    }
                }

                // A cancelled order overrides the block above: it hides the tag row, shows
                // repurchase with new text, and the new listener replaces any one set earlier.
                if (orderDetailBean.data.iscancel) {
                    mLlTag.setVisibility(View.GONE);
                    repurchase.setVisibility(View.VISIBLE);
                    repurchase.setText("重新购买");
                    repurchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addCart();
                        }
                    });
                }

                // payment is compared with equals, so it must be non-null. A "redemptionpay" order
                // never offers tv_back, whatever the branches above decided.
                if (orderDetailBean.data.payment.equals("redemptionpay")) {
                    tv_back.setVisibility(View.GONE);
                }


                // Returns no view; the screen is built by filling the bound layout and its frames
                // directly.
                return null;
            }

            // Adds all items of this order back to the cart with type "order", then opens the
            // cart. A null body maps to EMPTY, but an empty string still counts as success.
            private void addCart() {
                ProgressDialogUtils.showDialog(OrderDetailActivity.this, null);
                LoadingPage loadingPage = new LoadingPage(OrderDetailActivity.this) {
                    @Override
                    public View createLoadedView() {
                        ProgressDialogUtils.cancleDialog();
                        // Raises the same change flags as cancelling, then opens the cart screen
                        // rather than closing this one.
                        UIUtils.getContext().setCatNumberChaneg(true);
                        LYFApplication.setMineChange(true);
                        Intent intent = new Intent(OrderDetailActivity.this, ShopCartActivity.class);
                        intent.putExtra("gotocar", "goto");
                        startActivity(intent);
                        return null;
                    }

                    @Override
                    public LoadingPage.LoadResult load() {
                        Map<String, String> paramMap = new ConcurrentHashMap<String, String>();
                        paramMap.put("method", "cart.add");
                        // Uses order_id from the loaded bean, not the intent's orderId.
                        paramMap.put("order_id", orderDetailBean.data.order_id);
                        paramMap.put("type", "order");

                        StringProtocol mProtocol = new StringProtocol(OrderDetailActivity.this);
                        mProtocol.HOST = FireflightPhp.cartAdd;
                        //请求网络返回数据
                        String string = mProtocol.load("addcart", paramMap);

                        if (string == null) {
                            return LoadingPage.LoadResult.EMPTY;
                        } else {
                            return LoadingPage.LoadResult.SUCCEED;
                        }
                    }

                };
                loadingPage.show();
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> paramMap = new ConcurrentHashMap<String, String>();

                paramMap.put("method", "order.detail");
                paramMap.put("order_id", orderId);

                OrderDetailProtocol mProtocol = new OrderDetailProtocol(OrderDetailActivity.this);
                mProtocol.HOST = SnapdragonPhp.getOrderDetail;
                //请求网络返回数据
                orderDetailBean = mProtocol.load("orderdetail", paramMap);

                if (orderDetailBean == null) {
                    return LoadingPage.LoadResult.ERROR;
                } else {
                    return LoadingPage.LoadResult.SUCCEED;
                }
            }

        };
        loadingPage.show();
    }

    /**
     * The section views below and their children are assigned in onCreate from the layouts
     * inflated there. initData attaches them to the bound frames.
     */
    View paymentView;
    TextView tv_payment;

    TextView repurchase;

    View bottomView;
    private LinearLayout ll_custom;//拨打客服
    private LinearLayout ll_onlinecustom;//在线客服
    TextView tv_orderId;
    TextView tv_createTime;

    View addressView;
    private RelativeLayout expressRela;
    TextView ship_name;
    TextView ship_addr;
    TextView ship_mobile;

    View logisticsView;
    private ImageView ivLogistics;

    /**
     * Freight row in the product section; its visibility depends on need_ship and supplier_id.
     */
    RelativeLayout rl_costfeit;

    View noshipView;
    TextView tv_shipinfo;

    View invoiceView;
    TextView invoiceTitle;

    View productListView;
    MyListView mylistview;
    TextView costFeit;
    TextView toPay;
    TextView tv_pay;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode because every startActivityForResult here uses request code
        // 0. Result codes 1001 and 1008 reload the order, and any other code is ignored.
        switch (resultCode) {
            case 1001:
                initData();
                break;
            case 1008:
                initData();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.pay)
    public void pay() {
        OrderBean orderBean = new OrderBean();
        OrderBean.OrderData orderData = orderBean.new OrderData();
        orderData.order_id = orderId;
        Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payment", payment);
        startActivityForResult(intent, 0);


    }

    @OnClick(R.id.tv_cancle)
    public void cancle() {
        new SweetAlertDialog(OrderDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("温馨提示")
                .setContentText("确定要取消选中的订单吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.setTitleText("取消成功")
                                .setConfirmText("OK")
                                .setContentText("")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sDialog.dismiss();
                        cancleOrder();
                    }
                })
                .show();


    }

    @OnClick(R.id.express)
    public void express() {
        Intent intent = new Intent(this, LyfWebViewActivity.class);
        intent.putExtra("url", "http://touch.shop.example/snapdragon/express/toDeliveryInfo.do?orderid=" + orderId);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.evaluation)
    public void evaluation() {
        Intent intent = new Intent(this, EvaluationOrderActivity.class);
        intent.putExtra("bean", orderDetailBean.data);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.tv_send)
    public void send() {
        UIUtils.showToastSafe("提醒成功");
    }


    @OnClick(R.id.tv_back)
    public void back() {
        if (!TextUtils.isEmpty(orderDetailBean.data.isrefund)) {
            if ("0".equals(orderDetailBean.data.isrefund)) {
                Intent intent = new Intent(this, ReturnMoneyAndGoodsActivity.class);
                intent.putExtra("ship_status", orderDetailBean.data.ship_status);
                intent.putExtra("pay_status", orderDetailBean.data.pay_status);
                intent.putExtra("order_id", orderDetailBean.data.order_id);
                startActivityForResult(intent, 0);
            } else if ("1".equals(orderDetailBean.data.isrefund)) {
                Intent intent = new Intent(this, RefundDetailActivity.class);
                intent.putExtra("order_id", orderDetailBean.data.order_id);
                startActivityForResult(intent, 0);
            }
        }
    }


    /**
     * Supplies the product rows. Each row gets a new OrderDetailProductListHolder tied to this
     * activity, and hasMore always returns false, so the list is exactly the products from the
     * loaded order.
     */
    public class OrderDetailProductListAdatper extends DefaultAdapter<ProductListBean> {

        public OrderDetailProductListAdatper(AbsListView lv, List<ProductListBean> list) {
            super(lv, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new OrderDetailProductListHolder(OrderDetailActivity.this);
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }


}
