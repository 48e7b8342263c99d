/*
 * Shows a paged list of hot-point items. onCreate builds a list view and hands control to a
 * LoadingPage: its load() fetches the first page of 20 through HotPointProtocol, and its
 * createLoadedView() wraps that page in MyAdapter. Later pages come from MyAdapter.onLoadMore,
 * which asks for the page after the items already shown and stops paging once a page comes back
 * short. Tapping an item opens HotPointDetailActivity with that item's id. The first load and the
 * later page loads share the fields pno and hotPointBean.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.HotPointBean;
import com.telrilor.app.entity.php.HotPointItemsBean;
import com.telrilor.app.utils.protocol.HotPointProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.HotPointHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HotPointActivity extends ActionBarActivity {
    /**
     * The first load sends this as page number 0; after that, onLoadMore only uses it to build the
     * first argument of load ("hotpoint0", "hotpoint1", ...) and increments it after each call.
     */
    private int pno = 0;
    private BaseListView mlistview;
    private MyAdapter adapter;
    /**
     * Holds the latest response. Each page load overwrites it, and createLoadedView takes the
     * first page's items from it.
     */
    private HotPointBean hotPointBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("伊仔热点");
        mlistview = new BaseListView(this);
        // Must run after mlistview is created, because createLoadedView returns that list view.
        initData();
    }

    private void initData() {
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                // The adapter is built only once, so a later call reuses it and keeps the pages
                // already loaded instead of resetting the list to the first page.
                if (adapter == null) {
                    adapter = new MyAdapter(mlistview, hotPointBean.data.items);
                    mlistview.setAdapter(adapter);
                }
                return mlistview;
            }

            @Override
            public LoadResult load() {
                // A psize of 20 matches the page size that hasMore and onLoadMore test against.
                Map<String, String> parameters = new ConcurrentHashMap<>();
                parameters.put("method", "home.lyfhot");
                parameters.put("is_home", 0 + "");
                parameters.put("psize", 20 + "");
                parameters.put("pno", pno + "");
                HotPointProtocol hotPointProtocol = new HotPointProtocol(HotPointActivity.this);
                hotPointProtocol.HOST = SlagPhp.homeLyfHot;
                hotPointBean = hotPointProtocol.load("home.lyfhot", parameters);

                // A null response maps to EMPTY; any non-null response counts as SUCCEED.
                return hotPointBean == null ? LoadResult.EMPTY : LoadResult.SUCCEED;
            }
        };
        // show() starts the load, and the LoadingPage itself becomes the screen content.
        loadingPage.show();
        setContentView(loadingPage);
    }

    /**
     * Supplies HotPointHolder rows and fetches the next page each time the list asks for more.
     */
    class MyAdapter extends DefaultAdapter<HotPointItemsBean> {
        /**
         * Cleared once a short page arrives and never set back, so paging stops for good after
         * that.
         */
        private boolean more = true;

        public MyAdapter(AbsListView absListView, List<HotPointItemsBean> hotpointdetail) {
            super(absListView, hotpointdetail);
        }

        @Override
        protected BaseHolder getHolder() {
            return new HotPointHolder(HotPointActivity.this);
        }

        @Override
        public boolean hasMore() {
            // True while every page so far came back full, so the list stops after a short page.
            return more && getData() != null && getData().size() % 20 == 0;
        }

        @Override
        public List<HotPointItemsBean> onLoadMore() {
            Map<String, String> parameters = new ConcurrentHashMap<>();
            parameters.put("method", "home.lyfhot");
            parameters.put("is_home", 0 + "");
            parameters.put("psize", 20 + "");
            // Derives the page from the items already held; for example, 40 items give pno 2, the
            // third page, because the first load used 0.
            parameters.put("pno", getCount() / 20 + "");
            HotPointProtocol hotPointProtocol = new HotPointProtocol(HotPointActivity.this);
            hotPointProtocol.HOST = SlagPhp.homeLyfHot;
            hotPointBean = hotPointProtocol.load("hotpoint" + (pno++), parameters);
            // A missing response, data or item list yields an empty list rather than null.
            if (hotPointBean == null || hotPointBean.data == null || hotPointBean.data.items == null) {
                return new ArrayList<>();
            }
            // For example, a page of 7 items clears more, so hasMore turns false.
            if (hotPointBean.data.items.size() < 20) {
                more = false;
            }
            return hotPointBean.data.items;
        }

        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            Intent intent = new Intent(HotPointActivity.this, HotPointDetailActivity.class);
            // The position indexes the adapter's data directly; HotPointDetailActivity reads this
            // value back as its "id" extra.
            intent.putExtra("id",getData().get(position).id);
            startActivity(intent);
        }

    }
}
