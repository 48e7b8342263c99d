package com.telrilor.activity.aroundshop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
}
