/*
 * The soft-keyboard watcher of the product pages, attached to an activity's content view at once.
 */
package com.telrilor.community.helper;

import android.app.Activity;

public class KeyboardChangeListener extends com.telrilor.library.commons.productdetails.productspec.utils.KeyboardChangeListener {

    public KeyboardChangeListener(Activity activity) {
        addContentTreeObserver(activity.findViewById(android.R.id.content));
    }
}
