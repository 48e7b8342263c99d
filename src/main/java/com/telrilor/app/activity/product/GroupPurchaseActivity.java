/*
 * Lists group-purchase promotions and opens a detail screen for the tapped one. onCreate binds
 * views first, because initData adds a LoadingPage into fl_content. The page's load method
 * requests "promotion.groupon" and stores the bean, and createLoadedView wraps its data in a
 * BaseListView. The inner adapter gives each row its own holder and turns a tap into an intent
 * that carries the item.
 */
package com.telrilor.app.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.GroupPurchaseListBean;
import com.telrilor.app.utils.protocol.GroupPurchaseProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.GroupPurchaseListHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupPurchaseActivity extends ActionBarActivity {

    @Bind(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Filled by load and read by createLoadedView; a null result makes load report ERROR.
     */
    private GroupPurchaseListBean groupPurchaseListBean;
    private GroupPurchaseListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouppurchase);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {

        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                BaseListView listView = new BaseListView(GroupPurchaseActivity.this);

                // The adapter is kept across calls, so a rebuilt list view reuses the data from
                // the first successful load.
                if (mAdapter == null) {
                    mAdapter = new GroupPurchaseListAdapter(listView, groupPurchaseListBean.data);
                }
                listView.setAdapter(mAdapter);

                return listView;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "promotion.groupon");

                GroupPurchaseProtocol protocol = new GroupPurchaseProtocol(GroupPurchaseActivity.this);
                groupPurchaseListBean = protocol.load("group", map);
                return groupPurchaseListBean == null ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();

        fl_content.addView(loadingPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fl_content reference once the activity is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Each row is drawn by a new GroupPurchaseListHolder, hasMore always returns false, and a tap
     * opens GroupPurchaseDetailActivity.
     */
    public class GroupPurchaseListAdapter extends DefaultAdapter<GroupPurchaseListBean.GroupPurchaseListData> {

        public GroupPurchaseListAdapter(AbsListView listView, List<GroupPurchaseListBean.GroupPurchaseListData> data) {
            super(listView, data);
        }

        @Override
        protected BaseHolder getHolder() {
            return new GroupPurchaseListHolder(GroupPurchaseActivity.this);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            Intent mIntent = new Intent(GroupPurchaseActivity.this, GroupPurchaseDetailActivity.class);
            // Sent under "bean", the key GroupPurchaseDetailActivity reads; the cast throws
            // ClassCastException if the entry type does not implement Parcelable.
            mIntent.putExtra("bean", (Parcelable) getData().get(position));
            startActivity(mIntent);
        }
    }

}
