/*
 * Keeps an EditText to a money amount by attaching a TextWatcher that rewrites the text as it
 * changes. It allows at most nine digits before the point and at most two after it. A leading zero
 * is allowed only when a point follows, and a leading point gets a "0" put in front. Each rewrite
 * calls setText inside the watcher, so the callbacks run again on the corrected text.
 */
package com.telrilor.user.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class AmountUtils {

    /***
     * 只能输入两位小数
     */
    public static void afterDotTwo(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断小数点后只能输入两位
                if (charSequence.toString().contains(".")) {
                    // Example: "1234567890.5" has its point at index 10, so it becomes the first
                    // nine characters plus ".5", giving "123456789.5", with the cursor after the
                    // ninth digit.
                    if (charSequence.toString().indexOf(".") > 9) {
                        charSequence = charSequence.toString().subSequence(0, 9) + charSequence.toString().substring(charSequence.toString().indexOf("."));
                        editText.setText(charSequence);
                        editText.setSelection(9);
                    }
                } else {
                    if (charSequence.toString().length() > 9) {
                        charSequence = charSequence.toString().subSequence(0, 9);
                        editText.setText(charSequence);
                        editText.setSelection(9);
                    }
                }
                if (charSequence.toString().contains(".")) {
                    // Counts the digits after the point: "12.345" has length 6 and point index 2,
                    // so 3 > 2 and it is cut to "12.34".
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        editText.setText(charSequence);
                        editText.setSelection(charSequence.length());
                    }
                }
                //判断第一位和第二位
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    // "05" is cut back to "0", while "0.5" is kept.
                    if (!".".equals(charSequence.toString().substring(1, 2))) {
                        editText.setText(charSequence.subSequence(0, 1));
                        editText.setSelection(1);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editText.getText().toString().trim()!=null&&!"".equals(editText.getText().toString().trim())) {
                    if (".".equals(editText.getText().toString().trim().substring(0, 1))) {
                        editText.setText("0" + editText.getText().toString().trim());
                        editText.setSelection(1);
                    }
                }
            }
        });
    }
}
