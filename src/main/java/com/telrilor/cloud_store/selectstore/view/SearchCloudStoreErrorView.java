/*
 * Error panel built from its own layout, with a failure image, a message and one action button.
 * Callers fill these through the setters, tag the panel with an int through setType and register a
 * listener. Tapping the button hands the stored type back to that listener, so one panel can drive
 * different retries. setInParentCenter moves the content block to the centre instead of its layout
 * position.
 */
package com.telrilor.cloud_store.selectstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.cloud_store.R;

public class SearchCloudStoreErrorView extends RelativeLayout {
    private OnErrorViewListener mOnErrorViewListener;
    private TextView mTvErrorButton;
    private TextView mTvFailed;
    private ImageView iv_failed;
    private LinearLayout ll_content;


    public SearchCloudStoreErrorView(Context context) {
        this(context, null);
    }

    public SearchCloudStoreErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the layout is inflated into this view before any findViewById, so
     * the lookups below find its children.
     */
    public SearchCloudStoreErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.search_cloud_store_error_view_layout, this);
        mTvErrorButton = findViewById(R.id.tv_error_button);
        // The listener and type are read at click time, not here, so setOnErrorViewListener and
        // setType may be called after construction.
        mTvErrorButton.setOnClickListener(v -> {
            if (mOnErrorViewListener != null){
                mOnErrorViewListener.onClickErrorButton(type);
            }
        });
        mTvFailed = findViewById(R.id.tv_failed);
        iv_failed = findViewById(R.id.iv_failed);
        ll_content = findViewById(R.id.ll_content);
    }

    public void setButtonText(String buttonText){
        if (mTvErrorButton != null){
            mTvErrorButton.setText(buttonText);
        }
    }

    public void setFailedText(String failedText){
        if (mTvFailed != null){
            mTvFailed.setText(failedText);
        }
    }

    public void setFailedImage(int resourceId){
        if (iv_failed != null){
            iv_failed.setImageResource(resourceId);
        }
    }

    /**
     * Stays -1 until setType is called, so a click before that reports -1 to the listener.
     */
    private int type = -1;

    public void setType(int type) {
        this.type = type;
    }

    public void setOnErrorViewListener(OnErrorViewListener onErrorViewListener) {
        this.mOnErrorViewListener = onErrorViewListener;
    }

    public void setInParentCenter() {
        ll_content.setGravity(Gravity.CENTER);
        // Needs ll_content to sit directly inside a FrameLayout; any other parent makes this cast
        // throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        ll_content.setLayoutParams(params);
    }

    public interface OnErrorViewListener{
        void onClickErrorButton(int type);
    }
}
