/*
 * Shows one page of flash-sale items, either the "today" or the "tomorrow" list chosen by index,
 * inside a LoadingPage. onActivityCreated calls show() on the page built in onCreateView. That
 * page's load() fetches and classifies the response, and its createLoadedView() builds a
 * pull-to-refresh list over the result. Both load() and the pull-down refresh go through
 * loadData(), which sends a fixed request for page 1 with a page size of 20 and parses the JSON
 * into a TodayFlashBean. mItemsDatas is shared by reference: it is refilled in place, so the
 * attached adapter shows new items after notifyDataSetChanged().
 */
package com.telrilor.app.fragment.modules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.TodayFlashBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.flash.TodayFlashAdapter;
import com.telrilor.app.view.adapter.flash.TomorrowFlashAdapter;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 今日特卖列表与明日预告列表
 *
 */
public class TodayAndTomorrowFlashFragment extends BaseFragment {
    /**
     * Created in onCreate and never reassigned; load() and the refresh callback clear and refill
     * this same list, which is the list the adapters hold.
     */
    public List<TodayFlashBean.TodayFlashData.ItemsData> mItemsDatas;
    LoadingPage loadingPage;
    ViewPager mViewPager;
    int index;

    /**
     * index selects the list: 0 requests "today" and shows the footer, any other value requests
     * "tomorrow". index is also kept in the arguments so it survives recreation; the pager is set
     * directly and is not restored when the system recreates the fragment.
     */
    public static Fragment newInstance(int index, ViewPager viewPager) {
        TodayAndTomorrowFlashFragment fragment = new TodayAndTomorrowFlashFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.index = index;
        fragment.mViewPager = viewPager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved argument takes precedence and the field is only the fallback; after the system
        // recreates the fragment, the field is back to 0 and the argument is the only source of
        // the real index.
        if (getArguments() != null) {
            index = getArguments().getInt("index", index);
        }
        mItemsDatas = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The anonymous page keeps the parsed bean in its own field so that createLoadedView() can
        // read servertime from the response that load() obtained.
        loadingPage = new LoadingPage(getActivity()) {

            TodayFlashBean mTodayFlashBean;

            @Override
            public View createLoadedView() {
                View foot = View.inflate(UIUtils.getContext(), R.layout.fragment_flash_foot, null);
                // The footer button moves the pager to page 1; when the fragment has no pager, for
                // example after recreation, the click does nothing.
                foot.findViewById(R.id.common_tv_horizontal_number_12).setOnClickListener(v -> {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(1);
                    }
                });
                View mInflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
                RefreshRecyclerView mCommonRefreshRecyclerView = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);
                mInflate.setBackgroundColor(UIUtils.getColor(R.color.C515253));
                // Both adapters receive the same list and server time, but only the one picked by
                // index is passed to RecyclerViewManager.
                TodayFlashAdapter mTodayFlashAdapter = new TodayFlashAdapter(getActivity());
                // servertime is read from the bean stored by load() with no null check, so this
                // relies on load() having produced a bean.
                mTodayFlashAdapter.setData(mItemsDatas, mTodayFlashBean.servertime);
                TomorrowFlashAdapter mTomorrowFlashAdapter = new TomorrowFlashAdapter(getActivity());
                mTomorrowFlashAdapter.setData(mItemsDatas, mTodayFlashBean.servertime);
                // 只有今日特卖列表带页脚
                RecyclerViewManager.with(index == 0 ? mTodayFlashAdapter : mTomorrowFlashAdapter, new LinearLayoutManager(getActivity()))
                        .setMode(RecyclerMode.TOP).addFooterView(index == 0 ? foot : null).setOnPullDownListener(() -> {
                    // The refresh runs loadData() on the io scheduler and delivers the result on
                    // the main thread, where the list and adapter are changed.
                    Observable.create(new Observable.OnSubscribe<TodayFlashBean>() {
                        @Override
                        public void call(Subscriber<? super TodayFlashBean> subscriber) {
                            // This local bean is separate from the page's field, so a refresh
                            // replaces the items while the adapters keep the server time from the
                            // first load.
                            TodayFlashBean mTodayFlashBean = loadData();
                            subscriber.onNext(mTodayFlashBean);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribe((TodayFlashBean data) -> {
                                // The list is replaced only when the response holds items; the
                                // refresh indicator is stopped in every case.
                                if (data != null && data.data != null && data.data.items != null) {
                                    mItemsDatas.clear();
                                    mItemsDatas.addAll(data.data.items);
                                    if (index == 0) {
                                        mTodayFlashAdapter.notifyDataSetChanged();
                                    } else {
                                        mTomorrowFlashAdapter.notifyDataSetChanged();
                                    }
                                }
                                mCommonRefreshRecyclerView.onRefreshCompleted();
                            });
                }).into(mCommonRefreshRecyclerView, getActivity());
                return mInflate;
            }

            @Override
            public LoadResult load() {
//                1.加载数据
                mTodayFlashBean = loadData();
//                2.判断加载的数据
                LoadResult state;
                // A null bean is reported as an error; a bean with no data, a null item list or
                // zero items is reported as empty; only a non-empty list is copied into
                // mItemsDatas.
                if (mTodayFlashBean == null) {
                    state = LoadResult.ERROR;
                } else if (mTodayFlashBean.data == null || mTodayFlashBean.data.items == null
                        || mTodayFlashBean.data.items.size() == 0) {
                    state = LoadResult.EMPTY;
                } else {
                    mItemsDatas.clear();
                    mItemsDatas.addAll(mTodayFlashBean.data.items);
                    state = LoadResult.SUCCEED;
                }
                return state;
            }

        };
        return loadingPage;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadingPage is assigned in onCreateView, which runs before this callback, so the field
        // is set by the time show() is called here.
        loadingPage.show();
    }

    /**
     * Builds the request parameters: method flash.index, current "today" when index is 0 and
     * "tomorrow" otherwise, and always page number 1 with a page size of 20.
     */
    final TodayFlashBean loadData() {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("method", "flash.index");
        map.put("current", index == 0 ? "today" : "tomorrow");
        map.put("psize", "20");//分页大小
        map.put("pno", "1");//页面页号
        //接口调用
        StringProtocol protocol = new StringProtocol(getActivity());
        // HOST is set on this protocol instance before load(), and the same "TodayFlashFragment"
        // key is passed for both lists.
        protocol.HOST = HoundPhp.getFlashIndex;
        String json = protocol.load("TodayFlashFragment", map);
        // The parsed result is returned as is; load() treats null as an error, while the refresh
        // leaves the list unchanged on null.
        return GsonUtils.json2Bean(json, TodayFlashBean.class);
    }


}
