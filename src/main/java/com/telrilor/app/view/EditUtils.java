package com.telrilor.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Input helpers of the older card screens. */
public class EditUtils {

    /** Shows a card number in groups of four digits as it is typed (callers strip the spaces again). */
    public static void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) grouped.append(' ');
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    editText.removeTextChangedListener(this);
                    editText.setText(grouped);
                    editText.setSelection(grouped.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }
}
