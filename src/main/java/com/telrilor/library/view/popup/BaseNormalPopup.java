/*
 * The library's base for arrowed popups anchored to a view: QMUI's normal popup (content view,
 * arrow, radius, background, edge protection, outside-touch dismissal), typed with the subclass so
 * its builder calls return the subclass.
 */
package com.telrilor.library.view.popup;

import android.content.Context;

import com.qmuiteam.qmui.widget.popup.QMUIBasePopup;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;

public class BaseNormalPopup<T extends QMUIBasePopup> extends QMUINormalPopup<T> {

    public BaseNormalPopup(Context context, int width, int height) {
        super(context, width, height);
    }
}
