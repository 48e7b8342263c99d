/*
 * Shows the member's orders for one status tab. Position picks the filter that paramDeal adds to
 * every "order.list" request. getDate builds the request, fetches a string through StringProtocol
 * with a cache key, and parses it into OrderListBean. The first load goes through a LoadingPage,
 * while pull-down and load-more run getDate on an RxJava io thread and update the shared data list
 * and adapter on the main thread. The page index pno is shared by all three paths.
 */
package com.telrilor.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.entity.php.OrderListBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.LoadingPage.LoadResult;
import com.telrilor.app.view.adapter.MyOrderAdapter;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyorderListFragment extends BaseFragment {

    /**
     * Tab index from 0 to 5; paramDeal turns it into a status filter, and it is part of the cache
     * key.
     */
    private int position;
    private LoadingPage mLoadingPage;
    private String mType;
    /**
     * The list instance given to MyOrderAdapter. Loads and refreshes clear and refill it in place,
     * and load-more appends to it.
     */
    public List<OrderDetailBean.OrderDetailData> data;
    /**
     * Zero-based page index, starting at 0. Pull-down resets it, and load-more advances it only
     * after a page arrives.
     */
    private int pno;


    /**
     * Only fields are set and no arguments Bundle is stored, so a fragment the system recreates
     * with its no-argument constructor starts with mType null and position 0.
     */
    public static MyorderListFragment newInstance(String type, int position) {
        MyorderListFragment fragment = new MyorderListFragment();
        fragment.mType = type;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<OrderDetailBean.OrderDetailData>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return MyorderListFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                // The field pno is passed in, so the first show requests page 0.
                return MyorderListFragment.this.load(pno);
            }
        };
        return mLoadingPage;
    }

    /**
     * The parameter shadows the field. A null bean gives ERROR, a null or empty list gives EMPTY,
     * and otherwise data is replaced and the result is SUCCEED.
     */
    private LoadResult load(int pno) {
        LoadResult state;
        OrderListBean orderBean = getDate(pno);
        if (orderBean == null) {
            state = LoadResult.ERROR;
        } else {
            if (orderBean.data == null || orderBean.data.size() == 0) {
                state = LoadResult.EMPTY;
            } else {
                data.clear();
                data.addAll(orderBean.data);
                state = LoadResult.SUCCEED;
            }
        }
        return state;
    }

    /**
     * Builds the filtered request for one page, fetches it as a string and parses it with
     * GsonUtils; load treats a null result as ERROR.
     */
    protected OrderListBean getDate(int pno) {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("method", "order.list");
        map.put("psize", "20");
        map.put("pno", "" + pno);
        paramDeal(map);
        StringProtocol stringProtocol = new StringProtocol(getActivity());
        stringProtocol.HOST = SnapdragonPhp.getOrderList;
        // Example cache key: type "order", position 2 and page 0 give "order20".
        String load = stringProtocol.load(mType + position + pno, map);
        return GsonUtils.json2Bean(load, OrderListBean.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, because mLoadingPage is created in onCreateView, which runs
        // earlier.
        mLoadingPage.show();
    }

    protected View createLoadedView() {

        View mInflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
        RefreshRecyclerView mCommonRefreshRecyclerView1 = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);

        final MyOrderAdapter myOrderAdapter = new MyOrderAdapter(getActivity(), data);
        RecyclerViewManager
                .with(myOrderAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        // call runs on the io scheduler and the observer runs on the main thread,
                        // so data is changed only on the main thread while pno is written from io.
                        Observable.create(new Observable.OnSubscribe<OrderListBean>() {
                            @Override
                            public void call(Subscriber<? super OrderListBean> subscriber) {
                                // The reset sits inside call, so it happens on the io thread just
                                // before the page-0 request.
                                pno = 0;
                                subscriber.onNext(getDate(pno));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(new Observer<OrderListBean>() {
                                    @Override
                                    public void onCompleted() {
                                        // The adapter is notified even when onNext changed
                                        // nothing, and then the indicator stops.
                                        myOrderAdapter.notifyDataSetChanged();
                                        mCommonRefreshRecyclerView1.onRefreshCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error only the indicator is stopped; the list and pno
                                        // stay as they were.
                                        mCommonRefreshRecyclerView1.onRefreshCompleted();
                                    }

                                    @Override
                                    public void onNext(OrderListBean loadResult) {
                                        // A non-null list replaces the items even when it is
                                        // empty, so a refresh that returns zero orders clears the
                                        // screen.
                                        if (loadResult != null && loadResult.data != null) {
                                            data.clear();
                                            data.addAll(loadResult.data);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onLoadMore() {
                        Observable.create(new Observable.OnSubscribe<OrderListBean>() {
                            @Override
                            public void call(Subscriber<? super OrderListBean> subscriber) {
                                // The page number is raised only once the page has loaded, so a
                                // failed page is asked for again on the next load-more.
                                int next = pno + 1;
                                OrderListBean page = getDate(next);
                                // An empty but non-null list still advances pno. For example, with
                                // pno 1, a page-2 reply holding an empty list sets pno to 2.
                                if (page != null && page.data != null) {
                                    pno = next;
                                }
                                subscriber.onNext(page);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(new Observer<OrderListBean>() {
                                    @Override
                                    public void onCompleted() {
                                        myOrderAdapter.notifyDataSetChanged();
                                        mCommonRefreshRecyclerView1.onRefreshCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Load-more errors show this toast before ending the
                                        // indicator.
                                        UIUtils.showToastSafe("无更多数据");
                                        mCommonRefreshRecyclerView1.onRefreshCompleted();
                                    }

                                    @Override
                                    public void onNext(OrderListBean loadResult) {
                                        if (loadResult != null && loadResult.data != null) {
                                            // Rows are appended after the current ones; a null
                                            // bean or a null list adds nothing.
                                            data.addAll(loadResult.data);
                                        }
                                    }
                                });
                    }
                })
                .into(mCommonRefreshRecyclerView1, getActivity());

        return mInflate;

    }

    /**
     * Adds one status flag per tab. Position 2, for example, adds isshipped=false. Position 0 and
     * any value outside 1 to 5 add no filter.
     */
    private void paramDeal(Map<String, String> map) {
        switch (position) {
            case 0:
                break;
            case 1:
                map.put("ispaid", "false");
                break;
            case 2:
                map.put("isshipped", "false");
                break;
            case 3:
                map.put("issign", "false");
                break;
            case 4:
                map.put("isassess", "false");
                break;
            case 5:
                map.put("isrefund", "true");
                break;
        }
    }

}
