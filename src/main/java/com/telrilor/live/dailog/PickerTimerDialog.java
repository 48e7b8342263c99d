/*
 * The bottom dialog the live time picker shows its wheels in (BasePicker.sDefaultDialogCreator on
 * the planning screen): a cancel and a confirm button over the wheels. Confirm hands the wheels'
 * time to the picker's listener; both close the dialog.
 */
package com.telrilor.live.dailog;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrilor.live.R;
import com.telrilor.live.widget.pickerview.dialog.IPickerDialog;
import com.telrilor.live.widget.pickerview.picker.BasePicker;

public class PickerTimerDialog implements IPickerDialog {

    private NormalDialog dialog;
    private TextView btnCancel;

    @Override
    public void onCreate(BasePicker picker) {
        dialog = NormalDialog.createDialogFromBottom(picker.getContext(), R.layout.live_picker_timer_dialog,
                picker.canceledOnTouchOutside());
        FrameLayout wheels = dialog.getView(R.id.live_picker_container);
        wheels.addView(picker.view(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btnCancel = dialog.getView(R.id.live_picker_cancel);
        dialog.bindClick(R.id.live_picker_cancel, null);
        dialog.bindClick(R.id.live_picker_confirm, (v, tipsDialog) -> picker.onConfirm());
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
