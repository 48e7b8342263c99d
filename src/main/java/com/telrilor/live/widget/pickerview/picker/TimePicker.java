/*
 * The live time picker: one wheel for each part its type turns on (TYPE_YEAR, TYPE_MONTH,
 * TYPE_DAY, TYPE_HOUR, TYPE_MINUTE, added together), starting at the range's start. The
 * formatter gives each row's text from the part and its value (a year, a month 1-12, a day, an
 * hour, a minute). On confirm the OnTimeSelectListener gets the date the wheels show; a date
 * before the range's start moves to the next year when there is no year wheel, else to the start.
 */
package com.telrilor.live.widget.pickerview.picker;

import android.content.Context;

import com.telrilor.live.widget.pickerview.widget.PickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;

    private static final int[] TYPES = {TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_HOUR, TYPE_MINUTE};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    public interface Formatter {
        CharSequence format(TimePicker picker, int timeType, int index, long timeInMillis);
    }

    public static class DefaultFormatter implements Formatter {
        private static final String[] UNITS = {"年", "月", "日", "时", "分"};

        @Override
        public CharSequence format(TimePicker picker, int timeType, int index, long timeInMillis) {
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i] == timeType) {
                    return (timeType >= TYPE_HOUR ? String.format("%02d", timeInMillis) : String.valueOf(timeInMillis)) + UNITS[i];
                }
            }
            return String.valueOf(timeInMillis);
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long startMillis = System.currentTimeMillis();
        private long endMillis = Long.MAX_VALUE;
        private Interceptor interceptor;
        private Formatter formatter = new DefaultFormatter();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startMillis, long endMillis) {
            this.startMillis = startMillis;
            this.endMillis = endMillis;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }

    private final Builder builder;
    private final Map<Integer, PickerView> wheels = new LinkedHashMap<>();

    private TimePicker(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.interceptor = builder.interceptor;
        Calendar start = calendar(builder.startMillis);
        int endYear = builder.endMillis == Long.MAX_VALUE ? start.get(Calendar.YEAR) + 100
                : calendar(builder.endMillis).get(Calendar.YEAR);
        for (int i = 0; i < TYPES.length; i++) {
            if ((builder.type & TYPES[i]) == 0) {
                continue;
            }
            int min = i == 0 ? start.get(Calendar.YEAR) : i == 1 || i == 2 ? 1 : 0;
            int max = i == 0 ? endYear : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59;
            String[] texts = new String[max - min + 1];
            for (int value = min; value <= max; value++) {
                texts[value - min] = String.valueOf(builder.formatter.format(this, TYPES[i], value - min, value));
            }
            PickerView wheel = createPickerView(TYPES[i], 1);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(texts);
            wheel.setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels.put(TYPES[i], wheel);
        }
        initDialog();
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The date the wheels show, within the range. */
    public Date getSelectedDate() {
        Calendar date = calendar(builder.startMillis);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        int startDay = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1); // the month is set first, then the day within it
        for (int i = 0; i < TYPES.length; i++) {
            PickerView wheel = wheels.get(TYPES[i]);
            if (wheel == null) {
                continue;
            }
            if (i == 2) {
                date.set(Calendar.DAY_OF_MONTH, Math.min(wheel.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                date.set(FIELDS[i], wheel.getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (!wheels.containsKey(TYPE_DAY)) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(startDay, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (date.getTimeInMillis() < builder.startMillis - builder.startMillis % 60000) { // the start's own minute counts
            if (wheels.containsKey(TYPE_YEAR)) {
                date.setTimeInMillis(builder.startMillis);
            } else {
                date.add(Calendar.YEAR, 1);
            }
        }
        return date.getTime();
    }

    @Override
    public void onConfirm() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(this, getSelectedDate());
        }
    }
}
