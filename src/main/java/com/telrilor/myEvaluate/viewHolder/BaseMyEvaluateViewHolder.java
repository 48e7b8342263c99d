/*
 * Abstract holder for evaluation list rows; subclasses fill their views from one EvaluateBean
 * passed to bind.
 */
package com.telrilor.myEvaluate.viewHolder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.evaluate.bean.EvaluateBean;

public abstract class BaseMyEvaluateViewHolder extends BaseViewHolder {

    public abstract void bind(EvaluateBean item);

    public BaseMyEvaluateViewHolder(View view) {
        super(view);
    }
}
