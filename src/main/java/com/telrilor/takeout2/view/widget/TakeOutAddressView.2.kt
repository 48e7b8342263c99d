/*
 * Adds a private EditText extension that reports only the final text after each edit, as a String
 * (an empty string when the Editable is null).
 */
package com.telrilor.takeout2.view.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * EditText文字改变
 */
private fun EditText.onTextChanged(onAfterTextChanged: (String) -> Unit) =
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The before and on-change callbacks are left empty, so the listener acts only after
            // the edit is applied.
            onAfterTextChanged.invoke(s?.toString() ?: "")
        }
    })
