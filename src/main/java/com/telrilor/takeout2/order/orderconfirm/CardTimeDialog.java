/*
 * Modal notice dialog with a title, a message and one positive button whose click goes to an
 * optional listener. Callers set the public title and message fields and then call show. Both
 * onCreate and show copy those fields into the views, so the text can change between showings.
 * Touching outside does not cancel it, and the shown click handler does not dismiss it.
 */
package com.telrilor.takeout2.order.orderconfirm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrilor.takeout2.R;

public class CardTimeDialog extends Dialog {

    public interface OnClickBottomListener {

        public void onPositiveClick();

    }

    public OnClickBottomListener onClickBottomListener;
    private TextView titleTv, messageTv;
    private Button positiveBn;

    public String message;
    public String title;

    public CardTimeDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeout2_cardtime_dialog_layout);
        setCanceledOnTouchOutside(false);

        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        positiveBn = (Button) findViewById(R.id.positive);
        refreshView();
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button click has no effect.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }

            }
        });

    }
    private void refreshView() {
        // Null or empty strings leave the text the view already has, either the layout's own or a
        // value from an earlier showing.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    @Override
    public void show() {
        // On the first showing, super.show runs onCreate, so the views exist before refreshView
        // writes to them.
        super.show();
        refreshView();
    }

    public CardTimeDialog setOnClickBottomListener(
            OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
