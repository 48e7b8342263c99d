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

import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;
import com.telrilor.takeout2.order.orderconfirm.bean.ProductCouponSelectionListBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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
        return confirm(new InitOrderRequest(31.23, 121.47, "T001"));
    }

    private BaseResponse<OrderInitBean> confirm(InitOrderRequest request) {
        return api().initO2OOrder(JsonConvertor.getRequestBody(request)).blockingFirst();
    }

    private InitOrderRequest withCoupon(String couponCode) {
        return new InitOrderRequest(couponCode, null, null, 31.23, 121.47, "T001");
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

    @Test
    public void aCouponTakesOffOnceClaimedAndOnlyFromItsThreshold() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        add("TS101", 3);
        assertEquals("未领取该优惠券", confirm(withCoupon("TCB1")).message);

        assertEquals("0", api().receiveCoupon("TCB1").blockingFirst().code);
        assertEquals("0", api().receiveCoupon("TCB2").blockingFirst().code);
        assertEquals("-1", api().receiveCoupon("TCB1").blockingFirst().code);
        OrderInitBean plain = confirm().data;
        List<CouponBeanTakeout> coupons = api().getO2OOrderTakeoutCoupon(plain.orderNoOut).blockingFirst().data;
        assertEquals(2, coupons.size());
        assertEquals(-1, coupons.get(0).getItemType());
        assertEquals(-2, coupons.get(1).getItemType());
        assertEquals("还差¥21.60可用", coupons.get(1).reasonOfNotAvailable);
        assertTrue(confirm(withCoupon("TCB2")).message.startsWith("还差"));

        OrderInitBean withCoupon = confirm(withCoupon("TCB1")).data;
        assertEquals("38.40", withCoupon.totalAmount);
        api().initO2OOrderSubmit(withCoupon.orderNoOut, new HashMap<>()).blockingFirst();
        add("TS101", 3);
        assertEquals("未领取该优惠券", confirm(withCoupon("TCB1")).message);
    }

    @Test
    public void selfCollectionHasNoMinimumNoDeliveryFeeAndAPickCode() throws Exception {
        shopServer.login("13900000009", "abc123456");
        add("TS201", 1);
        InitOrderRequest pickUp = new InitOrderRequest(null, null, null, 31.23, 121.47, "T001", "13900000009", "2026-12-19 10:00", "2026-12-19 11:00", "2", null);

        OrderInitBean confirmation = confirm(pickUp).data;
        assertEquals("7.50", confirmation.totalAmount);
        assertEquals(0, confirmation.shippings.size());
        SubmitBean order = api().initO2OOrderSubmit(confirmation.orderNoOut, new HashMap<>()).blockingFirst().data;
        OrderDetailsTakeout detail = api().getO2OOrderDetail(order.orderNo, true).blockingFirst().data;
        assertEquals("2", detail.deliveryType);
        assertEquals(6, detail.pickCode.length());
        assertEquals("2026-12-19 10:00-11:00", detail.dateTimeDesc);
    }

    @Test
    public void aTimeCardIsUsedNoMoreTimesThanHeld() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        add("TS101", 2);
        OrderInitBean confirmation = confirm().data;
        assertEquals(2, confirmation.productDiscountCouponListDTO.productDiscountCouponDTOS.size());

        com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest two = new com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest();
        two.productCouponSelectionList = Collections.singletonList(new ProductCouponSelectionListBean("TK1", 2));
        assertEquals("6.00", api().calculatetimeCard(confirmation.orderNoOut, two).blockingFirst().data);
        two.productCouponSelectionList = Collections.singletonList(new ProductCouponSelectionListBean("TK1", 3));
        assertEquals("苹果次卡最多可用2张", api().calculatetimeCard(confirmation.orderNoOut, two).blockingFirst().message);
    }

    @Test
    public void deliveryTimesLieWithinTheStoresHours() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ExpectTime times = api().initO2OOrderExpectTime("T002", null).blockingFirst().data;
        com.telrilor.takeout2.order.beans.SendDayBean tomorrow = times.expectReceiveDateDTOList.get(times.expectReceiveDateDTOList.size() - 1);
        assertEquals("明天", tomorrow.dateDesc);
        assertEquals(12, tomorrow.timeSelectionsDTOList.size());
        assertEquals("09:00-10:00", tomorrow.timeSelectionsDTOList.get(0).timeDesc);
        assertNull(api().initO2OOrderPickUpTime("T002", null).blockingFirst().data.expectReceiveDateDTOList);
    }
}
