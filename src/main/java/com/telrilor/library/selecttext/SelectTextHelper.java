/*
 * Text selection on a TextView: a long press selects (the whole text here) and marks it in the
 * selected colour, then shows the pop-up of the builder's items (or, when the builder says so, asks
 * the caller to show its own menu); a tap clears a selection, else it is the view's click. The
 * listener hears each of these steps.
 */
package com.telrilor.library.selecttext;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectTextHelper {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    public interface OnSelectListener {
        void onClick(View v, boolean isSelectAllClick);

        void onLongClick(View v);

        void onTextSelected(CharSequence content);

        void onDismiss();

        void onClickUrl(String url);

        void onSelectAllShowCustomPop();

        void onReset();

        void onDismissCustomPop();

        void onScrolling();
    }

    private final TextView textView;
    private final Builder builder;
    private OnSelectListener listener;
    private boolean enableSelect = true;
    private BackgroundColorSpan selectedSpan;
    private PopupWindow popupWindow;

    private SelectTextHelper(Builder builder) {
        this.builder = builder;
        this.textView = builder.textView;
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        textView.setOnLongClickListener(v -> {
            if (!enableSelect) {
                return false;
            }
            if (listener != null) {
                listener.onLongClick(v);
            }
            selectAll();
            return true;
        });
        textView.setOnClickListener(v -> {
            boolean hadSelection = selectedSpan != null;
            if (hadSelection) {
                reset();
            }
            if (listener != null) {
                listener.onClick(v, hadSelection);
            }
        });
    }

    public void setEnableSelect(boolean enableSelect) {
        this.enableSelect = enableSelect;
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public boolean isPopShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void selectAll() {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            if (selectedSpan != null) {
                ((Spannable) text).removeSpan(selectedSpan);
            }
            selectedSpan = new BackgroundColorSpan(builder.selectedColor);
            ((Spannable) text).setSpan(selectedSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (listener != null) {
            listener.onTextSelected(text.toString());
        }
        if (builder.selectedAllNoPop) {
            if (listener != null) {
                listener.onSelectAllShowCustomPop();
            }
        } else {
            showPop();
        }
    }

    public void reset() {
        CharSequence text = textView.getText();
        if (selectedSpan != null && text instanceof Spannable) {
            ((Spannable) text).removeSpan(selectedSpan);
        }
        selectedSpan = null;
        if (isPopShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onReset();
        }
    }

    private void showPop() {
        if (isPopShowing()) {
            return;
        }
        LinearLayout row = new LinearLayout(textView.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundResource(builder.popBgResource);
        for (int i = 0; i < builder.itemTexts.size(); i++) {
            TextView item = new TextView(textView.getContext());
            item.setText(builder.itemTexts.get(i));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 16, 24, 16);
            item.setCompoundDrawablesWithIntrinsicBounds(0, builder.itemIcons.get(i), 0, 0);
            onSeparateItemClickListener click = builder.itemClicks.get(i);
            item.setOnClickListener(v -> click.onClick());
            row.addView(item);
        }
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        popupWindow.showAsDropDown(textView);
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = Color.LTGRAY;
        private boolean selectedAllNoPop;
        private int popBgResource;
        private final List<Integer> itemIcons = new ArrayList<>();
        private final List<String> itemTexts = new ArrayList<>();
        private final List<onSeparateItemClickListener> itemClicks = new ArrayList<>();

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setSelectAll(boolean selectAll) {
            return this;
        }

        public Builder setScrollShow(boolean scrollShow) {
            return this;
        }

        public Builder setSelectedAllNoPop(boolean selectedAllNoPop) {
            this.selectedAllNoPop = selectedAllNoPop;
            return this;
        }

        public Builder setMagnifierShow(boolean magnifierShow) {
            return this;
        }

        public Builder setPopSpanCount(int popSpanCount) {
            return this;
        }

        public Builder setPopStyle(int popBgResource, int popArrowImg) {
            this.popBgResource = popBgResource;
            return this;
        }

        public Builder addItem(int drawableId, String itemText, onSeparateItemClickListener listener) {
            itemIcons.add(drawableId);
            itemTexts.add(itemText);
            itemClicks.add(listener);
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }
}
