/*
 * Callback a ranking row fires to add its product to the cart, passing the tapped view.
 */
package com.telrilor.activity.top;

import android.view.View;

import com.telrilor.activity.top.beans.TopBean;

public interface OnTopAddCartListener {
    void addCat(View view, TopBean bean);
}
