package com.telrilor.app.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/** The birthday picker's month view: shows a date and tells the listener the day tapped. */
public class CommonCalendarView extends CalendarView {

    public interface OnDaySelectListener {
        void onDaySelect(Calendar date);
    }

    public CommonCalendarView(Context context) {
        super(context);
    }

    public CommonCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentDate(Calendar date) {
        if (date != null) {
            setDate(date.getTimeInMillis());
        }
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar date = Calendar.getInstance();
            date.set(year, month, dayOfMonth);
            listener.onDaySelect(date);
        });
    }
}
