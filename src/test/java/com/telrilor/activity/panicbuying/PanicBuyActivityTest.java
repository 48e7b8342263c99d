package com.telrilor.activity.panicbuying;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Panic buying opened from its link (lyf://seckill): the running slot's products, and a reminder the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class PanicBuyActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private final java.util.List<org.robolectric.android.controller.ActivityController<PanicBuyActivity>> opened = new java.util.ArrayList<>();

    @After
    public void logOut() {
        // the pages are left, so their fragments stop the shared panic-buying clock
        for (org.robolectric.android.controller.ActivityController<PanicBuyActivity> page : opened) page.pause().stop().destroy();
        GlobalUser.INSTANCE.loginOut();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 50 && find(root, text) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return find(root, text);
    }

    private Activity open() {
        JumpUtils.toActivity("lyf://seckill");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        opened.add(Robolectric.buildActivity(PanicBuyActivity.class, started).setup().visible());
        return opened.get(opened.size() - 1).get();
    }

    @Test
    public void theRunningSlotShowsItsProductsAndAReminderIsKeptByTheServer() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity page = open();
        assertNotNull(waitFor(page, "焦糖瓜子500g"));
        assertNotNull(waitFor(page, "每人限购2件"));

        waitFor(page, "提醒我").performClick();
        assertNotNull(waitFor(page, "已设提醒"));
        assertNotNull(waitFor(open(), "已设提醒"));
    }
}
