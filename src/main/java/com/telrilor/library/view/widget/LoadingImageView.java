package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The spinning loading icon of the comment lists (the loading dialog's icon in a row).
 */
public class LoadingImageView extends LoadingDialogImageView {

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
