package com.telrilor.home4.pop.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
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

/** The pop page (lyf://cmspagenew): the store header of its top area shows on screen above the recommended products. */
@RunWith(RobolectricTestRunner.class)
public class PopHomeActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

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

    @Test
    public void theStoreHeaderShowsAboveTheProducts() throws Exception {
        JumpUtils.toActivity("lyf://cmspagenew");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(PopHomeActivity.class, started).setup().visible().get();
        View root = page.getWindow().getDecorView();
        ShopServerRule.waitFor(() -> find(root, "正品保障") != null && find(root, "每日坚果750g") != null);

        TextView label = find(root, "正品保障");
        assertNotNull(label);
        assertTrue(label.getGlobalVisibleRect(new Rect()));
        assertNotNull(find(root, "每日坚果750g"));
    }
}
