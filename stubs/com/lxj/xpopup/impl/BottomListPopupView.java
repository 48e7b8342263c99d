/*
 * Stand-in for XPopup's com.lxj.xpopup.impl.BottomListPopupView: a title over a column of rows at
 * the bottom of the window; choosing a row tells the listener and closes the popup.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BasePopupView {

    public BottomListPopupView(Context context, String title, String[] rows, OnSelectListener listener) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        column.setClickable(true);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        column.addView(titleView);
        for (int i = 0; i < rows.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(rows[i]);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, rows[position]);
                }
                dismiss();
            });
            column.addView(row);
        }
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
