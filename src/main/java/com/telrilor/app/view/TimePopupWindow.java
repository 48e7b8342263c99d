/*
 * Birthday picker popup. It seeds a calendar view with the stored login birthday, or with 1
 * January 1990 when none is stored, and updates a text label and the held Calendar on each day
 * tap. On OK it dismisses itself and then passes the held Calendar to the GetData callback.
 * Nothing is reported before OK is pressed.
 */
package com.telrilor.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.view.calendar.CommonCalendarView;
import com.umaman.telrilor.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePopupWindow extends PopupWindow {
    private View mMenuView;
    private CommonCalendarView mCalendarCardView;
    private TextView tv_tag,tv_time,tv_ok,tv_time_tag,tv_last;
    /**
     * Holds the date that OK reports; it is replaced by the calendar view's date on each
     * selection.
     */
    Calendar mCalendar;
    private GetData getData;

    public TimePopupWindow(final Context context, GetData getData) {
        super(context);
        this.getData=getData;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_time_pop, null);
        mCalendarCardView = (CommonCalendarView) mMenuView.findViewById(R.id.calendar);
        tv_tag = (TextView) mMenuView.findViewById(R.id.tv_tag);
        tv_time = (TextView) mMenuView.findViewById(R.id.tv_time);
        tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
        mCalendar=new GregorianCalendar();
        if (!TextUtils.isEmpty(LoginHelper.getBrithdatDay())){
            // The stored birthday is expected as year-month-day separated by hyphens. The month is
            // reduced by one because Calendar months start at zero, so "1995-07-20" sets 1995, 6,
            // 20.
            String[] time = LoginHelper.getBrithdatDay().split("-");
            mCalendar.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) -1, Integer.parseInt(time[2]));
            tv_time.setText(LoginHelper.getBrithdatDay());
        }else {
            mCalendar.set(1990, 0, 1);
            tv_time.setText("1990-01-01");
        }

        mCalendarCardView.setCurrentDate(mCalendar);
        mCalendarCardView.setOnDaySelectListener(date -> {
            mCalendar = date;
            // Month and day are not zero-padded here, so picking 5 March 2000 shows "2000-3-5",
            // unlike the padded default label.
            String data = date.get(Calendar.YEAR) + "-"
                    + (date.get(Calendar.MONTH) + 1) + "-"
                    + date.get(Calendar.DATE);
            tv_time.setText(data);
        });
        tv_ok.setOnClickListener(view -> {
            if (TimePopupWindow.this != null && TimePopupWindow.this.isShowing()) {
                TimePopupWindow.this.dismiss();
            }
            // The callback is optional; with a null getData the popup just closes.
            if (getData != null) {
                getData.getCalender(mCalendar);
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Implemented by the caller to receive the date confirmed with OK.
     */
    public interface GetData{
        void getCalender(Calendar calender);
    }
}
