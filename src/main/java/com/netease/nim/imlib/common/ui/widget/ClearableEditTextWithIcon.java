/*
 * Edit box that shows a delete icon at its right end while it holds text; a tap on the icon clears
 * the text.
 */
package com.netease.nim.imlib.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class ClearableEditTextWithIcon extends AppCompatEditText implements TextWatcher {
    private Drawable deleteImage;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setDeleteImage(int resId) {
        deleteImage = ContextCompat.getDrawable(getContext(), resId);
        if (deleteImage != null) {
            deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        }
        updateDeleteImage();
    }

    private void updateDeleteImage() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = deleteImage != null && getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteImage : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateDeleteImage();
    }
}
