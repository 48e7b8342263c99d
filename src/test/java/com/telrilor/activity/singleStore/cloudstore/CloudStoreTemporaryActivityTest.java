package com.telrilor.activity.singleStore.cloudstore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    @Test
    public void anotherStoreShowsItsOwnProductsFromTheFirstPage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("SHOPCODE", "S002");
        JumpUtils.toActivity("lyf://csskill", bundle);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        ActivityController<CloudStoreTemporaryActivity> page = Robolectric.buildActivity(CloudStoreTemporaryActivity.class, started).setup().visible();
        View root = page.get().getWindow().getDecorView();
        try {
            ShopServerRule.waitFor(() -> shows(root, "雪媚娘蛋黄酥6枚"));
            CloudStoreItemBean other = new CloudStoreItemBean();
            other.shopCode = "S001";
            GlobalCloudStoreDataManager.getInstance().updateCloudStoreBeanAndNotify(other);
            ShopServerRule.waitFor(() -> shows(root, "暂无秒杀商品哦！"));
            assertTrue(shows(root, "暂无秒杀商品哦！"));
            assertFalse(shows(root, "雪媚娘蛋黄酥6枚"));
        } finally {
            page.pause().stop().destroy();
            GlobalCloudStoreDataManager.getInstance().setCloudStoreExpired();
        }
    }
}
