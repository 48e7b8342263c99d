/*
 * Screen where the user picks one reason for reporting a video and sends it. On startup it reads
 * the video id and source from the intent extras and asks the presenter for the reason list. The
 * presenter then calls either setReportList, which preselects the first reason, or
 * viewShowPostDetailError, which shows a retry view. A tap on a row reaches onSelectRadioButton
 * through the adapter listener, which stores the reason text and keeps one row selected. The
 * commit button sends the stored reason.
 */
package com.telrilor.community.reportVideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.community.R;
import com.telrilor.community.reportVideo.adapter.ReportVideoAdapter;
import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.List;

public class ReportVideoActivity extends CommonActivity<ReportVideoM, ReportVideoP> implements ReportVideo.ReportVideoV, ReportVideoAdapter.OnSelectRadioButtonClickListener {


    private RecyclerView recyclerView;
    private ReportVideoAdapter reportVideoAdapter;

    private String videoId;
    private String videoSource;

    private TextView btCommit;

    /**
     * Stays null until a row is tapped, so the commit handler falls back to the first row, which
     * setReportList marked selected.
     */
    private String reportReason;

    private int oldPosition;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_reportvideo;
    }

    @Override
    public void initView(Activity view) {
        initTitle();
        setTitleText(getString(R.string.report_video));
        recyclerView = findViewById(R.id.recyclerView);
        btCommit = findViewById(R.id.bt_commit);

        // Inflated against the RecyclerView so it gets the list's layout params, but not attached,
        // because the adapter adds it as a header row itself.
        View inflate = getLayoutInflater().inflate(R.layout.community_report_header, recyclerView, false);
        reportVideoAdapter = new ReportVideoAdapter(R.layout.community_report_video_item_view);
        reportVideoAdapter.addHeaderView(inflate);
        recyclerView.setAdapter(reportVideoAdapter);

        initListener();
    }

    private void initListener() {
        reportVideoAdapter.setOnSelectRadioButtonClickListener(this);
        btCommit.setOnClickListener(this);
    }

    @Override
    public void initData(Context view) {
        // getExtras() is not null-checked, so the intent must carry extras; a missing key only
        // defaults to an empty string.
        videoId = getIntent().getExtras().getString("VIDEOID", "");
        videoSource = getIntent().getExtras().getString("VIDEOSOURCE", "");
        mPresenter.getReportList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_commit) {
            if (TextUtils.isEmpty(reportReason)) {
                // With no tap yet, the first reason is sent, matching the preselected row; if the
                // list never loaded, an empty reason is posted.
                reportReason = reportVideoAdapter.getData() != null && !reportVideoAdapter.getData().isEmpty() ? reportVideoAdapter.getData().get(0).getReasonDesc() : "";
            }
            mPresenter.postReport(reportReason, videoId, videoSource);
        }
    }

    @Override
    public void onNetStart(String url, String TAG) {
        super.onNetStart(url, TAG);
        showLoading();
    }

    @Override
    public void onNetFinish(String url, String TAG) {
        super.onNetFinish(url, TAG);
        hideLoading();
    }

    @Override
    public void setReportList(List<ReportVideoBean> beans) {
        if (beans != null && beans.size() != 0) {
            // A null or empty list leaves the adapter unchanged.
            beans.get(0).setSelect(true);
            reportVideoAdapter.setNewData(beans);
        }
    }

    @Override
    public void setReportResult() {
        ToastLibUtils.show(getResources().getString(R.string.review_the_administrator));
        finish();
    }

    @Override
    public void viewShowPostDetailError(boolean show) {
        // Retry just reissues the list request; the view becomes the adapter's empty view, shown
        // while there are no data rows.
        View errorView = LoadErrorHelper.getLoadErrorView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getReportList();
            }
        });

        reportVideoAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSelectRadioButton(ReportVideoBean reportVideoBean) {
        reportReason = reportVideoBean.getReasonDesc();
        // 把除了当前以外的选择全置空
        List<ReportVideoBean> data = reportVideoAdapter.getData();
        // Rows are matched by id, so ids must be non-null; e.g. tapping id 3 selects that row,
        // clears all others, then redraws once.
        for (ReportVideoBean videoBean : data) {
            if (videoBean.getId().equals(reportVideoBean.getId())) {
                videoBean.setSelect(true);
            } else {
                videoBean.setSelect(false);
            }
        }
        reportVideoAdapter.notifyDataSetChanged();
    }
}
