package com.telrilor.app;

import static com.telrilor.ShopServerRule.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrilor.ShopServerRule;
import com.telrilor.app.activity.member.address.MyaddressActivity;
import com.telrilor.app.activity.member.card.MyYcardDetailActivity;
import com.telrilor.app.activity.member.card.YcardQueryActivity;
import com.telrilor.app.activity.order.RefundDetailActivity;
import com.telrilor.app.activity.order.ReturnMoneyAndGoodsActivity;
import com.telrilor.app.activity.other.JifenShopActivity;
import com.telrilor.app.activity.other.ShareActivity;
import com.telrilor.app.activity.product.JoinSingleActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.entity.php.jifen.JifenShopBean;
import com.telrilor.app.entity.php.RefundBean;
import com.telrilor.app.entity.php.TodayFlashBean;
import com.telrilor.app.entity.php.RefundDetailBean;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.OrderCouponListProtocol;
import com.telrilor.app.utils.protocol.RefundApplyProtocol;
import com.telrilor.app.utils.protocol.RefundDetailProtocol;
import com.telrilor.app.utils.protocol.RefundProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.adapter.flash.TodayFlashAdapter;
import com.telrilor.app.view.adapter.jifen.JifenShopAdapter;
import com.telrilor.app.view.holder.AddressListHolder;
import com.telrilor.app.view.holder.ProductListHolder;
import com.telrilor.library.utils.Des3Tool;
import com.umaman.telrilor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;

/**
 * The older order screens' requests through the app's PHP protocols, in the older login's session:
 * a refund (ReturnMoneyAndGoodsActivity's refund.init and refund.apply, then RefundDetailActivity's
 * refund.detail) and an order coupon (MyOrderCouponActivity's cart.add and order.coupon); the address
 * list screen (MyaddressActivity's consignee.list); and the points mall and APP分享 when their data doesn't come.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logInTheOlderWay() throws Exception {
        shopServer.olderLogin();
    }

    private RefundBean refundInit(String order) {
        RefundProtocol init = new RefundProtocol(context);
        init.HOST = SnapdragonPhp.refundInit;
        return init.load("t", form("method", "refund.init", "order_id", order));
    }

    private RefundDetailBean refundDetail(String order) {
        RefundDetailProtocol detail = new RefundDetailProtocol(context);
        detail.HOST = SlagPhp.refundDetail;
        return detail.load("t", form("method", "refund.detail", "order_id", order));
    }

    /** The job: the address list (MyaddressActivity, consignee.list) shows the user's addresses. */
    @Test
    public void theAddressListShowsTheUsersAddresses() throws Exception {
        MyaddressActivity screen = Robolectric.buildActivity(MyaddressActivity.class).setup().get();
        ShopServerRule.waitFor(() -> screen.findViewById(R.id.address) != null);
        assertEquals("上海市 上海市 徐汇区漕溪北路88号1201室", ((TextView) screen.findViewById(R.id.address)).getText().toString());
    }

    /** An address list whose consignee.list brings no data list shows its empty page. */
    @Test
    public void anAddressListAnsweredWithoutDataShowsItsEmptyPage() throws Exception {
        shopServer.server.on("POST /runabout/service/memberAddrsList", call -> new ShopServer.Raw(new JsonObject()));
        MyaddressActivity screen = Robolectric.buildActivity(MyaddressActivity.class).setup().get();
        ShopServerRule.waitFor(() -> shown(screen, "暂无数据"));
        assertTrue(shown(screen, "暂无数据"));
    }

    private static boolean shown(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty() && views.get(0).isShown();
    }

    /** An address of the list without area or street reads empty there, not "nullnull". */
    @Test
    public void anAddressWithoutAreaOrStreetReadsEmpty() {
        AddressListHolder row = new AddressListHolder(Robolectric.buildActivity(MyaddressActivity.class).get());
        row.setData(GsonUtils.json2Bean("{\"name\":\"伊仔\",\"isdefault\":\"1\"}", AddressListBean.AddressBean.class));
        assertEquals("", ((TextView) row.getRootView().findViewById(R.id.address)).getText().toString());
    }

    /** The points mall (JifenShopActivity), whose scoremall.index brings no data, closes its waiting dialog. */
    @Test
    public void thePointsMallWithoutDataClosesItsWaitingDialog() throws Exception {
        Robolectric.buildActivity(JifenShopActivity.class).setup();
        ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A points-mall row rebound to an item without name or brief shows neither of the previous item's. */
    @Test
    public void aPointsMallRowReboundToAnItemWithoutNameShowsNoneOfThePrevious() {
        JifenShopBean mall = GsonUtils.json2Bean("{\"data\":{\"items\":[{\"name\":\"每日坚果750g\",\"brief\":\"500积分兑换\"},{}]}}", JifenShopBean.class);
        JifenShopActivity screen = Robolectric.buildActivity(JifenShopActivity.class).get();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new JifenShopAdapter(screen, mall.data.items);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.common_tv_horizontal_number_1)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.common_tv_horizontal_number_2)).getText().toString());
    }

    /** 我的伊点卡 (MyYcardDetailActivity) whose ycard.list is not reached (the server gone) closes its waiting dialog. */
    @Test
    public void myPrepaidCardsNotReachedCloseTheirWaitingDialog() throws Exception {
        shopServer.server.stop();
        Robolectric.buildActivity(MyYcardDetailActivity.class).setup();
        ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A prepaid card whose binding the server refuses (ycard.bind) shows the refusal, not 绑定成功. */
    @Test
    public void aPrepaidCardBindingRefusedShowsTheRefusal() throws Exception {
        shopServer.server.on("POST /runabout/service/ycardBinding", call -> new ShopServer.Raw(new Gson().fromJson(
                "{\"status\":\"1\",\"msg\":\"卡号或密码错误\"}", JsonObject.class)));
        YcardQueryActivity screen = Robolectric.buildActivity(YcardQueryActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.no)).setText("8800000000000001");
        ((EditText) screen.findViewById(R.id.password)).setText("000000");
        screen.findViewById(R.id.tv_bind).performClick();
        ShopServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** The prepaid card's query and binding not reached (the server gone) close their waiting dialog. */
    @Test
    public void aPrepaidCardQueryOrBindingNotReachedClosesItsWaitingDialog() throws Exception {
        shopServer.server.stop();
        YcardQueryActivity screen = Robolectric.buildActivity(YcardQueryActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.no)).setText("8800000000000001");
        ((EditText) screen.findViewById(R.id.password)).setText("123456");
        for (int button : new int[] {R.id.query, R.id.tv_bind}) {
            screen.findViewById(button).performClick();
            ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** A product row rebound to a product without brief or market price shows neither of the previous product's. */
    @Test
    public void aProductRowReboundToAProductWithoutBriefShowsNoneOfThePrevious() {
        ProductListHolder row = new ProductListHolder(Robolectric.buildActivity(JoinSingleActivity.class).get());
        row.setData(GsonUtils.json2Bean("{\"name\":\"每日坚果750g\",\"brief\":\"30袋混合坚果\",\"price\":\"89.90\",\"mktprice\":\"119.00\",\"is_virtual\":\"0\"}", ProductListBeen.Product.class));
        row.setData(GsonUtils.json2Bean("{\"name\":\"焦糖瓜子500g\",\"price\":\"15.90\",\"is_virtual\":\"0\"}", ProductListBeen.Product.class));
        assertEquals("", ((TextView) row.getRootView().findViewById(R.id.tv_info)).getText().toString());
        assertEquals("", ((TextView) row.getRootView().findViewById(R.id.tv_old_price)).getText().toString());
    }

    /** A flash-sale row rebound from an item on sale to a sold-out one keeps the sold-out time, not the old countdown's. */
    @Test
    public void aFlashRowReboundToASoldOutItemStopsTheOldCountdown() {
        TodayFlashBean flash = GsonUtils.json2Bean("{\"data\":{\"items\":[{\"status\":\"2\",\"edatetime\":\"4600\"},{\"status\":\"3\"}]}}", TodayFlashBean.class);
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        TodayFlashAdapter flashAdapter = new TodayFlashAdapter(screen);
        flashAdapter.setData(flash.data.items, "1000");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) flashAdapter;
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:00", ((TextView) row.itemView.findViewById(R.id.common_tv_horizontal_number_2)).getText().toString());
    }

    /** APP分享 whose share.init fails (the server gone) closes its waiting dialog, and a channel tapped there leaves the screen open. */
    @Test
    public void aShareChannelTappedWithoutTheShareContentLeavesTheScreenOpen() throws Exception {
        shopServer.server.stop();
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup menu = screen.findViewById(R.id.id_menulayout);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertFalse(screen.isFinishing());
    }

    /** The job: a paid order's refund, asked for with one of its reasons, shows in its detail; an unpaid order has none. */
    @Test
    public void aRefundAskedForShowsInTheOrdersRefundDetail() {
        assertNotEquals("unpaid", 0, refundInit("SO10001001").status);
        RefundBean init = refundInit("SO10001002");
        assertEquals(1, refundDetail("SO10001002").status);
        RefundApplyProtocol apply = new RefundApplyProtocol(context);
        apply.HOST = SlagPhp.refundApply;
        String reason = init.data.reason.only_money.get(0);
        assertEquals(0, apply.load("t", form("method", "refund.apply", "service_id", "0", "order_id", "SO10001002",
                "mobile", ShopServerRule.SEEDED_MOBILE, "reason", reason, "cost_amount", init.data.order_info.final_amount, "explain", "")).status);
        RefundDetailBean detail = refundDetail("SO10001002");
        assertTrue(detail.data.detail.content, detail.data.detail.content.contains(reason));
        assertTrue(detail.data.detail.title, detail.data.detail.title.endsWith(init.data.order_info.final_amount));
    }

    /** The refund's screens not reached (no server) close their waiting dialog: the detail, and the form's own refund.init. */
    @Test
    public void aRefundDetailNotReachedClosesItsWaitingDialog() throws Exception {
        shopServer.server.stop();
        for (Class<? extends Activity> screen : Arrays.asList(RefundDetailActivity.class, ReturnMoneyAndGoodsActivity.class)) {
            Robolectric.buildActivity(screen, new Intent().putExtra("order_id", "SO10001002")).setup();
            ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The form's refund, for an order whose refund.init carries no final amount, is still asked for: its detail shows it. */
    @Test
    public void aRefundWithoutAFinalAmountIsStillApplied() throws Exception {
        shopServer.server.on("POST /snapdragon/service/refundInit", call -> new Gson().fromJson(
                "{\"order_info\":{\"cost_freight\":\"0.00\"},\"reason\":{\"only_money\":[\"不想要了\"]}}", JsonObject.class));
        ReturnMoneyAndGoodsActivity form = Robolectric.buildActivity(ReturnMoneyAndGoodsActivity.class, new Intent()
                .putExtra("order_id", "SO10001002").putExtra("pay_status", 1).putExtra("ship_status", 0)).setup().get();
        ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.iv_downarrow).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        ((EditText) form.findViewById(R.id.et_phone)).setText(ShopServerRule.SEEDED_MOBILE);
        form.findViewById(R.id.tv_commit).performClick();
        ShopServerRule.waitFor(form::isFinishing);
        assertEquals(0, refundDetail("SO10001002").status);
    }

    private OrderInitEntity.DataEntity coupons() {
        OrderCouponListProtocol list = new OrderCouponListProtocol(context);
        list.HOST = FireflightPhp.orderCoupon;
        return list.load("t", form("method", "order.coupon", "supplier_id", "1")).data;
    }

    private String addCoupon(String cardno, String pwd) {
        StringProtocol add = new StringProtocol(context);
        add.HOST = FireflightPhp.cartAdd;
        return add.load("t", form("method", "cart.add", "type", "coupon", "cardNO", cardno, "cardPWD", Des3Tool.desEncrypt(pwd), "supplier_id", "1"));
    }

    /** A coupon added to the order (number and password) is marked and takes its amount off; a wrong password adds none. */
    @Test
    public void aCouponAddedToTheOrderTakesItsAmountOff() {
        assertEquals("", coupons().couponAmount);
        assertTrue(addCoupon("6600000000000001", "000000").contains("\"status\":\"1\""));
        assertEquals("", coupons().couponAmount);
        addCoupon("6600000000000001", "111111");
        OrderInitEntity.DataEntity data = coupons();
        assertEquals("10.00", data.couponAmount);
        assertTrue(data.coupons.get(0).cart);
    }
}
