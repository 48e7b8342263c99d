/*
 * Caches the comment TextView of one chat row, found once in the row view so the adapter can set
 * its text without another lookup.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;

public class LiveCameraChatViewHolder extends BaseViewHolder {

    public TextView tvComment;

    public LiveCameraChatViewHolder(View itemView) {
        super(itemView);
        tvComment = itemView.findViewById(R.id.tv_comment);
    }
}
