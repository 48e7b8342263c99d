/*
 * Forwards list-popup creation, with its arguments unchanged, to the QMUI library class of the
 * same name and returns its QMUIPopup.
 */
package com.telrilor.library.view.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qmuiteam.qmui.widget.popup.QMUIPopup;

public class QMUIPopups {
    public static QMUIPopup listPopup(Context context, int itemWidth, int itemMaxHeight, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        // The fully qualified name is needed because this class shares the library class's simple
        // name.
        return com.qmuiteam.qmui.widget.popup.QMUIPopups.listPopup(context, itemWidth, itemMaxHeight, adapter, listener);
    }
}
