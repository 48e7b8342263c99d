/*
 * Lets the user query point history for one chosen month. initSpinner fills the year spinner and
 * attaches listeners that keep yearSelect and monthSelect in step with the two spinners. Each tap
 * on search builds a fresh LoadingPage. Its load() sends "score.history" with a dtline set to the
 * first day of the chosen month and stores the reply in pointHistoryBean, and its createLoadedView
 * lists that reply's data. The page then replaces whatever the result container held before.
 */
package com.telrilor.app.activity.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.PointHistoryBean;
import com.telrilor.app.utils.protocol.PointHistoryProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.PointSelectHistoryAdapter;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PointSelectHistoryActivity extends ActionBarActivity {
    @Bind(R.id.spinner_year)
    Spinner mSpinnerYear;
    @Bind(R.id.spinner_month)
    Spinner mSpinnerMonth;
    @Bind(R.id.search)
    Button mSearch;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;

    /**
     * Current calendar year and month. The month is zero-based, as Calendar returns it.
     */
    int year, month;
    /**
     * Written only by the spinner listeners and read by load(). They stay null until a selection
     * event has fired.
     */
    String yearSelect, monthSelect;

    /**
     * Overwritten by every search's load() and read by that same page's createLoadedView.
     */
    PointHistoryBean pointHistoryBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("积分记录查询");
        setContentView(R.layout.activity_pay_history);
        ButterKnife.bind(this);

        initSpinner();
        // A new LoadingPage is created on every click, so each search issues its own request with
        // the selections current at load time.
        mSearch.setOnClickListener(article -> {
            LoadingPage mLoadingPage = new LoadingPage(PointSelectHistoryActivity.this) {
                @Override
                public View createLoadedView() {
                    View mInflate = View.inflate(PointSelectHistoryActivity.this, R.layout.refresh_recyclerview, null);

                    RefreshRecyclerView mCommonRefreshRecyclerView = (RefreshRecyclerView) mInflate.findViewById(R.id.id_recyclerview);
                    PointSelectHistoryAdapter pointSelectHistoryAdapter = new PointSelectHistoryAdapter(PointSelectHistoryActivity.this,pointHistoryBean.data);

                    RecyclerViewManager.with(pointSelectHistoryAdapter, new LinearLayoutManager(PointSelectHistoryActivity.this)).setMode(RecyclerMode.NONE).into(mCommonRefreshRecyclerView, PointSelectHistoryActivity.this);

                    return mInflate;
                }

                @Override
                public LoadResult load() {
                    Map map = new ConcurrentHashMap();
                    map.put("method", "score.history");
                    // If yearSelect is "2015" and the month entry is "03", dtline is "2015-03-01".
                    // If either selection is still null, the string contains "null".
                    map.put("dtline", yearSelect + "-" + monthSelect + "-" + "01");
                    PointHistoryProtocol protocol = new PointHistoryProtocol(PointSelectHistoryActivity.this);
                    protocol.HOST = RunaboutPhp.pointDetailedList;
                    pointHistoryBean = protocol.load("pointhistory", map);
                    // Same rule as the full history screen: only a non-empty data list counts as
                    // SUCCEED, and anything else shows EMPTY.
                    return pointHistoryBean != null && pointHistoryBean.data != null && pointHistoryBean.data.size() != 0 ? LoadResult.SUCCEED : LoadResult.EMPTY;
                }
            };
            mLoadingPage.show();
            // Removing all views first leaves only the latest search's page in the container.
            mCommonFllayoutHorizontalNumber1.removeAllViews();
            mCommonFllayoutHorizontalNumber1.addView(mLoadingPage);
        });
    }

    void initSpinner() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);//系统月份从0开始，正好对应月份下拉框的位置
        List<String> years = new ArrayList<>();
        // Years run from the current year down to 2009, newest first, because the loop stops
        // before 2008. For 2016 that gives 8 entries, with position 0 as the current year.
        for (int i = year; i > 2008; i--) {
            years.add(String.valueOf(i));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No selection is set on the year spinner, so it starts at position 0, the current year.
        mSpinnerYear.setAdapter(yearAdapter);
        mSpinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yearSelect = years.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The listener indexes this array by spinner position, so it needs at least as many
        // entries as the month spinner, in the same order.
        final String[] months = getResources().getStringArray(R.array.months);
        mSpinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                monthSelect = months[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Setting the position to the current month lets the listener fill monthSelect from the
        // months array.
        mSpinnerMonth.setSelection(month);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the four bound view fields through the generated
        // binder.
        ButterKnife.unbind(this);
    }
}
