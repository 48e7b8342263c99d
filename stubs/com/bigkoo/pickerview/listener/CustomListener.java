/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener): wires up the
 * caller's own picker layout (its buttons) once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
