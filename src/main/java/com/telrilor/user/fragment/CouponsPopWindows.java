/*
 * Popup window with a fixed width and height. Its content is inflated later from a layout id by
 * init, which must run before the popup is shown, or there is no content view. The show and
 * dismiss overrides only delegate to PopupWindow. The empty onClick gives subclasses a listener to
 * attach to views inside mMenuView.
 */
package com.telrilor.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telrilor.library.view.dialog.ProgressDialog;
import com.telrilor.user.R;

public class CouponsPopWindows extends PopupWindow implements View.OnClickListener {
    /**
     * This stays null until init inflates the layout.
     */
    public View mMenuView;
    protected ProgressDialog progressDialog;
    public Context mContext;
    WindowManager.LayoutParams params;

    /**
     * The context is only stored here; nothing is inflated yet.
     */
    public CouponsPopWindows(Context context, int width, int height) {
        super(width, height);
        this.mContext = context;
    }

    /**
     * These overrides only call the PopupWindow behaviour. They give subclasses a place to hook
     * in.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The layout is inflated with a null parent, so its root layout params are not applied. The
     * window's size still comes from the constructor's width and height.
     */
    public void init(Context context, int layout) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(layout, null);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popmenu_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Intentionally empty so the class can act as the click listener. Subclasses override it to
     * handle clicks.
     */
    @Override
    public void onClick(View view) {
    }
}
