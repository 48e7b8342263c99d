/*
 * Holds the check box and type text of one report option row, found once in the row view so the
 * adapter can bind them directly.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;

public class LiveReportViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public TextView reporText;

    public LiveReportViewHolder(View view) {
        super(view);
        checkBox = view.findViewById(R.id.repot_check);
        reporText = view.findViewById(R.id.report_type);
    }
}
