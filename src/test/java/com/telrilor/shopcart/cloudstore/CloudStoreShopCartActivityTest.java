package com.telrilor.shopcart.cloudstore;

import static org.junit.Assert.assertEquals;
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
import com.telrilor.library.manager.CloudStoreShopCartManager;
import com.telrilor.shopcart.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.OrderAddressInvoicePart;
import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CloudStoreShopCartActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    @Test
    public void theStoresCartListsTheUsersLinesWithTheirTotal() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Store store = shopServer.server.store();
        Store.User user = store.usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        store.addToCart(user, "3002", 2);
        store.addToCart(user, "3004", 1);
        // a store's page hands its code to the cart (FROMTHIRDPART 1: the store stays the one given)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStoreShopCartActivity.class)
                .putExtra("SHOPCODE", "S001").putExtra("FROMTHIRDPART", "1");
        Activity page = Robolectric.buildActivity(CloudStoreShopCartActivity.class, intent).setup().get();
        idle();
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.contains("夏威夷果500g|39.9|¥49.9|2|"));
        assertTrue(shown.contains("风干牛肉干250g|59.9|¥79|1|"));
        assertTrue(shown.contains("合计:|139.70|已满99元，免运费|去结算(3)|"));

        // the first line's plus: the store's cart takes the new count, the total follows
        // (the button takes one tap in 500 ms of the clock)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.findViewById(R.id.btn_shopcart_add).performClick();
        idle();
        assertEquals(3, user.cart.get("3002").num);
        assertTrue(texts(page.getWindow().getDecorView()).contains("合计:|179.60|"));
    }

    @Test
    public void twoLinesCollectedInTheStoreAtAChosenTimeGoToTheCashierWithoutTheDeliveryFee() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Store store = shopServer.server.store();
        Store.User user = store.usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        // the store's own add: products of the running flash sale (3002, 3003) that no flash-sale list showed go in at their own price
        CloudStoreShopCartManager.getInstance().addShopCart("S001", "3002", 1, null, null, null, null);
        CloudStoreShopCartManager.getInstance().addShopCart("S001", "3003", 1, null, null, null, null);
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStoreShopCartActivity.class)
                .putExtra("SHOPCODE", "S001").putExtra("FROMTHIRDPART", "1");
        Activity cart = Robolectric.buildActivity(CloudStoreShopCartActivity.class, intent).setup().get();
        idle();
        tap(cart.getWindow().getDecorView(), "btn_shopcart_topay");
        Activity confirm = next(CloudStoreConfirmOrderActivity.class);
        View root = confirm.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("运费|¥10|运费券|无可用|合计|¥65.8|"));

        // 自提: the store's address, no delivery fee, a time still to choose
        tap(root, "mRlSelfLifting");
        String shown = texts(root);
        assertTrue(shown, shown.contains("上海市松江区示例路1号|") && shown.contains("请选择自提时间|"));
        assertTrue(shown, shown.contains("运费|¥0|运费券|无可用|合计|¥55.8|"));
        tap(root.findViewById(R.id.mSelfLiftingRecyclerView), "mTvTime");
        View times = top();
        assertTrue(texts(times), texts(times).contains("选择自提时间|今天|明天|10:00-14:00|"));
        tapText(times, "14:00-18:00");
        assertTrue(texts(root), texts(root).contains(" 今天 14:00-18:00|"));

        tap(root, "btn_pay");
        tap(top(), "mTvOk");
        OrderAddressInvoicePart.Order order = shopServer.server.part(OrderAddressInvoicePart.class).orders.get(0);
        assertEquals("55.8", order.amount.toPlainString());
        assertEquals(2, order.lines.size());
        assertTrue(user.cart.isEmpty());
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(order.code, cashier.getStringExtra("orderCode"));
    }

    private static void tap(View root, String id) throws InterruptedException {
        // the pages' buttons take one tap in 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())).performClick();
        idle();
    }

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

    /** The last window shown (a dialog over the page). */
    private static View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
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
}
