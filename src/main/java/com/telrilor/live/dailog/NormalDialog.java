/*
 * Builds and controls one dialog at a time through static state. Every createDialog or
 * createDialogFromBottom call dismisses the previous Dialog, replaces the shared static dialog and
 * returns the single NormalDialog instance. That instance's chainable methods then act on the
 * shared dialog: callers set text, visibility, tags and click or text listeners by view id, then
 * call show. dismiss clears both the dialog and the instance, so a new chain must begin with a
 * create method; after that point the guarded methods do nothing and the chaining methods return
 * null.
 */
package com.telrilor.live.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.config.RunningEnv;
import com.telrilor.live.R;

public class NormalDialog {
    /**
     * The one live dialog shared by every caller; each create call replaces it and dismiss sets it
     * to null.
     */
    private static Dialog dialog;
    /**
     * Instance returned by every chaining method; it holds no state of its own, so every call
     * works through the static dialog.
     */
    private static NormalDialog tipsDialog;

    /**
     * Creates the instance lazily; each create method calls this first, so create methods never
     * return null, even after dismiss has cleared it.
     */
    private static NormalDialog getInstance() {
        if (tipsDialog == null)
            tipsDialog = new NormalDialog();
        return tipsDialog;
    }

    /**
     * 创建弹窗
     */
    public static NormalDialog createDialog(Context context, int resId) {
        getInstance();
        // Closes any dialog still showing. On the first call, or after dismiss, dialog is null,
        // and the resulting NullPointerException is caught and printed.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default R.style.dialog theme, cancelable by the back key and by touching outside.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(resId);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return tipsDialog;
    }

    /**
     * Same as the first overload but with a caller-chosen theme.
     */
    public static NormalDialog createDialog(Context context, int resId, int style) {
        getInstance();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(resId);
        return tipsDialog;
    }

    /**
     * Takes an already built view instead of a layout id.
     */
    public static NormalDialog createDialog(Context context, View view) {
        getInstance();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return tipsDialog;
    }

    /**
     * Bottom-sheet variant: uses the Dialog_NoTitle theme, and fromBottom runs only after the new
     * dialog exists, so its width lookup has a context.
     */
    public static NormalDialog createDialogFromBottom(Context context, int resId) {

        getInstance();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.Dialog_NoTitle);
        dialog.setContentView(resId);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        fromBottom();
        return tipsDialog;
    }

    /**
     * isCanTouchDismiss controls both back-key cancel and outside-touch cancel.
     */
    public static NormalDialog createDialogFromBottom(Context context, int resId, boolean isCanTouchDismiss) {

        getInstance();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.Dialog_NoTitle);
        dialog.setContentView(resId);
        dialog.setCancelable(isCanTouchDismiss);
        dialog.setCanceledOnTouchOutside(isCanTouchDismiss);
        fromBottom();
        return tipsDialog;
    }


    public static NormalDialog createDialogFromBottom(Context context, View view) {
        getInstance();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.Dialog_NoTitle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        fromBottom();
        return tipsDialog;
    }

    /**
     * Anchors the dialog at the bottom-left, spanning the screen width.
     */
    private static NormalDialog fromBottom() {
        // Width comes from RunningEnv.getWindowWidth for the dialog's context. The changed
        // attributes are applied through onWindowAttributesChanged; the window sits at the
        // bottom-left edge with zero offsets.
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wl.width = getScreenWidth();
        wl.y = 0;
        wl.x = 0;
        dialog.onWindowAttributesChanged(wl);
        return tipsDialog;
    }

    /**
     * alpha is the opacity of the whole dialog window, from 0 for transparent to 1 for opaque.
     */
    public NormalDialog setBgAplha(float aplha) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = aplha;
        dialog.getWindow().setAttributes(params);
        return tipsDialog;
    }

    /**
     * dimAmount only takes effect with FLAG_DIM_BEHIND, which is added here; 0 leaves the screen
     * behind undimmed and 1 makes it fully dark.
     */
    public NormalDialog setDimAplha(float dim) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = dim;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return tipsDialog;
    }

    /**
     * Returns 0 when no dialog exists; fromBottom only calls it after assigning a new dialog.
     */
    private static int getScreenWidth() {
        if (dialog == null) return 0;
        return RunningEnv.getWindowWidth(dialog.getContext());
    }

    public NormalDialog setCancelable(boolean flag) {
        if (dialog != null)
            dialog.setCancelable(flag);
        return tipsDialog;
    }

    /**
     * Also makes the view visible, overriding a GONE or INVISIBLE state from the layout; the id
     * must refer to a TextView.
     */
    public NormalDialog setText(int textId, String msg) {
        if (null != dialog) {
            TextView text = (TextView) dialog.findViewById(textId);
            text.setText(msg);
            dialog.findViewById(textId).setVisibility(View.VISIBLE);
        }
        return tipsDialog;
    }

    public NormalDialog setTag(int viewId, Object tag) {
        if (null != dialog) {
            View view = dialog.findViewById(viewId);
            view.setTag(tag);
        }
        return tipsDialog;
    }

    /**
     * Reads back what setTag stored on the same view id.
     */
    public Object getTag(int viewId) {
        return dialog.findViewById(viewId).getTag();
    }

    /**
     * The cast is unchecked: T is inferred at the call site, so a mismatched type fails where the
     * result is used. Returns null when no dialog exists.
     */
    public <T extends View> T getView(int viewId) {
        if (null != dialog) {
            View view = dialog.findViewById(viewId);
            return (T) view;
        }
        return null;
    }

    public NormalDialog setCanceledOnTouchOutside(boolean flag) {
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(flag);
        }
        return tipsDialog;
    }

    public void show() {
        try {
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback receives this instance and the raw Dialog before showing, and returning false
     * skips show; dialogCallback must not be null.
     */
    public void show(DialogCallback dialogCallback) {

        if (!dialogCallback.callback(this, dialog))
            return;
        if (dialog != null)
            dialog.show();
    }

    /**
     * Clears both statics, so later chained calls return null and the next create call builds a
     * fresh instance.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        tipsDialog = null;
        dialog = null;
    }

    /**
     * The listener runs first, while tipsDialog is still set, and then, unless the listener replaced
     * or dismissed it, the dialog is dismissed and both statics are cleared.
     */
    public NormalDialog bindClick(final int btnId, final TipClickListener onClickListener) {
        if (null != dialog) {
            View view = dialog.findViewById(btnId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog clicked = dialog;
                    if (null != onClickListener) {
                        onClickListener.onClick(v, tipsDialog);
                    }
                    if (dialog == clicked)
                        dismiss();
                }
            });
        }
        return tipsDialog;
    }

    /**
     * Passes the listener through unchanged, so null removes any existing dismiss listener.
     */
    public NormalDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (null != dialog)
            dialog.setOnDismissListener(onDismissListener);
        return tipsDialog;
    }

    /**
     * Like bindClick but leaves the dialog open; the listener must dismiss it if needed.
     */
    public NormalDialog bindClickV1(final int btnId, final TipClickListener onClickListener) {
        if (null != dialog) {
            View view = dialog.findViewById(btnId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickListener) {
                        onClickListener.onClick(v, tipsDialog);
                    }
                }
            });
        }
        return tipsDialog;
    }

    /**
     * Behaves exactly like bindClickV1.
     */
    public NormalDialog bindClickWithNoDissmiss(final int btnId, final TipClickListener onClickListener) {
        if (null != dialog) {
            View view = dialog.findViewById(btnId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickListener) {
                        onClickListener.onClick(v, tipsDialog);
                    }
                }
            });
        }
        return tipsDialog;
    }

    /**
     * Ignores a null listener, leaving the current one in place, unlike setOnDismissListener.
     */
    public NormalDialog OnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        if (null != dialog) {
            if (null != onDismissListener) {
                dialog.setOnDismissListener(onDismissListener);
            }
        }
        return tipsDialog;
    }

    /**
     * Cancel listeners fire when the dialog is canceled by the back key or an outside touch, not
     * when dismiss is called in code; a null listener is ignored.
     */
    public NormalDialog OnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        if (null != dialog) {
            if (null != onCancelListener) {
                dialog.setOnCancelListener(onCancelListener);
            }
        }
        return tipsDialog;
    }

    /**
     * Behaves like setVisible(int, boolean) below; hidden views use GONE, so they give up their
     * space in the layout.
     */
    public NormalDialog setVisible(Context mContext, int id, boolean isShow) {
        if (null != dialog) {
            if (isShow) {
                dialog.findViewById(id).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(id).setVisibility(View.GONE);
            }
        }
        return tipsDialog;
    }

    /**
     * Receives the view that fired and the shared instance as it is at that moment.
     */
    public interface TipClickListener {
        void onClick(View v, NormalDialog tipsDialog);
    }

    /**
     * Return true to let show proceed.
     */
    public interface DialogCallback {
        boolean callback(NormalDialog tipsDialog, Dialog dialog);
    }

    public NormalDialog setVisible(int id, boolean isShow) {
        if (null != dialog) {
            if (isShow) {
                dialog.findViewById(id).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(id).setVisibility(View.GONE);
            }
        }
        return tipsDialog;
    }

    /**
     * Calls the listener on every onTextChanged, passing the EditText as the view; the id must
     * refer to an EditText.
     */
    public NormalDialog bindTextChangedListener(final int id, final TipClickListener onClickListener) {

        if (null != dialog) {
            final EditText editText = (EditText) dialog.findViewById(id);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (null != onClickListener) {
                        onClickListener.onClick(editText, tipsDialog);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        return tipsDialog;
    }

}
