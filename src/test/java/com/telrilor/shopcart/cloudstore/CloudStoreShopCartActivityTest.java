package com.telrilor.shopcart.cloudstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.shopcart.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
