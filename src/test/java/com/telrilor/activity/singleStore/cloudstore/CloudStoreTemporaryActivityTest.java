package com.telrilor.activity.singleStore.cloudstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The temporary store (lyf://csskill) of a store by its code: its short-dated products at their price. */
@RunWith(RobolectricTestRunner.class)
public class CloudStoreTemporaryActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theStoresProductsShowAtTheirPrice() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("SHOPCODE", "S002");
        JumpUtils.toActivity("lyf://csskill", bundle);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        View root = Robolectric.buildActivity(CloudStoreTemporaryActivity.class, started).setup().visible().get().getWindow().getDecorView();
        ShopServerRule.waitFor(() -> shows(root, "雪媚娘蛋黄酥6枚"));
        assertTrue(shows(root, "雪媚娘蛋黄酥6枚"));
        assertTrue(shows(root, "¥ 19.9"));
    }
}
