/*
 * Common base for evaluation list rows: each subclass wraps its item view and fills it from an
 * EvaluateBean in bind.
 */
package com.telrilor.evaluate.viewHolder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.evaluate.bean.EvaluateBean;

public abstract class BaseEvaluateViewHolder extends BaseViewHolder {

    public BaseEvaluateViewHolder(View view) {
        super(view);
    }

    public abstract void bind(EvaluateBean bean);
}
