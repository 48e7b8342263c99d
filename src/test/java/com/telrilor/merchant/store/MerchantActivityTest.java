package com.telrilor.merchant.store;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.merchant.R;
import com.telrilor.merchant.adapter.ProductItemAdapter;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.StoreInfo;
import com.telrilor.merchant.search.SearchResultActivity;
import com.telrilor.merchant.storefragment.home.StoreHomeFragemnt;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A store opened from its link (lyf://shop_home) shows its header and products, or its home page; its sort and follow reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MerchantActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }

    private static MerchantActivity openStore() throws InterruptedException {
        JumpUtils.toActivity("lyf://shop_home?body={\"MERCHANTID\":\"2001\"}");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        MerchantActivity store = Robolectric.buildActivity(MerchantActivity.class, started).setup().visible().get();
        RecyclerView products = store.findViewById(R.id.recyclerview);
        waitFor(() -> products != null && products.getAdapter() != null && products.getAdapter().getItemCount() >= 4);
        return store;
    }

    private static String firstProduct(MerchantActivity store) {
        ProductItemAdapter adapter = (ProductItemAdapter) ((RecyclerView) store.findViewById(R.id.recyclerview)).getAdapter();
        return ((MerchantInfo.ProductBean) adapter.getDatas().get(0)).getName();
    }

    @Test
    public void aStoreWithAHomePageShowsItAndComesBackFromASearchInIt() throws Exception {
        JumpUtils.toActivity("lyf://shop_home?body={\"MERCHANTID\":\"2002\"}");
        ActivityController<MerchantActivity> controller = Robolectric.buildActivity(MerchantActivity.class,
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity()).setup().visible();
        MerchantActivity store = controller.get();
        waitFor(() -> store.getSupportFragmentManager().findFragmentById(R.id.store_home_fl_content) instanceof StoreHomeFragemnt);
        StoreHomeFragemnt home = (StoreHomeFragemnt) store.getSupportFragmentManager().findFragmentById(R.id.store_home_fl_content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the page is loaded a moment after
        assertEquals(shopServer.server.base() + "/store/2002/", ((WebView) home.getView().findViewById(R.id.webview)).getUrl());

        EditText search = store.findViewById(R.id.store_home_et_search);
        search.setText("鸭");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SearchResultActivity.class.getName(), shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // back from the results, the store page shows again with its home page
        controller.pause().stop().restart().start().resume();
        assertTrue(home.isAdded() && home.getView().findViewById(R.id.webview) != null);
    }

    @Test
    public void theSortPopUpListsEverySortAndSortsByTheTappedOne() throws Exception {
        MerchantActivity store = openStore();
        store.findViewById(R.id.rb_multiple).performClick();
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        RecyclerView sorts = pop.getContentView().findViewById(R.id.lv_multiple);
        waitFor(() -> sorts.getChildCount() == 3);
        assertEquals(3, sorts.getChildCount());
        sorts.getChildAt(1).performClick();
        waitFor(() -> "焦糖瓜子500g".equals(firstProduct(store)));
        assertEquals("焦糖瓜子500g", firstProduct(store));
    }

    @Test
    public void theStoreListsItsProductsSortsThemBySalesAndKeepsTheUsersFollow() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        MerchantActivity store = openStore();
        assertEquals("良品零食旗舰店", ((TextView) store.findViewById(R.id.tv_store_title)).getText().toString());
        assertEquals("每日坚果750g", firstProduct(store));

        store.findViewById(R.id.rb_sales).performClick();
        waitFor(() -> "焦糖瓜子500g".equals(firstProduct(store)));
        assertEquals("焦糖瓜子500g", firstProduct(store));

        store.findViewById(R.id.star_view).performClick();
        waitFor(() -> "已关注".contentEquals(((TextView) store.findViewById(R.id.star_view)).getText()));
        MerchantActivity again = openStore();
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_store_attention_count)).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.star_view)).getText().toString().contains("已关注"));
    }

    @Test
    public void aStoreWhoseFollowerCountIsMissingStillListsItsProducts() throws Exception {
        shopServer.server.on("GET /merchant-app-api/v1/merchant/2001/summary", call -> {
            StoreInfo info = new StoreInfo();
            info.merchantId = "2001";
            info.name = "良品零食旗舰店";
            info.skuNumber = "4";
            return info;
        });
        MerchantActivity store = openStore();
        assertEquals("每日坚果750g", firstProduct(store));
    }

    @Test
    public void aPriceFilterThatMatchesNothingEmptiesTheList() throws Exception {
        MerchantActivity store = openStore();
        store.findViewById(R.id.rb_filter).performClick();
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_least_cost)).setText("1000");
        ((EditText) pop.getContentView().findViewById(R.id.et_most_cost)).setText("2000");
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        RecyclerView products = store.findViewById(R.id.recyclerview);
        waitFor(() -> store.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, store.findViewById(R.id.ll_nothing).getVisibility());
        assertEquals(0, products.getAdapter().getItemCount());
    }
}
