/*
 * Makes the dialog of every live picker (BasePicker.sDefaultDialogCreator).
 */
package com.telrilor.live.widget.pickerview.dialog;

import android.content.Context;

public interface IGlobalDialogCreator {

    IPickerDialog create(Context context);
}
