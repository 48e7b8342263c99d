/*
 * Shows a paged product list inside a LoadingPage, fetched by search name, promotion id, QR code
 * or category, as a vertical list or a two-column grid. onCreate copies the query and sort
 * settings out of the arguments. The LoadingPage built in onCreateView calls back into load(),
 * which fetches page 0 into mProductList and the been field, and into createLoadedView(), which
 * needs that result to attach an adapter. Pull-down reloads page 0 and load-more appends the next
 * page, both through RxJava on the io scheduler, sharing the pno counter and mProductList.
 * GoodFavEvent messages from EventBus update the favourite flag of matching items in place.
 */
package com.telrilor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.event.GoodFavEvent;
import com.telrilor.app.utils.protocol.ProductListProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.ProductGirdAdapter;
import com.telrilor.app.view.adapter.ProductListAdapter;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.adapter.RefreshRecyclerViewAdapter;
import com.telrilor.lyfframework.recyclerview.listener.OnBothRefreshListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductListFragment extends BaseFragment {
    /**
     * Products currently shown: filled by load(), replaced on pull-down, appended on load-more,
     * and indexed directly by item clicks and favourite events. It is passed to whichever adapter
     * is built and then changed in place, each change followed by notifyDataSetChanged.
     */
    public List<ProductListBeen.Product> mProductList;

    /**
     * Sent as catetype and cateid in category requests, and placed at the start of the first
     * argument given to ProductListProtocol.load on those paths.
     */
    public String mType;
    public String mId;
    /**
     * When non-empty, search takes priority over promotion id, QR code and category in every fetch
     * path.
     */
    public String mSearchName;
    /**
     * Promotion id, sent as pmtid; in load() and pull-down only the value newproducts also gets
     * psize and pno.
     */
    public String ptid;
    /**
     * 0 sorts by buy_count; 1 sorts by price with mStart to mEnd as the range; any other value
     * adds no sort parameter (see paramDeal).
     */
    public int position;//控制排序模式

    /**
     * Read from the arguments in onCreate, where getBoolean yields false when the key is missing,
     * which selects the grid.
     */
    private boolean isListViewDisplay = true;
    /**
     * Zero-based page number: reset to 0 by pull-down, advanced by load-more, and read on the io
     * thread when each request map is built.
     */
    private int pno = 0;
    /**
     * These defaults are always replaced in onCreate; the argument values must parse as floats,
     * because createLoadedView and pull-down compare them with Float.parseFloat.
     */
    private String mStart = "0.01", mEnd = "200";
    private String order = "DESC";
    /**
     * Only the adapter matching isListViewDisplay is created and the other stays null, so every
     * redraw checks both.
     */
    ProductListAdapter productListAdapter = null;
    ProductGirdAdapter productGirdAdapter = null;
    private LinearLayoutManager mLinearLayoutManager;

    private GridLayoutManager mGridLayoutManager;
    private LoadingPage mLoadingPage;
    /**
     * Result of load(); createLoadedView reads been.data without a null check, so load() must have
     * run and stored a non-null bean before it.
     */
    private ProductListBeen been;
    /**
     * QR code filter, used only when there is no search name and no promotion id.
     */
    private String mMQrCode;

    /**
     * Returns a fragment without arguments; onCreate calls getArguments() and dereferences it, so
     * the caller must set an arguments bundle with the keys read there.
     */
    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProductList = new ArrayList<>();

        // Each getCharSequence result is cast to String, so these keys must hold String values or
        // be absent, in which case the field becomes null.
        mType = (String) getArguments().getCharSequence("mType");
        mId = (String) getArguments().getCharSequence("mId");
        mSearchName = (String) getArguments().getCharSequence("searchName");
        ptid = (String) getArguments().getCharSequence("ptid");
        position = getArguments().getInt("i");
        isListViewDisplay = getArguments().getBoolean("isListViewDisplay");
        mStart = (String) getArguments().getCharSequence("startprice");
        mEnd = (String) getArguments().getCharSequence("endprice");
        order = (String) getArguments().getCharSequence("order");
        mMQrCode = (String) getArguments().getCharSequence("mQrCode");
        // Registration is guarded so a repeated onCreate does not register twice; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The anonymous LoadingPage only forwards its two hooks, so fetching and view building
        // stay in this fragment.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return ProductListFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                return ProductListFragment.this.load();
            }
        };
        return mLoadingPage;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both hooks pass getActivity() to what they create, and it is non-null once the activity
        // exists.
        mLoadingPage.show();
    }

    /**
     * Builds the RecyclerView from the bean load() stored. With data present it may reverse the
     * list, creates the adapter and layout manager for the chosen display, and wires pull-down,
     * load-more and item clicks. With null data it returns the inflated layout with no adapter
     * attached.
     */
    protected View createLoadedView() {
        View mInflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);

        // Declared final because the pull-down and load-more observers stop its refresh indicator.
        final RefreshRecyclerView mMRefreshView = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);
        if (been.data != null) {
            // Example: mStart 0.01 and mEnd 200 give 0.01 < 200, so the server order is flipped;
            // with mStart at or above mEnd the order is kept. Load-more pages are appended without
            // this reversal.
            if (Float.parseFloat(mStart) < Float.parseFloat(mEnd)) {
                Collections.reverse(mProductList);
            }
            if (isListViewDisplay) {
                productListAdapter = new ProductListAdapter(getActivity(), mProductList);
                mLinearLayoutManager = new LinearLayoutManager(getActivity());
            } else {
                productGirdAdapter = new ProductGirdAdapter(getActivity(), mProductList);
                // Two columns per row.
                mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
            }

            // BOTH mode turns on both callbacks of the OnBothRefreshListener set here, and into()
            // attaches adapter and layout manager to mMRefreshView.
            RecyclerViewManager.with(isListViewDisplay ? productListAdapter : productGirdAdapter, isListViewDisplay ? mLinearLayoutManager : mGridLayoutManager).setMode(RecyclerMode.BOTH).setOnBothRefreshListener(new OnBothRefreshListener() {
                @Override
                public void onPullDown() {
                    // Refetches page 0 with the same branch order as load(): search name, then
                    // promotion id, then QR code, then category. The fetch runs on the io
                    // scheduler and the result arrives on the main thread, where the list is
                    // replaced.
                    Observable.create(new Observable.OnSubscribe<ProductListBeen>() {
                        @Override
                        public void call(Subscriber<? super ProductListBeen> subscriber) {
                            // Resetting pno here also touches a load-more still in flight; the
                            // requestedPno check in load-more's rollback keeps that reset from
                            // being undone.
                            pno = 0;
                            if (TextUtils.isEmpty(mSearchName)) {
                                if (TextUtils.isEmpty(ptid)) {
                                    if (!TextUtils.isEmpty(mMQrCode)) {
                                        Map<String, String> map = new ConcurrentHashMap<String, String>();
                                        map.put("method", "product.list");
                                        map.put("qrCode", mMQrCode);
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                        paramDeal(map, order);
                                        ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                        productListProtocol.HOST = HoundPhp.getGoodsList;
                                        // ProductListProtocol.load returns the bean directly, so
                                        // this call holds the io thread until the result is ready.
                                        ProductListBeen productListBeen = productListProtocol.load(mType + mId + position + pno + mEnd + mStart + order, map);
                                        subscriber.onNext(productListBeen);
                                    } else {
                                        Map<String, String> map = new ConcurrentHashMap<String, String>();
                                        map.put("method", "product.list");
                                        map.put("catetype", mType);
                                        map.put("cateid", mId);
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                        paramDeal(map, order);
                                        ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                        productListProtocol.HOST = HoundPhp.getGoodsList;
                                        productListProtocol.isSavaData = false;
                                        ProductListBeen productListBeen = productListProtocol.load(mType + mId + position + pno + mEnd + mStart + order, map);
                                        subscriber.onNext(productListBeen);
                                    }
                                } else {
                                    // Promotion requests here skip paramDeal, so no sort or price
                                    // range is sent, as in load().
                                    Map<String, String> map = new ConcurrentHashMap<String, String>();
                                    map.put("method", "product.promotion");
                                    map.put("pmtid", ptid);
                                    if (ptid.equals("newproducts")) {
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                    }
                                    ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                    productListProtocol.HOST = HoundPhp.getGoodsList;
                                    productListProtocol.isSavaData = false;
                                    ProductListBeen productListBeen = productListProtocol.load(ptid + position + pno, map);
                                    subscriber.onNext(productListBeen);
                                }
                            } else {
                                Map<String, String> map = new ConcurrentHashMap<String, String>();
                                map.put("method", "product.list");
                                map.put("psize", "20");
                                if (!TextUtils.isEmpty(mId)) {
                                    map.put("cateid", mId);
                                    map.put("catetype", mSearchName);
                                } else {
                                    map.put("name", mSearchName);
                                }
                                map.put("pno", pno + "");
                                paramDeal(map, order);
                                ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                productListProtocol.HOST = HoundPhp.getGoodsList;
                                productListProtocol.isSavaData = false;
                                ProductListBeen productListBeen = productListProtocol.load(mSearchName + position + pno + order, map);
                                subscriber.onNext(productListBeen);
                            }

                            // An exception thrown inside call goes to onError instead; on success
                            // onCompleted follows onNext, so the redraw comes after the list is
                            // replaced.
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<ProductListBeen>() {
                        @Override
                        public void onCompleted() {
                            // Completion and error both stop the refresh indicator and redraw
                            // whichever adapter exists.
                            mMRefreshView.onRefreshCompleted();
                            if (productListAdapter != null) {
                                productListAdapter.notifyDataSetChanged();
                            }
                            if (productGirdAdapter != null) {
                                productGirdAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mMRefreshView.onRefreshCompleted();
                            if (productListAdapter != null) {
                                productListAdapter.notifyDataSetChanged();
                            }
                            if (productGirdAdapter != null) {
                                productGirdAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onNext(ProductListBeen been) {
                            // A null bean or null data keeps the current list; a non-null empty
                            // data list clears it and leaves it empty.
                            if (been != null && been.data != null) {
                                mProductList.clear();
                                mProductList.addAll(been.data);
                                // Same reversal rule as createLoadedView, so refreshed page 0
                                // keeps the order first shown.
                                if (Float.parseFloat(mStart) < Float.parseFloat(mEnd)) {
                                    Collections.reverse(mProductList);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onLoadMore() {
                    // The page counter is advanced before the fetch and is rolled back on error
                    // or on an empty page, so the same page number is asked for next time.
                    pno++;
                    // The page this call asked for; both rollbacks compare against it, so each
                    // undoes only its own increment. Example: a pull-down resets pno to 0 while
                    // page 3 is loading; 0 differs from 3, so pno stays 0.
                    final int requestedPno = pno;
                    Observable.create(new Observable.OnSubscribe<ProductListBeen>() {
                        @Override
                        public void call(Subscriber<? super ProductListBeen> subscriber) {
                            if (TextUtils.isEmpty(mSearchName)) {
                                // Only the newproducts promotion pages here; any other non-empty
                                // ptid reaches the QR code or category request below. Unlike
                                // load() and pull-down, this promotion request also goes through
                                // paramDeal.
                                if (!TextUtils.isEmpty(ptid) && ptid.equals("newproducts")) {
                                    Map<String, String> map = new ConcurrentHashMap<String, String>();
                                    map.put("method", "product.promotion");
                                    map.put("pmtid", ptid);
                                    if (ptid.equals("newproducts")) {
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                    }
                                    paramDeal(map, order);
                                    ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                    productListProtocol.HOST = HoundPhp.getGoodsList;
                                    ProductListBeen productListBeen = productListProtocol.load(ptid + position + pno + mEnd + mStart, map);
                                    subscriber.onNext(productListBeen);
                                } else {
                                    if (!TextUtils.isEmpty(mMQrCode)) {
                                        Map<String, String> map = new ConcurrentHashMap<String, String>();
                                        map.put("method", "product.list");
                                        map.put("qrCode", mMQrCode);
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                        paramDeal(map, order);
                                        ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                        productListProtocol.HOST = HoundPhp.getGoodsList;
                                        ProductListBeen productListBeen = productListProtocol.load(mType + mId + position + pno + mEnd + mStart + order, map);
                                        subscriber.onNext(productListBeen);
                                    } else {
                                        Map<String, String> map = new ConcurrentHashMap<String, String>();
                                        map.put("method", "product.list");
                                        map.put("catetype", mType);
                                        map.put("cateid", mId);
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                        paramDeal(map, order);
                                        ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                        productListProtocol.HOST = HoundPhp.getGoodsList;
                                        ProductListBeen productListBeen = productListProtocol.load(mType + mId + position + pno + mEnd + mStart, map);
                                        subscriber.onNext(productListBeen);
                                    }

                                }
                            } else {
                                // Search paging sends name, or cateid/catetype when mId is set,
                                // as page 0 does.
                                Map<String, String> map = new ConcurrentHashMap<String, String>();
                                map.put("method", "product.list");
                                map.put("psize", "20");
                                if (!TextUtils.isEmpty(mId)) {
                                    map.put("cateid", mId);
                                    map.put("catetype", mSearchName);
                                } else {
                                    map.put("name", mSearchName);
                                }
                                map.put("pno", pno + "");
                                paramDeal(map, order);
                                ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                                productListProtocol.HOST = HoundPhp.getGoodsList;
                                ProductListBeen productListBeen = productListProtocol.load(mSearchName + position + pno, map);
                                subscriber.onNext(productListBeen);
                            }
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<ProductListBeen>() {
                        @Override
                        public void onCompleted() {
                            // On an empty page onNext has already rolled pno back before this
                            // runs.
                            mMRefreshView.onRefreshCompleted();
                            if (productListAdapter != null) {
                                productListAdapter.notifyDataSetChanged();
                            }
                            if (productGirdAdapter != null) {
                                productGirdAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Example: with pno at 2 before the scroll, the failed request for
                            // page 3 leaves pno at 2, so the next load-more asks for page 3 again.
                            if (pno == requestedPno) {
                                pno--;
                            }
                            mMRefreshView.onRefreshCompleted();
                            if (productListAdapter != null) {
                                productListAdapter.notifyDataSetChanged();
                            }
                            if (productGirdAdapter != null) {
                                productGirdAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onNext(ProductListBeen productListBeen) {
                            // Non-empty pages are added after the existing items.
                            if (productListBeen != null && productListBeen.data != null && productListBeen.data.size() > 0) {
                                mProductList.addAll(productListBeen.data);
                            } else if (pno == requestedPno) {
                                pno--;
                            }
                        }
                    });
                }
            }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    // This position is the clicked adapter position, shadowing the sort-mode
                    // field, and it is used directly as an index into mProductList.
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("goods_id", mProductList.get(position).product_id);
                    // The clicked product's product_id is passed under goods_id, with request code
                    // 0.
                    startActivityForResult(intent, 0);
                }
            }).into(mMRefreshView,getActivity());
        }


        return mInflate;
    }

    /**
     * Fetches page 0 for the first display and reports the outcome to the LoadingPage, trying
     * search name, then promotion id, then QR code, then category. A null bean, null data or an
     * empty list gives EMPTY and leaves mProductList untouched; otherwise the list is replaced and
     * SUCCEED is returned. Every branch stores the bean in been for createLoadedView.
     */
    protected LoadingPage.LoadResult load() {
        LoadingPage.LoadResult loadResult;
        if (TextUtils.isEmpty(mSearchName)) {
            if (TextUtils.isEmpty(ptid)) {
                if (!TextUtils.isEmpty(mMQrCode)) {
                    Map<String, String> map = new ConcurrentHashMap<String, String>();
                    map.put("method", "product.list");
                    map.put("qrCode", mMQrCode);
                    map.put("psize", "20");
                    map.put("pno", pno + "");
                    paramDeal(map, order);
                    ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                    productListProtocol.HOST = HoundPhp.getGoodsList;
                    // The bean goes into the field, not a local, because createLoadedView reads it
                    // afterwards.
                    been = productListProtocol.load(mType + mId + position + pno + mEnd + mStart + order, map);
                    if (been == null) {
                        loadResult = LoadingPage.LoadResult.EMPTY;
                    } else if (been.data != null && been.data.size() != 0) {
                        if (been != null && been.data != null) {
                            mProductList.clear();
                            mProductList.addAll(been.data);
                        }
                        loadResult = LoadingPage.LoadResult.SUCCEED;
                    } else {
                        loadResult = LoadingPage.LoadResult.EMPTY;
                    }
                } else {
                    Map<String, String> map = new ConcurrentHashMap<String, String>();
                    map.put("method", "product.list");
                    map.put("catetype", mType);
                    map.put("cateid", mId);
                    map.put("psize", "20");
                    map.put("pno", pno + "");
                    paramDeal(map, order);
                    ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                    productListProtocol.HOST = HoundPhp.getGoodsList;
                    been = productListProtocol.load(mType + mId + position + pno + mEnd + mStart + order, map);
                    if (been == null) {
                        loadResult = LoadingPage.LoadResult.EMPTY;
                    } else if (been.data != null && been.data.size() != 0) {
                        if (been != null && been.data != null) {
                            mProductList.clear();
                            mProductList.addAll(been.data);
                        }
                        loadResult = LoadingPage.LoadResult.SUCCEED;
                    } else {
                        loadResult = LoadingPage.LoadResult.EMPTY;
                    }
                }

            } else {
                Map<String, String> map = new ConcurrentHashMap<String, String>();
                map.put("method", "product.promotion");
                map.put("pmtid", ptid);
                // Other promotion ids are requested without psize or pno.
                if (ptid.equals("newproducts")) {
                    map.put("psize", "20");
                    map.put("pno", pno + "");
                }
                ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
                productListProtocol.HOST = HoundPhp.getGoodsList;
                been = productListProtocol.load(ptid + position + pno, map);
                if (been == null) {
                    loadResult = LoadingPage.LoadResult.EMPTY;
                } else if (been.data != null && been.data.size() != 0) {
                    if (been != null && been.data != null) {
                        mProductList.clear();
                        mProductList.addAll(been.data);
                    }
                    loadResult = LoadingPage.LoadResult.SUCCEED;
                } else {
                    loadResult = LoadingPage.LoadResult.EMPTY;
                }
            }

        } else {
            Map<String, String> map = new ConcurrentHashMap<String, String>();
            map.put("method", "product.list");
            map.put("psize", "20");
            //分类id 商品搜索的名称关键字
            if (!TextUtils.isEmpty(mId)) {
                map.put("cateid", mId);
                map.put("catetype", mSearchName);
            } else {
                map.put("name", mSearchName);
            }
            map.put("pno", pno + "");
            paramDeal(map, order);
            ProductListProtocol productListProtocol = new ProductListProtocol(getActivity());
            productListProtocol.HOST = HoundPhp.getGoodsList;
            been = productListProtocol.load(mSearchName + position + pno + order, map);
            if (been == null) {
                loadResult = LoadingPage.LoadResult.EMPTY;
            } else if (been.data != null && been.data.size() != 0) {
                if (been != null && been.data != null) {
                    mProductList.clear();
                    mProductList.addAll(been.data);
                }
                loadResult = LoadingPage.LoadResult.SUCCEED;
            } else {
                loadResult = LoadingPage.LoadResult.EMPTY;
            }
        }

        return loadResult;
    }


    /**
     * Adds sort parameters chosen by position: 0 adds orderby=buy_count; 1 adds orderby=price with
     * bprice and eprice taken from mStart and mEnd, for example 0.01 and 200; any other value adds
     * nothing. The map is changed in place before the request is sent.
     */
    private void paramDeal(Map<String, String> param, String order) {
        if (position == 0) {
            param.put("orderby", "buy_count");
        } else if (position == 1) {
            param.put("orderby", "price");
            param.put("bprice", mStart);
            param.put("eprice", mEnd);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, the same thread as the Rx observers that change
     * mProductList. Events with an empty id or favourite value are ignored; every product whose
     * product_id matches is updated, not only the first, and one redraw follows.
     */
    public void onEventMainThread(GoodFavEvent msg) {
        if (msg != null && !TextUtils.isEmpty(msg.getGood_id()) && !TextUtils.isEmpty(msg.getIsFav())) {

            for (int i = 0; i < mProductList.size(); i++) {
                if (msg.getGood_id().equals(mProductList.get(i).product_id)) {
                    mProductList.get(i).isfav = msg.getIsFav();
                }
            }
            if (productListAdapter != null) {
                productListAdapter.notifyDataSetChanged();
            }
            if (productGirdAdapter != null) {
                productGirdAdapter.notifyDataSetChanged();
            }

        }
    }
}
