package com.telrilor.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.order.orderconfirm.OrderConfirmActivity;
import com.telrilor.productdetail.ecard.EcardDetailActivity;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
    public void aLabelTappedOnTheProductPageListsOnlyItsTagsEvaluations() throws Exception {
        EvaluateSummaryBean summary = new EvaluateSummaryBean();
        summary.favorableRating = 100;
        summary.commentNums = 3;
        summary.showCommentNums = "3";
        summary.commentViewContentResDTOS = new ArrayList<>();
        EvaluateSummaryBean.CommentSummaryDTOS all = new EvaluateSummaryBean.CommentSummaryDTOS();
        all.type = 0;
        all.desc = "全部";
        all.number = "3";
        all.hiddenCountNotice = "已隐藏1条无效评价";
        EvaluateSummaryBean.CommentSummaryDTOS good = new EvaluateSummaryBean.CommentSummaryDTOS();
        good.type = 2;
        good.desc = "好评";
        good.number = "1";
        summary.commentSummaryDTOS = List.of(all, good);
        EvaluateSummaryBean.CommentContentLabelResDTOS tasty = new EvaluateSummaryBean.CommentContentLabelResDTOS();
        tasty.labelName = "颗粒饱满";
        tasty.type = 2;
        tasty.number = "1";
        summary.commentContentLabelResDTOS = List.of(tasty);
        shopServer.server.on("GET /comment-app-api/comment/product/v1/summary", call -> summary);
        shopServer.server.on("GET /comment-app-api/comment/product/v1/label", call -> summary);
        // the good tag (filterTag 2) holds only the first of the product's three evaluations
        JsonArray evaluations = shopServer.server.store().seed("cart-product").getAsJsonObject("evaluations").getAsJsonArray("3001");
        shopServer.server.on("GET /comment-app-api/comment/product/v1/page", call -> {
            JsonArray items = new JsonArray();
            for (int i = 0; i < (call.intParam("filterTag", 0) == 2 ? 1 : 3); i++) items.add(evaluations.get(i));
            JsonObject page = new JsonObject();
            page.addProperty("total", items.size());
            page.addProperty("totalPage", 1);
            page.add("list", items);
            return page;
        });
        Activity page = open("3001");
        // the label's chip in the product page's evaluation summary
        ViewGroup chips = page.findViewById(page.getResources().getIdentifier("qfl_evaluate_type", "id", page.getPackageName()));
        chips.getChildAt(0).performClick();
        idle();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telrilor.productdetail.evaluate.EvaluateFragment) {
                list = f.getView().findViewById(page.getResources().getIdentifier("rv_evaluate", "id", page.getPackageName()));
            }
        }
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> shown = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        ShopServerRule.waitFor(() -> shown.getData().size() == 1);
        assertEquals(1, shown.getData().size());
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
