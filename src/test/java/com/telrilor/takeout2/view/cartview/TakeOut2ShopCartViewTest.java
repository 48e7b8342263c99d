package com.telrilor.takeout2.view.cartview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2CartSummaryBean;
import com.telrilor.takeout2.bean.TakeOut2ShopCartBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The takeout cart bar lets an order go to checkout only when it reaches the store's minimum.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOut2ShopCartViewTest {

    private TakeOut2ShopCartView cartWithMinimum(double sendCost) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TakeOut2ShopCartView view = new TakeOut2ShopCartView(activity);
        activity.setContentView(view);
        TakeOut2StoreInfoBean store = new TakeOut2StoreInfoBean();
        store.setStoreCode("S001");
        store.setSendCost(sendCost);
        store.setRangeResult(true);
        view.setStore(store);
        return view;
    }

    private TakeOut2ShopCartBean cartOf(double amount, double sendCost) {
        TakeOut2CartSummaryBean summary = new TakeOut2CartSummaryBean();
        summary.setAmountAll(amount);
        summary.setBeforeAmount(amount);
        summary.setSendCost(sendCost);
        summary.setTotalNum(2);
        TakeOut2ShopCartBean cart = new TakeOut2ShopCartBean();
        cart.setSummary(summary);
        return cart;
    }

    @Test
    public void anOrderBelowTheMinimumCannotGoToCheckout() {
        TakeOut2ShopCartView view = cartWithMinimum(20);
        view.initCart(cartOf(15, 20));

        TextView charge = view.findViewById(R.id.shopcart_charge_tv);
        assertFalse(charge.isEnabled());
        assertEquals("¥20起送", charge.getText().toString());
    }

    @Test
    public void anOrderReachingTheMinimumGoesToCheckout() {
        TakeOut2ShopCartView view = cartWithMinimum(20);
        view.initCart(cartOf(25, 20));

        TextView charge = view.findViewById(R.id.shopcart_charge_tv);
        assertTrue(charge.isEnabled());
        assertEquals("去结算", charge.getText().toString());
        assertEquals("¥25.0", ((TextView) view.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void anEmptyCartShowsTheMinimum() {
        TakeOut2ShopCartView view = cartWithMinimum(30);
        view.initCart(null);

        TextView charge = view.findViewById(R.id.shopcart_charge_tv);
        assertFalse(charge.isEnabled());
        assertEquals("¥30起送", charge.getText().toString());
    }
}
