/*
 * A list of choices in a dialog: the first selectableCount entries are options, the chosen one marked
 * with a check; the others (取消) only close it. A tap tells the listener the entry's text; a screen
 * whose change then fails puts the mark back with undoLastSelect.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog {
    public interface MenuDialogOnButtonClickListener {
        void onButtonClick(String name);
    }

    private final List<TextView> buttons = new ArrayList<>();
    private final int selectableCount;
    private int selectIndex;
    private int lastSelectIndex;

    public MenuDialog(Context context, List<String> names, int selectIndex, int selectableCount,
                      MenuDialogOnButtonClickListener listener) {
        super(context);
        this.selectIndex = selectIndex;
        this.lastSelectIndex = selectIndex;
        this.selectableCount = selectableCount;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setPadding(padding, padding, padding, padding);
            button.setTextSize(16);
            button.setText(names.get(i));
            button.setOnClickListener(v -> {
                if (index < this.selectableCount) {
                    lastSelectIndex = this.selectIndex;
                    this.selectIndex = index;
                    mark();
                }
                listener.onButtonClick(names.get(index));
            });
            buttons.add(button);
            root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mark();
        setContentView(root);
    }

    public void undoLastSelect() {
        selectIndex = lastSelectIndex;
        mark();
    }

    private void mark() {
        for (int i = 0; i < selectableCount && i < buttons.size(); i++) {
            TextView button = buttons.get(i);
            button.setTextColor(i == selectIndex ? 0xFFD5540F : 0xFF333333);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == selectIndex ? android.R.drawable.checkbox_on_background : 0, 0);
        }
    }
}
