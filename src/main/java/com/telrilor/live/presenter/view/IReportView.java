/*
 * Report screen callbacks that receive the LiveReporBean list and then the LiveReportResultBean
 * returned for a report.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.bean.LiveReportResultBean;

import java.util.List;

public interface IReportView extends BaseView {

    void getReportList(List<LiveReporBean> result);

    void getReportResult(LiveReportResultBean result);
}
