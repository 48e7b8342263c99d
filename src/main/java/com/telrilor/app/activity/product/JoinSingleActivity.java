/*
 * Shows the products of one promotion and supplier, taken from the intent extras "pmtid" and
 * "supplier_id". A LoadingPage runs load(), which requests the first page through
 * ProductListProtocol with a page size of 20, stores the response in the been field and maps it to
 * ERROR, EMPTY or SUCCEED. createLoadedView then builds the list and hands been.data to the nested
 * adapter. Tapping a row opens GoodDetailActivity for that product.
 */
package com.telrilor.app.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.ProductListProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.ProductListHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 凑单界面
 */
@SuppressWarnings("deprecation")
public class JoinSingleActivity extends ActionBarActivity{

    /**
     * Promotion id from the intent; it goes into every request map and into the key string passed
     * to protocol.load.
     */
    private String pmtid;
    private String supplier_id;
    /**
     * Latest response from ProductListProtocol. load() writes it and createLoadedView reads
     * been.data, so load must have run first.
     */
    private ProductListBeen been;
    private int pno;
    /**
     * Created once and kept, so a repeated createLoadedView call reuses the existing adapter
     * instead of wrapping a new list.
     */
    private JoinSigleProductListAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("凑单");
        pmtid = getIntent().getStringExtra("pmtid");
        supplier_id = getIntent().getStringExtra("supplier_id");
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                BaseListView listview = new BaseListView(JoinSingleActivity.this);
                listview.setDividerHeight(10);
                listview.setBackgroundColor(UIUtils.getColor(R.color.bg_category));
                if (mAdapter == null) {
                    // Relies on load() having set been; the adapter wraps the list from that
                    // response directly.
                    mAdapter = new JoinSigleProductListAdapter(listview,been.data);
                }
                listview.setAdapter(mAdapter);

                return listview;
            }

            @Override
            public LoadResult load() {
                // Request parameters: method product.promotion, both ids from the intent, and a
                // page size of 20.
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "product.promotion");
                map.put("pmtid", pmtid);
                map.put("supplier_id",supplier_id);
                map.put("psize", "20");

                ProductListProtocol protocol = new ProductListProtocol(JoinSingleActivity.this);
                // The key string joins "promotion" and the id, so pmtid "7" gives "promotion7" and
                // each promotion has its own key.
                been = protocol.load("promotion" + pmtid, map);

                // A null response gives ERROR, a response whose data is null or has zero items
                // gives EMPTY, and anything else gives SUCCEED; for example, 3 products give
                // SUCCEED.
                return been == null?LoadResult.ERROR:(been.data == null || been.data.size() == 0?LoadResult.EMPTY:LoadResult.SUCCEED);
            }
        };
        loadingPage.show();
        // The loading page becomes the whole content view, so whatever it shows replaces the
        // screen.
        setContentView(loadingPage);
    }
    /**
     * Binds ProductListBeen.Product items to ProductListHolder rows and turns a row tap into a
     * product detail page.
     */
    class JoinSigleProductListAdapter extends DefaultAdapter<ProductListBeen.Product> {

        private boolean isListViewDisplay;

        public void setIsListViewDisplay(boolean isListViewDisplay) {
            this.isListViewDisplay = isListViewDisplay;
        }

        public JoinSigleProductListAdapter(AbsListView listView, List<ProductListBeen.Product> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ProductListHolder(JoinSingleActivity.this);
        }

        @Override
        public boolean hasMore() {
            return false;

               }

        @Override
        public List<ProductListBeen.Product> onLoadMore() {
            Map<String, String> map = new ConcurrentHashMap<>();
            map.put("method", "product.promotion");
            map.put("pmtid", pmtid);
            map.put("psize", "20");
            // Page number by integer division of the current item count: 20 items give "1", 39
            // give "1", 40 give "2".
            map.put("pno", getCount() / 20+"");
            ProductListProtocol orderListProtocol = new ProductListProtocol(JoinSingleActivity.this);
            // The key string joins "jsoinsigle", the page number and pno, which is incremented
            // after use; for example, 20 items with pno 0 give "jsoinsigle10".
            been = orderListProtocol.load("jsoinsigle" + getCount() / 20 + (pno++), map);
            return null;
        }

        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            Intent intent = new Intent(JoinSingleActivity.this, GoodDetailActivity.class);
            // The position indexes the adapter's data, and that product's product_id travels as
            // the "goods_id" extra.
            intent.putExtra("goods_id",getData().get(position).product_id);
            startActivity(intent);
        }
    }
}
