package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telrilor.lyfframework.views.ClearEditText;

/** The older screens' card-number field: the library's ClearEditText under the name they bind. */
public class EditTextWithClear extends ClearEditText {

    public EditTextWithClear(Context context) {
        super(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
