/*
 * One wheel of the live pickers: a number wheel (android.widget.NumberPicker) whose rows are the
 * texts its picker gives. The static defaults are set once by the screen (LiveBroadcastActivity)
 * and read by every wheel made after that.
 */
package com.telrilor.live.widget.pickerview.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.NumberPicker;

public class PickerView extends NumberPicker {

    public static int sDefaultVisibleItemCount = 5;
    public static int sDefaultItemSize = 50;
    public static boolean sDefaultIsCirculation = false;
    public static int sOutTextSize = 18;
    public static int sCenterTextSize = 18;
    public static int sCenterColor = 0xFF333333;
    public static int sOutColor = 0xFF888888;

    private int visibleItemCount = sDefaultVisibleItemCount;

    public PickerView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setTextColor(sCenterColor);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sCenterTextSize,
                context.getResources().getDisplayMetrics()));
        setSelectionDividerHeight(DefaultCenterDecoration.sDefaultLineWidth);
    }

    /** Rows above and below the centre that show; a number wheel always shows one each side. */
    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }
}
