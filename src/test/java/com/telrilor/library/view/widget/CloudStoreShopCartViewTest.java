package com.telrilor.library.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The store's cart bar: what it shows for a cart, and when it lets the user order. */
@RunWith(RobolectricTestRunner.class)
public class CloudStoreShopCartViewTest {

    private final int[] orders = new int[1];
    private final String[] rules = new String[1];

    private CloudStoreShopCartView bar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStoreShopCartView view = new CloudStoreShopCartView(activity, null);
        view.onClickJumpConfirmOrder(() -> {
            orders[0]++;
            return kotlin.Unit.INSTANCE;
        });
        view.onClickTipsByShopCat((path, text) -> {
            rules[0] = path + "|" + text;
            return kotlin.Unit.INSTANCE;
        });
        return view;
    }

    @Test
    public void aCartShowsItsCountCappedAndItsRulesAndCanBeOrdered() {
        CloudStoreShopCartView view = bar();
        ShopCartBean cart = new ShopCartBean();
        cart.summary = new ShopCartBean.Summary();
        cart.summary.totalNum = 150;
        cart.summary.amount = 12.5;
        cart.freeShippingRule = "满39元免配送费";
        cart.shippingCmsPath = "/cms/shipping";
        ShopCartBean.ShippingRulesBean rule = new ShopCartBean.ShippingRulesBean();
        rule.lines = Arrays.asList("起送价 20 元", "满 39 元免配送费");
        cart.shippingRules = Arrays.asList(rule);
        view.initData(cart);

        assertEquals("99+", ((TextView) view.findViewById(R.id.tvShopCartNum)).getText().toString());
        assertEquals("满39元免配送费", ((TextView) view.findViewById(R.id.tv_shopcart_rule)).getText().toString());
        view.findViewById(R.id.tvPlaceOrder).performClick();
        assertEquals(1, orders[0]);
        view.findViewById(R.id.tv_shopcart_rule).performClick();
        assertEquals("/cms/shipping|起送价 20 元\n满 39 元免配送费", rules[0]);
    }

    @Test
    public void anEmptyCartCantBeOrdered() {
        CloudStoreShopCartView view = bar();
        view.initData(null);

        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_not_select_product).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tvShopCartNum).getVisibility());
        assertTrue(view.findViewById(R.id.tvPlaceOrder).getAlpha() < 1f);
        view.findViewById(R.id.tvPlaceOrder).performClick();
        assertEquals(0, orders[0]);
    }
}
