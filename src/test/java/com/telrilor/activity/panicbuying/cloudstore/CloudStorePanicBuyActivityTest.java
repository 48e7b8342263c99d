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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.Store;

/**
 * The cloud-store panic buying (lyf://csseckill) once the privacy terms are accepted: the AMap location client
 * may then be made, the device's fix reaches the app, the page finds its store and shows the running slot.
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

    @Test
    public void afterThePrivacyTermsTheDevicesFixFindsTheStoreAndItsRunningSlot() throws Exception {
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
}
