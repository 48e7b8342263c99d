package com.netease.nim.imlib.transfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.imlib.R;

/**
 * Tells the receiver of a transfer that the wallet must be set up before the money can be taken;
 * its confirm button hands on to OnSureClickListener (the wallet), cancel just closes it.
 */
public class TransferTipDialog extends Dialog {
    private OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onItemClick();
    }

    public TransferTipDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setOnButtonClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_transfer_dialog);
        ((TextView) findViewById(R.id.tv_context)).setText(R.string.nim_transfer_wallet_tip);
        ((TextView) findViewById(R.id.sure)).setText(R.string.nim_transfer_wallet_open);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.sure).setOnClickListener(v -> {
            dismiss();
            if (onSureClickListener != null) {
                onSureClickListener.onItemClick();
            }
        });
    }
}
