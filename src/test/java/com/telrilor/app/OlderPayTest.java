package com.telrilor.app;

import static com.telrilor.ShopServerRule.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.app.activity.member.card.RechargeActivity;
import com.telrilor.app.activity.member.info.AuthenticationActivity;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.MenasorPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.CardPayInfoBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.PayOrderDetailEntity;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.app.utils.protocol.CardPayInfoProtocol;
import com.telrilor.app.utils.protocol.OrderCreateProtocol;
import com.telrilor.app.utils.protocol.PayOrderDetailProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.holder.cart.order.OrderFootHolder;
import com.telrilor.app.view.holder.cart.order.OrderHeadHolder;
import com.seldaro.paylib.OrderInfo;
import com.umaman.telrilor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;


/**
 * The older pay screen's requests through the app's PHP protocols, in the session of the older
 * login: an order made at once (order.create), its pay info (order.detail), and a prepaid card that
 * pays what its balance covers (order.pay).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPayTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Before
    public void logInTheOlderWay() throws Exception {
        shopServer.olderLogin();
    }

    private String order(String sku, String number) {
        OrderCreateProtocol create = new OrderCreateProtocol(RuntimeEnvironment.getApplication());
        create.HOST = SnapdragonPhp.orderCreate;
        return create.load("t", form("method", "order.create", "sku_id", sku, "number", number, "orderType", "virtual")).data.order_id;
    }

    private PayOrderDetailEntity.DataEntity payInfo(String orderId) {
        PayOrderDetailProtocol detail = new PayOrderDetailProtocol(RuntimeEnvironment.getApplication());
        detail.HOST = SnapdragonPhp.getOrderDetail;
        return detail.load("t", form("method", "order.detail", "order_id", orderId, "fields", "payinfoonly")).data;
    }

    private CardPayInfoBean cardPay(String orderId, String topay, String cardno, String pwd) {
        CardPayInfoProtocol pay = new CardPayInfoProtocol(RuntimeEnvironment.getApplication());
        pay.HOST = MenasorPhp.orderPay;
        return pay.load("t", form("method", "order.pay", "orderid", orderId, "topay", topay, "payment", "ycardpay",
                "ycardno", cardno, "ycardpwd", Des3Tool.desEncrypt(pwd)));
    }

    /** The job: order at once, then a prepaid card pays it in two goes (its balance of 50.00 first). */
    @Test
    public void aPrepaidCardPaysWhatItsBalanceCovers() {
        String orderId = order("3001", "1");
        assertEquals("89.90", payInfo(orderId).topay);
        assertEquals("0.00", cardPay(orderId, "89.90", "8800000000000001", "123456").data.balance);
        assertEquals("39.90", payInfo(orderId).topay);
        assertEquals("1", cardPay(orderId, "39.90", "8800000000000002", "654321").data.order_pay_status);
        assertEquals("0", payInfo(orderId).topay);
    }

    @Test
    public void aWrongCardPasswordOrAnEmptyCardPaysNothing() {
        String orderId = order("3001", "1");
        assertNull(cardPay(orderId, "89.90", "8800000000000001", "000000"));
        cardPay(orderId, "89.90", "8800000000000001", "123456");
        assertNull("the card is empty now", cardPay(orderId, "39.90", "8800000000000001", "123456"));
        assertEquals("39.90", payInfo(orderId).topay);
    }

    /**
     * The order confirm's job: what the cart holds is confirmed with the default address and pay way,
     * the pay-way dialog lists the ways, and submitting makes the order, which leaves the cart, and
     * opens the pay screen for it.
     */
    @Test
    public void theCartIsConfirmedAndSubmittedToThePayScreen() throws Exception {
        StringProtocol cart = new StringProtocol(RuntimeEnvironment.getApplication());
        cart.HOST = FireflightPhp.cartAdd;
        cart.load("t", form("method", "cart.add", "sku_id", "3002", "number", "2", "type", "product"));
        OrderComfirmActivity2 confirm = Robolectric.buildActivity(OrderComfirmActivity2.class).setup().get();
        ShopServerRule.waitFor(() -> confirm.findViewById(R.id.common_lllayout_horizontal_number_4) != null);
        assertEquals("￥79.80", ((TextView) confirm.findViewById(R.id.common_fllayout_horizontal_number_1).findViewById(R.id.common_tv_horizontal_number_1)).getText().toString());
        assertEquals("支付宝", ((TextView) confirm.findViewById(R.id.common_tv_horizontal_number_4)).getText().toString());
        confirm.findViewById(R.id.common_lllayout_horizontal_number_4).performClick();
        assertEquals("支付方式", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(7, ways.getAdapter().getCount());
        ways.performItemClick(null, 1, 1);
        assertEquals("微信支付", ((TextView) confirm.findViewById(R.id.common_tv_horizontal_number_4)).getText().toString());
        confirm.findViewById(R.id.common_tv_ok).performClick();
        ShopServerRule.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayOrderDetailEntity.DataEntity order = payInfo(pay.getStringExtra("orderId"));
        assertEquals("79.80", order.topay);
        assertEquals("wxpay", order.payment);
        assertEquals(null, shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE).cart.get("3002"));
    }

    /** The confirm's identity row of a cross-border supplier (id 3): with no member info it reads 待认证 and opens the verification. */
    @Test
    public void theIdentityRowWithoutMemberInfoOpensTheVerification() {
        OrderComfirmActivity2 confirm = Robolectric.buildActivity(OrderComfirmActivity2.class).get();
        OrderFootHolder foot = new OrderFootHolder(confirm, true);
        foot.setData(GsonUtils.json2Bean("{\"data\":{\"suppliers\":[{\"supplier_id\":\"3\"}]}}", OrderInitEntity.class));
        assertEquals("待认证", ((TextView) foot.getRootView().findViewById(R.id.common_tv_horizontal_number_5)).getText().toString());
        foot.getRootView().findViewById(R.id.common_lllayout_horizontal_number_5).performClick();
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** The confirm's address row: a default address without area or street asks for a delivery address. */
    @Test
    public void aDefaultAddressWithoutAreaOrStreetAsksForOne() {
        OrderComfirmActivity2 confirm = Robolectric.buildActivity(OrderComfirmActivity2.class).get();
        OrderHeadHolder head = new OrderHeadHolder(confirm, true);
        head.setData(GsonUtils.json2Bean("{\"data\":{\"defaultAddress\":{\"name\":\"伊仔\"},\"defaultPayment\":{},\"suppliers\":[]}}", OrderInitEntity.class));
        assertEquals("请先选择收货地址", ((TextView) head.getRootView().findViewById(R.id.common_tv_horizontal_number_3)).getText().toString());
    }

    /** The confirm's product rows: scrolled into view, each supplier row lists its products with their prices. */
    @Test
    public void theConfirmListsTheCartsProducts() throws Exception {
        StringProtocol cart = new StringProtocol(RuntimeEnvironment.getApplication());
        cart.HOST = FireflightPhp.cartAdd;
        cart.load("t", form("method", "cart.add", "sku_id", "3002", "number", "2", "type", "product"));
        OrderComfirmActivity2 confirm = Robolectric.buildActivity(OrderComfirmActivity2.class).setup().get();
        RecyclerView rows = confirm.findViewById(R.id.common_refresh_recyclerView_1);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> name = new ArrayList<>(), price = new ArrayList<>();
        rows.findViewsWithText(name, "夏威夷果500g", View.FIND_VIEWS_WITH_TEXT);
        rows.findViewsWithText(price, "¥39.90", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, name.size());
        assertEquals(1, price.size());
    }

    /**
     * The pay screen's job by bank card: the older PayActivity shows what the order still needs,
     * the way "全付通" is picked in its popup, and paying prepares the payment (order.pay) and opens
     * the pay library's cashier (com.seldaro.paylib.ui.PayActivity) with the order.
     */
    @Test
    public void payingByBankCardOpensThePayLibrarysCashier() throws Exception {
        String orderId = order("3001", "1");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        TextView toPay = pay.findViewById(R.id.payNoAmount);
        ShopServerRule.waitFor(() -> toPay.getText().toString().contains("89.90"));
        pay.findViewById(R.id.paymentRela).performClick();
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        int allscore = 0;
        while (!"allscorepay".equals(((PaymentBean) ways.getAdapter().getItem(allscore)).payment)) allscore++;
        ways.performItemClick(null, allscore, allscore);
        pay.findViewById(R.id.orderPay).performClick();
        // the gateway is asked on a worker thread that cancels a dialog it put up on the main thread
        // just before: the main looper runs without pause until the cashier is started
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(pay).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.seldaro.paylib.ui.PayActivity", cashier.getComponent().getClassName());
        assertEquals("older-shop", ((OrderInfo) cashier.getSerializableExtra("ORDER_INFO")).getMerchantId());
    }

    /**
     * The member card's job: with nothing on the card the pay screen offers 充值 and opens the
     * recharge; once the card is recharged, back on the pay screen it shows the new balance and
     * offers 确认支付.
     */
    @Test
    public void theMemberCardsBalanceIsReadAgainAfterARecharge() throws Exception {
        CardPayInfoProtocol card = new CardPayInfoProtocol(RuntimeEnvironment.getApplication());
        card.HOST = MenasorPhp.orderPay;
        card.load("t", form("method", "order.pay", "orderid", order("3001", "1"), "topay", "89.90", "payment", "ucardpay"));
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("orderId", order("3001", "1"))).setup();
        PayActivity pay = screen.get();
        TextView toPay = pay.findViewById(R.id.payNoAmount);
        ShopServerRule.waitFor(() -> toPay.getText().toString().contains("89.90"));
        pay.findViewById(R.id.paymentRela).performClick();
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        int ucard = 0;
        while (!"ucardpay".equals(((PaymentBean) ways.getAdapter().getItem(ucard)).payment)) ucard++;
        ways.performItemClick(null, ucard, ucard);
        TextView button = pay.findViewById(R.id.orderPay);
        ShopServerRule.waitFor(() -> "充值".contentEquals(button.getText()));
        button.performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop();
        card.load("t", form("method", "paycenter.recharge", "amount", "30", "paymethod", "ycardpay",
                "ycardno", "8800000000000001", "ycardpwd", Des3Tool.desEncrypt("123456")));
        screen.restart().resume();
        ShopServerRule.waitFor(() -> "确认支付".contentEquals(button.getText()));
        assertEquals("确认支付", button.getText().toString());
        assertEquals("￥30.0", ((TextView) pay.findViewById(R.id.ucardAmount)).getText().toString());
    }
}
