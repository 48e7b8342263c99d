package com.telrilor.library.commons.service.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.service.ShopCartService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart service keeps the cart's totals and the count of each checked product, and tells the tab badge. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartServiceImplTest {

    private final List<MainPageTipEvent> badges = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private ShopCartService cart;

    @Subscribe
    public void onBadge(MainPageTipEvent event) {
        badges.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        cart = (ShopCartService) ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation();
        cart.registerSkuCountChangeListener(() -> heard.add("sku"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static ShopCartBean.ProductList product(String mpId, int num, int checked) {
        ShopCartBean.ProductList product = new ShopCartBean.ProductList();
        product.mpId = mpId;
        product.num = num;
        product.checked = checked;
        return product;
    }

    private static ShopCartBean cartOf(int total, double amount, ShopCartBean.ProductGroups group) {
        ShopCartBean bean = new ShopCartBean();
        bean.summary = new ShopCartBean.Summary();
        bean.summary.totalNum = total;
        bean.summary.amount = amount;
        ShopCartBean.MerchantList merchant = new ShopCartBean.MerchantList();
        merchant.productGroups = Arrays.asList(group);
        bean.merchantList = Arrays.asList(merchant);
        return bean;
    }

    @Test
    public void aRefreshCountsOnlyCheckedProductsAndUpdatesTheBadge() {
        ShopCartBean.ProductGroups group = new ShopCartBean.ProductGroups();
        group.productList = Arrays.asList(product("A", 2, 1), product("B", 1, 0));
        cart.refreshShopCarData(cartOf(3, 59.5, group), (count, amount) -> heard.add(count + "/" + amount));

        assertEquals(Arrays.asList("3/59.5", "sku"), heard);
        assertEquals(2, cart.getSkuCount("A"));
        assertEquals(0, cart.getSkuCount("B"));
        assertEquals(3, cart.getAllCount());
        assertEquals(1, (int) badges.get(0).type);
        assertEquals("3", badges.get(0).msg);

        cart.refreshShopCarData(cartOf(0, 0, new ShopCartBean.ProductGroups()), (count, amount) -> heard.add(count + "/" + amount));
        assertEquals(0, (int) badges.get(1).type);
        assertEquals(Arrays.asList("0/0.0", "sku"), heard.subList(heard.size() - 2, heard.size()));
        assertEquals(0, cart.getSkuCount("A"));
    }
}
