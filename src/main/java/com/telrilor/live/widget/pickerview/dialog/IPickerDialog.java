/*
 * The dialog a live picker shows its wheels in: it is handed the picker once made, shows it, and
 * hands the choice back through the picker's onConfirm.
 */
package com.telrilor.live.widget.pickerview.dialog;

import com.telrilor.live.widget.pickerview.picker.BasePicker;

public interface IPickerDialog {

    void onCreate(BasePicker picker);

    void showDialog();

    void dismiss();
}
