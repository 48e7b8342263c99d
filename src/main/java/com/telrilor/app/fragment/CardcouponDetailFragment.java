/*
 * Shows one tab of a card or coupon list inside a LoadingPage and pages through it with pull down
 * and load more. The first page is fetched by load(), which fills mDataEntities; createLoadedView
 * then picks one of three adapters by mType and wires refresh callbacks that run loadData on an io
 * thread and change the same list on the main thread. loadData builds the request from mType, the
 * page number pno and the tab position (through paramDeal) and parses the reply into a
 * CardCouponListEntity. The shared state is mDataEntities, handed to all three adapters, and pno,
 * which pull down resets and load more advances.
 */
package com.telrilor.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.CardcouponAdapter;
import com.telrilor.app.view.adapter.RedemptionAdapter;
import com.telrilor.app.view.adapter.YcardAdapter;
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
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Type and tab position are set by newInstance and kept in the saved instance state, so a
 * fragment recreated by the system comes back with them.
 */
public class CardcouponDetailFragment extends BaseFragment {


    /**
     * This single list is created in onCreate and handed to every adapter. load and the refresh
     * callbacks change its contents in place rather than swapping in a new list, so the adapters
     * keep seeing the current rows.
     */
    public List<CardCouponListEntity.DataEntity> mDataEntities;
    /**
     * This is the request method name. ycard.list and coupon.redemption each pick their own
     * adapter and host, coupon.list picks a host and the coupon adapter, and any other value gets
     * the coupon adapter with no host assignment.
     */
    private String mType;
    /**
     * This is the last page that returned rows. It starts at 0, pull down resets it to 0, and only
     * a non-empty load more advances it.
     */
    private int pno;
    /**
     * This tab index (0 to 3) selects the filter flags in paramDeal; it is also passed to every
     * adapter and is part of the request key.
     */
    private int position;
    /**
     * Holds the response of the first-page load().
     */
    private CardCouponListEntity bean = null;
    /**
     * The price bounds are kept as text; only paramDeal reads them, and only for ycard.list on tab
     * 0.
     */
    private String mStart;
    private String mEnd;
    private LoadingPage loadingPage;
    private RefreshRecyclerView mMCommonRefreshRecyclerView;
    /**
     * Both subscriptions are kept so onDestroyView can unsubscribe a pull-down or load-more
     * request that is still running.
     */
    private Subscription mPullSubscription;
    private Subscription mLoadSubscription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state overrides the fields only when the system recreates the fragment; a fresh
        // instance keeps what newInstance gave it.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString("type");
            position = savedInstanceState.getInt("pos");
        }
        // Unlike type and position, the price bounds are read from the arguments bundle on every
        // creation.
        mStart = (String) getArguments().getCharSequence("startprice");
        mEnd = (String) getArguments().getCharSequence("endprice");
        // The list is created here, before onCreateView, because load and createLoadedView both
        // use it.
        mDataEntities = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", mType);
        outState.putInt("pos", position);
    }


    /**
     * Fields are set directly rather than stored in arguments; onSaveInstanceState keeps them
     * when the system rebuilds the fragment.
     */
    public static CardcouponDetailFragment newInstance(String type, int pos) {
        CardcouponDetailFragment cardcouponDetailFragment = new CardcouponDetailFragment();
        cardcouponDetailFragment.mType = type;
        cardcouponDetailFragment.position = pos;
        return cardcouponDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The anonymous LoadingPage forwards load and createLoadedView to this fragment's methods
        // of the same names, and the page itself becomes the fragment's root view.
        loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return CardcouponDetailFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                return CardcouponDetailFragment.this.load();
            }
        };
        return loadingPage;
    }

    /**
     * Fetches page pno and maps the response to a LoadingPage state. A null response, or a data
     * list that is missing or empty, gives EMPTY; otherwise the rows replace the list and the
     * result is SUCCEED.
     */
    protected LoadingPage.LoadResult load() {
        LoadingPage.LoadResult result;
        bean = loadData(pno);
        if (bean == null) {
            result = LoadingPage.LoadResult.EMPTY;
        } else {
            if (bean.data != null && bean.data.size() != 0) {
                // The list is cleared before addAll so that a repeated load replaces the rows
                // rather than doubling them.
                mDataEntities.clear();
                mDataEntities.addAll(bean.data);
                result = LoadingPage.LoadResult.SUCCEED;
            } else {
                result = LoadingPage.LoadResult.EMPTY;
            }
        }

        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // show() is called here, after onCreateView has assigned loadingPage, so the field is
        // already set.
        loadingPage.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops pending results from reaching callbacks that touch the refresh view
        // and the adapters after the view is gone.
        if (mPullSubscription != null) mPullSubscription.unsubscribe();
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
    }

    /**
     * Inflates the refresh list, attaches the adapter that matches mType and installs both refresh
     * directions. All three adapters are built over the same position and mDataEntities, and each
     * callback notifies all three, though only the chosen one is attached to the view.
     */
    protected View createLoadedView() {
        View mInflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
        mMCommonRefreshRecyclerView = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);
        RecyclerView.Adapter adapter;
        YcardAdapter ycardAdapter = new YcardAdapter(this, position, mDataEntities);
        CardcouponAdapter cardcouponAdapter = new CardcouponAdapter(this, position, mDataEntities);
        RedemptionAdapter redemptionAdapter = new RedemptionAdapter(this, position, mDataEntities);
        // ycard.list gives YcardAdapter, coupon.redemption gives RedemptionAdapter, and
        // coupon.list or any other type falls through to CardcouponAdapter.
        if (mType.equals("ycard.list")) {
            adapter = ycardAdapter;
        } else {
            if (mType.equals("coupon.redemption")) {
                adapter = redemptionAdapter;
            } else {
                adapter = cardcouponAdapter;
            }
        }

        // RecyclerMode.BOTH turns on pull down and load more, which reach onPullDown and
        // onLoadMore below; into() attaches the setup to the inflated RefreshRecyclerView.
        RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        // Pull down refetches page 0 on an io thread and delivers the result on
                        // the main thread, where the list and adapters are changed.
                        mPullSubscription = Observable.create(new Observable.OnSubscribe<CardCouponListEntity>() {
                            @Override
                            public void call(Subscriber<? super CardCouponListEntity> subscriber) {
                                // Because pno is reset here, the next load more asks for page 1
                                // again, even if later pages were loaded before.
                                pno = 0;
                                subscriber.onNext(loadData(pno));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                                .subscribe(new Observer<CardCouponListEntity>() {
                                    @Override
                                    public void onCompleted() {
                                        // onRefreshCompleted runs on both completion and error, so
                                        // a failed request still ends the refresh state.
                                        mMCommonRefreshRecyclerView.onRefreshCompleted();
                                        if (ycardAdapter != null)
                                            ycardAdapter.notifyDataSetChanged();
                                        if (cardcouponAdapter != null)
                                            cardcouponAdapter.notifyDataSetChanged();
                                        if (redemptionAdapter != null)
                                            redemptionAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mMCommonRefreshRecyclerView.onRefreshCompleted();
                                        if (ycardAdapter != null)
                                            ycardAdapter.notifyDataSetChanged();
                                        if (cardcouponAdapter != null)
                                            cardcouponAdapter.notifyDataSetChanged();
                                        if (redemptionAdapter != null)
                                            redemptionAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onNext(CardCouponListEntity loadResult) {
                                        // Only a non-empty response replaces the list. A null
                                        // response or an empty page 0 leaves the rows already
                                        // shown.
                                        if (loadResult != null) {
                                            if (null != loadResult.data && loadResult.data.size() > 0) {
                                                mDataEntities.clear();
                                                mDataEntities.addAll(loadResult.data);
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onLoadMore() {
                        mLoadSubscription = Observable.create(new Observable.OnSubscribe<CardCouponListEntity>() {
                            @Override
                            public void call(Subscriber<? super CardCouponListEntity> subscriber) {
                                // pno moves to the next page only when that page returns rows.
                                int next = pno + 1;
                                // For example, with pno at 2 this asks for page 3. If page 3 is
                                // empty, pno stays 2, so the next load more asks for page 3 again.
                                CardCouponListEntity result = loadData(next);
                                if (result != null && result.data != null && result.data.size() > 0) {
                                    pno = next;
                                }
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                                .subscribe(new Observer<CardCouponListEntity>() {
                                    @Override
                                    public void onCompleted() {
                                        mMCommonRefreshRecyclerView.onRefreshCompleted();
                                        if (ycardAdapter != null)
                                            ycardAdapter.notifyDataSetChanged();
                                        if (cardcouponAdapter != null)
                                            cardcouponAdapter.notifyDataSetChanged();
                                        if (redemptionAdapter != null)
                                            redemptionAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mMCommonRefreshRecyclerView.onRefreshCompleted();
                                        if (ycardAdapter != null)
                                            ycardAdapter.notifyDataSetChanged();
                                        if (cardcouponAdapter != null)
                                            cardcouponAdapter.notifyDataSetChanged();
                                        if (redemptionAdapter != null)
                                            redemptionAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onNext(CardCouponListEntity loadResult) {
                                        // The rows are appended because they come after the pages
                                        // already shown. A null or empty page shows a toast
                                        // instead and leaves the list unchanged.
                                        if (loadResult != null && loadResult.data != null && loadResult.data.size() > 0) {
                                            mDataEntities.addAll(loadResult.data);
                                        } else {
                                            UIUtils.showToastSafe("无更多数据");
                                        }
                                    }
                                });
                    }


                })
                .into(mMCommonRefreshRecyclerView, getActivity());

        return mInflate;
    }


    /**
     * Adds tab filters to the request. Tab 0 sends all three only flags as 0; tab 1 sets usedonly,
     * tab 2 presentedonly and tab 3 overdueonly to 1. Any other position adds nothing.
     */
    private void paramDeal(Map<String, String> param) {
        if (position == 0) {
            param.put("overdueonly", "0");
            param.put("presentedonly", "0");
            param.put("usedonly", "0");

            if ("ycard.list".equals(mType)) {
                // For ycard.list on tab 0, the two bounds are parsed and ordered so that minprice
                // is the smaller one. Integer.parseInt throws NumberFormatException if either
                // bound is null or not a whole number.
                int a = Integer.parseInt(mStart);
                int b = Integer.parseInt(mEnd);
                if (a < b) {
                    param.put("orderby", "asc");
                    param.put("minprice", mStart);
                    param.put("maxprice", mEnd);
                } else {
                    // For example, a start of 100 and an end of 50 give a 100 and b 50, so orderby
                    // is desc with minprice 50 and maxprice 100. Equal bounds also take this
                    // branch.
                    param.put("orderby", "desc");
                    param.put("minprice", mEnd);
                    param.put("maxprice", mStart);
                }
            }

        } else if (position == 2) {
            param.put("presentedonly", "1");
        } else if (position == 3) {
            param.put("overdueonly", "1");
        } else if (position == 1) {
            param.put("usedonly", "1");
        }
    }


    /**
     * Builds the request for one page and parses the reply. The map always carries method, psize
     * 20 and pno, plus the paramDeal filters. ConcurrentHashMap rejects null values, so a null
     * mType throws at the first put.
     */
    public CardCouponListEntity loadData(int pno) {
        CardCouponListEntity cardCouponNumEntity = null;
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("method", mType);
        params.put("psize", "20");
        params.put("pno", pno + "");
        paramDeal(params);
        StringProtocol stringProtocol = new StringProtocol(getActivity());
        // Only the three known types set HOST; any other type leaves the HOST value StringProtocol
        // already has.
        if (mType.equals("ycard.list")) {
            stringProtocol.HOST = RunaboutPhp.queryPageYcard;
        } else if (mType.equals("coupon.list")) {
            stringProtocol.HOST = RunaboutPhp.queryPageMemberCoupon;
        } else if (mType.equals("coupon.redemption")) {
            stringProtocol.HOST = RunaboutPhp.pageQueryMemberCouponRedemption;
        }
        // The first argument joins type, tab and page; for example, coupon.list on tab 1 at page 0
        // gives coupon.list10.
        String json = stringProtocol.load(mType + position + pno, params);
        // The parsed entity is returned as it is, and each caller checks it and its data list for
        // null before use.
        cardCouponNumEntity = GsonUtils.json2Bean(json, CardCouponListEntity.class);
        return cardCouponNumEntity;
    }
}
