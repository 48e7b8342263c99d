package com.telrilor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture for the member's head: a choice of camera or album, then the system's picker;
 * its answer (forwarded from the activity's onActivityResult) reaches the listener as the
 * picture's uri. With crop the picture goes through the system's crop first.
 */
public class ExtendMediaPicker {

    public interface OnMediaPickerListener {
        void onSelectedMediaChanged(String mediaUri);
    }

    private static final int REQUEST_CAMERA = 7001;
    private static final int REQUEST_ALBUM = 7002;
    private static final int REQUEST_CROP = 7003;

    private final Activity mActivity;
    private OnMediaPickerListener mListener;
    private boolean mCrop;
    private Uri mCameraUri;

    public ExtendMediaPicker(Activity activity) {
        mActivity = activity;
    }

    public void setOnMediaPickerListener(OnMediaPickerListener listener) {
        mListener = listener;
    }

    public void showPickerView(boolean crop, View anchor) {
        mCrop = crop;
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, (dialog, which) -> {
                    if (which == 0) {
                        mCameraUri = createCameraOutput();
                        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (mCameraUri != null) {
                            capture.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                        }
                        mActivity.startActivityForResult(capture, REQUEST_CAMERA);
                    } else if (which == 1) {
                        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                    }
                })
                .show();
    }

    private Uri createCameraOutput() {
        try {
            return mActivity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri cameraUri = requestCode == REQUEST_CAMERA ? mCameraUri : null;
        if (requestCode == REQUEST_CAMERA) {
            mCameraUri = null;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (cameraUri != null) {
                mActivity.getContentResolver().delete(cameraUri, null, null);
            }
            return;
        }
        Uri uri = (data != null && data.getData() != null) ? data.getData() : cameraUri;
        if (uri == null) {
            return;
        }
        if (mCrop && requestCode != REQUEST_CROP && (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM)) {
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(uri, "image/*");
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", 1);
            crop.putExtra("aspectY", 1);
            mActivity.startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM || requestCode == REQUEST_CROP) {
            if (mListener != null) {
                mListener.onSelectedMediaChanged(uri.toString());
            }
        }
    }
}
