/*
 * The "more" menu of a planned live in the anchor's list: one delete entry under the tapped
 * button, whose tap goes to the listener set.
 */
package com.telrilor.live.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class LiveRoomMoreWindow extends PopupWindow {

    private final TextView deleteText;

    public LiveRoomMoreWindow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteText = new TextView(activity);
        deleteText.setText("删除");
        deleteText.setPadding(30, 20, 30, 20);
        deleteText.setBackgroundColor(Color.WHITE);
        setContentView(deleteText);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        deleteText.setOnClickListener(listener);
    }

    public void showPop(View anchor) {
        showAsDropDown(anchor);
    }
}
