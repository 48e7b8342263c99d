package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search bar of the store picker: the city on the left (tap to choose a city) and the search
 * field on the right (tap to search); both taps go to the OnSearchStoreListener.
 */
public class SearchStoreLayout extends LinearLayout {

    public interface OnSearchStoreListener {
        void onClickChooseCity();

        void onClickEtSearch();
    }

    private final TextView cityView;
    private final EditText editText;
    private OnSearchStoreListener listener;

    public SearchStoreLayout(Context context) {
        this(context, null);
    }

    public SearchStoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cityView = new TextView(context);
        cityView.setTextColor(0xFF333333);
        cityView.setPadding(0, 0, 24, 0);
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setTextSize(14);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cityView.setOnClickListener(v -> {
            if (listener != null) listener.onClickChooseCity();
        });
        editText.setOnClickListener(v -> {
            if (listener != null) listener.onClickEtSearch();
        });
    }

    public void setOnSearchStoreListener(OnSearchStoreListener listener) {
        this.listener = listener;
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * An edit field that can't take focus passes a tap to onClickEtSearch instead of typing.
     */
    public void setEditFocusable(boolean focusable) {
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
    }

    public void setCityName(String cityName) {
        cityView.setText(cityName);
    }
}
