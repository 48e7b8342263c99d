/*
 * Shows either a brand ranking or the ranking of one theme, chosen by whether the intent carries a
 * non-empty "theme_id". One LoadingPage, loadingPageRanking, handles the first load and every
 * pull-down reload. Its first success keeps the response in homeRankingBeen and builds
 * RankNewAdapter over that response's item list, and later successes refill that same list in
 * place. Each pull-up creates a separate LoadingPage that requests page pno+1 and appends its
 * items to the list. Both loaders choose method, parameters and HOST from theme_id by the same
 * test, and only the brand ranking sends paging fields.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.HomeRankingBeen;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.protocol.HomeRankingProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.RankNewAdapter;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.listener.OnBothRefreshListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description：品牌排行榜 主题排行榜
 */

public class RankActivity extends ActionBarActivity {
    /**
     * Reused for the first load and for every pull-down reload, which resets and shows it again.
     */
    private LoadingPage loadingPageRanking;
    private RefreshRecyclerView id_recyclerview;

    /**
     * Brand-ranking page number: 0 for the first or reloaded page, raised by one per load-more and
     * lowered again when that load gets no data.
     */
    private int pno = 0;
    /**
     * Response from the first successful load; its data.items list is the one the adapter shows
     * and every later load edits.
     */
    private HomeRankingBeen homeRankingBeen;
    /**
     * Null until the first createLoadedView; load() checks it to choose between replacing
     * homeRankingBeen and refilling its list.
     */
    private RankNewAdapter rankNewAdapter;
    /**
     * Theme to rank; empty or absent selects the brand ranking.
     */
    private String theme_id;
    private boolean readCash;
    /**
     * Request method name of the latest load, passed to the adapter when it is built.
     */
    private String method_stype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ranking_recycleview);
        id_recyclerview = findViewById(R.id.id_recyclerview);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        theme_id = intent.getStringExtra("theme_id");
        readCash = true;
        // With no title extra the bar keeps its default title.
        if (!TextUtils.isEmpty(title)) {
            getActionTitleBar().setTitle(title);
        }
        initData();
    }

    private void initData() {
        // The dialog opened here is closed in createLoadedView, or in load() for an EMPTY result.
        ProgressDialogUtils.showDialog(this, null);
        loadingPageRanking = new LoadingPage(this) {

            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // The first success builds the adapter from homeRankingBeen.data.items; later
                // successes only end the refresh and redraw, because load() has already refilled
                // that list.
                if (rankNewAdapter == null) {
                    rankNewAdapter = new RankNewAdapter(RankActivity.this, homeRankingBeen.data.items,method_stype);
                    // BOTH mode is paired with a listener that handles pull-down and pull-up.
                    RecyclerViewManager.with(rankNewAdapter, new LinearLayoutManager(RankActivity.this))
                            .setMode(RecyclerMode.BOTH)
                            .setOnBothRefreshListener(new OnBothRefreshListener() {
                                @Override
                                public void onPullDown() {//加载最新的
                                    // After a 1 s delay the main page is reset and shown again
                                    // with pno back at 0, then the refresh indicator is ended and
                                    // the adapter notified.
                                    mWeakHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingPageRanking.reset();
                                            // Setting pno back to 0 makes the next load-more
                                            // request page 1 again.
                                            pno = 0;
                                            readCash = false;
                                            loadingPageRanking.show();
                                            id_recyclerview.onRefreshCompleted();
                                            rankNewAdapter.notifyDataSetChanged();
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onLoadMore() {//加载更多
                                    LogUtils.i("onLoadMore");
                                    // Only this page's load() result matters; its createLoadedView
                                    // returns no view and just schedules the redraw.
                                    LoadingPage mLoadingPage = new LoadingPage(RankActivity.this) {

                                        @Override
                                        public View createLoadedView() {

                                            mWeakHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    id_recyclerview.onRefreshCompleted();
                                                    rankNewAdapter.notifyDataSetChanged();
                                                }
                                            }, 1000);

                                            return null;
                                        }

                                        @Override
                                        public LoadResult load() {

                                            // Raised before the request. Example: after the first
                                            // page pno is 0, so the first pull-up sends pno "1"
                                            // with key "product.ranking1"; if that gets no data
                                            // pno returns to 0 and the next pull-up asks for page
                                            // 1 again. The theme branch sends no pno, yet the
                                            // counter still moves.
                                            pno++;
                                            Map<String, String> map = new ConcurrentHashMap<>();

                                            // The theme ranking sends only its id and no paging
                                            // fields.
                                            if (!TextUtils.isEmpty(theme_id)) {//主题排行榜
                                                method_stype="home.recomdetail";
                                                map.put("method", "home.recomdetail");
                                                map.put("theme_id", theme_id);
                                            } else {//品牌排行榜 product.ranking
                                                method_stype="product.ranking";
                                                map.put("method", "product.ranking");
                                                map.put("psize", "20");
                                                map.put("pno", pno + "");
                                                map.put("is_home", "0");
                                            }

                                            // HOST is chosen by the same theme_id test as the
                                            // parameters, so the method name and the endpoint
                                            // match.
                                            HomeRankingProtocol homeRankingProtocol = new HomeRankingProtocol(RankActivity.this);
                                            if (!TextUtils.isEmpty(theme_id))
                                                homeRankingProtocol.HOST = SlagPhp.homeRecomDetail;
                                            else
                                                homeRankingProtocol.HOST = SlagPhp.homeRanking;

                                            HomeRankingBeen homeRanking = homeRankingProtocol.load("product.ranking" + pno, map);

                                            // A null response or null data lowers pno, ends the
                                            // refresh through runOnUiThread and returns EMPTY; a
                                            // non-null item list, even an empty one, gives
                                            // SUCCEED.
                                            if (homeRanking == null || homeRanking.data == null) {
                                                pno--;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        id_recyclerview.onRefreshCompleted();
                                                    }
                                                });
                                                return LoadResult.EMPTY;
                                            } else {
                                                // New brand-ranking items are appended to the list
                                                // the adapter was built with, so the delayed
                                                // notifyDataSetChanged shows them. The unpaged
                                                // theme ranking appends nothing.
                                                if (TextUtils.isEmpty(theme_id))
                                                    homeRankingBeen.data.items.addAll(homeRanking.data.items);
                                            }

                                            return LoadResult.SUCCEED;
                                        }
                                    };

                                    mLoadingPage.show();
                                }
                            })
                            .into(id_recyclerview, RankActivity.this);
                } else {
                    // Reached on reloads, when the adapter already holds the list that load()
                    // refilled.
                    id_recyclerview.onRefreshCompleted();//最新刷新
                    rankNewAdapter.notifyDataSetChanged();//最新刷新
                }

                return null;
            }

            @Override
            public LoadResult load() {
                // Same parameter choice as load-more, but pno is used as it stands: 0 at start and
                // after a pull-down.
                Map<String, String> map = new ConcurrentHashMap<>();

                if (!TextUtils.isEmpty(theme_id)) {
                    method_stype="home.recomdetail";
                    map.put("method", "home.recomdetail");
                    map.put("theme_id", theme_id);
                } else {//品牌排行榜 product.ranking
                    method_stype="product.ranking";
                    map.put("method", "product.ranking");
                    map.put("psize", "20");
                    map.put("pno", pno + "");
                    map.put("is_home", "0");
                }

                HomeRankingProtocol homeRankingProtocol = new HomeRankingProtocol(RankActivity.this);
                if (!TextUtils.isEmpty(theme_id))
                    homeRankingProtocol.HOST = SlagPhp.homeRecomDetail;
                else
                    homeRankingProtocol.HOST = SlagPhp.homeRanking;

                // The first load uses the fixed key "ranking" and sets homeRankingBeen; later loads
                // refill the adapter's list in place. Null response or null data yields EMPTY.
                HomeRankingBeen homeRanking = homeRankingProtocol.load("ranking", map);
                if (homeRanking == null || homeRanking.data == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtils.cancleDialog();
                        }
                    });
                    return LoadResult.EMPTY;
                }
                // Once the adapter exists, its items are swapped inside homeRankingBeen.data.items
                // rather than replacing homeRankingBeen, so the list object passed to the
                // adapter's constructor is the one that changes.
                if (rankNewAdapter != null) {
                    homeRankingBeen.data.items.clear();
                    homeRankingBeen.data.items.addAll(homeRanking.data.items);
                } else {
                    homeRankingBeen = homeRanking;
                }
                return LoadResult.SUCCEED;
            }
        };
        // Starts the first load with pno 0, while the progress dialog from above is already
        // showing.
        loadingPageRanking.show();
    }
}
