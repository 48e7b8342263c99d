/*
 * The older screens' list: a RecyclerView that RecyclerViewManager fills (its refresh modes are
 * kept by the manager).
 */
package com.telrilor.lyfframework.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
