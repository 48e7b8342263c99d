/*
 * Holds the settings of the activity's full-screen picture viewer: the Loader that fetches
 * pictures, the picture shown when loading fails, and what a long press on a picture does (the
 * default offers to save it to the phone). handleBackPressed lets a shown viewer take the back
 * key; with no viewer shown it returns false and the activity handles back itself.
 */
package com.telrilor.library.view.imagewatcher;

import com.telrilor.library.commons.bean.community.CommunityUser;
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

    /**
     * @param statusBarHeight 状态栏高度, kept clear above the pictures
     */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(@DrawableRes int res) {
        this.errorImageRes = res;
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
     * Opens the pictures full screen at index, over the activity, in the one viewer this helper
     * lays on the window (made the first time). The thumbnails (imageGroup) aren't animated from.
     */
    public boolean show(int index, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        return getImageWatcher().show(index, urlList);
    }

    /**
     * True when a shown viewer took the back key and closed.
     */
    public boolean handleBackPressed() {
        View watcher = activityDecorView.findViewById(R.id.view_image_watcher);
        if (watcher != null && watcher.getVisibility() == View.VISIBLE) {
            ((ViewGroup) watcher.getParent()).removeView(watcher);
            return true;
        }
        return false;
    }

    /**
     * Lays a watcher over the activity (once) and shows the pictures from the given one.
     */
    public boolean show(int index, List<Uri> urlList) {
        ImageWatcher watcher = activityDecorView.findViewById(R.id.view_image_watcher);
        if (watcher == null) {
            watcher = new ImageWatcher(holder);
            watcher.setId(R.id.view_image_watcher);
            watcher.setLoader(loader);
            watcher.setErrorImageRes(errorImageRes);
            watcher.setOnPictureLongPressListener(listener);
            watcher.setTranslucentStatus(statusBarHeight);
            activityDecorView.addView(watcher);
        }
        watcher.setVisibility(View.VISIBLE);
        return watcher.show(index, urlList);
    }

    /**
     * Opens the pictures at the one that the tapped thumbnail i shows.
     */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        int index = imageGroupList.indexOfValue(i);
        show(index < 0 ? 0 : imageGroupList.keyAt(index), imageGroupList, urlList);
    }

    /**
     * Opens a post's pictures at the tapped one; the post's author and time go with them.
     */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList, String userId, CommunityUser user, long time) {
        show(i, imageGroupList, urlList);
    }

    /**
     * The viewer laid over the whole window, made at the first call.
     */
    public ImageWatcher getImageWatcher() {
        ImageWatcher watcher = activityDecorView.findViewById(R.id.view_image_watcher);
        if (watcher == null) {
            watcher = new ImageWatcher(holder);
            watcher.setId(R.id.view_image_watcher);
            watcher.setLoader(loader);
            watcher.setErrorImageRes(errorImageRes);
            watcher.setOnPictureLongPressListener(listener);
            watcher.setTranslucentStatus(statusBarHeight);
            watcher.setDetachAffirmative();
            activityDecorView.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return watcher;
    }
}
