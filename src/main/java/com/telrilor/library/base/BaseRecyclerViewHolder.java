/*
 * Gives this library's RecyclerView holders a common abstract base that passes the item view to
 * RecyclerView.ViewHolder.
 */
package com.telrilor.library.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的ViewHolder的基类
 *
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * ViewHolder  通过父类的构造，将 item 的 view 传递过来
     */
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);

    }

}
