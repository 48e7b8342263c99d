package com.telrilor.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.order.orderconfirm.OrderConfirmActivity;
import com.telrilor.productdetail.ecard.EcardDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProductDetails2ActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity page, String id) {
        int res = page.getResources().getIdentifier(id, "id", page.getPackageName());
        return String.valueOf(((TextView) page.findViewById(res)).getText());
    }

    private Activity open(String mpId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails2Activity.class).putExtra("MPID", mpId);
        Activity page = Robolectric.buildActivity(ProductDetails2Activity.class, intent).setup().get();
        idle();
        return page;
    }

    private static View tap(Activity page, String id) throws InterruptedException {
        View view = page.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()));
        // the tap lands on the view under the finger that handles clicks
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
        return view;
    }

    /** The last window shown: the spec pop-up over the page. */
    private static View popUp() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void theSpecPopUpAddsTheChosenCountAndTheStoreRefusesMoreThanTheStock() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Store.User user = shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        Activity page = open("3006");
        assertEquals("已选 鸭翅 1件", text(page, "tv_specification"));
        tap(page, "btn_1");
        int amount = page.getResources().getIdentifier("etAmount", "id", page.getPackageName());
        ((TextView) popUp().findViewById(amount)).setText("50");
        popUp().findViewById(page.getResources().getIdentifier("tv_confirm", "id", page.getPackageName())).performClick();
        idle();
        assertEquals(50, user.cart.get("3006").num);

        // stock 50: one more is refused and the cart stays
        tap(page, "btn_1");
        popUp().findViewById(page.getResources().getIdentifier("tv_confirm", "id", page.getPackageName())).performClick();
        idle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(50, user.cart.get("3006").num);
    }

    @Test
    public void aStepUpToTheLimitAddsTheCountShown() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Store.User user = shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        Activity page = open("3006");
        tap(page, "btn_1");
        TextView amount = popUp().findViewById(page.getResources().getIdentifier("etAmount", "id", page.getPackageName()));
        amount.setText("49");
        popUp().findViewById(page.getResources().getIdentifier("btnIncrease", "id", page.getPackageName())).performClick();
        assertEquals("50", amount.getText().toString()); // the stock, the pop-up's limit
        popUp().findViewById(page.getResources().getIdentifier("tv_confirm", "id", page.getPackageName())).performClick();
        idle();
        assertEquals(50, user.cart.get("3006").num);
    }

    @Test
    public void buyNowOpensTheOrderConfirmationOfTheProduct() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity page = open("3001");
        tap(page, "btn_2");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getExtras().get("key_order_buy_now"));
    }

    @Test
    public void allEvaluationsListsThePagesOfTheProduct() throws Exception {
        Activity page = open("3001");
        assertEquals("用户评价(3)", text(page, "tv_evaluate"));
        tap(page, "tv_evaluate_all");
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telrilor.productdetail.evaluate.EvaluateFragment) {
                list = f.getView().findViewById(page.getResources().getIdentifier("rv_evaluate", "id", page.getPackageName()));
            }
        }
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void anECardShowsItsPriceAndAmount() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcardDetailActivity.class).putExtra("MPID", "3101");
        Activity page = Robolectric.buildActivity(EcardDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("伊点卡100元", text(page, "tv_title"));
        assertEquals("¥100 立即购买", text(page, "tv_buy"));
        assertEquals("100", text(page, "tv_platform_amount"));
    }

    @Test
    public void aProductLinkOpensItsDetailWithMediaPriceAndStock() throws Exception {
        // the home page's product cell opens the detail this way (lyf://productdetail with the MPID)
        JumpUtils.toActivity("lyf://productdetail?body={\"mpId\":\"3001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ProductDetails2Activity.class, started).setup().get();
        idle();
        assertEquals("每日坚果750g", text(page, "tv_product_name"));
        assertEquals("¥89.9", text(page, "tv_normal_price"));
        assertEquals("¥119", text(page, "tv_line_price"));
        // the main picture and the part's two more images of the product
        assertEquals("1/3", text(page, "tv_index"));
        assertEquals("有货", text(page, "tv_sale_state"));
        // on sale: no sold-out or off-shelf badge over the picture
        assertEquals(View.GONE, page.findViewById(page.getResources().getIdentifier("iv_sold_status", "id", page.getPackageName())).getVisibility());
    }

    @Test
    public void aSoldOutProductKeepsItsPageUnderTheSoldOutBadge() throws Exception {
        Activity page = open("3005");
        assertEquals("已售罄", text(page, "tv_sale_state"));
        assertEquals(View.VISIBLE, page.findViewById(page.getResources().getIdentifier("iv_sold_status", "id", page.getPackageName())).getVisibility());
        // not the not-found view, which hides the page
        assertEquals(View.GONE, page.findViewById(page.getResources().getIdentifier("elv_sold_out", "id", page.getPackageName())).getVisibility());
    }
}
