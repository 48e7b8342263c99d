/*
 * Shows the user's full point history inside a LoadingPage. load() requests "score.history"
 * through PointHistoryProtocol and keeps the result in pointHistoryBean. createLoadedView builds a
 * recycler list from that bean's data. A "历史" action in the title bar opens
 * PointSelectHistoryActivity to query a single month.
 */
package com.telrilor.app.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.PointHistoryBean;
import com.telrilor.app.utils.protocol.PointHistoryProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.PointSelectHistoryAdapter;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PointHistoryActivity extends ActionBarActivity {
    /**
     * Shared by the loading page's two callbacks: load() writes it and createLoadedView() reads
     * its data list.
     */
    private PointHistoryBean pointHistoryBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionTitleBar().setTitle("积分记录");

        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                View mInflate = View.inflate(PointHistoryActivity.this, R.layout.refresh_recyclerview, null);

                RefreshRecyclerView mCommonRefreshRecyclerView = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);
                PointSelectHistoryAdapter pointSelectHistoryAdapter = new PointSelectHistoryAdapter(PointHistoryActivity.this,pointHistoryBean.data);
                // The list uses a linear layout manager, and RecyclerMode.NONE is applied before
                // the adapter is attached to the inflated RefreshRecyclerView.
                RecyclerViewManager.with(pointSelectHistoryAdapter, new LinearLayoutManager(PointHistoryActivity.this)).setMode(RecyclerMode.NONE).into(mCommonRefreshRecyclerView, PointHistoryActivity.this);
                return mInflate;
            }

            @Override
            public LoadResult load() {
                // Only the method parameter is sent. Unlike PointSelectHistoryActivity, no dtline
                // date is added.
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "score.history");

                PointHistoryProtocol protocol = new PointHistoryProtocol(PointHistoryActivity.this);
                // HOST is set on this protocol instance before load, so the request goes to the
                // pointDetailedList address.
                protocol.HOST = RunaboutPhp.pointDetailedList;
                pointHistoryBean = protocol.load("pointhistory", map);

                // A null bean, a null list and an empty list all give EMPTY. Only a list with at
                // least one entry gives SUCCEED.
                return pointHistoryBean != null && pointHistoryBean.data != null && pointHistoryBean.data.size() != 0 ? LoadResult.SUCCEED : LoadResult.EMPTY;
            }
        };
        // The LoadingPage itself is the content view, and show() starts its load-and-display
        // cycle.
        setContentView(loadingPage);
        loadingPage.show();


        TextAction history = new TextAction(PointHistoryActivity.this, "历史");
        history.setHorizontalRule(1);
        history.getView().setOnClickListener(v -> {
            Intent intent = new Intent(PointHistoryActivity.this, PointSelectHistoryActivity.class);
            // Launched with request code 0.
            startActivityForResult(intent, 0);
        });
        getActionTitleBar().addAction(history);
    }
}
