package com.telrilor.productdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDetails2ActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity page, String id) {
        int res = page.getResources().getIdentifier(id, "id", page.getPackageName());
        return String.valueOf(((TextView) page.findViewById(res)).getText());
    }

    @Test
    public void aProductLinkOpensItsDetailWithMediaPriceAndStock() throws Exception {
        // the home page's product cell opens the detail this way (lyf://productdetail with the MPID)
        JumpUtils.toActivity("lyf://productdetail?body={\"mpId\":\"3001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ProductDetails2Activity.class, started).setup().get();
        idle();
        assertEquals("每日坚果750g", text(page, "tv_product_name"));
        assertEquals("¥89.9", text(page, "tv_normal_price"));
        assertEquals("¥119", text(page, "tv_line_price"));
        // the main picture and the part's two more images of the product
        assertEquals("1/3", text(page, "tv_index"));
        assertEquals("有货", text(page, "tv_sale_state"));
    }
}
