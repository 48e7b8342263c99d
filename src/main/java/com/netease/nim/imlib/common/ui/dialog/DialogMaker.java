/*
 * Keeps one shared progress dialog in a static field for the whole app. Showing reuses it when the
 * Context matches and rebuilds it when the Context differs. Message updates only reach it while it
 * is visible, and dismissing it clears the field.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogMaker {
    private static EasyProgressDialog progressDialog;

    /**
     * 创建默认配置的ProgressDialog
     */
    public static EasyProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    /**
     * 创建默认配置的ProgressDialog
     */
    public static EasyProgressDialog showProgressDialog(Context context, String message, boolean cancel) {
        return showProgressDialog(context, null, message, cancel, null);
    }

    /**
     * @param canBack 设置遮罩是否允许点击返回按钮取消
     */
    @Deprecated
    public static EasyProgressDialog showProgressDialog(Context context, String title, String message,
                                                        boolean canBack, DialogInterface.OnCancelListener listener) {
        // The message argument only takes effect when a dialog is built; a reused dialog keeps its
        // old text.
        if (progressDialog == null) {
            progressDialog = new EasyProgressDialog(context, message);
        } else {
            Context theContext = progressDialog.getContext();
            if (theContext != context) {//判断当前context和progressDialog.context是否同一个，不同就重建
                dismissProgressDialog();
                progressDialog = new EasyProgressDialog(context, message);
            }
        }

        // Cancelable and listener are set on every call, so passing a null listener removes one
        // set earlier.
        progressDialog.setCancelable(canBack);

        progressDialog.setOnCancelListener(listener);

        if (!isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }


    /**
     * The field is cleared only if the dialog was showing and dismiss did not throw. A hidden
     * dialog stays cached and is reused for the same Context.
     */
    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {

            }
        }
    }

    public static void setMessage(String message) {
        // A null or empty message is ignored, as is a dialog that is not showing.
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }

    public static void updateLoadingMessage(String label) {
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(label)) {
            progressDialog.updateLoadingMessage(label);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }


}
