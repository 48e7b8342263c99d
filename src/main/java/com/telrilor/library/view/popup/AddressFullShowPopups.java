/*
 * A popup whose constructor and two show overloads only delegate to BaseNormalPopup; it is typed
 * with itself, so show returns AddressFullShowPopups.
 */
package com.telrilor.library.view.popup;

import android.content.Context;
import android.view.View;

public class AddressFullShowPopups extends BaseNormalPopup<AddressFullShowPopups> {
    public AddressFullShowPopups(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public AddressFullShowPopups show(View anchor) {
        return super.show(anchor);
    }

    @Override
    public AddressFullShowPopups show(View anchor, int offsetX, int offsetY, int gravity, int alignment) {
        return super.show(anchor, offsetX, offsetY, gravity, alignment);
    }
}
