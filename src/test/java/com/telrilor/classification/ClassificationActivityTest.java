package com.telrilor.classification;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The mall's categories (lyf://category): a top category's tap lists its sub-categories' products from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static TextView shown(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aTopCategorysTapListsItsProducts() throws Exception {
        JumpUtils.toActivity("lyf://category");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class, started).setup().visible().get();
        View products = categories.findViewById(R.id.mClassTowRecyclerView);
        waitFor(() -> shown(products, "每日坚果750g") != null);
        assertNotNull(shown(products, "每日坚果750g"));

        View meat = shown(categories.findViewById(R.id.top_classification_recyclerView), "肉类零食");
        while (!meat.hasOnClickListeners()) meat = (View) meat.getParent();
        meat.performClick();
        waitFor(() -> shown(products, "风干牛肉干250g") != null);
        assertNotNull(shown(products, "风干牛肉干250g"));
        assertEquals(null, shown(products, "每日坚果750g"));
    }

    @Test
    public void aProductAddedToTheCartShowsOnTheCartBadge() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        JumpUtils.toActivity("lyf://category");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class, started).setup().visible().get();
        View products = categories.findViewById(R.id.mClassTowRecyclerView);
        waitFor(() -> shown(products, "每日坚果750g") != null);

        View row = shown(products, "每日坚果750g");
        while (row.findViewById(R.id.iv_addtocart) == null) row = (View) row.getParent();
        row.findViewById(R.id.iv_addtocart).performClick();
        TextView badge = categories.findViewById(R.id.tv_tab_msg);
        waitFor(badge::isShown);
        assertTrue(badge.isShown());
        assertEquals(String.valueOf(shopServer.server.store().cartCount(shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE))), badge.getText().toString());
    }
}
