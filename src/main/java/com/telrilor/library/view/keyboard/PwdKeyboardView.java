/*
 * The number pad of the pay password: keys 1-9, 0 and a delete key, told to the listener.
 */
package com.telrilor.library.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

public class PwdKeyboardView extends GridLayout {

    public interface OnKeyListener {
        void onInput(String key);

        void onDelete();
    }

    private OnKeyListener listener;

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        String[] keys = keys();
        for (String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(v -> {
                if (listener == null || key.isEmpty()) {
                    return;
                }
                if ("删除".equals(key)) {
                    listener.onDelete();
                } else {
                    listener.onInput(key);
                }
            });
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
        }
    }

    /** The keys in rows of three; the blank cell left of 0 may hold another key (X of an ID card). */
    protected String[] keys() {
        return new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.listener = listener;
    }
}
