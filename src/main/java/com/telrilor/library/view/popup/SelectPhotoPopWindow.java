/*
 * A popup offers camera, album and cancel options. The constructor inflates the layout through
 * init, then initView wires all three labels to this class's onClick. Camera and album taps call
 * the matching OnSelectPhotoListener method and then dismiss, but only when a listener has been
 * set through setListener. Cancel always dismisses.
 */
package com.telrilor.library.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 选择照片的弹出框
 */
public class SelectPhotoPopWindow extends BasePopupWindow {

    private TextView tvCancle;
    private TextView tvTurnOnCamera;
    private TextView tvSelectFromAlbum;

    /**
     * This field is optional; while it is null, camera and album taps do nothing and the popup
     * stays open.
     */
    private OnSelectPhotoListener listener;

    public void setListener(OnSelectPhotoListener listener) {
        this.listener = listener;
    }

    public SelectPhotoPopWindow(Context context) {
        super(context);
        init(context, R.layout.lib_select_photo_popwindow);
        initView(context);
    }

    //初始化
    private void initView(Context context) {
        // An exception from a missing view is printed, and any labels not yet wired stay without
        // click handling.
        try {
            tvCancle = mMenuView.findViewById(R.id.tvCancle);
            tvTurnOnCamera = mMenuView.findViewById(R.id.tvTurnOnCamera);
            tvSelectFromAlbum = mMenuView.findViewById(R.id.tvSelectFromAlbum);

            //设置圆角
            QMUILinearLayout mBubbleLayout = mMenuView.findViewById(R.id.qMUILinearLayout);
            // The container's corners are rounded by 8 dp converted to pixels; the second argument
            // is passed to QMUI as is.
            mBubbleLayout.setRadius(DensityUtils.dip2px(mContext, 8.0F), 3);

            tvCancle.setOnClickListener(this);
            tvSelectFromAlbum.setOnClickListener(this);
            tvTurnOnCamera.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tvCancle) {
            dismiss();
        } else if (i == R.id.tvTurnOnCamera) {
            if (null != listener) {
                listener.takePhoto();
                // The dismiss comes after the callback, so the listener runs while the popup is
                // still showing.
                dismiss();
            }
        } else if (i == R.id.tvSelectFromAlbum) {
            if (null != listener) {
                listener.selectPhotoFromAlbum();
                dismiss();
            }
        }

    }

    /**
     * 设置监听
     */
    public interface OnSelectPhotoListener {

        /**
         * Implementations start the camera or album flow; this popup closes itself after either
         * call returns.
         */
        void takePhoto();

        void selectPhotoFromAlbum();

    }
}
