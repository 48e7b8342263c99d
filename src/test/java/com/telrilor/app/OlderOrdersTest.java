package com.telrilor.app;

import static com.telrilor.ShopServerRule.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telrilor.ShopServerRule;
import com.telrilor.app.activity.order.EvaluationOrderActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.activity.order.OrderDetailActivity;
import com.telrilor.app.api.MenasorPhp;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.fragment.MyorderListFragment;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.CardPayInfoProtocol;
import com.telrilor.app.view.adapter.MyOrderAdapter;
import com.telrilor.app.view.holder.OrderListHolder;
import com.telrilor.app.utils.protocol.OrderCreateProtocol;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.lyfframework.network.Retrofit;
import com.umaman.telrilor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older order list and detail: MyorderActivity's tab (MyorderListFragment's order.list with
 * the tab's filter) and a row's OrderDetailActivity (order.detail), in the older login's session.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOrdersTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Before
    public void logInTheOlderWay() throws Exception {
        CommonBody body = new CommonBody();
        body.account = ShopServerRule.SEEDED_MOBILE;
        body.pwd = ShopServerRule.SEEDED_PASSWORD;
        BaseEntity<CommonBody> entity = new BaseEntity<>();
        entity.setBody(body);
        Object[] result = new Object[1];
        new Retrofit().create(Runabout.class).login(entity).onSuccess(t -> result[0] = t).onFailure(e -> result[0] = e).execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(result[0]);
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The job: the unpaid tab (selectId 1, as the mine tab's first order state opens it) lists the unpaid orders; a row opens its detail with its products. */
    @Test
    public void anUnpaidOrderOfTheListOpensItsDetail() throws Exception {
        MyorderActivity list = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("selectId", 1)).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_content);
        MyorderListFragment tab = (MyorderListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ShopServerRule.waitFor(() -> find(tab.getView(), RecyclerView.class) != null);
        assertEquals(2, tab.data.size());
        assertEquals("SO10001001", tab.data.get(0).order_id);
        assertEquals("SO10001008", tab.data.get(1).order_id);
        RecyclerView rows = find(tab.getView(), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        ShopServerRule.waitFor(() -> order.findViewById(R.id.mylistview) != null);
        ListView products = order.findViewById(R.id.mylistview);
        assertEquals("待付款", ((TextView) order.findViewById(R.id.orderstatus)).getText().toString());
        assertEquals(2, products.getAdapter().getCount());
        assertEquals("每日坚果750g", ((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.productName)).getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.pay).getVisibility());
    }

    /** A list row, and the older row holder, rebound from a refunding order to an unpaid one show the bottom bar with 付款 again. */
    @Test
    public void aRowReboundFromARefundToAnUnpaidOrderOffersPay() throws Exception {
        MyorderActivity list = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("selectId", 1)).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_content);
        MyorderListFragment tab = (MyorderListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ShopServerRule.waitFor(() -> find(tab.getView(), RecyclerView.class) != null);
        OrderDetailBean.OrderDetailData unpaid = tab.data.get(0);
        OrderDetailBean.OrderDetailData refunding = GsonUtils.json2Bean(new Gson().toJson(unpaid), OrderDetailBean.OrderDetailData.class);
        refunding.refund_status = "1";
        MyOrderAdapter adapter = new MyOrderAdapter(list, Arrays.asList(refunding, unpaid));
        MyOrderAdapter.LvAdapter row = adapter.onCreateViewHolder(find(tab.getView(), RecyclerView.class), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("付款", ((TextView) row.itemView.findViewById(R.id.tv7)).getText().toString());
        OrderListHolder holder = new OrderListHolder(list);
        holder.setData(refunding);
        holder.setData(unpaid);
        assertEquals(View.VISIBLE, holder.getRootView().findViewById(R.id.ll_bottom).getVisibility());
    }

    /** The job after paying: the pay screen's result (1001) reloads the detail, and the paid order offers neither 付款 nor 取消订单. */
    @Test
    public void aPaidOrdersDetailNoLongerOffersPayOrCancel() throws Exception {
        OrderCreateProtocol create = new OrderCreateProtocol(RuntimeEnvironment.getApplication());
        create.HOST = SnapdragonPhp.orderCreate;
        String orderId = create.load("t", form("method", "order.create", "sku_id", "3001", "number", "1", "orderType", "virtual")).data.order_id;
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        ShopServerRule.waitFor(() -> order.findViewById(R.id.pay).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_cancle).getVisibility());
        order.findViewById(R.id.pay).performClick();
        Intent payScreen = shadowOf(order).getNextStartedActivity();
        CardPayInfoProtocol pay = new CardPayInfoProtocol(RuntimeEnvironment.getApplication());
        pay.HOST = MenasorPhp.orderPay;
        pay.load("t", form("method", "order.pay", "orderid", orderId, "topay", "89.90", "payment", "ycardpay",
                "ycardno", "8800000000000001", "ycardpwd", Des3Tool.desEncrypt("123456")));
        pay.load("t", form("method", "order.pay", "orderid", orderId, "topay", "39.90", "payment", "ycardpay",
                "ycardno", "8800000000000002", "ycardpwd", Des3Tool.desEncrypt("654321")));
        shadowOf(order).receiveResult(payScreen, 1001, null);
        ShopServerRule.waitFor(() -> order.findViewById(R.id.tv_send).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.pay).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.tv_cancle).getVisibility());
    }

    /** An evaluation the server doesn't answer (not reached) closes its waiting dialog: the screen is free for another try. */
    @Test
    public void anUnansweredEvaluationClosesItsWaitingDialog() throws Exception {
        OrderDetailBean.OrderDetailData order = new OrderDetailBean.OrderDetailData();
        order.order_id = "SO10001004";
        order.products = new ArrayList<>();
        EvaluationOrderActivity screen = Robolectric.buildActivity(EvaluationOrderActivity.class, new Intent().putExtra("bean", order)).setup().get();
        shopServer.server.stop();
        screen.findViewById(R.id.tv_sure).performClick();
        ShopServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
