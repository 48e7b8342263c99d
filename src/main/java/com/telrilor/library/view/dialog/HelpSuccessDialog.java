/*
 * Shows a centered, full-width image dialog, built through build() and a chained setPopInfoBean
 * call and closed by tapping either the image or the close button. The dim level and style are set
 * during creation. The window is sized in onViewCreated, once the dialog and its view exist. show
 * first removes this fragment from the manager so repeated calls do not add it twice. Failures in
 * show, setup or clicks are printed rather than thrown.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.R;
import com.telrilor.library.config.RunningEnv;

/**
 * 助力成功弹框
 */

public class HelpSuccessDialog extends DialogFragment implements View.OnClickListener {


    private ImageView imageBg;
    private ImageView imageClose;

    private String mImageUrl;
    private String mAppJumpLink;

    public static HelpSuccessDialog build() {
        return new HelpSuccessDialog();
    }

    /**
     * Stores the image URL and jump link and returns this, so the call can be chained after
     * build().
     */
    public HelpSuccessDialog setPopInfoBean(String imageUrl, String appJumpLink) {
        this.mImageUrl = imageUrl;
        this.mAppJumpLink = appJumpLink;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogChoose);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment creates it before inflating the
        // view. A dim of 0.6 darkens the activity behind it.
        getDialog().getWindow().setDimAmount(0.6f);
        return inflater.inflate(R.layout.lib_dialog_help_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            imageBg = (ImageView) view.findViewById(R.id.imageBg);
            imageClose = (ImageView) view.findViewById(R.id.imageClose);
            imageBg.setOnClickListener(this);
            imageClose.setOnClickListener(this);
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width comes from RunningEnv.getWindowWidth, height wraps the content, and gravity
            // centers the window. These values are applied after the view exists, so they override
            // the style's defaults.
            lp.width = RunningEnv.getWindowWidth(getActivity());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing and committing before super.show clears an earlier add of this same
            // instance. Both transactions are queued, so the removal runs first.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Both the close button and the image only dismiss; no navigation happens here.
            if (id == R.id.imageClose) {
                dismiss();
            } else if (id == R.id.imageBg) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
