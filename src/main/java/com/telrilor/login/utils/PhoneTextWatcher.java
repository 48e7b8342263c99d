/*
 * Groups the characters typed into an EditText with spaces, as 3 then 4 then 4, for example "138
 * 1234 5678". beforeTextChanged records the old length and counts the old spaces. onTextChanged
 * copies the new text into buffer and sets isChanged only when a reformat is needed.
 * afterTextChanged then strips the spaces, reinserts them, writes the text back and moves the
 * cursor. isChanged also stops the nested callbacks caused by that setText from formatting the
 * text a second time.
 */
package com.telrilor.login.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框根据输入内容自动补充空格
 */
public class PhoneTextWatcher implements TextWatcher {

    //最大默认为总长度是19位
    private static final int DEFAULT_MAX_LENGTH = 19;
    private EditText editText;
    /**
     * maxLength limits only the cursor position, since the text itself is always written back in
     * full.
     */
    private int maxLength = DEFAULT_MAX_LENGTH;
    private int beforeTextLength = 0;
    private boolean isChanged = false;
    /**
     * Holds the number of spaces in the text before the edit, so the cursor can be shifted by
     * however many spaces were added.
     */
    private int space = 0;
    private StringBuffer buffer = new StringBuffer();

    public PhoneTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        if (this.editText != null) {
            // A null EditText means no listener is attached, so the callbacks that use editText
            // never run.
            this.editText.addTextChangedListener(this);
        }
    }

    public static void bind(EditText editText) {
        // The new instance is not stored anywhere. It stays alive because the EditText holds it as
        // a listener.
        new PhoneTextWatcher(editText, DEFAULT_MAX_LENGTH);
    }


    public static void bind(EditText editText, int maxLength) {
        new PhoneTextWatcher(editText, maxLength);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        try {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            space = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    space++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            int currentLen = s.length();
            buffer.append(s.toString());
            // The text is skipped when its length did not change or is 3 or less, because no space
            // is needed before the fourth character. When isChanged is already set, this call is
            // the nested one caused by setText, so it clears the flag and returns.
            if (currentLen == beforeTextLength || currentLen <= 3
                    || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (isChanged) {
                int location;
                // A selection end of 0 is treated as "cursor at the end", which places the cursor
                // after the last character.
                if (editText.getSelectionEnd() == 0) {
                    location = editText.getText().length();
                } else {
                    location = editText.getSelectionEnd();
                }
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int tempSpace = 0;
                while (index < buffer.length()) {
                    // Indices are checked after earlier insertions, so the spaces fall after 3
                    // characters and then after every 4. For example, "13812345678" becomes "138
                    // 1234 5678".
                    if (index == 3 || index == 8 || index == 13 || index == 18 || index == 23) {
                        buffer.insert(index, ' ');
                        tempSpace++;
                    }
                    index++;
                }

                // Example: typing "1" after "138" gives "138 1", with space going from 0 to 1, so
                // the cursor moves from 4 to 5. When spaces drop, as on deletion, the cursor is
                // not moved back.
                if (tempSpace > space) {
                    location += (tempSpace - space);
                }
                char[] tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String resultStr = buffer.toString();
                if (location > resultStr.length()) {
                    location = resultStr.length();
                } else if (location < 0) {
                    location = 0;
                }
                // Calling setText runs all three callbacks again. The nested onTextChanged clears
                // isChanged, and resultStr was captured before that nested call refills buffer.
                editText.setText(resultStr);
                Selection.setSelection(editText.getText(), Math.min(location, maxLength));
                isChanged = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
