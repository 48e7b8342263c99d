/*
 * Dialog whose layout resource and theme are given to the three-argument constructor. The theme
 * goes to Dialog, and the stored layout id is applied as the content view in onCreate.
 */
package com.netease.nim.imlib.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class IOSDialog extends Dialog {

    private Context context;
    private int resId;
    public IOSDialog(Context context, int theme) {
        this(context,theme,0);
    }

    public IOSDialog(Context context, int rpId, int resId) {
        super(context,rpId);
        this.context = context;
        this.resId = resId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, so a nonzero layout id from the constructor is
        // applied then.
        if (resId != 0) {
            setContentView(resId);
        }
    }
}
