package com.telrilor.merchant.store;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.merchant.R;
import com.telrilor.merchant.adapter.ProductItemAdapter;
import com.telrilor.merchant.bean.MerchantInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A store opened from its link (lyf://shop_home) shows its header and products; its sort and follow reach the stand-in. */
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
}
