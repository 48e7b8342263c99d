/*
 * Builds TimePickerView dialogs from the bigkoo pickerview library on a shared custom layout. In
 * that layout the finish button commits the selection and the iv_cancel text shows the caller's
 * title. Every builder method assigns the new picker to the build field before returning it, and
 * each finish handler reaches its own picker when clicked. Nothing here calls
 * show, so callers must display the returned picker themselves.
 */
package com.telrilor.library.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.telrilor.library.R;

import java.util.Calendar;

/**
 * 类功能:时间控件选择类
 */

public class TimePickerHelper {

    private TimePickerView build;

    /**
     * Date-only picker ranging from startDate up to the current moment. Calendar months are
     * zero-based, so set(1900, 1, 1) means February 1, 1900; hour and minute keep the current time
     * of day.
     */
    public TimePickerView selectDay(Context context, Calendar selectCalendar, final String title, TimePickerView.OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        return select(context, selectCalendar, startDate, Calendar.getInstance(), title, true, listener);
    }

    /**
     * Same as the other selectDay, but also hands decorView to the picker's setDecorView.
     */
    public TimePickerView selectDay(Context context, Calendar selectCalendar, final String title, ViewGroup decorView, TimePickerView.OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        return select(context, selectCalendar, startDate, Calendar.getInstance(), title, true, decorView, listener);
    }

    /**
     * The setType booleans follow the order year, month, day, hour, minute, second, the same order
     * as the labels and the six X offsets. isDate true shows year, month and day; false shows hour
     * and minute.
     */
    public TimePickerView select(Context context, Calendar selectCalendar, Calendar startCalendar, Calendar endCalendar, final String title, boolean isDate, final TimePickerView.OnTimeSelectListener listener) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, listener);
        builder = builder.setDate(selectCalendar).setRangDate(startCalendar, endCalendar);
        if (isDate) {//true 年月日
            builder.setType(new boolean[]{true, true, true, false, false, false})
                    .setTextXOffset(-10, 0, 10, 0, 0, 0);
        } else {//false 时分
            builder.setType(new boolean[]{false, false, false, true, true, false})
                    .setTextXOffset(0, 0, 0, 10, -10, 0);
        }
        // Every mode uses a line spacing multiplier of 0, centred labels and the full set of six
        // unit labels. The picker's own layout is replaced by lib_pickerview_custom_time.
        final TimePickerView[] picker = new TimePickerView[1];
        build = builder
                .setLineSpacingMultiplier(0f)
                .isCenterLabel(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.lib_pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        //点击空白是否自动关闭控件
                        v.setOnClickListener(null);

                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        // The TextView with id iv_cancel displays the title. No click handler is
                        // attached to it here.
                        iv_cancel.setText(title);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the selected time to the listener given to the
                                // Builder, and then the dialog is dismissed.
                                picker[0].returnData();
                                picker[0].dismiss();
                            }
                        });
                    }
                }).build();
        picker[0] = build;
        return build;
    }

    /**
     * Identical to the other select apart from setDecorView, which sets the parent view the picker
     * is placed in.
     */
    public TimePickerView select(Context context, Calendar selectCalendar, Calendar startCalendar, Calendar endCalendar, final String title, boolean isDate, ViewGroup decorView, final TimePickerView.OnTimeSelectListener listener) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, listener);
        builder = builder.setDate(selectCalendar).setRangDate(startCalendar, endCalendar);
        if (isDate) {//true 年月日
            builder.setType(new boolean[]{true, true, true, false, false, false})
                    .setTextXOffset(-10, 0, 10, 0, 0, 0);
        } else {//false 时分
            builder.setType(new boolean[]{false, false, false, true, true, false})
                    .setTextXOffset(0, 0, 0, 10, -10, 0);
        }
        final TimePickerView[] picker = new TimePickerView[1];
        build = builder
                .setLineSpacingMultiplier(0f)
                .setDecorView(decorView)
                .isCenterLabel(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.lib_pickerview_custom_time, new CustomListener() {
                    // Same custom-layout wiring as in the other select: the title goes on
                    // iv_cancel, and the finish button returns data and dismisses.
                    @Override
                    public void customLayout(View v) {
                        //点击空白是否自动关闭控件
                        v.setOnClickListener(null);

                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        iv_cancel.setText(title);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker[0].returnData();
                                picker[0].dismiss();
                            }
                        });
                    }
                }).build();
        picker[0] = build;
        return build;
    }

    /**
     * Live-time picker with the year column hidden and month, day, hour and minute shown. Its
     * range starts at February 1, 1900, because the month is zero-based.
     */
    public TimePickerView selectLiveTime(Context context, Calendar selectCalendar, final String title, TimePickerView.OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        TimePickerView.Builder builder = new TimePickerView.Builder(context, listener);
        builder = builder.setDate(selectCalendar)
                .setRangDate(startDate, endDate);
        // Same six-slot order as in select: year off, month, day, hour and minute on, second off.
        builder.setType(new boolean[]{false, true, true, true, true, false})
                .setTextXOffset(0, 0, 0, 10, -10, 0);
        final TimePickerView[] picker = new TimePickerView[1];
        build = builder
                .setLineSpacingMultiplier(0f)
                .isCenterLabel(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.lib_pickerview_custom_time, new CustomListener() {

                    // The layout wiring matches select, and the finish handler again reaches its
                    // own picker.
                    @Override
                    public void customLayout(View v) {
                        //点击空白是否自动关闭控件
                        v.setOnClickListener(null);

                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        iv_cancel.setText(title);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker[0].returnData();
                                picker[0].dismiss();
                            }
                        });
                    }
                }).build();
        picker[0] = build;
        return build;
    }

}
