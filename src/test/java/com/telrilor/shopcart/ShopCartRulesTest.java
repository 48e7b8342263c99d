package com.telrilor.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import shopserver.Store;

/** The cart screen's requests (ShopCartM, as ShopCartP sends them) against the shop-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartRulesTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private final ShopCartM model = new ShopCartM();
    private Store.User user;

    @Before
    public void cartWithThreeLines() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Store store = shopServer.server.store();
        user = store.usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        store.addToCart(user, "3001", 2);
        store.addToCart(user, "3002", 1);
        store.addToCart(user, "3005", 1);
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private ShopCartBean.Summary summary() {
        return model.getShopCart(new HashMap<>()).blockingFirst().getData().summary;
    }

    @Test
    public void theTotalCountsTheCheckedLinesOnlyAndFollowsDeletes() {
        // sold-out 3005 is checked too: 2 x 89.90 + 39.90 + 29.90
        assertEquals(249.6, summary().amount, 0.001);
        model.checkItemProduct(map("checkStr", "3002-0-0-0,3005-0-0-0")).blockingFirst();
        assertEquals(179.8, summary().amount, 0.001);

        model.delectProduct(map("mpId", "3001", "itemType", "0", "objectId", "0")).blockingFirst();
        assertEquals(0, summary().amount, 0.001);
        model.deleteSelected(map("mpIds", "3002,3005")).blockingFirst();
        assertTrue(user.cart.isEmpty());
    }

    @Test
    public void clearingTheInvalidLinesDropsWhatIsOutOfStock() {
        model.delectFailureProduct(new HashMap<>()).blockingFirst();
        assertEquals("[3001, 3002]", user.cart.keySet().toString());
    }

    @Test
    public void aGiftOutsideThePromotionIsRefusedAndNoneClearsTheChoice() {
        BaseResponse answer = model.updateCartGift(map("promotionId", "501", "mpIds", "3004")).blockingFirst();
        assertEquals("赠品不在活动中", answer.message);

        assertEquals("0", model.updateCartGift(map("promotionId", "501", "mpIds", "3007")).blockingFirst().code);
        shopserver.CartProductPart part = shopServer.server.part(shopserver.CartProductPart.class);
        assertEquals("[3007]", part.giftsOf(user, "3001").toString());
        assertEquals("[3007]", part.giftsOf(user, "3002").toString());
        // the list puts the promotion's lines in its group, the chosen gift checked
        ShopCartBean.ProductGroups group = model.getShopCart(new HashMap<>()).blockingFirst().getData().merchantList.get(0).productGroups.get(0);
        assertEquals(501, group.promotion.promotionId);
        assertEquals(2, group.productList.size());
        assertEquals("3003:0 3007:1", group.giftProductList.get(0).giftProducts.get(0).mpId + ":" + group.giftProductList.get(0).giftProducts.get(0).checked
                + " 3007:" + group.giftProductList.get(0).giftProducts.get(1).checked);

        model.updateCartGift(map("promotionId", "501", "mpIds", "")).blockingFirst();
        assertFalse(part.giftsOf(user, "3001").contains("3007"));
    }
}
