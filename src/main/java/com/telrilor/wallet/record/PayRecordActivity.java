/*
 * Shows the wallet's payment records as a paged list grouped by month. initData picks a type
 * filter from the "Key_PayType" extra and loads page 1. The presenter answers through
 * onGetRecordSuccess, onGetRecordEmpty, onGetRecordEnd or onGetRecordError, which update
 * recordDetailList, the list the adapter shares. mPageNo, tranType, beginDate and endDate form the
 * shared query state. Pull-to-refresh, the type picker and the month picker reset the page to 1
 * and reload, while scrolling to the bottom asks for the next page. Sticky month headers are
 * rebuilt whenever the adapter reports a change.
 */
package com.telrilor.wallet.record;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.wallet.R;
import com.telrilor.wallet.record.adapter.PayRecordItemAdapter;
import com.telrilor.wallet.record.bean.PayRecordBean;
import com.telrilor.wallet.record.mvp.PayRecord;
import com.telrilor.wallet.record.mvp.PayRecordM;
import com.telrilor.wallet.record.mvp.PayRecordP;
import com.telrilor.wallet.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.telrilor.wallet.widget.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描        述：支付记录
 */
public class PayRecordActivity extends CommonActivity<PayRecordM, PayRecordP> implements PayRecord.PayRecordV {

    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. It is raised only after a page arrives, so a failed load asks for the
     * same page again.
     */
    private int mPageNo = 1;//页数
    /**
     * This is the same list object the adapter was built with, so it is changed in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<PayRecordBean.RecordDetail> recordDetailList = new ArrayList<>();
    private PayRecordItemAdapter adapter;
    private TextView tvRightTitle;
    private SelectTypeView selectTypeView;
    //tranType	string	选填	交易类型(00充值，01提现，A02转账交易)
    private String tranType = null;
    private TextView tvData;
    private OptionsPickerView mPvOptions;
    //开始日期
    private String beginDate = null;
    //结束日期
    private String endDate = null;
    private TextView tvSpending;
    private TextView tvIncoming;
    private String lastMonth = "";
    private RelativeLayout rlTop;
    private StickyRecyclerHeadersDecoration headersDecoration;

    @Override
    public int bindLayout() {
        return R.layout.wallet_pay_record_activity;
    }

    @Override
    public void initView(Activity contentView) {
        setTitleText("收支记录");
        tvRightTitle = contentView.findViewById(R.id.common_right_tv);
        tvRightTitle.setText("筛选");
        tvRightTitle.setOnClickListener(this);

        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        // Paging is driven by the adapter's load-more listener instead, so the refresh layout
        // handles only pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        recyclerview = contentView.findViewById(R.id.recyclerView);
        tvData = contentView.findViewById(R.id.tv_date);
        tvSpending = contentView.findViewById(R.id.tv_spending);
        tvIncoming = contentView.findViewById(R.id.tv_incoming);
        rlTop = contentView.findViewById(R.id.rl_top);
        rlTop.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayRecordItemAdapter(recordDetailList);
        recyclerview.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreAndFooterView());
        //header
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerview.addItemDecoration(headersDecoration);

        // Every reload ends in notifyDataSetChanged, which reaches onChanged, so the cached sticky
        // headers are dropped and rebuilt from the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPageNo = 1;
                getList();
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getList();
            }
        }, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes recordDetailList directly, which works because the adapter
                // shows that same list.
                PayRecordBean.RecordDetail recordDetail = recordDetailList.get(position);
                ARouter.getInstance().build("/wallet/PayRecordDetailActivity")
                        .withSerializable("Key_Pay_Record", recordDetail)
                        .navigation();
            }
        });
        final StickyRecyclerHeadersTouchListener touch = new StickyRecyclerHeadersTouchListener(recyclerview, headersDecoration);
        touch.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                        //选择时间
                        showChoiceTime();
                    }
                });
        recyclerview.addOnItemTouchListener(touch);
    }

    @Override
    public void initData(Context context) {
        // A missing extra gives -1, which matches no branch, so tranType stays null and the title
        // stays as set in initView.
        int payType = getIntent().getIntExtra("Key_PayType", -1);
        //获取当前月
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String date = formatter.format(new Date());
        // The "yyyy-MM" text splits into a year part and a month part, which are shown above the
        // list as year, 年, month, 月.
        String[] split = date.split("-");
        if (payType == 1) {
            tranType = "00";
            setTitleText("充值记录");
        } else if (payType == 2) {
            tranType = "01";
            setTitleText("提现记录");
        } else if (payType == 3) {
            tranType = "A02";
            setTitleText("转账记录");
        }
        tvData.setText(split[0] + "年" + split[1] + "月");
        mPageNo = 1;
        getList();
    }

    private void getList() {
        // A first-page load switches load-more back on, since an earlier end or empty result may
        // have stopped it.
        if (mPageNo == 1) {
            adapter.setEnableLoadMore(true);
        }
        // The first argument is always null here; type, month range and page come from the shared
        // fields.
        mPresenter.transQueryList(null, tranType, beginDate, endDate, mPageNo);
    }

    @Override
    public void onGetRecordSuccess(List<PayRecordBean> record, int pageNo) {
        // The counter moves on before the data is merged, so the next load-more call asks for the
        // following page.
        mPageNo++;
        refreshLayout.finishRefresh();
        adapter.loadMoreComplete();
        rlTop.setVisibility(View.GONE);
        List<PayRecordBean.RecordDetail> allList = new ArrayList<>();
        // Each group carries its own income, outgoing, yearMonth and title. These are copied onto
        // every detail so each row holds its group's data, and the groups are flattened into one
        // list in order.
        for (int i = 0; i < record.size(); i++) {
            PayRecordBean payRecordBean = record.get(i);
            List<PayRecordBean.RecordDetail> recordDetails = payRecordBean.getList();
            for (int j = 0; j < recordDetails.size(); j++) {
                PayRecordBean.RecordDetail recordDetail = recordDetails.get(j);
                recordDetail.income = payRecordBean.getIncome();
                recordDetail.outgoing = payRecordBean.getOutgoing();
                recordDetail.yearMonth = payRecordBean.getYearMonth();
                recordDetail.title = payRecordBean.getTitle();
                // Long.valueOf throws NumberFormatException when yearMonth is not all digits,
                // which stops the merge.
                recordDetail.longtype = Long.valueOf(payRecordBean.getYearMonth());
            }
            allList.addAll(recordDetails);
        }
        // pageNo is the page the presenter reports, not mPageNo. Page 1 replaces the rows, and
        // later pages append to them.
        if (pageNo == 1) {
            recordDetailList.clear();
            recordDetailList.addAll(allList);
        } else {
            recordDetailList.addAll(allList);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onGetRecordEmpty(int resultCode) {
        refreshLayout.finishRefresh();
        // Load-more is ended and the top bar is shown with zero totals; tapping that bar opens the
        // month picker.
        adapter.loadMoreEnd(true);
        rlTop.setVisibility(View.VISIBLE);
        tvSpending.setText("支出 ￥0.00");
        tvIncoming.setText("收入 ￥0.00");
    }

    @Override
    public void onGetRecordEnd(int resultCode) {
        refreshLayout.finishRefresh();
        adapter.loadMoreEnd();
    }

    @Override
    public void onGetRecordError(int resultCode) {
        refreshLayout.finishRefresh();
        // mPageNo was not raised, so the next load-more request asks for the same page again.
        adapter.loadMoreFail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvRightTitle) {
            // The type picker is built once, seeded with the tranType current at that moment, and
            // reused afterwards.
            if (selectTypeView == null) {
                selectTypeView = new SelectTypeView(this, tranType);
                selectTypeView.setOnTypeSelectClick(new SelectTypeView.OnTypeSelectClick() {
                    @Override
                    public void typeSelect(String name, String tranType) {
                        setTitleText(name + "记录");
                        // The selected type replaces the filter, and the month range is kept.
                        PayRecordActivity.this.tranType = tranType;
                        getNewsList();
                    }
                });
            }
            selectTypeView.show();
        }
        if (v == rlTop) {
            showChoiceTime();
        }
    }

    /**
     * Clears the rows and notifies before loading, so old results disappear at once rather than
     * only when the first page arrives.
     */
    private void getNewsList() {
        mPageNo = 1;
        recordDetailList.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    //年月筛选弹窗
    private void showChoiceTime() {
        // The picker is built lazily on first use and then reused, so its year and month lists
        // reflect the date on which it was first opened.
        if (mPvOptions == null) {
            initChoiceTime();
        }
        mPvOptions.show();
    }

    //筛选条件年月
    private void initChoiceTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        String str2 = formatter1.format(curDate);
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<List<String>> options2Items = new ArrayList<>();

        //年份从2017年到今年，今年只列到当前月
        int i = Integer.parseInt(str) - 2017;
        // When the current year is two after 2017, i is 2 and three years are listed. Only the
        // last year's month list stops at the current month; the others run from 1 to 12.
        for (int j = 0; j <= i; j++) {
            options1Items.add(j + 2017 + "");
            ArrayList<String> options2ItemsChild = new ArrayList<String>();
            if (j == i) {
                for (int k = 1; k <= Integer.valueOf(str2); k++) {
                    options2ItemsChild.add(k + "");
                }
            } else {
                for (int k = 1; k <= 12; k++) {
                    options2ItemsChild.add(k + "");
                }
            }
            options2Items.add(options2ItemsChild);
        }

        mPvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                String s = options2Items.get(options1).get(options2);
                // Single-digit months are zero-padded. Picking month "3" gives the year followed
                // by "03" and "01" for beginDate and "03" and "31" for endDate; endDate ends in 31
                // for every month.
                beginDate = tx + (s.length() == 2 ? s : ("0" + s)) + "01";
                endDate = tx + (s.length() == 2 ? s : ("0" + s)) + "31";
                tvData.setText(tx + "年" + (s.length() == 2 ? s : ("0" + s)) + "月");
                getNewsList();
            }
        })
                .setSelectOptions(options1Items.size() - 1, options2Items.get(options1Items.size() - 1).size() - 1)
                .build();
        // The lists are attached after build, and the default selection is the last year and its
        // last month, which is the current month.
        mPvOptions.setPicker(options1Items, options2Items);//二级选择器
    }

    @Override
    public void onNetStart(String tag, String msg) {
        super.onNetStart(tag, msg);
        // The loading indicator shows only for first-page loads, so load-more fetches keep the
        // list in view.
        if (mPageNo == 1) {
            showLoading();
        }
    }

    @Override
    public void onNetFinish(String tag, String msg) {
        super.onNetFinish(tag, msg);
        // Hidden after every request, including load-more requests that never showed it.
        hideLoading();
    }

}
