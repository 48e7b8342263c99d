/*
 * Shows the points exchange shop as a two-column grid of items under a header holder, fetched
 * through JifenShopProtocol with a progress dialog covering each load. initData builds a
 * LoadingPage. Its load() requests the first page, and its createLoadedView() feeds the result
 * into the header and grid, creating the adapter on the first success and reusing it afterwards.
 * onCreate sets up the white title bar, an exchange-history action and a cart icon whose badge
 * comes from the stored cart count. Both onCreate and onResume start a load, so the list is
 * fetched again whenever the screen returns to the foreground.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.app.entity.php.jifen.JifenShopBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.jifenshop.JifenShopProtocol;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.jifen.JifenShopAdapter;
import com.telrilor.app.view.holder.jifen.JifenShopHeadHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JifenShopActivity extends ActionBarActivity {
    private RefreshRecyclerView  mRecyclerView;
    private JifenShopAdapter mJifenShopAdapter;
    private JifenShopHeadHolder mJifenShopHeadHolder;


    private TextAction mReturnAction;
    private ImageView mIvCat;

    /**
     * Page number sent as pno; nothing here changes it, so every request asks for page 0 with
     * psize 20.
     */
    private int pno = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifenshop);
        getActionTitleBar().setTitle("积分兑换");
        TextView titleTv = (TextView) getActionTitleBar().findViewById(R.id
                .title_txt);
        titleTv.setTextColor(UIUtils.getColor(R.color.text_med_grey));
        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color
                .white));
        setKatStatusBarColor(UIUtils.getColor(R.color.white));
        TextAction action1 = new TextAction(this, "兑换记录");
        //竖线显示
        action1.setHorizontalRule(1);
        action1.getView().setTextColor(UIUtils.getColor(R.color.app_brand));
        action1.getView().setTextSize(UIUtils.getDimens(R.dimen.title_min_5));
        // Opens ConvertHistoryActivity to list the exchange records.
        action1.getView().setOnClickListener(new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JifenShopActivity.this,
                                ConvertHistoryActivity.class);
                        startActivity(intent);

                    }
                });
        getActionTitleBar().addAction(action1);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id
                .common_refresh_recyclerView_1);

        mIvCat = (ImageView) findViewById(R.id.common_img_horizontal_number_1);

        mIvCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JifenShopActivity.this,
                        ShopCartActivity.class);
                // The cart screen receives the extra gotocar with the value gotocar;
                // MyLikeActivity sends the same key with the value goto.
                intent.putExtra("gotocar", "gotocar");
                startActivity(intent);
            }
        });
        // The badge is set only here, so it shows the cart count stored when the activity was
        // created and is not refreshed on resume.
        shopcarNum();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, for example after coming back from the
        // exchange records or the cart; on first start this runs right after the load begun in
        // onCreate.
        initData();
    }

    private void initData() {
        // The dialog opened here is closed in createLoadedView on success, or from load() when no
        // bean came back.
        ProgressDialogUtils.showDialog(this, "");
        final LoadingPage loadingPage = new LoadingPage(this) {
            private JifenShopBean jifenShopBean;

            @Override
            public View createLoadedView() {
                // Dismissed here on the success path; load() dismisses it when no data came.
                ProgressDialogUtils.cancleDialog();
                if (mJifenShopHeadHolder == null) mJifenShopHeadHolder = new
                        JifenShopHeadHolder(JifenShopActivity.this);
                // The header gets the whole data object, while the grid below only gets its items
                // list.
                mJifenShopHeadHolder.setData(jifenShopBean.data);
                mJifenShopHeadHolder.refreshView();
                // The adapter and header are wired only on the first successful load; later loads
                // hand the new items and points to them.
                if (mJifenShopAdapter == null) {
                    mJifenShopAdapter = new
                            JifenShopAdapter(JifenShopActivity.this, jifenShopBean
                            .data.items);
                    RecyclerViewManager.with(mJifenShopAdapter, new GridLayoutManager(JifenShopActivity.this, 2))
                            .setMode(RecyclerMode.NONE)
                            .addHeaderView(mJifenShopHeadHolder.getRootView())
                            .into(mRecyclerView, JifenShopActivity.this);
                } else {
                    mJifenShopAdapter.setData(jifenShopBean.data.items);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap<String, String>();
                params.put("method", "scoremall.index");
                params.put("pno", "" + pno);
                params.put("psize", "20");
                // A null bean means the protocol returned nothing usable, and it maps to
                // LoadResult.EMPTY below.
                jifenShopBean = new JifenShopProtocol(JifenShopActivity.this).load
                        ("scoremall.index", params);
                if (jifenShopBean == null) {
                    // The dismissal is posted through runOnUiThread rather than called directly,
                    // so it runs on the activity's main thread.
                    JifenShopActivity.this.runOnUiThread(ProgressDialogUtils::cancleDialog);
                }
                return jifenShopBean == null ? LoadResult.EMPTY : LoadResult
                        .SUCCEED;
            }
        };
        loadingPage.show();
    }

    @Override
    public void addDefaultReturnAction() {
        // The return action is built once and kept in mReturnAction, so repeated calls add the
        // same instance rather than new ones.
        if (mReturnAction == null) {

            mReturnAction = new TextAction(this, "", R.drawable
                    .icon_back_orange, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On Lollipop and later, finishAfterTransition lets the exit
                            // transition run before the activity closes; older versions, which
                            // lack that method, just finish.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                finishAfterTransition();
                            } else {
                                finish();
                            }
                        }
                    });
        }
        // Nothing is added when the activity has no title bar.
        if (getActionTitleBar() != null)
            getActionTitleBar().addAction(mReturnAction);
    }

    private BadgeView badge = null;

    /**
     * Keeps the cart badge on mIvCat in step with the cart_num preference (default 0), creating
     * the badge lazily on the first positive count. For example, a stored 3 with no badge creates
     * one showing 3, a later 0 hides it, and a negative count leaves the badge as it is.
     */
    private void shopcarNum() {

        int badgeCnt = PreferenceUtils.getInt("cart_num", 0);

        if (badge == null && badgeCnt > 0) {
            badge = new BadgeView(this, mIvCat);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1);
            // 设置字体大小
            badge.setTextSize(10);
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else {
            if (badge != null && badgeCnt > 0) {
                badge.setText(String.valueOf(badgeCnt));
                badge.show();
            } else if (badge != null && badgeCnt == 0) {
                badge.hide();
            }
        }
    }
}
