package com.telrilor.takeout2.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.TakeOut2AddCartParams;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.telrilor.takeout2.order.orderconfirm.bean.InitOrderRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The rules a takeout order rests on, through the app's own takeout requests against the shop-server
 * stand-in: the store's minimum, the stock, an address before submitting, cancelling.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoutOrderRulesTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private TakeOut2ApiService api() {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class);
    }

    private BaseResponse<Boolean> add(String sku, int num) {
        TakeOut2AddCartParams.ProductListBean line = new TakeOut2AddCartParams.ProductListBean();
        line.setChannelSkuUnitId(sku);
        line.setNum(num);
        TakeOut2AddCartParams params = new TakeOut2AddCartParams();
        params.setProduct(line);
        return api().addShopCart("T001", params).blockingFirst();
    }

    private BaseResponse<OrderInitBean> confirm() {
        return api().initO2OOrder(JsonConvertor.getRequestBody(new InitOrderRequest(31.23, 121.47, "T001"))).blockingFirst();
    }

    @Test
    public void anOrderBelowTheStoresMinimumIsNotTaken() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        add("TS201", 1);

        BaseResponse<OrderInitBean> answer = confirm();
        assertEquals("-1", answer.code);
        assertTrue(answer.message.startsWith("未达到起送价¥20"));
    }

    @Test
    public void theCartCannotPassTheStock() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        assertEquals("0", add("TS102", 3).code);

        BaseResponse<Boolean> more = add("TS102", 1);
        assertEquals("-1", more.code);
        assertEquals(3, api().getShopCartList("T001", 0, 0).blockingFirst().data.getSummary().getTotalNum());
    }

    @Test
    public void anOrderWithoutAnAddressIsNotSubmitted() throws Exception {
        shopServer.login("13900000009", "abc123456");
        add("TS101", 2);

        OrderInitBean confirmation = confirm().data;
        assertNull(confirmation.userAddressDTO);
        BaseResponse<SubmitBean> submit = api().initO2OOrderSubmit(confirmation.orderNoOut, new HashMap<>()).blockingFirst();
        assertEquals("-1", submit.code);
        assertEquals("请选择收货地址", submit.message);
    }

    @Test
    public void aSubmittedOrderCanBeCancelledOnce() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        add("TS101", 2);
        OrderInitBean confirmation = confirm().data;
        assertEquals("30.60", confirmation.totalAmount);
        SubmitBean order = api().initO2OOrderSubmit(confirmation.orderNoOut, new HashMap<>()).blockingFirst().data;
        assertEquals(0, api().getShopCartList("T001", 0, 0).blockingFirst().data.getSummary() == null ? 0 : 1);

        HashMap<String, Object> reason = new HashMap<>();
        reason.put("applyReasonId", "1");
        assertEquals("0", api().getO2OOrderDetailCancelReanson(order.orderNo, reason).blockingFirst().code);
        OrderDetailsTakeout detail = api().getO2OOrderDetail(order.orderNo, true).blockingFirst().data;
        assertEquals(5, detail.orderStatus);
        assertEquals("-1", api().getO2OOrderDetailCancelReanson(order.orderNo, reason).blockingFirst().code);
    }
}
