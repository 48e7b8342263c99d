/*
 * Reformats digits typed into an EditText into groups of four separated by spaces, keeping the
 * cursor after the character just typed. beforeTextChanged counts the existing spaces and empties
 * the shared buffer. onTextChanged copies the new text into the buffer and decides whether to
 * reformat. afterTextChanged strips and reinserts the spaces, then writes the text back. isChanged
 * also filters out the nested callbacks that this setText causes.
 */
package com.telrilor.library.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号输入格式化，每4位插入一个空格
 */
public class ECardTextWatcher implements TextWatcher {

    /**
     * 19 fits sixteen digits plus three separators; the value is used to cap the cursor position
     * passed to setSelection.
     */
    private static final int DEFAULT_MAX_LENGTH = 19;

    private int beforeTextLength = 0;
    private boolean isChanged = false;

    private EditText editText;
    private int maxLength = DEFAULT_MAX_LENGTH;
    private int space = 0;
    private StringBuffer buffer = new StringBuffer();

    public ECardTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    public static void bind(EditText editText) {
        new ECardTextWatcher(editText, DEFAULT_MAX_LENGTH);
    }

    public static void bind(EditText editText, int maxLength) {
        new ECardTextWatcher(editText, maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextLength = s.length(); //记录一开始的长度
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        space = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                space++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int onTextChangedLength = s.length(); //记录改变后的长度
        buffer.append(s.toString());
        // Skips edits that keep the length, texts of three characters or fewer (no separator is
        // needed yet), and the nested call from setText, which finds isChanged true and just
        // clears it.
        if (onTextChangedLength == beforeTextLength || onTextChangedLength <= 3 || isChanged) {
            isChanged = false;
            return;
        }
        isChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanged) {
            int editTextPosition = editText.getSelectionEnd();
            for (int i = 0; i < buffer.length(); ) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                    continue;
                }
                i++;
            }
            int atIndex = 0;
            for (int i = 0; i < buffer.length(); i++) {
                // Spaces go at indices 4, 9 and 14 of the growing buffer. For example, "12345"
                // becomes "1234 5" with atIndex 1, and the cursor moves from 5 to 6.
                if (i % 5 == 4) {
                    buffer.insert(i, ' ');
                    atIndex++;
                }
            }
            //如果个数添加
            if (atIndex > space) {
                editTextPosition += (atIndex - space);
            }

            char[] tempChar = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), tempChar, 0);
            // The string is taken before setText, because setText reenters beforeTextChanged,
            // which empties the buffer.
            String str = buffer.toString();
            if (editTextPosition > str.length()) {
                editTextPosition = str.length();
            } else if (editTextPosition < 0) {
                editTextPosition = 0;
            }
            editText.setText(str);
            Editable editable = editText.getText();
            try {
                Selection.setSelection(editable, Math.min(editTextPosition, maxLength));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isChanged = false;
        }
    }

}
