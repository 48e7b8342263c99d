package com.telrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.addCart.AddCartResultBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.shopcart.ShopCartApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The shop-server stand-in's rules the start's jobs rest on, through the app's own network layer. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerRulesTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static BaseResponse<AddCartResultBean> add(String mpId, int num) {
        return RetrofitManager.getApiService(PublicApi.class).addCart(params("mpId", mpId, "num", String.valueOf(num))).blockingFirst();
    }

    private static BaseResponse<ShopCartBean> cart() {
        return RetrofitManager.getApiService(PublicApi.class).getShopCart(params("v", "1.2")).blockingFirst();
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersText() {
        VerificationParams params = new VerificationParams();
        params.setMobile(ShopServerRule.SEEDED_MOBILE);
        new LoginModel().sendSmsCode(params).blockingFirst();
        String sent = shopServer.server.store().smsCodes.get(ShopServerRule.SEEDED_MOBILE);
        params.setCaptchaCode(sent.equals("000000") ? "111111" : "000000");
        BaseResponse<?> answer = new LoginModel().smsLogin(params).blockingFirst();
        assertEquals("-1", answer.code);
        assertEquals("验证码错误", answer.message);
    }

    @Test
    public void aStaleTokenIsAnsweredNotLoggedIn() throws Exception {
        String token = shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        assertEquals("0", cart().code);
        shopServer.server.store().dropToken(token);
        assertEquals("-331007", cart().code);
        assertEquals("-331007", add("3002", 1).code);
    }

    @Test
    public void theCartCountFollowsAddsAndChangesWithinStock() throws Exception {
        shopServer.login("13900000009", "pass123456");
        assertNull("a new user's cart: the cart screen's empty state", cart().data.summary);
        assertEquals(2, add("3002", 2).data.getCartQuantity());
        assertEquals(3, add("3001", 1).data.getCartQuantity());

        ShopCartApi api = RetrofitManager.getApiService(ShopCartApi.class);
        assertEquals("0", api.updateCartNum(params("mpId", "3002", "num", "5")).blockingFirst().code);
        assertEquals(6, (int) cart().data.summary.totalNum);
        assertEquals("库存不足", api.updateCartNum(params("mpId", "3002", "num", "81")).blockingFirst().message);
        assertEquals("库存不足", add("3005", 1).message);
        assertEquals(6, (int) cart().data.summary.totalNum);

        // unchecked lines stay in the count but leave the amount
        api.checkItemProduct(params("checkStr", "3002-0-1-0")).blockingFirst();
        assertEquals(6, (int) cart().data.summary.totalNum);
        assertEquals(89.9, cart().data.summary.amount, 0.001);
    }
}
