/*
 * Result screen for a video report, wired to the post-report contract, so it uses ReportP and
 * ReportM. It only sets the title and starts no request itself.
 */
package com.telrilor.community.reportVideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telrilor.community.R;
import com.telrilor.community.reportpost.Report;
import com.telrilor.community.reportpost.ReportM;
import com.telrilor.community.reportpost.ReportP;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;

/**
 * 举报视频结果页
 */
public class ReportVideoResultActivity extends CommonActivity<ReportM, ReportP> implements Report.ReportV {

    @Override
    public int bindLayout() {
        return R.layout.community_activity_reportvideo_result;
    }

    @Override
    public void initView(Activity view) {

        initTitle();
        setTitleText(getString(R.string.report_video));
    }

    @Override
    public void initData(Context view) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void isReportSuccess(boolean success, String failed) {

        // The message is toasted on both outcomes; only success closes the screen.
        ToastLibUtils.show(failed);
        if (success) {
            finish();
        }
    }
}
