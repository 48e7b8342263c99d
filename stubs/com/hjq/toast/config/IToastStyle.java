/*
 * Stand-in for Toaster (com.hjq.toast.config.IToastStyle): builds the view a toast shows; the
 * toast's text goes into its TextView with id android.R.id.message (or into the view itself when it
 * is a TextView).
 */
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle {
    View createView(Context context);
}
