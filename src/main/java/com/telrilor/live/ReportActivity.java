/*
 * Shows the report categories for a live room and passes the chosen one on to ReportInfoActivity.
 * initView creates the presenter, shows the notice dialog and asks the presenter for the list. The
 * presenter answers through getReportList, which is the only place the adapter is created, so the
 * submit handler depends on that callback having already run. On submit, the chosen item's id and
 * the "number" extra from the launching intent are packed into a LiveReportUpdateBean and sent
 * under LiveConstants.LIVE_REPORT_INFO.
 */
package com.telrilor.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.adapter.LiveReportAdapter;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.bean.LiveReportResultBean;
import com.telrilor.live.bean.LiveReportUpdateBean;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.ReportPresenterImp;
import com.telrilor.live.presenter.view.IReportView;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播举报列表
 */
public class ReportActivity extends CommonActivity implements IReportView {

    private ImageView finishImage;
    private RecyclerView reportRecycle;
    private List<LiveReporBean> liveReporBeans = new ArrayList<>();
    private LiveReportAdapter mAdapter;
    private ReportPresenterImp reportPresenterImp;
    private TextView subBtn;
    private TextView ready;
    private TextView cancle;
    private Dialog dialog;

    @Override
    public int bindLayout() {
        return R.layout.live_report_layout;
    }

    @Override
    public void initView(Activity activity) {
        // The activity is passed to the presenter twice; as the IReportView it receives the
        // category list back through getReportList.
        reportPresenterImp = new ReportPresenterImp(this, this);
        reportRecycle = findViewById(R.id.repot_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        reportRecycle.setLayoutManager(linearLayoutManager);
        subBtn = findViewById(R.id.submmit_btn);
        subBtn.setOnClickListener(this);

        // The notice opens as soon as the screen is built; its back button finishes this activity,
        // and the other button has no listener of its own.
        initDailog();

        reportPresenterImp.getReportList();


        finishImage = findViewById(R.id.finish_image);
        finishImage.setOnClickListener(this);
    }


    private void initDailog() {
        TipsDialog tipsDialog = new TipsDialog(this);
        tipsDialog.builder().setGone().setTitle("举报须知").setMsg("举报汇总需要相关截图作为凭证请事先准备")
                .setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setPositiveButton("准备好了", null).show();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.finish_image) {
            finish();
        } else if (id == R.id.submmit_btn) {
            // A report type must be chosen first; without one a toast prompts the user and nothing
            // is launched.
            if (mAdapter == null || mAdapter.getChooseItem() == null){
                ToastLibUtils.show("请选择举报类型");
                return;
            }
            Intent intent = new Intent(this, ReportInfoActivity.class);
            LiveReportUpdateBean liveReportUpdateBean = new LiveReportUpdateBean();
            liveReportUpdateBean.reportId = mAdapter.getChooseItem().id;
            // The live number is copied from the intent that opened this screen; getStringExtra
            // gives null when that extra is absent.
            liveReportUpdateBean.number = getIntent().getStringExtra("number");
            intent.putExtra(LiveConstants.LIVE_REPORT_INFO, liveReportUpdateBean);
            startActivity(intent);
        }
    }

    @Override
    public void getReportList(List<LiveReporBean> liveReporBeans) {
        // Each delivery replaces the list and builds a fresh adapter, so any earlier choice is
        // discarded.
        this.liveReporBeans = liveReporBeans;
        mAdapter = new LiveReportAdapter(this, liveReporBeans);
        reportRecycle.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reports are submitted from ReportInfoActivity, so this screen has nothing to do with a
     * result.
     */
    @Override
    public void getReportResult(LiveReportResultBean liveReportResultBean) {

    }
}
