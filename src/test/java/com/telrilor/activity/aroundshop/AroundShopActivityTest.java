package com.telrilor.activity.aroundshop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.address.location.ProvinceListActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Around shop (lyf://aroundshop): a city chosen in the title's city picker lists that city's stores; a city without stores shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class AroundShopActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView waitFor(Activity page, String text) throws InterruptedException {
        ShopServerRule.waitFor(() -> find(page.getWindow().getDecorView(), text) != null);
        return find(page.getWindow().getDecorView(), text);
    }

    /** Taps the title's city, then the saved address in the picker's list, whose list reads the finger itself. */
    private void chooseAddress(Activity aroundShop, String address) throws InterruptedException {
        aroundShop.findViewById(com.telrilor.activity.R.id.common_content_tv).performClick();
        Intent picker = shadowOf(aroundShop).getNextStartedActivity();
        Activity cities = Robolectric.buildActivity(ProvinceListActivity.class, picker).setup().visible().get();
        View row = waitFor(cities, address);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        long time = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(aroundShop).receiveResult(picker, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenCityListsItsStoresAndACityWithoutStoresShowsNone() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        JumpUtils.toActivity("lyf://aroundshop");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AroundShopActivity.class, started).setup().visible().get();

        chooseAddress(page, "上海市上海市徐汇区");
        assertNotNull(waitFor(page, "伊仔零食·示例大厦店"));
        assertNotNull(waitFor(page, "伊仔零食·人民广场店"));

        chooseAddress(page, "浙江省杭州市西湖区");
        assertNotNull(waitFor(page, "亲，我们在"));
        assertNull(find(page.getWindow().getDecorView(), "伊仔零食·人民广场店"));
    }

    private static TextView exact(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = exact(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing the text in full in the picker's lists, which read the finger themselves. */
    private static void tapRow(Activity cities, String text) throws InterruptedException {
        View screen = cities.getWindow().getDecorView();
        ShopServerRule.waitFor(() -> {
            // the screen is drawn as time goes by, as a device draws its frames: the drawer a reply opens slides in
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return exact(screen, text) != null;
        });
        View row = exact(screen, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        long time = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a second goes by before the next tap, as between a person's taps (two within 300 ms make a double tap)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the title's city and opens the picker it starts. */
    private static Intent openPicker(Activity aroundShop) {
        aroundShop.findViewById(com.telrilor.activity.R.id.common_content_tv).performClick();
        return shadowOf(aroundShop).getNextStartedActivity();
    }

    /** Hands the picker's result back to the around shop page. */
    private static void giveBack(Activity aroundShop, Intent picker, Activity cities) {
        shadowOf(aroundShop).receiveResult(picker, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDistrictChosenInTheDrawerNamesItsOwnCity() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        JumpUtils.toActivity("lyf://aroundshop");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AroundShopActivity.class, started).setup().visible().get();

        Intent picker = openPicker(page);
        Activity cities = Robolectric.buildActivity(ProvinceListActivity.class, picker).setup().visible().get();
        // the provinces follow the saved addresses, 浙江省 below the window: the list is moved on to it
        RecyclerView provinces = cities.findViewById(com.telrilor.address.R.id.pRv);
        waitFor(cities, "浙江省杭州市");
        ShopServerRule.waitFor(() -> {
            provinces.scrollToPosition(provinces.getAdapter().getItemCount() - 1);
            return exact(cities.getWindow().getDecorView(), "浙江省") != null;
        });
        tapRow(cities, "浙江省");
        tapRow(cities, "杭州市");
        assertNotNull(waitFor(cities, "西湖区"));
        tapRow(cities, "宁波市");
        assertNotNull(waitFor(cities, "海曙区"));
        tapRow(cities, "西湖区");
        giveBack(page, picker, cities);

        assertNotNull(waitFor(page, "杭州市"));
        assertNull(find(page.getWindow().getDecorView(), "宁波市"));
    }
}
