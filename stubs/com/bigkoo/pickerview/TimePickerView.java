/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date/time picker
 * (with a cancel/submit bar over the wheels when the caller gives no layout)
 * shown at the bottom of the window (or of the decor view given) over a dim background. Its layout
 * is the caller's (setLayoutRes, wired by the CustomListener); the picker puts one number wheel
 * (android.widget.NumberPicker, with the unit label) per column turned on by setType (year, month,
 * day, hour, minute, second) into the layout's view with id "timepicker", or under the layout when
 * it has none. The wheels start at setDate and stay within setRangDate; returnData hands the chosen
 * time to the OnTimeSelectListener. A tap on the dim background dismisses it.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private int layoutRes;
        private CustomListener customListener;
        private ViewGroup decorView;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int cancelColor = 0xFF666666;
        private int submitColor = 0xFFFF5A00;
        private int buttonSize = 14;
        private int contentSize;
        private boolean outSideCancelable = true;
        private boolean cyclic = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** text size (sp) of the cancel and submit buttons */
        public Builder setSubCalSize(int size) {
            this.buttonSize = size;
            return this;
        }

        /** text size (sp) of the wheels; 0 keeps theirs */
        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** where the picker sits; it always sits at the bottom here */
        public Builder gravity(int gravity) {
            return this;
        }

        /** shown as a dialog or in the window; always in the window here */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Per-column text offsets of the real wheels; number wheels centre their text. */
        public Builder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
            return this;
        }

        /** Row spacing of the real wheels; number wheels keep their own. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        /** Labels beside the centre row only; the number wheels show each value with its label. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final FrameLayout root;
    private final View content;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private View clickView;
    private OnDismissListener onDismissListener;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> {
            if (builder.outSideCancelable) {
                dismiss();
            }
        });

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        Calendar start = builder.startDate != null ? builder.startDate : yearsFrom(1900);
        Calendar end = builder.endDate != null ? builder.endDate : yearsFrom(2100);
        Calendar initial = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type.length <= i || !builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            int min = FIELDS[i] == Calendar.YEAR ? start.get(Calendar.YEAR)
                    : FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = FIELDS[i] == Calendar.YEAR ? end.get(Calendar.YEAR)
                    : FIELDS[i] == Calendar.MONTH ? 11
                    : FIELDS[i] == Calendar.DAY_OF_MONTH ? initial.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : FIELDS[i] == Calendar.HOUR_OF_DAY ? 23 : 59;
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(Math.max(min, Math.min(max, initial.get(FIELDS[i]))));
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            final boolean month = FIELDS[i] == Calendar.MONTH;
            wheel.setFormatter(value -> (month ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDayRange());
            wheel.setWrapSelectorWheel(builder.cyclic);
            if (builder.contentSize > 0) {
                wheel.setTextSize(builder.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            int containerId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View container = containerId == 0 ? null : content.findViewById(containerId);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (content instanceof ViewGroup) {
                ((ViewGroup) content).addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(content);
            }
        } else {
            // no layout of the caller's: a bar with the cancel and submit buttons above the wheels
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button(context, builder.cancelText, builder.cancelColor, v -> dismiss()),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(button(context, builder.submitText, builder.submitColor, v -> {
                clickView = v;
                returnData();
                dismiss();
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            column.addView(bar);
            column.addView(wheelRow);
            content = column;
            content.setBackgroundColor(0xFFFFFFFF);
        }
        // The picker takes its own taps, so only taps on the dim background dismiss it.
        content.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        root.addView(content, params);
    }

    private android.widget.TextView button(Context context, String text, int color, View.OnClickListener listener) {
        android.widget.TextView button = new android.widget.TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(builder.buttonSize);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        return button;
    }

    private static Calendar yearsFrom(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        return calendar;
    }

    /** Days follow the chosen year and month (31, 30, 29 or 28). */
    private void updateDayRange() {
        NumberPicker dayWheel = wheels[2];
        if (dayWheel == null) {
            return;
        }
        Calendar calendar = selected();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMaxValue(days);
    }

    private Calendar selected() {
        Calendar calendar = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                calendar.set(FIELDS[i], wheels[i].getValue());
            }
        }
        if (wheels[2] != null) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (builder.date != null) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(builder.date.get(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return calendar;
    }

    /** Hands the chosen time (kept within the range) to the listener. */
    public void returnData() {
        if (builder.listener == null) {
            return;
        }
        Calendar calendar = selected();
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            calendar = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            calendar = (Calendar) builder.endDate.clone();
        }
        builder.listener.onTimeSelect(calendar.getTime(), clickView != null ? clickView : content);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup parent = builder.decorView;
        if (parent == null) {
            Activity activity = activityOf(builder.context);
            if (activity == null) {
                return;
            }
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the picker for the view that opened it; the chosen time is handed on with that view. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
