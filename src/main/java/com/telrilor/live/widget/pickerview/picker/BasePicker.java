/*
 * Base of the live pickers: lays its wheels (PickerView) side by side in one row, each handed to
 * the Interceptor before it is added, and shows that row in the dialog that
 * sDefaultDialogCreator makes. The dialog's confirm calls onConfirm, where a picker hands its
 * choice on.
 */
package com.telrilor.live.widget.pickerview.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.telrilor.live.widget.pickerview.dialog.IGlobalDialogCreator;
import com.telrilor.live.widget.pickerview.dialog.IPickerDialog;
import com.telrilor.live.widget.pickerview.widget.PickerView;

public abstract class BasePicker {

    public static Rect sDefaultPaddingRect = new Rect();
    public static int sDefaultPickerBackgroundColor = Color.WHITE;
    public static boolean sDefaultCanceledOnTouchOutside = true;
    public static IGlobalDialogCreator sDefaultDialogCreator;

    public interface Interceptor {
        void intercept(PickerView view, LinearLayout.LayoutParams params);
    }

    protected final Context context;
    protected final LinearLayout pickerContainer;
    protected Interceptor interceptor;
    private IPickerDialog dialog;

    protected BasePicker(Context context) {
        this.context = context;
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        pickerContainer.setPadding(sDefaultPaddingRect.left, sDefaultPaddingRect.top,
                sDefaultPaddingRect.right, sDefaultPaddingRect.bottom);
        pickerContainer.setBackgroundColor(sDefaultPickerBackgroundColor);
    }

    /** Adds one wheel, tagged with what it picks; the interceptor may change it first. */
    protected PickerView createPickerView(Object tag, float weight) {
        PickerView pickerView = new PickerView(context);
        pickerView.setTag(tag);
        pickerView.setWrapSelectorWheel(PickerView.sDefaultIsCirculation);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        if (interceptor != null) {
            interceptor.intercept(pickerView, params);
        }
        pickerContainer.addView(pickerView, params);
        return pickerView;
    }

    /** Makes the dialog; called once the wheels are there. */
    protected void initDialog() {
        if (sDefaultDialogCreator != null) {
            dialog = sDefaultDialogCreator.create(context);
            dialog.onCreate(this);
        }
    }

    public Context getContext() {
        return context;
    }

    public LinearLayout view() {
        return pickerContainer;
    }

    public IPickerDialog dialog() {
        return dialog;
    }

    public boolean canceledOnTouchOutside() {
        return sDefaultCanceledOnTouchOutside;
    }

    public void show() {
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    /** The dialog's confirm: the picker hands on what its wheels show. */
    public abstract void onConfirm();
}
