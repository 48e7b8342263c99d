/*
 * Shows the user's points-exchange history. onCreate recolors the title bar and status bar, then
 * initData shows a progress dialog and runs a LoadingPage whose load fetches one page through
 * ConverHistoryProtocol and whose createLoadedView uses the result. That step dismisses the dialog
 * and, from the reported total, shows either the list or an empty state whose text leads to
 * JifenShopActivity. addDefaultReturnAction swaps in an icon-only back action.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.jifen.ConverHistoryBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.jifenshop.ConverHistoryProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.jifen.ConverHistoryAdapter;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//转换历史
public class ConvertHistoryActivity extends ActionBarActivity {
    @Bind(R.id.common_refresh_recyclerView_1)
    RefreshRecyclerView mCommonRefreshRecyclerView1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    private TextAction mReturnAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converthistory);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle("积分兑换");
        // The title view is found by id so its text can take the brand color against the white bar
        // set below.
        TextView viewById = (TextView) getActionTitleBar().findViewById(R.id.title_txt);
        viewById.setTextColor(UIUtils.getColor(R.color.app_brand));

        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color.white));
        setKatStatusBarColor(UIUtils.getColor(R.color.white));
        initData();
    }

    /**
     * Each call builds a fresh LoadingPage, so its page counter, bean and adapter start over.
     */
    private void initData() {
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            // pno is never advanced here, so every request asks for page 0 with 20 items.
            private int pno = 0;
            private ConverHistoryBean converHistoryBean;
            private ConverHistoryAdapter converHistoryAdapter;

            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                //判断显示 空白图还是正常显示
                if (!TextUtils.isEmpty(converHistoryBean.data.total) && "0".equals(converHistoryBean.data.total)) {//为空
                    mCommonRefreshRecyclerView1.setVisibility(View.GONE);
                    mCommonLllayoutHorizontalNumber1.setVisibility(View.VISIBLE);
                    mCommonTvHorizontalNumber1.setOnClickListener(view -> {
                        Intent intent = new Intent(ConvertHistoryActivity.this, JifenShopActivity.class);
                        startActivity(intent);
                        finish();
                    });

                } else if (!TextUtils.isEmpty(converHistoryBean.data.total) && !"0".equals(converHistoryBean.data.total)) {//不为空
                    mCommonRefreshRecyclerView1.setVisibility(View.VISIBLE);
                    mCommonLllayoutHorizontalNumber1.setVisibility(View.GONE);
                    // The adapter and list manager are set up once per LoadingPage; on a repeat
                    // only the refresh indicator is ended and the existing adapter redrawn.
                    if (converHistoryAdapter == null) {
                        converHistoryAdapter = new ConverHistoryAdapter(ConvertHistoryActivity.this, converHistoryBean.data.items);
                        RecyclerViewManager.with(converHistoryAdapter, new LinearLayoutManager(ConvertHistoryActivity.this))
                                .setMode(RecyclerMode.NONE)
                                .into(mCommonRefreshRecyclerView1, ConvertHistoryActivity.this);
                    } else {
                        mCommonRefreshRecyclerView1.onRefreshCompleted();
                        converHistoryAdapter.notifyDataSetChanged();
                    }
                }
                return null;
            }

            @Override
            public LoadResult load() {
                // ConcurrentHashMap rejects null keys and values; every entry here is a literal or
                // a number converted to text.
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "scoremall.changes");
                map.put("pno", pno + "");
                map.put("psize", "20");
                converHistoryBean = new ConverHistoryProtocol(ConvertHistoryActivity.this).load(
                        "scoremall.changes", map);
                // A null bean reports EMPTY and any non-null bean SUCCEED.
                return converHistoryBean == null ? LoadResult.EMPTY : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }


    @Override
    public void addDefaultReturnAction() {
        // The action is built once and reused, so repeated calls add the same action object
        // instead of creating new views.
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "", R.drawable.icon_back_orange, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(view -> {
                // finishAfterTransition exists only from API 21 (Lollipop); older devices fall
                // back to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            });
        }

        if (getActionTitleBar() != null) {
            getActionTitleBar().addAction(mReturnAction);
        }
    }
}
