/*
 * Stand-in for uCrop's com.yalantis.ucrop.view.UCropView. The served uCrop (2.2.0, the newest
 * version served here) has no resetCropImageView(), which the crop screen's "restore" calls; this
 * class takes the served one's place with that member added: the crop image view under the
 * overlay, both from the served uCrop, its layout and its styled attributes.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yalantis.ucrop.R;

public class UCropView extends FrameLayout {

    private GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;
    private final AttributeSet attrs;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true);
        mGestureCropImageView = findViewById(R.id.image_view_crop);
        mViewOverlay = findViewById(R.id.view_overlay);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        mViewOverlay.processStyledAttributes(a);
        mGestureCropImageView.processStyledAttributes(a);
        a.recycle();
        mViewOverlay.setOverlayViewChangeListener(rect -> mGestureCropImageView.setCropRect(rect));
        listenToCropBounds();
    }

    private void listenToCropBounds() {
        mGestureCropImageView.setCropBoundsChangeListener(ratio -> mViewOverlay.setTargetAspectRatio(ratio));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }

    /** Puts a new crop image view (no picture, no rotation or scale) in place of the old one. */
    public void resetCropImageView() {
        removeView(mGestureCropImageView);
        mGestureCropImageView = new GestureCropImageView(getContext());
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        mGestureCropImageView.processStyledAttributes(a);
        a.recycle();
        listenToCropBounds();
        addView(mGestureCropImageView, 0);
        mGestureCropImageView.setCropRect(mViewOverlay.getCropViewRect());
    }
}
