/*
 * The friend request dialog: a title, the words to send (editable) and send / cancel buttons, told
 * to the listener.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.imlib.R;

public class AddBuddyDialog extends Dialog {
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String name;
    private OnCloseListener listener;
    private String title = "";
    private String editMessage = "";
    private EditText messageEdit;

    public AddBuddyDialog(Context context, int themeResId, String name) {
        super(context, themeResId);
        this.name = name;
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title, String account) {
        this.title = title;
    }

    public void setEditMessage(String editMessage) {
        this.editMessage = editMessage;
    }

    public String getEditMessage() {
        return messageEdit == null ? editMessage : messageEdit.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_add_buddy_dialog);
        ((TextView) findViewById(R.id.add_buddy_title)).setText(title + " " + (name == null ? "" : name));
        messageEdit = findViewById(R.id.add_buddy_message);
        messageEdit.setText(editMessage);
        findViewById(R.id.add_buddy_send).setOnClickListener(v -> close(true));
        findViewById(R.id.add_buddy_cancel).setOnClickListener(v -> close(false));
    }

    private void close(boolean confirm) {
        if (listener != null) {
            listener.onClick(this, confirm);
        } else {
            dismiss();
        }
    }
}
