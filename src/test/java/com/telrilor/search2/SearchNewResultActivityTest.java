package com.telrilor.search2;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.search2.searchResult.SearchNewResultActivity;
import com.telrilor.search2.searchResult.adapter.ProductListAdapter;
import com.telrilor.search2.searchResult.adapter.TakeOutListAdapter;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.searchResult.fragment.TakeOutFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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

    /** 综合 tapped after 销量 opens its options and lists the combined order again, the sort its next pages ask. */
    @Test
    public void theCombinedButtonAfterSalesListsTheCombinedOrder() throws Exception {
        JumpUtils.toActivity("lyf://searchresult");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        SearchNewResultActivity page = Robolectric.buildActivity(SearchNewResultActivity.class, started).setup().visible().get();
        waitFor(() -> first(page) != null);
        page.findViewById(R.id.rb_sales).performClick();
        waitFor(() -> "焦糖瓜子500g".equals(first(page)));
        assertEquals("焦糖瓜子500g", first(page));

        page.findViewById(R.id.rb_multiple).performClick();
        waitFor(() -> "每日坚果750g".equals(first(page)));
        assertEquals("每日坚果750g", first(page));
    }

    /** A word two products hold lists both: each result row wraps its content, so the second row is laid out under the first. */
    @Test
    public void aWordOfTwoProductsShowsBothRows() throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), SearchNewResultActivity.class).putExtra(Constants.merchant.keyword, "果");
        SearchNewResultActivity page = Robolectric.buildActivity(SearchNewResultActivity.class, intent).setup().visible().get();
        waitFor(() -> page.findViewById(R.id.productRecyclerView) != null && ((RecyclerView) page.findViewById(R.id.productRecyclerView)).getChildCount() >= 2);
        RecyclerView list = page.findViewById(R.id.productRecyclerView);
        assertTrue("the second row is laid out", list.getChildCount() >= 2);
        assertEquals("夏威夷果500g", ((TextView) list.getChildAt(1).findViewById(R.id.tv_product_name)).getText().toString());
    }

    /** The takeout tab (the server's o2o tab), given a picked address, lists the takeout stores that sell the word. */
    @Test
    public void theTakeoutTabListsTheTakeoutStoresSellingTheWord() throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), SearchNewResultActivity.class).putExtra(Constants.merchant.keyword, "坚果");
        SearchNewResultActivity page = Robolectric.buildActivity(SearchNewResultActivity.class, intent).setup().visible().get();
        TakeOutFragment[] takeout = new TakeOutFragment[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof TakeOutFragment) takeout[0] = (TakeOutFragment) f;
            if (takeout[0] == null) ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.mViewPager)).setCurrentItem(5);
            return takeout[0] != null && takeout[0].getView() != null;
        });
        AddressBean address = new AddressBean();
        address.setLatitude(31.231);
        address.setLongitude(121.4741);
        takeout[0].setAddress(address, "坚果");
        RecyclerView stores = takeout[0].getView().findViewById(R.id.storeRecyclerView);
        waitFor(() -> !((TakeOutListAdapter) stores.getAdapter()).getData().isEmpty());
        List<StoreListDTO> data = ((TakeOutListAdapter) stores.getAdapter()).getData();
        assertEquals(1, data.size());
        assertEquals("坚果礼盒 500g", data.get(0).getProductList().get(0).getChannelSkuName());
        // the row shows the store and, in its grid, the product
        waitFor(() -> stores.getChildCount() > 0);
        View row = stores.getChildAt(0);
        assertEquals("城北店", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    /** A newly picked address where no takeout store sells the word clears the stores the last address listed. */
    @Test
    public void anAddressWithoutStoresClearsTheLastAddressStores() throws Exception {
        SearchNewResultActivity page = Robolectric.buildActivity(SearchNewResultActivity.class, new Intent(BaseApplication.getInstance(), SearchNewResultActivity.class)).setup().visible().get();
        TakeOutFragment[] takeout = new TakeOutFragment[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof TakeOutFragment) takeout[0] = (TakeOutFragment) f;
            if (takeout[0] == null) ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.mViewPager)).setCurrentItem(5);
            return takeout[0] != null && takeout[0].getView() != null;
        });
        AddressBean address = new AddressBean();
        address.setLatitude(31.231);
        address.setLongitude(121.4741);
        takeout[0].setAddress(address, "坚果");
        TakeOutListAdapter stores = (TakeOutListAdapter) ((RecyclerView) takeout[0].getView().findViewById(R.id.storeRecyclerView)).getAdapter();
        waitFor(() -> !stores.getData().isEmpty());
        assertEquals("城北店", stores.getData().get(0).getStoreName());

        address.setLatitude(30.2741);
        address.setLongitude(120.1551);
        takeout[0].setAddress(address, "火星");
        waitFor(() -> stores.getData().isEmpty());
        assertTrue("no store is left from the last address", stores.getData().isEmpty());
    }
}
