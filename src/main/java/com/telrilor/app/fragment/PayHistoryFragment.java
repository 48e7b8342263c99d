/*
 * Shows pay or consumption records for a chosen year and month. onCreate picks the request method
 * from the tab position argument, and onCreateView binds the views. onActivityCreated then fills
 * the spinners and wires the search button. Each search builds an Rx Observable that loads records
 * through PayHistoryPtotocol on the io scheduler and delivers them on the main thread into a new
 * MapListAdapter, whose row holder also depends on the tab position. One Subscription field is
 * shared by searches and onDestroyView, so a new search or view teardown cancels the previous
 * load.
 */
package com.telrilor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.pay.PayHistoryActivity;
import com.telrilor.app.entity.php.PayHistoryBeen;
import com.telrilor.app.utils.protocol.PayHistoryPtotocol;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.BuyHistoryHolder;
import com.telrilor.app.view.holder.PayHistoryHolder;
import com.telrilor.lyfframework.base.BaseFragment;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayHistoryFragment extends BaseFragment {

    @Bind(R.id.spinner_year)
    Spinner spinner_year;

    @Bind(R.id.spinner_month)
    Spinner spinner_month;

    @Bind(R.id.search)
    Button search;

    @Bind(R.id.fl_loading)
    FrameLayout fl_loading;

    @Bind(R.id.listview)
    ListView mListView;

    private PayHistoryActivity mActivity;

    private String mType;

    private int mPosition;

    private String method;
    private int year, month;
    /**
     * The spinner listeners store the selected strings here, and the load reads them on an io
     * thread.
     */
    private String yearSelect;
    private String monthSelect;
    /**
     * Holds the latest load's subscription and is replaced on every search.
     */
    private Subscription mSubscription;

    public static Fragment newInstance() {
        return new PayHistoryFragment();
    }

    /**
     * A new adapter replaces this one on each successful search.
     */
    MapListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a PayHistoryActivity or this cast throws; the activity is also the
        // Context for the protocol and the spinner adapter.
        mActivity = (PayHistoryActivity) getActivity();
        // newInstance sets no arguments, so the caller must supply "mTabName" and "i" before the
        // fragment is attached, or getArguments returns null.
        mType = (String) getArguments().getCharSequence("mTabName");
        mPosition = getArguments().getInt("i");
        // Position 0 requests payments and 1 requests consumption; any other position leaves
        // method null.
        if (mPosition == 0) {
            method = "paycenter.pay";
        } else if (mPosition == 1) {
            method = "paycenter.consume";
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pay_history, null);
        // Binding here fills the fields that initData uses in onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    protected void initData() {

        initSpinner();

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading overlay stays visible until onError or onNext hides it.
                fl_loading.setVisibility(View.VISIBLE);
                initListView();
            }
        });
    }

    private void initListView() {
        rx.Observable<PayHistoryBeen> payPhotos = rx.Observable.create(new rx.Observable.OnSubscribe<PayHistoryBeen>() {
            @Override
            public void call(Subscriber<? super PayHistoryBeen> subscriber) {

                Map<String, String> paramsMap = new ConcurrentHashMap<>();
                paramsMap.put("method", method);
                // The day is always 01, so year "2015" with month entry "03" gives "2015-03-01".
                paramsMap.put("date", yearSelect + "-" + monthSelect + "-01");
                PayHistoryPtotocol staffGoodPtotocol = new PayHistoryPtotocol(mActivity);
                // the key combines method and selected year/month
                PayHistoryBeen payHistoryBeen = staffGoodPtotocol.load(method + yearSelect + monthSelect, paramsMap);

                subscriber.onNext(payHistoryBeen);
                subscriber.onCompleted();
            }
        });
        // Cancels any earlier load so that a slower earlier response cannot replace the newer
        // result.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The load runs on io, and the results arrive on the main thread because onNext touches
        // views.
        mSubscription = payPhotos.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<PayHistoryBeen>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        fl_loading.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNext(PayHistoryBeen payHistoryBeen) {
                        // A null result only hides the overlay and leaves the current list as it
                        // was.
                        if (payHistoryBeen == null) {
                            fl_loading.setVisibility(View.GONE);
                        } else {
                            fl_loading.setVisibility(View.GONE);
                            // Builds a new adapter over the returned data instead of updating the
                            // old one.
                            mAdapter = new MapListAdapter(mListView, payHistoryBeen.data);
                            mListView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    private void initSpinner() {
        Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);


        final List<String> years = new ArrayList<>();
        // If the current year is Y, the list holds Y-2008 entries, newest first, ending at 2009.
        for (int i = year; i > 2008; i--) {
            years.add(String.valueOf(i));

        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_year.setAdapter(yearAdapter);
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions line up with the years list, so position 0 is the current
                // year.
                yearSelect = years.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final String[] months = getResources().getStringArray(R.array.months);

        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the R.array.months array, so that array's order must match
                // the month spinner's entries.
                monthSelect = months[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Calendar.MONTH counts from 0, so in March month is 2 and the third entry is selected.
        spinner_month.setSelection(month);
    }


    /**
     * Lists the PayBeen rows of one search result.
     */
    class MapListAdapter extends DefaultAdapter<PayHistoryBeen.PayBeen> {

        public MapListAdapter(AbsListView listView, List<PayHistoryBeen.PayBeen> shopGoodLists) {
            super(listView, shopGoodLists);
        }

        @Override
        protected BaseHolder getHolder() {
            // Uses the outer fragment's tab position, so payment rows use PayHistoryHolder and
            // every other tab uses BuyHistoryHolder.
            if (mPosition == 0) {
                return new PayHistoryHolder();
            } else {
                return new BuyHistoryHolder();

            }
        }

        @Override
        public boolean hasMore() {
            // Returning false tells the adapter there is no further page to fetch.
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending load from calling onNext after the view fields are
        // cleared.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Sets the bound view fields back to null through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}
