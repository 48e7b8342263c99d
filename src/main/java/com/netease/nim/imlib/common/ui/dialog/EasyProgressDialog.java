/*
 * Small modal dialog with a spinner and a message, used by DialogMaker for work in progress.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.imlib.R;

public class EasyProgressDialog extends Dialog {
    private String message;
    private TextView messageView;

    public EasyProgressDialog(Context context, String message) {
        super(context, R.style.easy_dialog_style);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_easy_progress_dialog);
        messageView = findViewById(R.id.easy_progress_dialog_message);
        showMessage();
    }

    public void setMessage(String message) {
        this.message = message;
        showMessage();
    }

    public void updateLoadingMessage(String label) {
        setMessage(label);
    }

    private void showMessage() {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null || message.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
