/*
 * Supplies a page-index view and updates it when the ImageWatcher's shown page changes.
 */
package com.telrilor.library.view.imagewatcher;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.util.List;

public interface IndexProvider {
    View initialView(Context context);
    void onPageChanged(ImageWatcher p, int position, List<Uri> us);
}
