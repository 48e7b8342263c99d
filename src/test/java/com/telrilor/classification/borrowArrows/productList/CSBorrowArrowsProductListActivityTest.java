package com.telrilor.classification.borrowArrows.productList;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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

/** A store's product list as a borrow-arrows store row opens it: the store's categories, the first one's products, another's on a tap. */
@RunWith(RobolectricTestRunner.class)
public class CSBorrowArrowsProductListActivityTest {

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

    private static TextView waitFor(Activity page, String text) throws InterruptedException {
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 50 && find(root, text) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return find(root, text);
    }

    @Test
    public void theStoresCategoriesListTheirProducts() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("SHOPCODE", "S002");
        JumpUtils.toActivity("lyf://csborrowarrowsproductlistactivity", bundle);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CSBorrowArrowsProductListActivity.class, started).setup().visible().get();
        assertNotNull(waitFor(page, "每日坚果750g"));

        View meat = waitFor(page, "肉类零食");
        while (!meat.hasOnClickListeners()) meat = (View) meat.getParent();
        meat.performClick();
        assertNotNull(waitFor(page, "风干牛肉干250g"));
    }
}
