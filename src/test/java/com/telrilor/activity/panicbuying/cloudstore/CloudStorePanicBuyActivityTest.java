package com.telrilor.activity.panicbuying.cloudstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.App;
import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.manager.CloudStoreShopCartManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopserver.Store;

/**
 * The cloud-store panic buying (lyf://csseckill) once the privacy terms are accepted: the AMap location client
 * may then be made, the device's fix reaches the app, the page finds its store and shows the running slot,
 * whose grabs go into the cart at the flash price up to the slot's limit for each person.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorePanicBuyActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page as the logged-in user with the device's fix, once its running slot shows 马上抢. */
    private static View openRunningSlot(ShopServerRule shopServer) throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        App app = (App) BaseApplication.getInstance();
        app.initOtherSDK();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = app.getSystemService(LocationManager.class);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        JumpUtils.toActivity("lyf://csseckill");
        Activity page = Robolectric.buildActivity(CloudStorePanicBuyActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 150 && find(root, "马上抢") == null; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2304);
            fix.setLongitude(121.4737);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(device).simulateLocation(fix);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertNotNull(find(root, "马上抢"));
        assertNotNull(find(root, "焦糖瓜子500g"));
        return root;
    }

    @Test
    public void afterThePrivacyTermsTheDevicesFixFindsTheStoreAndItsRunningSlot() throws Exception {
        View root = openRunningSlot(shopServer);

        // a grab goes into the store's cart at the slot's flash price (焦糖瓜子500g 9.90, not 15.90)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        find(root, "马上抢").performClick();
        Store.User user = shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        for (int i = 0; i < 50 && user.cart.get("3003") == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("9.90", user.cart.get("3003").price);
    }

    @Test
    public void aGrabBeyondTheSlotsLimitForEachPersonIsRefused() throws Exception {
        View root = openRunningSlot(shopServer);
        // the cart bar's count after each grab (the cart is asked again once the add is answered)
        List<Integer> counts = new ArrayList<>();
        Function1<Integer, Unit> listener = count -> {
            counts.add(count);
            return Unit.INSTANCE;
        };
        CloudStoreShopCartManager.getInstance().addShopCartCountChangeListener(listener);
        try {
            // 焦糖瓜子500g reads 每人限购2件: the third grab is refused and the cart keeps 2
            for (int grab = 1; grab <= 3; grab++) {
                int asked = counts.size();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                find(root, "马上抢").performClick();
                int expected = Math.min(grab, 2);
                ShopServerRule.waitFor(() -> counts.size() > asked && counts.get(counts.size() - 1) == expected);
            }
        } finally {
            CloudStoreShopCartManager.getInstance().removeShopCartCountChangeListener(listener);
        }
        assertEquals(2, shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE).cart.get("3003").num);
        assertEquals("每人限购2件", ShadowToast.getTextOfLatestToast());
        // the product's own count, as its cart badge reads it, follows the fetched cart
        assertEquals(2, CloudStoreShopCartManager.getInstance().getSkuCount("3003"));
    }
}
