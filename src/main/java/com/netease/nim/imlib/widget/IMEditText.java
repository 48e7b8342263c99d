/*
 * The IM screens' text field: the face-to-face code (CreateFaceToFaceActivity) is shown in it and
 * filled and cut from the screen's own number keys, so it takes no keyboard of its own.
 */
package com.netease.nim.imlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class IMEditText extends AppCompatEditText {

    public IMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }
}
