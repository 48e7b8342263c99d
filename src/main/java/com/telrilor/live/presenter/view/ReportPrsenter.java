/*
 * Single request that loads the report list and takes no parameters.
 */
package com.telrilor.live.presenter.view;

/**
 * 直播举报的Prsenter
 */
public interface ReportPrsenter {

    void getReportList();
}
