package com.telrilor.cloudproductdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.cloud_store.confirm_order.CloudStoreConfirmOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.OrderAddressInvoicePart;
import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CloudStoreProductDetailsActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // the page's buttons take one tap in 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    private static void tap(View root, String id) throws InterruptedException {
        root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())).performClick();
        idle();
    }

    /** The last window shown (a dialog over the page). */
    private static View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** Taps the row that shows a text, as a finger on it would. */
    private static void tapText(View root, String text) throws InterruptedException {
        View target = find(root, text);
        while (!target.hasOnClickListeners()) target = (View) target.getParent();
        target.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Store.User login() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        return shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
    }

    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        T page = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return page;
    }

    private Activity open(String smpId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStoreProductDetailsActivity.class)
                .putExtra("SMPID", smpId).putExtra("SHOPCODE", "S001");
        Activity page = Robolectric.buildActivity(CloudStoreProductDetailsActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void theStoresProductPageShowsTheProductAndItsCouponIsClaimedOnce() throws Exception {
        login();
        Activity page = open("3001");
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("¥ 89.9|¥119|"));
        assertTrue(shown, shown.contains("每日坚果750g|30袋混合坚果|"));
        assertTrue(shown, shown.contains("加入购物车|立即购买|"));
        assertTrue(shown, shown.contains("已售 520 件|"));

        // a coupon of the row opens the coupon dialog; claiming turns its button to claimed
        ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CloudStoreProductDetailsFragment).findFirst()
                .ifPresent(f -> ((CloudStoreProductDetailsFragment) f).jumpToCouponDialog());
        idle();
        assertTrue(texts(top()).contains("满99减10|满99可用|立即领取|"));
        tap(top(), "tv_operate");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(top()).contains("满99减10|满99可用|已领取|"));
        assertFalse(top().findViewById(top().getResources().getIdentifier("tv_operate", "id", page.getPackageName())).isEnabled());
    }

    @Test
    public void buyNowOrdersTheProductFromTheConfirmOrderAndOpensTheCashier() throws Exception {
        Store.User user = login();
        Store store = shopServer.server.store();
        Activity page = open("3001");
        tap(page.getWindow().getDecorView(), "btn_2");

        CloudStoreConfirmOrderActivity confirm = next(CloudStoreConfirmOrderActivity.class);
        String shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("共1件 合计：|¥99.9|"));
        assertTrue(shown, shown.contains("¥89.9|") && shown.contains("运费|¥10|"));

        tap(confirm.getWindow().getDecorView(), "btn_pay");
        OrderAddressInvoicePart.Order order = shopServer.server.part(OrderAddressInvoicePart.class).orders.get(0);
        assertEquals(user.id, order.userId);
        assertEquals(Integer.valueOf(1), order.lines.get("3001"));
        assertEquals("99.9", order.amount.toPlainString());
        assertTrue(user.cart.isEmpty());
        assertEquals(119, store.product("3001").get("stock").getAsInt());
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(order.code, cashier.getStringExtra("orderCode"));
    }

    @Test
    public void aSpecProductsPopUpAsksForTheTappedValueAloneAndItsConfirmAddsTheChosenProduct() throws Exception {
        Store.User user = login();
        Activity page = open("3006");
        tap(page.getWindow().getDecorView(), "btn_1");
        // 鸭翅 is preselected: tapping 鸭脖 moves the choice there (sold out), 鸭翅 takes it back
        tapText(top(), "鸭脖");
        assertTrue(texts(top()), texts(top()).contains("已售罄|已选:鸭脖|"));
        tapText(top(), "鸭翅");
        assertTrue(texts(top()), texts(top()).contains("库存50件|已选:鸭翅|"));
        tap(top(), "tv_confirm");
        assertEquals(1, user.cart.get("3006").num);
        assertEquals(1, user.cart.size());
    }

    @Test
    public void aComboTakesAChildInStockOfEachGroupAndGoesToTheCartWithinItsStock() throws Exception {
        Store.User user = login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.telrilor.selectspecifications.CloudStoreSelectSpecificationsActivity.class)
                .putExtra("SMPID", "3000").putExtra("SHOPCODE", "S001");
        Activity page = Robolectric.buildActivity(com.telrilor.selectspecifications.CloudStoreSelectSpecificationsActivity.class, intent).setup().get();
        idle();
        View root = page.getWindow().getDecorView();
        TextView add = root.findViewById(root.getResources().getIdentifier("btn_1", "id", page.getPackageName()));
        tapText(root, "卤味鸭脖300g");
        assertEquals("卤味鸭脖300g库存不足", ShadowToast.getTextOfLatestToast());
        tapText(root, "麻辣鸭翅200g");
        assertEquals("￥54.9加入购物车", add.getText().toString());
        tap(root, "btn_shopcart_add");
        tap(root, "btn_shopcart_add");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        tap(root, "btn_shopcart_sub");
        assertEquals("￥109.8加入购物车", add.getText().toString());
        tap(root, "btn_1");
        assertEquals(2, user.cart.get("3000").num);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBorrowArrowsPageWithoutALocationListsTheStoresNearAChosenPlace() throws Exception {
        Activity page = Robolectric.buildActivity(com.telrilor.cloud_store.borrow_arrows.home.CSBorrowArrowsActivity.class).setup().get();
        idle();
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).contains("您未开通定位，无法为您推荐附近门店|"));
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(root.getResources().getIdentifier("mRecyclerView", "id", page.getPackageName()));
        // the place chosen by hand (the POI search hands it back): the stores near it, nearest first
        choosePlace(page, 31.175, 121.440);
        assertEquals(2, list.getAdapter().getItemCount());
        List<?> stores = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("伊仔零食·人民广场店", ((com.telrilor.library.search.bean.StoreListDTO) stores.get(0)).getStoreName());
        assertEquals("伊仔零食·示例大厦店", ((com.telrilor.library.search.bean.StoreListDTO) stores.get(1)).getStoreName());
        // a place far from every store
        choosePlace(page, 30.281, 120.169);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(root).contains("附近暂无商家，正在火速开店中～|"));
    }

    private static void choosePlace(Activity page, double lan, double lon) throws InterruptedException {
        tap(page.getWindow().getDecorView(), "mTvLocation");
        Intent poi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.telrilor.library.helper.location.bean.MapLocation place = new com.telrilor.library.helper.location.bean.MapLocation();
        place.lan = lan;
        place.lon = lon;
        shadowOf(page).receiveResult(poi, Activity.RESULT_OK, new Intent().putExtra("SELECTLOCATION", place));
        idle();
    }

    @Test
    public void theConfirmOrderOfACartWithNothingCheckedIsRefused() throws Exception {
        Store.User user = login();
        Store store = shopServer.server.store();
        store.addToCart(user, "3002", 1);
        user.cart.get("3002").checked = false;
        int orders = shopServer.server.part(OrderAddressInvoicePart.class).orders.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStoreConfirmOrderActivity.class).putExtra("SHOPCODE", "S001");
        Robolectric.buildActivity(CloudStoreConfirmOrderActivity.class, intent).setup();
        idle();
        assertEquals("请先勾选商品", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, shopServer.server.part(OrderAddressInvoicePart.class).orders.size());
    }
}
