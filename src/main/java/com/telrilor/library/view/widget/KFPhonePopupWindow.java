/*
 * Popup that slides up from the bottom of an activity with a phone number, a title and a cancel
 * action. Tapping the number dismisses the popup and hands the number to
 * PhoneUtils.toCallPhoneActivity. Cancel, an outside touch and the number tap all end in the
 * dismiss listener, which removes the dim overlay. show() displays the popup and lays a
 * half-transparent overlay over the activity's content.
 */
package com.telrilor.library.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.PhoneUtils;

public class KFPhonePopupWindow extends PopupWindow {
    private Activity context;
    private String content;
    private View mDimView;
    private final View contentView;

    public KFPhonePopupWindow(Activity context, String title, String phone) {
        this.context = context;
        this.content = phone;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lib_setting_popup_phone, null);
        this.setContentView(contentView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the layout.
        this.setWidth(-1);
        this.setHeight(-2);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dialogWindowAnim);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setOnDismissListener(this::dismissDimBackground);

        TextView phoneView = contentView.findViewById(R.id.tv_about_phoneNum);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        phoneView.setText(phone);
        // A null or empty title keeps the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        phoneView.setOnClickListener(v -> {
                    dismiss();
                    PhoneUtils.toCallPhoneActivity(context, phone);
                }
        );

        contentView.findViewById(R.id.tv_about_cancel).setOnClickListener(v -> dismiss());

    }

    public void showPermissionDialog() {
    }

    /**
     * 设置背景窗口变暗
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        showDimBackground();
    }

    /**
     * 设置背景窗口变暗
     */
    private void showDimBackground() {
        // The overlay goes into the activity window's decor view, below the popup's own window; it
        // is created once as half-transparent black and reused on later shows.
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        if (mDimView == null) {
            mDimView = new View(context);
            mDimView.setBackgroundColor(0x80000000);
            mDimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDimView.setClickable(false);
        }
        // The parent check keeps a second show() from adding the overlay twice.
        if (mDimView.getParent() == null) {
            decorView.addView(mDimView);
        }
    }

    private void dismissDimBackground() {
        // Removes the overlay from whatever parent holds it and keeps the view for reuse; does
        // nothing when it was never shown.
        if (mDimView != null && mDimView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mDimView.getParent()).removeView(mDimView);
        }
    }
}
