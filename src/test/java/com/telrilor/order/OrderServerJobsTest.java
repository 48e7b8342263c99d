package com.telrilor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.address2.choose.ChooseAddressActivity;
import com.telrilor.address2.addnew.AddNewAddressActivity;
import com.telrilor.address2.city.SearchPOIActivity;
import com.telrilor.order.couponlist.SelectTransportCouponListActivity;
import com.telrilor.order.invoice.InvoiceActivity;
import com.telrilor.order2.aftersale.AfterSaleActivity;
import com.telrilor.invoice_center.activity.InvoiceCenterActivity;
import com.telrilor.invoice_center.activity.InvoiceHeaderActivity;
import com.telrilor.invoice_center.activity.InvoiceSuccessActivity;
import com.telrilor.invoice_center.activity.OpenInvoiceActivity;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.mvp.Invoice;
import com.telrilor.mvp.InvoicePImp;
import com.telrilor.order.orderconfirm.OrderConfirmActivity;
import com.telrilor.order.orderconfirm.adapter.OrderProductImageAdapter;
import com.telrilor.order2.Order2Api;
import com.telrilor.pay.pay.CashierStandActivity;
import com.telrilor.order2.cancel.CancelOrderReasonActivity;
import com.telrilor.order2.cancel.bean.OrderAfterSalesItem;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderlist.OrderList2Activity;
import com.telrilor.order2.orderpackage.OrderPackageActivity;
import com.telrilor.order2.ordersearch.SearchOrderlistActivity;
import com.telrilor.order.orderdetail.OrderDetail;
import com.telrilor.order.orderdetail.OrderDetailActivity;
import com.telrilor.order.orderdetail.OrderDetailM;
import com.telrilor.order.orderdetail.OrderDetailP;
import com.telrilor.order.orderlist.ShopOrder;
import com.telrilor.order.orderlist.ShopOrderM;
import com.telrilor.order.orderlist.ShopOrderP;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleList;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleListM;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleListP;
import com.telrilor.order2.orderitemlist.mvp.OrderItemList;
import com.telrilor.order2.orderitemlist.mvp.OrderItemListM;
import com.telrilor.order2.orderitemlist.mvp.OrderItemListP;
import com.telrilor.evaluate.activity.SendEvaluateActivity;
import com.telrilor.evaluate.activity.EvaluateSuccessActivity;
import com.telrilor.myEvaluate.activity.LookMyEvaluateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.OrderAddressInvoicePart;

/** The order part's jobs against the shop-server stand-in: checkout, cancel, addresses, invoice titles. */
@RunWith(RobolectricTestRunner.class)
public class OrderServerJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private List<String> orderCodes(int status) {
        List<String> codes = new ArrayList<>();
        for (OrderItemBean o : OpenV2RetrofitManager.getApiService(Order2Api.class)
                .getOrderList("0", status, 20, 1, "APP").blockingFirst().data.orderList) {
            codes.add(o.orderCode);
        }
        return codes;
    }

    @Test
    public void buyNowConfirmsToTheDefaultAddressAndSubmitsAnUnpaidOrder() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        List<String> unpaidBefore = orderCodes(1);
        OrderConfirmActivity checkout = open(OrderConfirmActivity.class, new Intent()
                .putExtra("ISQUICKPURCHASE", true).putExtra("SP_ID", "3002").putExtra("NUM", "3").putExtra("MERCHANTID", ""));
        TextView total = checkout.findViewById(com.telrilor.order.R.id.order_total_money);
        // three at 39.90 reach 99.00: no delivery fee
        waitFor(() -> "¥119.7".contentEquals(total.getText()));
        assertEquals("¥119.7", total.getText().toString());

        checkout.findViewById(com.telrilor.order.R.id.btn_pay).performClick();
        waitFor(() -> orderCodes(1).size() > unpaidBefore.size());
        List<String> unpaid = orderCodes(1);
        assertEquals(unpaidBefore.size() + 1, unpaid.size());
        OrderAddressInvoicePart part = shopServer.server.part(OrderAddressInvoicePart.class);
        assertEquals(Integer.valueOf(3), part.orders.get(0).lines.get("3002"));
        assertEquals("501", part.orders.get(0).address.get("id").getAsString());

        // the submitted order opens the cashier, which finds it and lists the pay ways
        // the store has the order before the app's own answer reaches the main thread
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent pay = started[0];
        assertEquals(CashierStandActivity.class.getName(), pay.getComponent().getClassName());
        CashierStandActivity cashier = Robolectric.buildActivity(CashierStandActivity.class, pay).setup().get();
        ListView payWays = cashier.findViewById(com.telrilor.pay.R.id.lv_common_pay);
        waitFor(() -> payWays.getAdapter() != null && payWays.getAdapter().getCount() > 0);
        assertTrue(payWays.getAdapter().getCount() > 0);
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidListWithItsReason() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        assertTrue(orderCodes(1).contains("SO10001001"));
        CancelOrderReasonActivity cancel = open(CancelOrderReasonActivity.class, new Intent().putExtra("ORDERNO", "SO10001001"));
        RecyclerView reasons = findRecycler(cancel.getWindow().getDecorView());
        waitFor(() -> items(reasons) == 4);
        assertEquals(4, items(reasons));

        // the confirm button's own click handler (its throttled listener hands the tap on to it)
        cancel.onClick(cancel.findViewById(com.telrilor.order.R.id.tvConfirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());

        cancel.onSelectRadioButton((OrderAfterSalesItem) ((BaseQuickAdapter<?, ?>) reasons.getAdapter()).getData().get(1));
        cancel.onClick(cancel.findViewById(com.telrilor.order.R.id.tvConfirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.telrilor.library.R.id.tv_dialog_positive).performClick();
        waitFor(cancel::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());

        assertFalse(orderCodes(1).contains("SO10001001"));
        assertTrue(orderCodes(10).contains("SO10001001"));
        OrderAddressInvoicePart part = shopServer.server.part(OrderAddressInvoicePart.class);
        assertTrue(part.orders.stream().anyMatch(o -> o.code.equals("SO10001001") && "地址信息填写错误".equals(o.cancelReason)));
    }

    @Test
    public void theAddressManagerListsTheUsersAddressesDefaultFirst() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ChooseAddressActivity manager = open(ChooseAddressActivity.class, new Intent());
        RecyclerView list = manager.findViewById(com.telrilor.address.R.id.my_address_list);
        waitFor(() -> items(list) >= 2);
        assertEquals(2, items(list));
    }

    @Test
    public void theInvoiceHeadersListTheUsersTitles() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InvoiceHeaderActivity headers = open(InvoiceHeaderActivity.class, new Intent());
        RecyclerView list = headers.findViewById(com.telrilor.invoice_center.R.id.mRecyclerView);
        waitFor(() -> items(list) >= 2);
        assertEquals(2, items(list));
    }

    @Test
    public void anOrderRowOpensItsDetailAndItsLogistics() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        OrderList2Activity list = open(OrderList2Activity.class, new Intent().putExtra("TYPECODE", "0").putExtra("STATUSCODE", "5"));
        View screen = list.getWindow().getDecorView();
        waitFor(() -> find(screen, "¥99.8") != null);
        tap(find(screen, "¥99.8"));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SO10001003", detail.getStringExtra("ORDERCODE"));
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView orderNo = page.findViewById(com.telrilor.order.R.id.tv_order_no);
        waitFor(() -> "SO10001003".contentEquals(orderNo.getText()));
        assertEquals("浙江省杭州市西湖区文三路90号5楼", ((TextView) page.findViewById(com.telrilor.order.R.id.tv_location_detail)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(find(screen, "查看物流"));
        Intent logistics = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPackageActivity.class.getName(), logistics.getComponent().getClassName());
        OrderPackageActivity packages = Robolectric.buildActivity(OrderPackageActivity.class, logistics).setup().get();
        waitFor(() -> find(packages.getWindow().getDecorView(), "快件已从仓库发出") != null);
        assertNotNull(find(packages.getWindow().getDecorView(), "顺丰速运: SO10001003-1"));
    }

    @Test
    public void searchingAWordListsTheOrdersOfItsProducts() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        SearchOrderlistActivity search = open(SearchOrderlistActivity.class, new Intent());
        EditText word = search.findViewById(com.telrilor.order.R.id.et_keyword);
        word.setText("坚果");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = search.getWindow().getDecorView();
        waitFor(() -> find(screen, "没有更多了") != null);
        // 每日坚果 is in the unpaid SO10001001 and the to-ship SO10001005
        assertNotNull(find(screen, "¥121.7"));
        assertNotNull(find(screen, "¥179.8"));
    }

    @Test
    public void remindingDeliveryTwiceTellsTheSecondTimeAndOnlyForAnOrderToShip() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Order2Api api = OpenV2RetrofitManager.getApiService(Order2Api.class);
        java.util.Map<String, Object> toShip = new java.util.HashMap<>(java.util.Map.of("orderCode", "SO10001002"));
        assertEquals("已提醒仓库尽快发货", api.remindDelivery(toShip).blockingFirst().data.copyWriting);
        assertEquals("已经提醒过了，仓库正在加紧处理", api.remindDelivery(toShip).blockingFirst().data.copyWriting);
        java.util.Map<String, Object> unpaid = new java.util.HashMap<>(java.util.Map.of("orderCode", "SO10001001"));
        assertEquals("订单当前状态无需提醒发货", api.remindDelivery(unpaid).blockingFirst().message);
    }

    @Test
    public void anEvaluationNeedsItsStarsThenFinishesTheOrderAndShowsAsMine() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        SendEvaluateActivity send = open(SendEvaluateActivity.class, new Intent().putExtra("ORDERNO", "SO10001004"));
        View screen = send.getWindow().getDecorView();
        waitFor(() -> find(screen, "商品评价 （0/2）") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send.findViewById(com.telrilor.evaluate.R.id.tvToEvaluate).performClick();
        assertEquals("请务必点击星星哦~", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(screen.findViewById(com.telrilor.evaluate.R.id.tvOneKey));
        ((EditText) screen.findViewById(com.telrilor.evaluate.R.id.mEditText)).setText("很好吃");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send.findViewById(com.telrilor.evaluate.R.id.tvToEvaluate).performClick();
        OrderAddressInvoicePart part = shopServer.server.part(OrderAddressInvoicePart.class);
        OrderAddressInvoicePart.Order order = part.orders.stream().filter(o -> o.code.equals("SO10001004")).findFirst().get();
        waitFor(() -> order.status == 8 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(8, order.status);
        assertEquals(EvaluateSuccessActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        LookMyEvaluateActivity mine = open(LookMyEvaluateActivity.class, new Intent().putExtra("ORDERNO", "SO10001004"));
        waitFor(() -> find(mine.getWindow().getDecorView(), "很好吃") != null);
        assertNotNull(find(mine.getWindow().getDecorView(), "麻辣鸭翅200g"));
    }

    @Test
    public void anInvoiceOpenedForAChosenOrderMarksItInvoiced() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InvoiceCenterActivity centre = open(InvoiceCenterActivity.class, new Intent());
        View screen = centre.getWindow().getDecorView();
        waitFor(() -> find(screen, "SO10001002") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(find(screen, "SO10001002"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        centre.findViewById(com.telrilor.invoice_center.R.id.mTvNext).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenInvoiceActivity.class.getName(), form.getComponent().getClassName());

        OpenInvoiceActivity invoice = Robolectric.buildActivity(OpenInvoiceActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) invoice.findViewById(com.telrilor.invoice_center.R.id.et_invoice_title)).setText("伊仔");
        ((EditText) invoice.findViewById(com.telrilor.invoice_center.R.id.et_email)).setText("yizai@example.com");
        ((EditText) invoice.findViewById(com.telrilor.invoice_center.R.id.et_phone)).setText("13800000001");
        invoice.findViewById(com.telrilor.invoice_center.R.id.mTvNext).performClick();
        OrderAddressInvoicePart part = shopServer.server.part(OrderAddressInvoicePart.class);
        OrderAddressInvoicePart.Order order = part.orders.stream().filter(o -> o.code.equals("SO10001002")).findFirst().get();
        waitFor(() -> order.invoiceNo != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(order.invoiceNo);
        assertEquals(InvoiceSuccessActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInvoiceTotalOfTheChosenOrdersKeepsItsLastCent() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InvoiceCenterActivity centre = open(InvoiceCenterActivity.class, new Intent());
        View screen = centre.getWindow().getDecorView();
        waitFor(() -> find(screen, "SO10001004") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        centre.findViewById(com.telrilor.invoice_center.R.id.mCbAllInvoice).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(find(screen, "SO10001004"));
        // 89.8 + 99.8 + 179.8 + 106.0 + 114.8, the orders left without an invoice but SO10001004
        assertNotNull(find(screen, "590.2"));
    }

    @Test
    public void anInvoiceDraftSavedForAPersonComesBackForAPerson() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent form = new Intent().putExtra("orders", "[{\"orderNo\":\"SO10001002\"}]").putExtra("orderAmount", "89.8");
        OpenInvoiceActivity invoice = open(OpenInvoiceActivity.class, form);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) invoice.findViewById(com.telrilor.invoice_center.R.id.et_invoice_title)).setText("伊仔");
        invoice.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.telrilor.library.R.id.mTvOk).performClick();
        assertTrue(invoice.isFinishing());

        OpenInvoiceActivity again = open(OpenInvoiceActivity.class, form);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("伊仔", ((EditText) again.findViewById(com.telrilor.invoice_center.R.id.et_invoice_title)).getText().toString());
        assertEquals(com.telrilor.invoice_center.R.id.tv_person,
                ((android.widget.RadioGroup) again.findViewById(com.telrilor.invoice_center.R.id.mRg)).getCheckedRadioButtonId());
    }

    @Test
    public void theAfterSaleTabsListTheReceivedOrdersAndTheAfterSalesInHand() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        AfterSaleActivity afterSale = open(AfterSaleActivity.class, new Intent());
        View screen = afterSale.getWindow().getDecorView();
        // the first tab: the orders to receive, to evaluate and done; the next: the refund in hand
        waitFor(() -> find(screen, "商家审核中") != null && items(findRecycler(screen)) == 5);
        assertEquals(5, items(findRecycler(screen)));
        assertNotNull(find(screen, " ¥29.9"));
    }

    @Test
    public void aConfirmRowLetsGoOfItsFooterTapWithItsFooter() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        OrderProductImageAdapter adapter = new OrderProductImageAdapter(new ArrayList<>(), activity);
        row.setAdapter(adapter);
        // a merchant row of several products, reused for a merchant of one: a finger lifted on it
        adapter.addFooterView(row);
        adapter.removeFooterView(row);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void aTransportCouponTakesTheDeliveryFeeOffTheTotal() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        org.robolectric.android.controller.ActivityController<OrderConfirmActivity> checkout = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("ISQUICKPURCHASE", true).putExtra("SP_ID", "3001").putExtra("NUM", "1").putExtra("MERCHANTID", "")).setup();
        TextView total = checkout.get().findViewById(com.telrilor.order.R.id.order_total_money);
        // 89.90 is under 99.00: 10.00 delivery
        waitFor(() -> "¥99.9".contentEquals(total.getText()));
        assertEquals("¥10", ((TextView) checkout.get().findViewById(com.telrilor.library.R.id.tv_shipping_fee)).getText().toString());

        checkout.get().findViewById(com.telrilor.library.R.id.tv_shipping_coupon_value).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectTransportCouponListActivity.class.getName(), started.getComponent().getClassName());
        SelectTransportCouponListActivity coupons = Robolectric.buildActivity(SelectTransportCouponListActivity.class, started).setup().get();
        RecyclerView list = coupons.findViewById(com.telrilor.order.R.id.recyclerview);
        waitFor(() -> items(list) == 2);
        tap(find(coupons.getWindow().getDecorView(), "运费立减券"));
        coupons.findViewById(com.telrilor.order.R.id.tv_submit).performClick();
        waitFor(coupons::isFinishing);
        checkout.pause().resume();
        waitFor(() -> "¥89.9".contentEquals(total.getText()));
        assertEquals("¥89.9", total.getText().toString());
    }

    @Test
    public void anOrderDetailsInvoiceEntryOpensTheInvoiceOfThatOrder() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("ORDERCODE", "SO10001010"));
        TextView invoiceEntry = detail.findViewById(com.telrilor.order.R.id.tv_fapiao);
        waitFor(() -> "开发票".contentEquals(invoiceEntry.getText()));
        invoiceEntry.performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), form.getComponent().getClassName());

        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) invoice.findViewById(com.telrilor.order.R.id.et_company_name)).setText("伊仔");
        ((EditText) invoice.findViewById(com.telrilor.order.R.id.et_receiver_mail)).setText("yizai@example.com");
        invoice.findViewById(com.telrilor.order.R.id.btn_yes).performClick();
        OrderAddressInvoicePart.Order order = shopServer.server.part(OrderAddressInvoicePart.class).orders.stream()
                .filter(o -> o.code.equals("SO10001010")).findFirst().get();
        waitFor(() -> order.invoiceNo != null);
        assertNotNull(order.invoiceNo);
    }

    @Test
    public void anOrdersCompanyInvoiceOpensForChangeWithTheCompanyTitle() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("ORDERCODE", "SO10001010"));
        waitFor(() -> "开发票".contentEquals(((TextView) detail.findViewById(com.telrilor.order.R.id.tv_fapiao)).getText()));
        // an order whose invoice was asked for a company: 2, with the company's name as its title
        detail.setOrderDetail(new com.google.gson.Gson().fromJson("{orderCode:'SO10001010',invoice:{operateStatus:2,invoiceType:'1',invoiceMode:'2',"
                + "invoiceTitleType:'2',invoiceTitleContent:'上海伊仔贸易有限公司'},invoiceContentList:[{invoiceContentId:'1',invoiceContentValue:'商品明细'}]}",
                com.telrilor.order.bean.OrderDetailBean.class));
        detail.findViewById(com.telrilor.order.R.id.tv_fapiao).performClick();
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) invoice.findViewById(com.telrilor.order.R.id.rb_company)).isChecked());
    }

    @Test
    public void aRefusedLateInvoiceKeepsItsFormOpen() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InvoiceActivity invoice = open(InvoiceActivity.class, new Intent().putExtra("openFrom", "bukai")
                .putExtra("orderCode", "SO10001010").putExtra("invoice_content", "{\"isSupportEInvoice\":\"0\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // no title typed: the server refuses, and the form stays for the user to fill in
        invoice.findViewById(com.telrilor.order.R.id.btn_yes).performClick();
        waitFor(() -> "请输入发票抬头".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());
    }

    @Test
    public void aFailedInvoicePictureAddressComesBackAsAFailure() throws Exception {
        List<Object[]> answers = new ArrayList<>();
        InvoicePImp presenter = new InvoicePImp();
        presenter.setView((Invoice.InvoiceV) Proxy.newProxyInstance(Invoice.InvoiceV.class.getClassLoader(),
                new Class<?>[]{Invoice.InvoiceV.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPdfImgPathUrlRequest")) answers.add(args);
                    return null;
                }));
        // the stand-in has no picture address for this file: the request fails with HTTP 404
        presenter.getPdfImgPathUrl("http://localhost/invoice.pdf", true);
        waitFor(() -> !answers.isEmpty());
        assertEquals(Arrays.asList(null, false, true), Arrays.asList(answers.get(0)));
        presenter.onDestroy();
    }

    @Test
    public void anOrderWithoutASavedInvoiceOffersOnlyTheModesItsShopAllows() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        // no invoice saved on the order yet; its shop gives electronic invoices only
        InvoiceActivity invoice = open(InvoiceActivity.class, new Intent().putExtra("openFrom", "bukai")
                .putExtra("orderCode", "SO10001010").putExtra("invoice_content", "{\"isSupportEInvoice\":\"0\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, invoice.findViewById(com.telrilor.order.R.id.rl_switch).getVisibility());
        assertEquals(View.GONE, invoice.findViewById(com.telrilor.order.R.id.rg_invoive_paper).getVisibility());
        assertTrue(((CompoundButton) invoice.findViewById(com.telrilor.order.R.id.rg_invoive_electronic)).isChecked());
    }

    @Test
    public void theInvoiceFormDrawsItsPaperAndElectronicButtons() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InvoiceActivity invoice = open(InvoiceActivity.class, new Intent().putExtra("orderCode", "SO10001010"));
        shadowOf(Looper.getMainLooper()).idle();
        // 纸质发票 and 电子发票 carry no left icon: drawing them must not fail
        View paper = invoice.findViewById(com.telrilor.order.R.id.rg_invoive_paper);
        paper.draw(new Canvas(Bitmap.createBitmap(Math.max(1, paper.getWidth()), Math.max(1, paper.getHeight()), Bitmap.Config.ARGB_8888)));
        View screen = invoice.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("纸质发票", ((TextView) paper).getText().toString());
    }

    @Test
    public void theAreaPickerGoesDownToADistrictAndThePoiSearchListsTheChosenCitysPlaces() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        AddNewAddressActivity form = open(AddNewAddressActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView area = form.findViewById(com.telrilor.address.R.id.tv_area);
        area.performClick();
        for (String name : new String[] {"浙江省", "杭州市", "西湖区"}) {
            waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name) != null);
            tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name));
        }
        waitFor(() -> "浙江省杭州市西湖区".contentEquals(area.getText()));
        assertEquals("浙江省杭州市西湖区", area.getText().toString());

        // no location here: the city is chosen by hand (as ChooseCityActivity hands it back), then the word
        SearchPOIActivity poi = open(SearchPOIActivity.class, new Intent().putExtra("CITYNAME", "上海市").putExtra("CITYCODE", "310100"));
        ((EditText) poi.findViewById(com.telrilor.address.R.id.search_txt)).setText("漕溪");
        RecyclerView places = poi.findViewById(com.telrilor.address.R.id.search_tips);
        waitFor(() -> items(places) > 0);
        // the list's end row asks the next page: past the last it is empty, and the list ends with the two
        waitFor(() -> {
            places.measure(0, 0);
            places.layout(0, 0, 480, 800);
            View end = places.findViewById(com.telrilor.address.R.id.ll_loadfinish);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
        assertEquals(2, items(places));
    }

    @Test
    public void buyAgainFromTheOrderDetailPutsTheOrdersLinesInTheCart() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("ORDERCODE", "SO10001010"));
        TextView orderNo = detail.findViewById(com.telrilor.order.R.id.tv_order_no);
        waitFor(() -> "SO10001010".contentEquals(orderNo.getText()));
        detail.findViewById(com.telrilor.order.R.id.tv_order_buy_again).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.telrilor.order.dialog.BuyAgainDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> find(dialog, "麻辣鸭翅200g") != null);
        dialog.findViewById(com.telrilor.order.R.id.tv_dialog_confirm).performClick();
        shopserver.Store.User user = shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        waitFor(() -> user.cart.size() == 2);
        assertEquals(1, user.cart.get("3001").num);
        assertEquals(1, user.cart.get("3006").num);
    }

    @Test
    public void anOpenDetailGivenAnotherOrderShowsThatOrder() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDERCODE", "SO10001003");
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, first).setup();
        TextView orderNo = detail.get().findViewById(com.telrilor.order.R.id.tv_order_no);
        waitFor(() -> "SO10001003".contentEquals(orderNo.getText()));
        detail.newIntent(new Intent(first).putExtra("ORDERCODE", "SO10001010"));
        waitFor(() -> "SO10001010".contentEquals(orderNo.getText()));
        assertEquals("SO10001010", orderNo.getText().toString());
    }

    @Test
    public void aDeleteTheServerRefusesIsNotToldAsDone() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ShopOrderP list = new ShopOrderP();
        list.setMV(new ShopOrderM(), noView(ShopOrder.ShopOrderV.class));
        OrderItemListP items = new OrderItemListP();
        items.setMV(new OrderItemListM(), noView(OrderItemList.OrderItemListV.class));
        OrderDetailP detail = new OrderDetailP();
        detail.setMV(new OrderDetailM(), noView(OrderDetail.OrderDetailV.class));
        OrderAftersaleListP afterSale = new OrderAftersaleListP();
        afterSale.setMV(new OrderAftersaleListM(), noView(OrderAftersaleList.OrderAftersaleListV.class));
        // SO10001001 is unpaid: the stand-in refuses to delete it and the order stays
        Map<String, Object> unpaid = new HashMap<>(Map.of("orderCode", "SO10001001", "companyId", "30"));
        for (Runnable delete : new Runnable[]{() -> list.deleteOrder(unpaid, 0), () -> items.deleteOrder(unpaid, 0),
                () -> detail.deleteOrder(unpaid), () -> afterSale.deleteOrder(unpaid, 0)}) {
            ShadowToast.reset();
            delete.run();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("订单当前状态不可删除", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(orderCodes(1).contains("SO10001001"));
    }

    /** A view that takes every callback and does nothing. */
    @SuppressWarnings("unchecked")
    private static <V> V noView(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Test
    public void editingAnAddressFillsTheFormAndKeepsTheSexOnSave() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ChooseAddressActivity manager = open(ChooseAddressActivity.class, new Intent());
        RecyclerView rows = manager.findViewById(com.telrilor.address.R.id.my_address_list);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(com.telrilor.address.R.id.edit_my_addr_btn).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, edit).setup().get();
        EditText room = form.findViewById(com.telrilor.address.R.id.et_house_number);
        waitFor(() -> "1201室".contentEquals(room.getText()));
        assertEquals("伊仔", ((EditText) form.findViewById(com.telrilor.address.R.id.et_name_receive)).getText().toString());
        assertTrue(((android.widget.CheckBox) form.findViewById(com.telrilor.address.R.id.male)).isChecked());

        room.setText("1202室");
        form.findViewById(com.telrilor.address.R.id.new_address_save).performClick();
        com.google.gson.JsonObject saved = shopServer.server.part(OrderAddressInvoicePart.class)
                .addressesOf(shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE)).get(0);
        waitFor(() -> "1202室".equals(saved.get("roomNumber").getAsString()));
        assertEquals("1202室", saved.get("roomNumber").getAsString());
        assertEquals(1, saved.get("sex").getAsInt());
    }

    /** A tap lands on the innermost view under the finger that handles clicks. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView found = findRecycler(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
