/*
 * Shows one of two product lists for the member, picked by position: 0 loads favourites and 1
 * loads footprints, each through MyLikeProtocol with a matching method name and HOST. newInstance
 * stores the type and position, onCreate restores them and picks the method, onCreateView wraps
 * everything in a LoadingPage, and onActivityCreated starts the first load. load fetches page pno
 * and fills the shared data list, which createLoadedView hands to MyLikeAdapter. Pull-down and
 * load-more each build a short-lived LoadingPage that refetches or appends into that same list and
 * then notifies the adapter.
 */
package com.telrilor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.protocol.MyLikeProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.LoadingPage.LoadResult;
import com.telrilor.app.view.adapter.MyLikeAdapter;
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

public class MyLikeFragment extends BaseFragment {

    /**
     * Tab index, where 0 means favourites and 1 means footprints; it selects both the request
     * method and the HOST, and it is part of every cache key.
     */
    private int mPosition;
    private LoadingPage mLoadingPage;
    private String mType;
    private String method;
    /**
     * Response of the first full-screen load, read only inside load; refreshes keep their own
     * response in a separate field.
     */
    private ProductListBeen been;
    /**
     * The single list instance given to MyLikeAdapter. The first load and pull-down clear and
     * refill it in place, load-more appends to it, and item clicks index into it.
     */
    public List<ProductListBeen.Product> data;
    /**
     * Zero-based page index, starting at the int default 0. Pull-down resets it and load-more
     * moves it forward.
     */
    private int pno;

    /**
     * Arguments are written into fields and also kept in a Bundle, so a fragment the system
     * recreates gets its type and position back in onCreate.
     */
    public static Fragment newInstance(String type, int position) {
        MyLikeFragment likeFragment = new MyLikeFragment();
        likeFragment.mType = type;
        likeFragment.mPosition = position;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        likeFragment.setArguments(args);
        return likeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, such as when the fragment was built without newInstance, the field
        // values are kept as they are.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mPosition = getArguments().getInt("position");
        }
        // Any position other than 0 or 1 leaves method null, and ConcurrentHashMap rejects null
        // values, so every load needs one of these two positions.
        if (mPosition == 0)
            method = "member.favorite";
        else if (mPosition == 1)
            method = "member.footprints";
        // The list is created here, before onCreateView builds the adapter that wraps it.
        data = new ArrayList<ProductListBeen.Product>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The LoadingPage only forwards to the fragment's load and createLoadedView, so the
        // loading logic stays in the fragment.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return MyLikeFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                return MyLikeFragment.this.load();
            }
        };
        return mLoadingPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mLoadingPage exists only after onCreateView, which runs before this callback, so the
        // first load is started here.
        mLoadingPage.show();
    }


    /**
     * Maps the response to a page state. A null response gives ERROR, a null or empty list gives
     * EMPTY, and anything else replaces data and gives SUCCEED.
     */
    protected LoadResult load() {
        LoadResult state;
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("method", method);
        map.put("psize", "20");
        // The page index is sent as text, with a size of 20 per page.
        map.put("pno", "" + pno);
        MyLikeProtocol myLikeProtocol = new MyLikeProtocol(getActivity());
        if (mPosition == 0)
            myLikeProtocol.HOST = RunaboutPhp.queryMemberFavorite;
        else if (mPosition == 1)
            myLikeProtocol.HOST = RunaboutPhp.queryMemberFootPrints;
        // The cache key joins type, position and page index, so type "like", position 1 and page 0
        // give "like10".
        been = myLikeProtocol.load(mType + mPosition + pno, map);

        if (been == null) {
            state = LoadResult.ERROR;
        } else {
            if (been.data == null || been.data.size() == 0) {
                state = LoadResult.EMPTY;
            } else {
                // Clearing before adding makes a repeated first load replace the list instead of
                // doubling it.
                data.clear();
                data.addAll(been.data);
                state = LoadResult.SUCCEED;
            }
        }
        return state;
    }

    protected View createLoadedView() {

        View mInflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
        RefreshRecyclerView mCommonRefreshRecyclerView1 = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);

        // The adapter gets the field list itself, so the later in-place changes show up after
        // notifyDataSetChanged.
        final MyLikeAdapter myLikeAdapter = new MyLikeAdapter(getActivity(), data);
        RecyclerViewManager
                .with(myLikeAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {

                        // The reset happens before the inner load, so both the request and the
                        // cache key use page 0.
                        pno = 0;
                        // A fresh LoadingPage per gesture runs the same request as load. Its
                        // createLoadedView only notifies the adapter and ends the refresh
                        // indicator, returning null.
                        LoadingPage loadingPage = new LoadingPage(getActivity()){
                            private ProductListBeen mProductListBeen;

                            @Override
                            public View createLoadedView() {
                                myLikeAdapter.notifyDataSetChanged();
                                mCommonRefreshRecyclerView1.onRefreshCompleted();
                                return null;
                            }

                            @Override
                            public LoadResult load() {
                                LoadingPage.LoadResult state;
                                Map<String, String> map = new ConcurrentHashMap<>();
                                map.put("method", method);
                                map.put("psize", "20");
                                map.put("pno", "" + pno);
                                MyLikeProtocol myLikeProtocol = new MyLikeProtocol(getActivity());
                                if (mPosition == 0)
                                    myLikeProtocol.HOST = RunaboutPhp.queryMemberFavorite;
                                else if (mPosition == 1)
                                    myLikeProtocol.HOST = RunaboutPhp.queryMemberFootPrints;
                                mProductListBeen = myLikeProtocol.load(mType + mPosition + pno, map);

                                // A failed or empty refresh still reports SUCCEED, so the spinner
                                // always stops.
                                if (mProductListBeen == null) {
                                    state = LoadingPage.LoadResult.SUCCEED;
                                } else {
                                    if (mProductListBeen.data == null || mProductListBeen.data.size() == 0) {
                                        state = LoadingPage.LoadResult.SUCCEED;
                                    } else {
                                        // The list is replaced only when the refresh returns rows,
                                        // so a failed or empty refresh leaves the old items on
                                        // screen.
                                        data.clear();
                                        data.addAll(mProductListBeen.data);
                                        state = LoadingPage.LoadResult.SUCCEED;
                                    }
                                }
                                return state;
                            }
                        };
                        loadingPage.show();
                    }

                    @Override
                    public void onLoadMore() {
                        LoadingPage loadingPage = new LoadingPage(getActivity()){
                            private ProductListBeen mProductListBeen;

                            @Override
                            public View createLoadedView() {
                                myLikeAdapter.notifyDataSetChanged();
                                mCommonRefreshRecyclerView1.onRefreshCompleted();
                                return null;
                            }

                            @Override
                            public LoadResult load() {
                               // The page number is raised before the request and lowered again
                               // if the request fails. After an empty page the next load-more
                               // asks for the page after it.
                               pno++;
                                LoadingPage.LoadResult state;
                                Map<String, String> map = new ConcurrentHashMap<>();
                                map.put("method", method);
                                map.put("psize", "20");
                                map.put("pno", "" + pno);
                                MyLikeProtocol myLikeProtocol = new MyLikeProtocol(getActivity());
                                if (mPosition == 0)
                                    myLikeProtocol.HOST = RunaboutPhp.queryMemberFavorite;
                                else if (mPosition == 1)
                                    myLikeProtocol.HOST = RunaboutPhp.queryMemberFootPrints;
                                mProductListBeen = myLikeProtocol.load(mType + mPosition + pno, map);

                                // Only a non-empty page adds rows, and these are appended after
                                // the existing ones.
                                if (mProductListBeen != null && mProductListBeen.data != null && mProductListBeen.data.size() > 0) {
                                    data.addAll(mProductListBeen.data);
                                }
                                if (mProductListBeen == null) {
                                    // Example: pno 2 becomes 3 and the request returns null, so
                                    // pno goes back to 2. If page 3 instead returns an empty list,
                                    // pno stays at 3.
                                    pno--;
                                }
                                state = LoadResult.SUCCEED;

                                return state;
                            }
                        };
                        loadingPage.show();
                    }
                })
                .setOnItemClickListener((viewHolder, position) -> {
                    Intent intent = new Intent(getActivity(),GoodDetailActivity.class);
                    // The click position indexes data directly, and that product's product_id goes
                    // to GoodDetailActivity as the "goods_id" extra.
                    intent.putExtra("goods_id",data.get(position).product_id);
                    getActivity().startActivity(intent);
                })
                .into(mCommonRefreshRecyclerView1, getActivity());
        return mInflate;

    }

}
