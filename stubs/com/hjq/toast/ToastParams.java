/*
 * Stand-in for Toaster (com.hjq.toast.ToastParams): one toast to show: its text and, optionally, the
 * style that builds its view.
 */
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    public CharSequence text;
    public IToastStyle style;
}
