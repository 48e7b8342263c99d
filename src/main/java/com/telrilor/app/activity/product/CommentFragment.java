/*
 * Shows a product's comments as a paged list with a header, pull-down refresh and pull-up loading.
 * The first page is fetched through a LoadingPage, which calls load() and then createLoadedView().
 * load() fills mItemList and keeps the response in been, which the header reads. mItemList is
 * shared with the adapter, so each path changes that list and then notifies the adapter: pull-down
 * replaces it with page 0, and pull-up appends the next page. All three paths share the page index
 * pno, send psize 20, and leave out product_id when goods_id is empty.
 */
package com.telrilor.app.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.AssessBeen;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.AssessProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.CommentAdapter;
import com.telrilor.app.view.holder.GoodDetaliPjHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.base.BaseActivity;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.listener.OnBothRefreshListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentFragment extends BaseFragment {

    /**
     * The same list object is given to CommentAdapter, so every loading path changes it in place
     * rather than replacing it.
     */
    List<AssessBeen.AssessData.Content> mItemList;
    CommentAdapter mRlAdapter;
    String goods_id;

    BaseActivity mActivity;
    private String mCount;

    private AssessProtocol protocol;
    /**
     * Response of the first load; createLoadedView gives it to the header holder.
     */
    private AssessBeen been;
    /**
     * Passed as isSavaData only by the first load; the refresh and load-more requests leave that
     * flag unset.
     */
    private boolean readCache = true;
    private LoadingPage mLoadingPage;

    /**
     * Zero-based page index; pull-down resets it to 0, and pull-up increments it and rolls it back
     * when a page comes back empty.
     */
    int pno = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (BaseActivity) getActivity();
        // The arguments were stored with putString; reading them as CharSequence and casting back
        // works because a String is a CharSequence, and a missing key gives null.
        goods_id = (String) getArguments().getCharSequence("goods_id");
        mCount = (String) getArguments().getCharSequence("count");
        mItemList = new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The anonymous LoadingPage hands both steps to this fragment, so the page shows whatever
        // load() reports and, on success, the view createLoadedView() builds.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return CommentFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                return CommentFragment.this.load();
            }
        };

        return mLoadingPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is started here, after the activity exists, because both callbacks use
        // getActivity().
        mLoadingPage.show();
    }


    protected LoadingPage.LoadResult load() {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("method", "assess.detail");
        map.put("psize", "20");
        // With pno 0 the map holds method assess.detail, psize 20, pno 0 and, when goods_id is
        // set, product_id.
        map.put("pno", "" + pno);
        if (!TextUtils.isEmpty(goods_id)) {
            map.put("product_id", goods_id);
        }

        protocol = new AssessProtocol(getActivity());
        protocol.HOST = HoundPhp.commentList;
        protocol.isSavaData = readCache;
        // The cache key joins the method, page and product; for example, page 0 of product 15
        // gives assess.detail015.
        been = protocol.load("assess.detail" + pno + goods_id, map);

        LoadingPage.LoadResult result;
        // Missing content counts as EMPTY only when the server reports count "0". A null response,
        // null data, or an empty list with any other count gives ERROR.
        if (been == null || been.data == null || been.data.content == null || been.data.content.size() == 0) {
            if (been != null && been.data != null && "0".equals(been.data.count)) {
                result = LoadingPage.LoadResult.EMPTY;
            } else {
                result = LoadingPage.LoadResult.ERROR;
            }
        } else {
            // Appends to whatever the list already holds, so calling load again adds this page's
            // rows a second time.
            mItemList.addAll(been.data.content);
            result = LoadingPage.LoadResult.SUCCEED;
        }

        return result;
    }

    protected View createLoadedView() {
        // A fresh layout is inflated on each call.
        View mInflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
        RefreshRecyclerView mIdRecyclerview = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);

        //添加Header
        final GoodDetaliPjHolder pjHolder = new GoodDetaliPjHolder();
        // A header holder is built on every call, but it is attached only the first time, when the
        // adapter is created.
        pjHolder.setData(been);
        // Only the first call sets up the adapter, header, both-direction mode and listeners;
        // later calls only end the refresh and redraw.
        if (mRlAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRlAdapter = new CommentAdapter(getActivity(), mItemList);
            RecyclerViewManager.with(mRlAdapter, linearLayoutManager)
                    .addHeaderView(pjHolder.getRootView())
                    .setMode(RecyclerMode.BOTH).setOnBothRefreshListener(
                    new OnBothRefreshListener() {
                        @Override
                        public void onPullDown() {
                            // Pull-down always restarts from the first page, which also resets the
                            // page that later pull-ups continue from.
                            pno = 0;
                            // The request runs on the io scheduler, and the result is handled on
                            // the main thread, where the list and adapter are changed.
                            Observable.create((Observable.OnSubscribe<AssessBeen>) subscriber -> {

                                Map<String, String> map = new ConcurrentHashMap<>();
                                map.put("method", "assess.detail");
                                map.put("psize", "20");
                                map.put("pno", "" + pno);
                                if (!TextUtils.isEmpty(goods_id)) {
                                    map.put("product_id", goods_id);
                                }

                                AssessProtocol protocol = new AssessProtocol(getActivity());
                                protocol.HOST = HoundPhp.commentList;
                                // This key has no method prefix, so it differs from the first
                                // load's key; for example, product 15 page 0 gives 150.
                                subscriber.onNext(protocol.load(goods_id + pno, map));
                                subscriber.onCompleted();

                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            assessBeen -> {
                                                // A failed request or an answer without content
                                                // keeps the comments shown.
                                                if (assessBeen != null && assessBeen.data != null && assessBeen.data.content != null) {
                                                    mItemList.clear();
                                                    mItemList.addAll(assessBeen.data.content);
                                                }
                                                mIdRecyclerview.onRefreshCompleted();
                                                mRlAdapter.notifyDataSetChanged();
                                            }
                                    );


                        }

                        @Override
                        public void onLoadMore() {
                            // Each pull-up builds a new LoadingPage. Its load() fetches the next
                            // page, and its createLoadedView() only ends the refresh, redraws and
                            // returns no view.
                            LoadingPage loadingPage = new LoadingPage(getActivity()) {
                                @Override
                                public View createLoadedView() {
                                    mIdRecyclerview.onRefreshCompleted();
                                    mRlAdapter.notifyDataSetChanged();
                                    return null;
                                }

                                @Override
                                public LoadResult load() {
                                    // The page number is advanced before the request and rolled
                                    // back when the page comes back empty or not at all, so the
                                    // next pull-up asks for the same page again.
                                    pno++;
                                    Map<String, String> map = new ConcurrentHashMap<>();
                                    map.put("method", "assess.detail");
                                    map.put("psize", "20");
                                    map.put("pno", "" + pno);
                                    if (!TextUtils.isEmpty(goods_id)) {
                                        map.put("product_id", goods_id);
                                    }

                                    AssessProtocol protocol = new AssessProtocol(getActivity());
                                    protocol.HOST = HoundPhp.commentList;
                                    AssessBeen been = protocol.load(goods_id + pno, map);
                                    LoadingPage.LoadResult result;
                                    if (been == null || been.data == null || been.data.content == null || been.data.content.size() == 0) {
                                        pno--;
                                        // The end of the refresh and the no-more-data toast are
                                        // posted through the activity's handler rather than run
                                        // directly from this loader.
                                        mActivity.mWeakHandler.post(() ->
                                        {
                                            mIdRecyclerview.onRefreshCompleted();
                                            UIUtils.showToastSafe("无更多数据");

                                        });

                                        result = LoadingPage.LoadResult.EMPTY;
                                    } else {
                                        mItemList.addAll(been.data.content);
                                        result = LoadingPage.LoadResult.SUCCEED;
                                    }
                                    return result;
                                }
                            };
                            mActivity.mWeakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingPage.show();
                                }
                            }, 200);

                        }
                    }
            ).into(mIdRecyclerview, getActivity());

        } else {
            mIdRecyclerview.onRefreshCompleted();
            mRlAdapter.notifyDataSetChanged();
        }
        ActionBarActivity activity = (ActionBarActivity) getActivity();
        // The count extra appears in the title as given, so "12" shows 宝贝评价（12）, and a missing
        // count shows null.
        activity.getActionTitleBar().setTitle("宝贝评价（" + mCount + "）");

        return mInflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife bindings for this fragment once its view is gone.
        ButterKnife.unbind(this);
    }

}
