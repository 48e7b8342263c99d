/*
 * Holds the settings of the activity's full-screen picture viewer: the Loader that fetches
 * pictures, the picture shown when loading fails, and what a long press on a picture does (the
 * default offers to save it to the phone). handleBackPressed lets a shown viewer take the back
 * key; with no viewer shown it returns false and the activity handles back itself.
 */
package com.telrilor.library.view.imagewatcher;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import com.telrilor.library.R;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.view.dialog.SheetDialog;

import java.util.List;

public class ImageWatcherHelper {

    /**
     * Activities that own an ImageWatcherHelper hand it out through this.
     */
    public interface Provider {
        ImageWatcherHelper iwHelper();
    }

    private final FragmentActivity holder;
    private final ViewGroup activityDecorView;
    private final Loader loader;
    private int errorImageRes;
    private int statusBarHeight;
    private OnPictureLongPressListener listener;

    private ImageWatcherHelper(FragmentActivity activity, Loader loader) {
        this.holder = activity;
        this.loader = loader;
        this.activityDecorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    public static ImageWatcherHelper with(FragmentActivity activity, Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setErrorImageRes(@DrawableRes int res) {
        this.errorImageRes = res;
        return this;
    }

    /** Height of a see-through status bar the viewer's pages start below. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A long press on a web picture offers "保存到手机", which downloads it to the gallery.
     */
    public ImageWatcherHelper setOnPictureLongPressListenerDefault() {
        this.listener = new OnPictureLongPressListener() {
            private SheetDialog sheetDialog;

            @Override
            public void onPictureLongPress(View v, Uri pictureUri, int pos) {
                if (holder == null || holder.isFinishing()) {
                    return;
                }
                if (sheetDialog != null && sheetDialog.isShowing()) {
                    return;
                }
                if (!pictureUri.toString().toLowerCase().startsWith("http")) {
                    return;
                }
                sheetDialog = new SheetDialog.Builder(holder)
                        .addSheet("保存到手机", (DialogInterface dialog, int which) -> {
                            dialog.dismiss();
                            FileUtils.downloadPicture(holder, pictureUri.toString());
                        })
                        .create();
                sheetDialog.show();
            }
        };
        return this;
    }

    /**
     * True when a shown viewer took the back key and closed.
     */
    /**
     * Opens the pictures full screen at index, over the activity, in the one viewer this helper
     * lays on the window (made the first time). The thumbnails (imageGroup) aren't animated from.
     */
    public boolean show(int index, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        ImageWatcher watcher = activityDecorView.findViewById(R.id.view_image_watcher);
        if (watcher == null) {
            watcher = new ImageWatcher(holder);
            watcher.setId(R.id.view_image_watcher);
            watcher.setLoader(loader);
            watcher.setErrorImageRes(errorImageRes);
            watcher.setTranslucentStatus(statusBarHeight);
            watcher.setOnPictureLongPressListener(listener);
            watcher.setDetachAffirmative();
            activityDecorView.addView(watcher);
        }
        return watcher.show(index, urlList);
    }

    public boolean handleBackPressed() {
        View watcher = activityDecorView.findViewById(R.id.view_image_watcher);
        if (watcher != null && watcher.getVisibility() == View.VISIBLE) {
            ((ViewGroup) watcher.getParent()).removeView(watcher);
            return true;
        }
        return false;
    }
}
