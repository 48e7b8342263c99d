package com.netease.nim.imlib.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;

/**
 * A choice sheet at the bottom of the screen: an optional title, one row per choice and a cancel
 * row. Builder.build() shows it; tapping a choice tells OnItemClick the choice's position (the
 * listener closes the sheet when it is done), tapping cancel closes it.
 */
public class BottomSelectView {
    private final Dialog dialog;
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItem(int position);
    }

    private BottomSelectView(Context context, String title, String[] contents) {
        dialog = new Dialog(context, R.style.dialog);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            sheet.addView(row(context, title, Color.GRAY));
        }
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                final int position = i;
                TextView item = row(context, contents[i], Color.BLACK);
                item.setOnClickListener(v -> {
                    if (onItemClick != null) {
                        onItemClick.onItem(position);
                    }
                });
                sheet.addView(item);
            }
        }
        TextView cancel = row(context, "取消", Color.GRAY);
        cancel.setOnClickListener(v -> dialog.dismiss());
        sheet.addView(cancel);
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String[] contents;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContents(String[] contents) {
            this.contents = contents;
            return this;
        }

        /** Makes the sheet and shows it. */
        public BottomSelectView build() {
            BottomSelectView view = new BottomSelectView(context, title, contents);
            view.dialog.show();
            return view;
        }
    }
}
