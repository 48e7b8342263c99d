/*
 * Shows toasts through the Toaster library, either as plain text or as a custom view inflated from
 * a layout, with an optional icon. Every method catches any exception from Toaster and only prints
 * its stack trace, so a failed toast never reaches the caller.
 */
package com.telrilor.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;

/**
 * 自定义Toast样式
 */
public class ToastLibUtils {
    public static void show(String str){
        // Null and empty strings are dropped before reaching Toaster, so no blank toast appears.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        try {
            Toaster.show(str);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void show(@StringRes int strID){
        try {
            Toaster.show(strID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public static void showCustom(Context application, int iconResID,String text) {
        try {
            ToastParams params = new ToastParams();
            params.text = text;
            // The style callback receives the context that Toaster passes in and builds the view
            // each time the toast is shown; the captured iconResID is set on the iv_icon ImageView
            // of the inflated layout.
            params.style = context -> {
                @SuppressLint("InflateParams") final View view = View.inflate(context, R.layout.new_toast_bg_layout,null);
                final ImageView iconIV = view.findViewById(R.id.iv_icon);
                iconIV.setImageResource(iconResID);
                return view;
            };
            Toaster.show(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public static void showCustom(Context application, String text) {
        try {
            ToastParams params = new ToastParams();
            params.text = text;
            // This variant inflates a different layout and sets no icon; the text still travels
            // through params.text.
            params.style = context -> View.inflate(context, R.layout.live_new_toast_bg_layout,null);
            Toaster.show(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public static void showCustom(Context application, int iconResID,int textResID) {
        try {
            ToastParams params = new ToastParams();
            // The string is resolved through the BaseApplication instance's resources, not the
            // passed-in context, so an unknown textResID throws here and is caught below without
            // showing anything.
            params.text = BaseApplication.getInstance().getResources().getString(textResID);
            params.style = context -> {
                @SuppressLint("InflateParams") final View view = View.inflate(context, R.layout.new_toast_bg_layout,null);
                final ImageView iconIV = view.findViewById(R.id.iv_icon);
                iconIV.setImageResource(iconResID);
                return view;
            };
            Toaster.show(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
