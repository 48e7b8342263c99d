/*
 * Shows a fixed-size "drawing in progress" card. It is 305 by 338 dp, converted to pixels with the
 * screen density, and sits 70 dp above the centre.
 */
package com.telrilor.live.dailog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.telrilor.live.R;

public class LiveLuckyDrawingDialogFragment extends LiveBaseDialogFragment{
    private float scale;

    @Override
    protected int getLayoutId() {
        return R.layout.live_lucky_drawing_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }


    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        scale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0 the width is
        // 610 px, the height 676 px and y is -140.
        params.width = (int)(305 * scale + 0.5);
        params.height =  (int)(338 * scale + 0.5);
        params.y = -(int)(70 * scale + 0.5);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }


}
