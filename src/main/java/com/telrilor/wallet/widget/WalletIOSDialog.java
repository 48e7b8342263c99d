/*
 * Dialog whose content view is the layout resource passed to the three-argument constructor and
 * set in onCreate.
 */
package com.telrilor.wallet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class WalletIOSDialog extends Dialog {

    private Context context;
    private int resId;
    public WalletIOSDialog(Context context, int themeResId) {
        this(context,themeResId,0);
    }

    public WalletIOSDialog(Context context, int themeResId, int resId) {
        super(context, themeResId);
        this.context = context;
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown, so a nonzero layout id from the constructor is
        // applied then.
        if (resId != 0) {
            setContentView(resId);
        }
    }
}
