package com.telrilor.takeout2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.takeout2.aftersales.AfterSalesActivity;
import com.telrilor.takeout2.aftersales.RefundProgressActivity;
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean;
import com.telrilor.takeout2.aftersales.pop.ChooseAfterSalesPopWindow;
import com.telrilor.takeout2.aftersales.pop.ChooseRefundReasonPopWindow;
import com.telrilor.takeout2.bean.TakeOut2AddCartParams;
import com.telrilor.takeout2.cloudstore.orderdetail.CloudStoreOrderDetailActivity;
import com.telrilor.takeout2.homepager.TakeOut2HomeActivity;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.orderconfirm.TakeOut2OrderConfirmActivity;
import com.telrilor.takeout2.order.orderconfirm.bean.InitOrderRequest;
import com.telrilor.takeout2.order.orderconfirm.coupon.TakeOut2CouponActivity;
import com.telrilor.takeout2.order.orderconfirm.timescard.TimeCardActivity;
import com.telrilor.takeout2.order.orderdetail.TakeOut2OrderDetailActivity;
import com.telrilor.takeout2.order.orderdetail.TakeOut2SelfCollectionOrderDetailFragment;
import com.telrilor.takeout2.search.TakeOut2SearchProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The takeout jobs on their screens, each opened with the extras its caller gives, against the
 * shop-server stand-in: search in a store, an order's coupons and time cards, self-collection order
 * detail, a cloud-store order with its after-sales and the refund progress.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoutJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static TakeOut2ApiService api() {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows of the list's data, without its header, footer or empty view. */
    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private OrderInitBean confirmedOrder(String sku, int num, InitOrderRequest request) {
        TakeOut2AddCartParams.ProductListBean line = new TakeOut2AddCartParams.ProductListBean();
        line.setChannelSkuUnitId(sku);
        line.setNum(num);
        TakeOut2AddCartParams params = new TakeOut2AddCartParams();
        params.setProduct(line);
        api().addShopCart("T001", params).blockingFirst();
        return api().initO2OOrder(JsonConvertor.getRequestBody(request)).blockingFirst().data;
    }

    @Test
    public void searchInTheStoreSuggestsAndFindsItsProducts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TakeOut2HomeActivity home = open(TakeOut2HomeActivity.class, new Intent()
                .putExtra("STORECODE", "T001").putExtra("LONGITUDE", 121.4737).putExtra("LATITUDE", 31.2304));
        TextView storeName = home.findViewById(R.id.shop_name);
        waitFor(() -> "城南店".contentEquals(storeName.getText()));
        home.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TakeOut2SearchProductActivity.class.getName(), next.getComponent().getClassName());
        TakeOut2SearchProductActivity search = open(TakeOut2SearchProductActivity.class, next);

        TextView box = search.findViewById(R.id.common_content_tv);
        RecyclerView tips = search.findViewById(R.id.search_tips);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> suggestions = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tips.getAdapter();
        box.setText("坚果");
        waitFor(() -> suggestions.getData().size() == 1);
        // a word the store doesn't sell is recommended from the other store
        assertEquals("1", ((com.telrilor.takeout2.bean.SuggestDataBean.SuggestWordListDTO) suggestions.getData().get(0)).getIsOtherStore());
        box.setText("苹果");
        waitFor(() -> suggestions.getData().size() == 1 && "0".equals(((com.telrilor.takeout2.bean.SuggestDataBean.SuggestWordListDTO) suggestions.getData().get(0)).getIsOtherStore()));
        assertEquals("红富士苹果 1kg", ((com.telrilor.takeout2.bean.SuggestDataBean.SuggestWordListDTO) suggestions.getData().get(0)).getSuggestWord());

        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.result_list) != null && items(search.findViewById(R.id.result_list)) > 0);
        assertTrue(items(search.findViewById(R.id.result_list)) > 0);
        assertEquals("苹果", api().searchHistorys("T001").blockingFirst().data.get(0));
    }

    @Test
    public void theCouponsOfAnOrderListTheClaimedOnes() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        api().receiveCoupon("TCB1").blockingFirst();
        api().receiveCoupon("TCB2").blockingFirst();
        OrderInitBean order = confirmedOrder("TS101", 3, new InitOrderRequest(31.23, 121.47, "T001"));

        TakeOut2CouponActivity coupons = open(TakeOut2CouponActivity.class, new Intent().putExtra("ORDERCODE", order.orderNoOut));
        RecyclerView list = coupons.findViewById(R.id.coupon_list);
        waitFor(() -> items(list) >= 2);
        assertEquals(2, items(list));
    }

    @Test
    public void aTimeCardChosenOnTheConfirmPageTakesItsAmountOff() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        confirmedOrder("TS101", 2, new InitOrderRequest(31.23, 121.47, "T001"));
        TakeOut2OrderConfirmActivity confirm = open(TakeOut2OrderConfirmActivity.class, new Intent()
                .putExtra("STORECODE", "T001").putExtra("LATITUDE", 31.23).putExtra("LONGITUDE", 121.47));
        TextView row = confirm.findViewById(R.id.tv_time_card);
        TextView total = confirm.findViewById(R.id.order_total_money);
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("30.6", total.getText().toString());

        row.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(confirm).getNextStartedActivityForResult();
        TimeCardActivity cards = open(TimeCardActivity.class, started.intent);
        RecyclerView list = cards.findViewById(R.id.coupon_list);
        waitFor(() -> items(list) >= 2);
        ((com.telrilor.takeout2.order.orderconfirm.timescard.TimeCardListAdapter) list.getAdapter()).selectPosition(0);
        cards.findViewById(R.id.btn_pay).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();

        shadowOf(confirm).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        waitFor(() -> "24.6".contentEquals(total.getText()));
        assertEquals("24.6", total.getText().toString());
    }

    @Test
    public void aSelfCollectionOrderOpensItsOwnDetail() throws Exception {
        shopServer.login("13900000009", "abc123456");
        OrderInitBean order = confirmedOrder("TS201", 1, new InitOrderRequest(null, null, null, 31.23, 121.47, "T001",
                "13900000009", "2026-12-19 10:00", "2026-12-19 11:00", "2", null));
        String orderNo = api().initO2OOrderSubmit(order.orderNoOut, new HashMap<>()).blockingFirst().data.orderNo;

        TakeOut2OrderDetailActivity detail = open(TakeOut2OrderDetailActivity.class, new Intent().putExtra("ORDERCODE", orderNo));
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TakeOut2SelfCollectionOrderDetailFragment);
    }

    @Test
    public void selfCollectionShowsTheStoreAndThePickUpPhoneAndTimeAndIsSubmitted() throws Exception {
        shopServer.login("13700000002", "abc123456"); // a user with no takeout address
        TakeOut2AddCartParams.ProductListBean line = new TakeOut2AddCartParams.ProductListBean();
        line.setChannelSkuUnitId("TS101");
        line.setNum(2);
        TakeOut2AddCartParams params = new TakeOut2AddCartParams();
        params.setProduct(line);
        api().addShopCart("T001", params).blockingFirst();
        TakeOut2OrderConfirmActivity confirm = open(TakeOut2OrderConfirmActivity.class, new Intent()
                .putExtra("STORECODE", "T001").putExtra("LATITUDE", 31.23).putExtra("LONGITUDE", 121.47));
        waitFor(() -> confirm.findViewById(R.id.btn_choose_address).getVisibility() == View.VISIBLE);

        // both ways are offered; the delivery-time row belongs to delivery alone
        assertTrue(confirm.findViewById(R.id.check_self_collection).isShown());
        assertTrue(confirm.findViewById(R.id.viewClickTime).isShown());
        // self-collection asks for the location; this host has none, refused
        confirm.findViewById(R.id.check_self_collection).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = null;
        for (int i = 0; i < 50 && (asked = shadowOf(confirm).getLastRequestedPermission()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        confirm.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        waitFor(() -> confirm.findViewById(R.id.tv_store_name) != null && "南京路100号".contentEquals(((TextView) confirm.findViewById(R.id.tv_store_name)).getText()));
        assertEquals("南京路100号", ((TextView) confirm.findViewById(R.id.tv_store_name)).getText().toString());
        assertFalse(confirm.findViewById(R.id.viewClickTime).isShown());
        assertEquals("13700000002", ((TextView) confirm.findViewById(R.id.et_phone)).getText().toString());
        String time = ((TextView) confirm.findViewById(R.id.tv_self_collection_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:00-\\d{2}:00"));
        assertTrue(confirm.findViewById(R.id.btn_choose_address) == null);

        confirm.findViewById(R.id.btn_pay).performClick();
        waitFor(confirm::isFinishing);
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (cashier != null && cashier.getStringExtra("orderCode") == null) cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TakeOut2OrderDetailActivity detail = open(TakeOut2OrderDetailActivity.class, new Intent().putExtra("ORDERCODE", cashier.getStringExtra("orderCode")));
        waitFor(() -> detail.findViewById(R.id.tv_self_collection_time) != null
                && ((TextView) detail.findViewById(R.id.tv_self_collection_time)).getText().length() > 5);
        assertEquals("自提时间：" + time, ((TextView) detail.findViewById(R.id.tv_self_collection_time)).getText().toString());
        assertEquals("南京路100号", ((TextView) detail.findViewById(R.id.tv_store_address)).getText().toString());
    }

    @Test
    public void aCloudStoreOrderLeadsToItsAfterSaleAndItsProgress() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        CloudStoreOrderDetailActivity detail = open(CloudStoreOrderDetailActivity.class, new Intent().putExtra("ORDERCODE", "CS20261201"));
        waitFor(() -> detail.findViewById(R.id.tv_order_status_title) != null
                && "已完成".contentEquals(((TextView) detail.findViewById(R.id.tv_order_status_title)).getText()));
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_order_status_title)).getText().toString());
        // the invoice card answers, and an order of several lines shows its thumbnails, not the single-product block
        waitFor(() -> "未开票".contentEquals(((TextView) detail.findViewById(R.id.tvSubTitle)).getText()));
        assertEquals("发票", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(detail.findViewById(R.id.product_img_list).isShown());
        assertFalse(detail.findViewById(R.id.single_product_title).isShown());

        AfterSalesActivity afterSale = open(AfterSalesActivity.class, new Intent().putExtra("ORDERNO", "CS20261201"));
        RecyclerView products = afterSale.findViewById(R.id.mAfterSalesRecyclerView);
        waitFor(() -> items(products) >= 2);
        assertEquals(2, items(products));

        @SuppressWarnings("unchecked")
        com.telrilor.library.commons.bean.base.BaseResponse<com.telrilor.takeout2.aftersales.bean.ReturnProductReSult> applied =
                (com.telrilor.library.commons.bean.base.BaseResponse<com.telrilor.takeout2.aftersales.bean.ReturnProductReSult>) kotlinx.coroutines.BuildersKt.runBlocking(
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> OpenV2RetrofitManager.getApiService(AfterSalesApiService.class).applyReturnProduct(
                                new com.telrilor.takeout2.aftersales.bean.ReturnProductRequest("CS20261201", null, "11", "",
                                        java.util.Collections.singletonList(new com.telrilor.takeout2.aftersales.bean.ReturnSoItemListBean("CSL2", 1)), 1), continuation));
        String reverseNo = applied.data.getOrderAfterSalesId();
        RefundProgressActivity progress = open(RefundProgressActivity.class, new Intent().putExtra("REVERSENO", reverseNo));
        waitFor(() -> progress.findViewById(R.id.tvMerchantProcessing) != null
                && "商家处理中".contentEquals(((TextView) progress.findViewById(R.id.tvMerchantProcessing)).getText()));
        View status = progress.findViewById(R.id.tvMerchantProcessing);
        assertEquals("商家处理中", ((TextView) status).getText().toString());
    }

    /** The reason pop-up, once the after-sale form holds reasons: it opens on viewReturnReason. */
    private static PopupWindow reasonPopUp(AfterSalesActivity afterSale, PopupWindow before) throws InterruptedException {
        waitFor(() -> {
            afterSale.findViewById(R.id.viewReturnReason).performClick();
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest instanceof ChooseRefundReasonPopWindow && latest != before;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The after-sale form: picking 退货退款 after the preset 仅退款 offers that type's own reasons. */
    @Test
    public void anotherServiceTypeOffersItsOwnReasons() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        AfterSalesActivity afterSale = open(AfterSalesActivity.class, new Intent().putExtra("ORDERNO", "CS20261201"));
        PopupWindow first = reasonPopUp(afterSale, null);
        first.dismiss();

        afterSale.findViewById(R.id.viewService).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ChooseAfterSalesPopWindow) types).onItemClick(null, null, 1);
        types.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("退货退款", ((TextView) afterSale.findViewById(R.id.tvServiceValue)).getText().toString());

        PopupWindow reasons = reasonPopUp(afterSale, first);
        StringBuilder offered = new StringBuilder();
        for (Object reason : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) reasons.getContentView().findViewById(R.id.chooseRecyclerView)).getAdapter()).getData()) {
            offered.append(((AfterSaleReasonBean) reason).getReturnReason()).append(' ');
        }
        assertEquals("商品质量问题 商品与描述不符 ", offered.toString());
    }

    /** Back from self-collection to delivery, the delivery block is the one shown and its tap chooses an address. */
    @Test
    public void backFromSelfCollectionTheAddressTapChoosesAnAddress() throws Exception {
        shopServer.login("13700000002", "abc123456"); // a user with no takeout address
        TakeOut2AddCartParams.ProductListBean line = new TakeOut2AddCartParams.ProductListBean();
        line.setChannelSkuUnitId("TS101");
        line.setNum(2);
        TakeOut2AddCartParams params = new TakeOut2AddCartParams();
        params.setProduct(line);
        api().addShopCart("T001", params).blockingFirst();
        TakeOut2OrderConfirmActivity confirm = open(TakeOut2OrderConfirmActivity.class, new Intent()
                .putExtra("STORECODE", "T001").putExtra("LATITUDE", 31.23).putExtra("LONGITUDE", 121.47));
        waitFor(() -> confirm.findViewById(R.id.btn_choose_address).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.check_self_collection).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = null;
        for (int i = 0; i < 50 && (asked = shadowOf(confirm).getLastRequestedPermission()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        confirm.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        waitFor(() -> confirm.findViewById(R.id.btn_choose_address) == null);

        confirm.findViewById(R.id.check_takeout).performClick();
        waitFor(() -> confirm.findViewById(R.id.btn_choose_address) != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        confirm.findViewById(R.id.btn_choose_address).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chooser != null && chooser.getExtras() != null && chooser.getExtras().getInt("SELECTTYPE") == 2);
    }

    /** A label chosen on the store list stays the filter when the filter pop-up is confirmed untouched. */
    @Test
    public void theFilterPopUpConfirmedKeepsTheChosenLabel() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        com.telrilor.takeout2.store.TakeOut2NewChooseStoreActivity stores = open(com.telrilor.takeout2.store.TakeOut2NewChooseStoreActivity.class, new Intent());
        RecyclerView near = stores.findViewById(R.id.near_store_list);
        RecyclerView labels = stores.findViewById(R.id.lableRecyclerView);
        waitFor(() -> ((TextView) stores.findViewById(R.id.my_address)).length() > 0 && labels.getChildCount() == 3);
        stores.findViewById(R.id.check_this_address).performClick();
        waitFor(() -> items(near) == 2);
        labels.getChildAt(2).performClick(); // 零食
        waitFor(() -> items(near) == 1);
        assertEquals(1, items(near));

        stores.findViewById(R.id.tvFilter).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> items(near) != 1);
        assertEquals(1, items(near));
    }
}
