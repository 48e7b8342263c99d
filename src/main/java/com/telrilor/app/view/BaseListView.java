package com.telrilor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of the older screens' LoadingPages: a ListView with thin grey dividers. */
public class BaseListView extends ListView {
    public BaseListView(Context context) {
        this(context, null);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(new ColorDrawable(Color.LTGRAY));
        setDividerHeight(1);
    }
}
