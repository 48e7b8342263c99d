/*
 * Hosts a uCrop GestureCropImageView and OverlayView inside the common activity frame, configured
 * from intent extras under com.yalantis.ucrop keys. initView binds the views and click handlers.
 * initData then reads the input and output URIs, applies compression, gesture, overlay,
 * aspect-ratio and size options, loads the image, and enables only the gestures of entry 0 of the
 * allowed-gesture array. Confirm crops asynchronously and returns the output URI with aspect
 * ratio, offsets and size as RESULT_OK. Load or crop failures return the throwable under result
 * code 96, and every outcome finishes the activity.
 */
package com.telrilor.mediaselector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.mediaselector.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;

/**
 * <p>裁剪</p>
 */
public class CropImageActivity extends CommonActivity {
    private LinearLayout llBottom;
    /**
     * Gesture modes stored in mAllowedGestures: SCALE enables scaling only, ROTATE rotation only,
     * ALL both, NONE neither.
     */
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    /**
     * Exact length an AllowedGestures extra must have to replace the default array; an array of
     * any other length is ignored.
     */
    private static final int TABS_COUNT = 3;

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;

    private UCropView ucropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    private TextView tv_cancel;
    private TextView confirm;
    private TextView tv_restore;

    private ImageView ivRotate;
    private View mBlockingView;

    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    /**
     * Default per-tab gesture modes; only index 0 is ever applied, so by default scaling is on and
     * rotation is off.
     */
    private int[] mAllowedGestures = {SCALE, ROTATE, ALL};

    /**
     * Rotation counter in degrees, advanced by the rotate button and reset to 0 by restore.
     */
    private int rotatle;
    /**
     * Source image and destination for the cropped file, read from extras; if either is null the
     * activity finishes with an error.
     */
    private Uri inputUri;
    private Uri outputUri;

    @Override
    public int bindLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void initView(Activity activity) {
        ucropView = findViewById(R.id.ucrop_view);
        // The crop image view and overlay come from the UCropView rather than the layout, and
        // processOptions later configures both, so these must be bound before initData runs.
        mGestureCropImageView = ucropView.getCropImageView();
        mOverlayView = ucropView.getOverlayView();
        ivRotate = findViewById(R.id.iv_rotate);
        llBottom = findViewById(R.id.ll_bottom);
        confirm = findViewById(R.id.confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_restore = findViewById(R.id.tv_restore);

        initListener();
    }

    private void initListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 90 and wraps only once the value passes 360, then rotates the image by 90
                // relative to its current angle. The counter runs 90, 180, 270, 360, then 450 wraps to 90.
                rotatle += 90;
                if (rotatle > 360) {
                    rotatle -= 360;
                }
                mGestureCropImageView.postRotate(90);
                // Re-fits the image inside the crop bounds after the rotation.
                mGestureCropImageView.setImageToWrapCropBounds();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotatle = 0;
                // The field is re-read after the reset so that setImageData and later gesture
                // calls go to whatever view the UCropView now holds.
                ucropView.resetCropImageView();
                mGestureCropImageView = ucropView.getCropImageView();
                processOptions(getIntent().getExtras());
                setImageData();
                initStatus();
            }
        });
    }

    private void setImageData() {
        // Both URIs are required. A missing one reports a NullPointerException carrying uCrop's
        // input-absent message and closes the activity, and any exception from setImageUri is
        // returned and closed the same way.
        if (inputUri != null && outputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException(getString(com.yalantis.ucrop.R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    @Override
    public void initData(Context context) {
        Intent intent = getIntent();
        // Uses getExtras directly, so the starting intent must carry a bundle. Options are applied
        // and the image loaded before gestures are set.
        initValue(intent.getExtras());
        initStatus();
    }

    private void initStatus() {
        // Applies entry 0 of mAllowedGestures; with the default array that is SCALE.
        setAllowedGestures(0);
    }

    private void initValue(Bundle bundle) {
        inputUri = bundle.getParcelable("com.yalantis.ucrop.InputUri");
        outputUri = bundle.getParcelable("com.yalantis.ucrop.OutputUri");
        processOptions(bundle);
        setImageData();
    }

    private void processOptions(Bundle bundle) {
        // Bitmap compression options
        String compressionFormatName = bundle.getString("com.yalantis.ucrop.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // An empty or absent name keeps JPEG. A name that is not a Bitmap.CompressFormat constant
        // makes valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(compressionFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        // Quality falls back to 90 when the extra is absent.
        mCompressQuality = bundle.getInt("com.yalantis.ucrop.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        // Gestures options
        int[] allowedGestures = bundle.getIntArray("com.yalantis.ucrop.AllowedGestures");
        if (allowedGestures != null && allowedGestures.length == TABS_COUNT) {
            mAllowedGestures = allowedGestures;
        }

        // Crop image view options
        mGestureCropImageView.setMaxBitmapSize(bundle.getInt("com.yalantis.ucrop.MaxBitmapSize", 0));
        // Each setting falls back to the default shown when its extra is missing, for example a
        // max scale multiplier of 10 and a 500 ms wrap-to-bounds animation.
        mGestureCropImageView.setMaxScaleMultiplier(bundle.getFloat("com.yalantis.ucrop.MaxScaleMultiplier", 10.0f));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(bundle.getInt("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500));

        // Overlay view options
        mOverlayView.setFreestyleCropEnabled(bundle.getBoolean("com.yalantis.ucrop.FreeStyleCrop", false));

        // Overlay colors and stroke widths default to resource values when not supplied; the grid
        // defaults to 2 rows and 2 columns.
        mOverlayView.setDimmedColor(bundle.getInt("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        mOverlayView.setCircleDimmedLayer(bundle.getBoolean("com.yalantis.ucrop.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(bundle.getBoolean("com.yalantis.ucrop.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(bundle.getInt("com.yalantis.ucrop.CropFrameColor", getResources().getColor(com.yalantis.ucrop.R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(bundle.getInt("com.yalantis.ucrop.CropFrameStrokeWidth", getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_frame_stoke_width)));
        mOverlayView.setShowCropGrid(bundle.getBoolean("com.yalantis.ucrop.ShowCropGrid", true));
        mOverlayView.setCropGridRowCount(bundle.getInt("com.yalantis.ucrop.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(bundle.getInt("com.yalantis.ucrop.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(bundle.getInt("com.yalantis.ucrop.CropGridColor", getResources().getColor(com.yalantis.ucrop.R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(bundle.getInt("com.yalantis.ucrop.CropGridStrokeWidth", getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = bundle.getFloat("com.yalantis.ucrop.AspectRatioX", 4f);
        float aspectRatioY = bundle.getFloat("com.yalantis.ucrop.AspectRatioY", 3f);

        int aspectRatioSelectedByDefault = bundle.getInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = bundle.getParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions");

        // An explicit X:Y wins when both are positive; with the 4 and 3 defaults the target ratio
        // is 4/3 ≈ 1.33. The option list is used, at the default index, only if either value is
        // non-positive. If the list is absent or the index is out of range, a ratio of 0 is set.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() /
                    aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0f);
        }
        // Result bitmap max size options
        int maxSizeX = bundle.getInt("com.yalantis.ucrop.MaxSizeX", 0);
        int maxSizeY = bundle.getInt("com.yalantis.ucrop.MaxSizeY", 0);

        // The result size is capped only when both limits are positive; a 0 for either leaves the
        // view's own limits unchanged.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    private void setAllowedGestures(int tabIndex) {
        // A mode of ALL turns on both gestures; for example, SCALE (1) enables scaling and
        // disables rotation.
        mGestureCropImageView.setScaleEnabled(mAllowedGestures[tabIndex] == ALL || mAllowedGestures[tabIndex] == SCALE);
        mGestureCropImageView.setRotateEnabled(mAllowedGestures[tabIndex] == ALL || mAllowedGestures[tabIndex] == ROTATE);
    }

    /**
     * Creates one full-screen clickable view on first use and reuses it, adding it to crop_root on
     * each call.
     */
    private void addBlockingView() {
        if (mBlockingView == null) {
            mBlockingView = new View(this);
            mBlockingView.setBackgroundColor(Color.parseColor("#B8000000"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mBlockingView.setLayoutParams(lp);
            mBlockingView.setClickable(true);
        }

        RelativeLayout container = (RelativeLayout) findViewById(R.id.crop_root);
        container.addView(mBlockingView);
    }

    private void crop() {
        // Cropping and saving run through the view with the chosen format and quality. The result
        // arrives in the callback, which sets the activity result and finishes in both the success
        // and the failure case.
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // Reports the view's current target aspect ratio together with the crop offsets
                // and the saved image size.
                setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                setResultError(t);
                finish();
            }
        });
    }

    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // Uses the same uCrop key strings as the input extras, so a caller reading those keys can
        // read this result.
        setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", uri).putExtra("com.yalantis.ucrop.CropAspectRatio", resultAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth).putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX).putExtra("com.yalantis.ucrop.OffsetY", offsetY));
    }

    protected void setResultError(Throwable throwable) {
        // Failures use result code 96 instead of RESULT_OK, with the throwable placed in the Error
        // extra.
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
    }
}
