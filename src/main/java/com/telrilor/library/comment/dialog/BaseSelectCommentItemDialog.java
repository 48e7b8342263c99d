/*
 * Base for dialogs that list selectable comment items. Data handed in through setData is kept in
 * mData for subclasses to render, alongside a CommentItemListener.
 */
package com.telrilor.library.comment.dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.comment.CommentItemListener;
import com.telrilor.library.commons.common.CommonDialogFragment;

public abstract class BaseSelectCommentItemDialog<T> extends CommonDialogFragment {
    /**
     * 列表
     */
    private RecyclerView recyclerView;
    /**
     * 取消
     */
    private TextView tvCancle;

    /**
     * Subclasses read this field directly; SelectCommentItemDialog passes it to its list adapter,
     * so it must be set before that dialog builds its list.
     */
    protected T mData;


    private CommentItemListener listener;

    public void setListener(CommentItemListener listener) {
        this.listener = listener;
    }

    public void setData(T data) {
        this.mData = data;
    }
}
