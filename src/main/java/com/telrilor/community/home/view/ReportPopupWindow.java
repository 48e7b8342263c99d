/*
 * The small pop-up beside a post's "more" button: one entry, 举报, which hands on to the caller's report.
 */
package com.telrilor.community.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ReportPopupWindow extends PopupWindow {

    public interface MoreCommCallBack {
        void report();
    }

    private MoreCommCallBack moreCommCallBack;

    public ReportPopupWindow(Context context) {
        super(context);
        TextView report = new TextView(context);
        report.setId(com.telrilor.community.R.id.tv_report);
        report.setText("举报");
        report.setTextColor(Color.WHITE);
        report.setPadding(30, 16, 30, 16);
        report.setOnClickListener(v -> {
            dismiss();
            if (moreCommCallBack != null) moreCommCallBack.report();
        });
        setContentView(report);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setMoreCommCallBack(MoreCommCallBack moreCommCallBack) {
        this.moreCommCallBack = moreCommCallBack;
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor, -anchor.getWidth(), 0);
    }
}
