/*
 * A row of text (and icon) actions in a QMUI normal popup, as the chat and address screens use it
 * on a long press: each action reports its tap with the popup, the action and its position.
 */
package com.telrilor.library.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;

import java.util.ArrayList;
import java.util.List;

public class IMQMUIQuickAction extends QMUINormalPopup<IMQMUIQuickAction> {
    private final List<Action> actions = new ArrayList<>();
    private int actionWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int actionHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int paddingHor;

    public IMQMUIQuickAction(Context context, int width, int height) {
        super(context, width, height);
    }

    public IMQMUIQuickAction actionWidth(int actionWidth) {
        this.actionWidth = actionWidth;
        return this;
    }

    public IMQMUIQuickAction actionHeight(int actionHeight) {
        this.actionHeight = actionHeight;
        return this;
    }

    public IMQMUIQuickAction paddingHor(int paddingHor) {
        this.paddingHor = paddingHor;
        return this;
    }

    public IMQMUIQuickAction addAction(Action action) {
        actions.add(action);
        return this;
    }

    @Override
    public IMQMUIQuickAction show(View anchor) {
        LinearLayout row = new LinearLayout(anchor.getContext());
        row.setPadding(paddingHor, 0, paddingHor, 0);
        for (int i = 0; i < actions.size(); i++) {
            final Action action = actions.get(i);
            final int position = i;
            TextView item = new TextView(anchor.getContext());
            item.setText(action.text);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            if (action.icon != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, action.icon, 0, 0);
            }
            item.setOnClickListener(v -> {
                if (action.onClickListener != null) {
                    action.onClickListener.onClick(IMQMUIQuickAction.this, action, position);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(actionWidth, actionHeight));
        }
        view(row);
        return super.show(anchor);
    }

    public static class Action {
        int icon;
        CharSequence text;
        OnClickListener onClickListener;

        public Action icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Action text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Action onClick(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }
    }

    public interface OnClickListener {
        void onClick(IMQMUIQuickAction quickAction, Action action, int position);
    }
}
