/*
 * Builds a tip-style dialog that always spans the full screen width and is never dismissed by a
 * touch outside it. The Builder creates it with the QMUI_TipDialog style and the community tip
 * layout, and decides whether the back key may cancel it. The width is widened in onCreate, so it
 * applies when the dialog is first created for display.
 */
package com.telrilor.community.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telrilor.community.R;

public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        this(context, R.style.QMUI_TipDialog);
    }

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Set in the constructor so every instance, including those made by the Builder, ignores
        // outside touches.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogWidth();
    }

    /**
     * Only the width changes; the height stays as the theme and layout give it. Nothing happens
     * when there is no window.
     */
    private void initDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    public static class Builder {
        private Context mContext;

        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;

            return this;
        }

        public ExitDialog create() {
            return create(true);
        }

        /**
         * Passing false also stops the back key from dismissing the dialog; create() with no
         * argument passes true.
         */
        public ExitDialog create(boolean cancelable) {
            ExitDialog dialog = new ExitDialog(mContext);
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.community_qmui_tip_dialog_layout);

            ViewGroup contentWrap = (ViewGroup) dialog.findViewById(R.id.contentWrap);

            return dialog;
        }


    }


}
