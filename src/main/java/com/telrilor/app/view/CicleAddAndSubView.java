package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The round "−" and "+" buttons around a number (the count of a product to buy). With
 * autoChangeNumber a tap changes the number itself; each tap tells the listener which button
 * (TYPE_SUBTRACT or TYPE_ADD) and the number.
 */
public class CicleAddAndSubView extends LinearLayout {
    public static final int TYPE_SUBTRACT = 0;
    public static final int TYPE_ADD = 1;

    public interface OnNumChangeListener {
        void onNumChange(View view, int stype, int num);
    }

    private final TextView mNum;
    private int num;
    private boolean autoChangeNumber;
    private OnNumChangeListener mListener;

    public CicleAddAndSubView(Context context) {
        this(context, null);
    }

    public CicleAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("−", TYPE_SUBTRACT);
        mNum = new TextView(context);
        mNum.setGravity(Gravity.CENTER);
        mNum.setMinEms(2);
        addView(mNum);
        addView(sub, 0);
        button("+", TYPE_ADD);
        setNum(0);
    }

    private TextView button(String text, final int type) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> {
            int next = type == TYPE_ADD ? num + 1 : num - 1;
            if (autoChangeNumber) {
                setNum(next);
            }
            if (mListener != null) {
                mListener.onNumChange(this, type, next);
            }
        });
        if (type == TYPE_ADD) {
            addView(button);
        }
        return button;
    }

    public void setNum(int num) {
        this.num = num;
        mNum.setText(String.valueOf(num));
    }

    public void setAutoChangeNumber(boolean autoChangeNumber) {
        this.autoChangeNumber = autoChangeNumber;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }
}
