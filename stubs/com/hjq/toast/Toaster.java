/*
 * Stand-in for Toaster (com.hjq.toast.Toaster): shows text as an android.widget.Toast of the
 * application given to init (which must come first), on the main thread, plain or in the view a
 * ToastParams style builds.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toaster {
    private static Application sApplication;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void show(int id) {
        checkInit();
        show(sApplication.getResources().getText(id));
    }

    public static void show(final ToastParams params) {
        checkInit();
        if (params == null || TextUtils.isEmpty(params.text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(params);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(params));
        }
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
    }

    @SuppressWarnings("deprecation")
    private static void showNow(ToastParams params) {
        int duration = params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (params.style == null) {
            Toast.makeText(sApplication, params.text, duration).show();
            return;
        }
        View view = params.style.createView(sApplication);
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            ((TextView) message).setText(params.text);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(params.text);
        }
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
