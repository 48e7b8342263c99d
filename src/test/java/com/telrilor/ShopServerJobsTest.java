package com.telrilor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.cloud_store.selectstore.CloudStoreSelectStoreActivity;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The start's jobs against the shop-server stand-in: home, category and cart tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private MainActivity openMain() {
        PreferencesUtils.putBoolean("user_privacy_key1", true);
        PreferencesUtils.putInt("user_privacy_key_version", 10);
        // as the splash screen's privacy dialog does once the terms are accepted
        ((App) RuntimeEnvironment.getApplication()).initOtherSDK();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper while the requests run, until a view shows the text. */
    static TextView waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = find(root, text);
            if (found != null) return found;
            Thread.sleep(50);
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theHomeTabShowsTheSeededBlocksAndProducts() throws Exception {
        View root = openMain().getWindow().getDecorView();
        assertNotNull("a recommended product", waitForText(root, "每日坚果750g"));
        assertNotNull("a jingang entry", find(root, "坚果炒货"));
        assertNotNull("a notice", find(root, "新用户注册即送20元券"));
    }

    /** Taps a view the way a finger does: the innermost view under it that handles clicks, else its own touches. */
    private static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        if (target.hasOnClickListeners()) {
            target.performClick();
            return;
        }
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theCategoryTabReachesAChosenStoreAndShowsTheProductsOfATappedCategory() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        MainActivity main = openMain();
        main.onTabSelect(1, "lyf://index_cscategory");
        View root = main.getWindow().getDecorView();
        // no location device here: the location prompt is refused, and the tab offers to choose a store by hand
        ShadowActivity.PermissionsRequest asked = null;
        for (int i = 0; i < 100 && (asked = shadowOf(main).getLastRequestedPermission()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        tap(waitForText(root, "手动定位"));
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (next.getComponent() == null);
        CloudStoreSelectStoreActivity chooser = Robolectric.buildActivity(CloudStoreSelectStoreActivity.class, next).setup().get();
        // the stores near the user's address, below the address block: the list moves on to them, as a finger does
        androidx.recyclerview.widget.RecyclerView stores = chooser.findViewById(com.telrilor.cloud_store.R.id.mRecyclerView);
        TextView store = null;
        for (int i = 0; i < 200 && store == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            stores.scrollToPosition(stores.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            store = find(chooser.getWindow().getDecorView(), "伊仔零食·人民广场店");
            if (store == null) Thread.sleep(50);
        }
        tap(store);
        assertNotNull("the first category's products", waitForText(root, "每日坚果750g"));
        assertTrue(chooser.isFinishing());
        // a second-level category's row brings its products to the top
        tap(waitForText(root, "瓜子花生"));
        assertNotNull("the second-level category's products", waitForText(root, "焦糖瓜子500g"));
        tap(waitForText(root, "肉类零食"));
        assertNotNull("the tapped category's products", waitForText(root, "风干牛肉干250g"));
    }

    @Test
    public void whatTheShopCartHelperAddsTheCartTabLists() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        MainActivity main = openMain();
        ShopCartHelper.addMallShopCartWithOutSpec("3002", 2, null, null, null, null);
        main.onTabSelect(3, "lyf://index_shoppingCar");
        assertNotNull(waitForText(main.getWindow().getDecorView(), "夏威夷果500g"));
        // the recommended products under it, each with its price (每日坚果750g)
        assertNotNull("a recommended product's price", waitForText(main.getWindow().getDecorView(), "¥89.9"));
    }

    /** A tall screen, so that the entries below the header are laid out. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void theMineTabShowsTheLoggedInUserWithTheCountsOfItsOrdersAndAssets() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        MainActivity main = openMain();
        main.onTabSelect(4, "lyf://index_userCenter");
        View root = main.getWindow().getDecorView();
        assertNotNull("the user's name", waitForText(root, shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE).nickName));
        assertNotNull("an entry", waitForText(root, "收货地址"));
        // the count of the user's unpaid orders (state 1 of the orders part) and the wallet's assets
        String userId = shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE).id;
        long unpaid = shopServer.server.part(shopserver.OrderAddressInvoicePart.class).orders.stream()
                .filter(o -> o.userId.equals(userId) && o.status == 1).count();
        assertNotNull("the unpaid count", waitForText(main.findViewById(com.telrilor.user.R.id.pay_tipview), String.valueOf(unpaid)));
        assertNotNull("an asset", waitForText(root, "积分"));
    }
}
