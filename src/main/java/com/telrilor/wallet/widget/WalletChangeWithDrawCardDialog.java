/*
 * Asks before the withdraw card is unbound: the common dialog with its own listener, whose negative
 * button confirms.
 */
package com.telrilor.wallet.widget;

import android.content.Context;

import com.telrilor.library.view.dialog.CommonDialog;

public class WalletChangeWithDrawCardDialog extends CommonDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public WalletChangeWithDrawCardDialog(Context context) {
        super(context);
    }

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        super.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                listener.onPositiveClick();
            }

            @Override
            public void onNegativeClick() {
                listener.onNegtiveClick();
            }
        });
    }
}
