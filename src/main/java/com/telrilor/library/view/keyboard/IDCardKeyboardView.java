/*
 * The number pad of an ID card number: the password pad with an X key.
 */
package com.telrilor.library.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class IDCardKeyboardView extends PwdKeyboardView {

    public IDCardKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] keys() {
        return new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "删除"};
    }
}
