/*
 * Shows a modal dialog with a message and a confirm button whose label the caller chooses; touches
 * outside do not close it. Both texts come from the three-argument constructor and are applied in
 * onCreate. Cancel always dismisses. Confirm calls the listener from setOnButtonClickListener and
 * then dismisses, and does nothing while no listener is set.
 */
package com.netease.nim.imlib.transfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.imlib.R;

public class TransferReceiveDialog extends Dialog {

    private Context mContext;
    private String mCont;
    private String mBtText;

    private TextView tvContext;
    private TextView cancel,sure;


    public TransferReceiveDialog(Context context, String cont, String text) {
        super(context, R.style.dialog);
        mContext = context;
        mCont = cont;
        mBtText = text;
    }


    /**
     * This constructor leaves both texts null, so the message and the confirm label show empty.
     */
    public TransferReceiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_transfer_dialog);
        setCanceledOnTouchOutside(false);

        tvContext = findViewById(R.id.tv_context);
        cancel= findViewById(R.id.cancel);
        sure= findViewById(R.id.sure);

        tvContext.setText(mCont);
        sure.setText(mBtText);

        initClickListener();
    }

    private void initClickListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureClickListner!=null) {
                    // The callback runs before dismiss, while the dialog is still showing.
                    sureClickListner.onItemClick();
                    dismiss();
                }
            }
        });
    }

    private OnSureClickListener sureClickListner;
    public void setOnButtonClickListener(OnSureClickListener listener){
        this.sureClickListner=listener;
    }
    /**
     * Notified when the confirm button is tapped.
     */
    public interface OnSureClickListener {
        void onItemClick();
    }
}
