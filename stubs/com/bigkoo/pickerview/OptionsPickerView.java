/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a two-level options
 * picker (two number wheels, the second listing the options under the first's choice) in a dialog
 * whose 确定 button hands the chosen positions to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<T> options1;
    private List<List<T>> options2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        Context context = builder.context;
        NumberPicker first = new NumberPicker(context);
        NumberPicker second = new NumberPicker(context);
        first.setDisplayedValues(texts(options1));
        first.setMinValue(0);
        first.setMaxValue(options1.size() - 1);
        first.setValue(Math.min(builder.option1, options1.size() - 1));
        first.setOnValueChangedListener((picker, oldValue, newValue) -> fill(second, newValue, 0));
        fill(second, first.getValue(), builder.option2);
        LinearLayout row = new LinearLayout(context);
        row.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context).setView(row)
                .setPositiveButton("确定", (dialog, which) -> builder.listener.onOptionsSelect(first.getValue(), second.getValue(), 0, row))
                .setNegativeButton("取消", null)
                .show();
    }

    private void fill(NumberPicker wheel, int option1, int value) {
        List<T> list = options2.get(option1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(list.size() - 1);
        wheel.setDisplayedValues(texts(list));
        wheel.setValue(Math.min(value, list.size() - 1));
    }

    private static String[] texts(List<?> list) {
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(list.get(i));
        }
        return texts;
    }
}
