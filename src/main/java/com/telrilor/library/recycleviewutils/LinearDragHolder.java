/*
 * The holder of a list row that is a DragLinearLayout (a row that swipes open its delete panel);
 * the adapter that builds such rows itself hands itself in with setAdapter.
 */
package com.telrilor.library.recycleviewutils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.cartView.DragLinearLayout;

public class LinearDragHolder extends BaseViewHolder {

    public LinearDragHolder(DragLinearLayout view) {
        super(view);
    }
}
