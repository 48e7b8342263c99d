package com.telrilor.merchant.search;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telrilor.ShopServerRule;
import com.telrilor.merchant.R;
import com.telrilor.merchant.adapter.ProductSelectAdapter;
import com.telrilor.merchant.bean.MerchantInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product pick a video post opens (lyf://searchselect): a search of the whole catalogue, page by page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultSelectActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void aNewSearchIsNotMixedWithTheLastSearchsNextPage() throws Exception {
        // a catalogue of more than one page (20 products)
        for (int i = 1; i <= 14; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("id", String.valueOf(3100 + i));
            product.addProperty("name", "零食礼包" + i);
            product.addProperty("price", "9.90");
            product.addProperty("stock", 10);
            shopServer.server.store().products.put(String.valueOf(3100 + i), product);
        }
        SearchResultSelectActivity activity = Robolectric.buildActivity(SearchResultSelectActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        ProductSelectAdapter adapter = (ProductSelectAdapter) grid.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);

        // the next page is asked for, and the user searches before its answer is shown
        grid.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        ((EditText) activity.findViewById(R.id.et_search)).setText("鸭");
        activity.findViewById(R.id.tv_search).performClick();
        long asked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - asked > 1500);

        assertEquals(2, adapter.getData().size());
        for (MerchantInfo.ProductBean product : adapter.getData()) assertTrue(product.getName(), product.getName().contains("鸭"));
    }
}
