package com.telrilor.activity.promotion_coupon;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.activity.R;
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The promotion list (lyf://productactivity, the cart's 去凑单) with its search, and a coupon's products (lyf://couponproducts, a coupon's 去使用). */
@RunWith(RobolectricTestRunner.class)
public class ProductPromotionActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static Activity open(String link, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) bundle.putString(extras[i], extras[i + 1]);
        JumpUtils.toActivity(link, bundle);
        return next();
    }

    private static Activity next() {
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> products(Activity page) throws InterruptedException {
        waitFor(() -> !names(page).isEmpty());
        return names(page);
    }

    private static List<String> names(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_content);
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) names.add(((BaseProductDetailsBeanAdapter) item).getProductSkuName());
        return names;
    }

    private static void search(Activity page, String word) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the search button's tap guard
        EditText field = page.findViewById(R.id.et_search);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPromotionListsItsProductsAndItsSearchFiltersThem() throws Exception {
        Activity list = open("lyf://productactivity", "PROMOTIONID", "801", "CHANNELCODE", "110001");
        assertEquals(List.of("每日坚果750g", "夏威夷果500g", "焦糖瓜子500g", "坚果卤味套餐"), products(list));
        assertEquals("坚果满99减20", ((TextView) list.findViewById(R.id.tv_promotion_details)).getText().toString());

        waitFor(() -> ((ViewGroup) list.findViewById(R.id.mUpRollView)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the search bar's tap guard
        list.findViewById(R.id.cl_search).performClick();
        Activity search = next();
        // an empty word searches the hint the list handed on (the hints' first, 每日坚果)
        search(search, "");
        assertEquals(List.of("每日坚果750g"), products(search));
        search(search, "瓜子");
        waitFor(() -> names(search).equals(List.of("焦糖瓜子500g")));
        assertEquals(List.of("焦糖瓜子500g"), names(search));
    }

    @Test
    public void anUnknownPromotionShowsNoProducts() throws Exception {
        Activity list = open("lyf://productactivity", "PROMOTIONID", "999");
        RecyclerView products = list.findViewById(R.id.rv_content);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) products.getAdapter()).getEmptyViewCount() == 1);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) products.getAdapter()).getData().size());
    }

    @Test
    public void aCouponListsTheProductsItHoldsFor() throws Exception {
        Activity list = open("lyf://couponproducts", "COUPONCODE", "C1001", "ENCRYPTCOUPONID", "EC1001");
        assertEquals(8, products(list).size());
        assertEquals("满99减10", ((TextView) list.findViewById(R.id.tv_promotion_name)).getText().toString());
    }
}
