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
        this(context,0,0);
    }

    public WalletIOSDialog(Context context, int themeResId, int resId) {
        super(context, themeResId);
        this.context = context;
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resId must name a valid layout by the time the dialog is first shown, because onCreate
        // runs at that point.
        setContentView(resId);
    }
}
