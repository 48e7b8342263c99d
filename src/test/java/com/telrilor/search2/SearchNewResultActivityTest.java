package com.telrilor.search2;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.search2.searchResult.SearchNewResultActivity;
import com.telrilor.search2.searchResult.adapter.ProductListAdapter;
import com.telrilor.search2.searchResult.bean.SearchResultBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search results' sort bar: sales first, then newest first, each a new page from the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewResultActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static String first(SearchNewResultActivity page) {
        RecyclerView list = page.findViewById(R.id.productRecyclerView);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return null;
        SearchResultBean.AllTypeProductItem item = ((ProductListAdapter) list.getAdapter()).getData().get(0);
        return item.channelSkuName;
    }

    @Test
    public void theSortBarOrdersTheResultsBySalesOrNewest() throws Exception {
        JumpUtils.toActivity("lyf://searchresult");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        SearchNewResultActivity page = Robolectric.buildActivity(SearchNewResultActivity.class, started).setup().visible().get();
        waitFor(() -> first(page) != null);
        assertEquals("每日坚果750g", first(page));

        page.findViewById(R.id.rb_sales).performClick();
        waitFor(() -> "焦糖瓜子500g".equals(first(page)));
        assertEquals("焦糖瓜子500g", first(page));

        page.findViewById(R.id.rb_new_products).performClick();
        waitFor(() -> "雪媚娘蛋黄酥6枚".equals(first(page)));
        assertEquals("雪媚娘蛋黄酥6枚", first(page));
    }
}
