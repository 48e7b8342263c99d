/*
 * Creates a loading-indicator view, then starts and stops it around image loads.
 */
package com.telrilor.library.view.imagewatcher;

import android.content.Context;
import android.view.View;

public interface LoadingUIProvider {
    View initialView(Context context);
    void start(View loadingView);
    void stop(View loadingView);
}
