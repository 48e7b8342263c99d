/*
 * A menu of actions in a dialog (a chat message's long-press menu): items are added with their titles
 * and shown in order; a tap closes the dialog and runs the item's action.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();
    private final ArrayAdapter<String> titles;

    public CustomAlertDialog(Context context) {
        super(context);
        titles = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(titles);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listeners.get(position).onClick();
        });
        setContentView(listView);
    }

    public void addItem(String itemTitle, onSeparateItemClickListener listener) {
        titles.add(itemTitle);
        listeners.add(listener);
    }
}
