/*
 * Shows a dimmed, centred popup made of one image and a close area. The image is sized to keep a
 * 265:328 width-to-height shape inside the screen. Callers create it with build() and call
 * setPopInfoBean before showing it, because onViewCreated reads the image URL and onClick reads
 * the jump link. Tapping the image dismisses the popup and then opens the link. show first removes
 * this same instance from the manager before adding it again.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.R;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class TakeOutTipNoStoreDialog extends DialogFragment implements View.OnClickListener {
    private ImageView imageBg;
    private LinearLayout lineClose;
    private String mImageUrl;
    private String mAppJumpLink;

    public static TakeOutTipNoStoreDialog build() {
        return new TakeOutTipNoStoreDialog();
    }

    /**
     * Only stores the values, so it must run before the view is created to affect the image, and
     * before a tap to affect navigation. Either value may be null or empty: an empty URL skips
     * image loading, and an empty link makes an image tap just dismiss.
     */
    public TakeOutTipNoStoreDialog setPopInfoBean(String imageUrl,String appJumpLink) {
        mImageUrl = imageUrl;
        mAppJumpLink = appJumpLink;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogChoose);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Darkens the screen behind the popup to 40%. The dialog already exists here because
        // DialogFragment builds it before inflating the content.
        getDialog().getWindow().setDimAmount(0.4f);
        return inflater.inflate(R.layout.lib_dialog_tip_no_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            imageBg = view.findViewById(R.id.imageBg);
            lineClose = view.findViewById(R.id.lineClose);
            imageBg.setOnClickListener(this);
            lineClose.setOnClickListener(this);
            ViewGroup.LayoutParams layoutParams=imageBg.getLayoutParams();
            // About 0.808 as width over height. Comparing it with the screen's width over height
            // decides whether height or width limits the image.
            double imageScale=265.0/328.0;
            double sceenScale=RunningEnv.getDisplayMetrics().widthPixels*1.0/RunningEnv.getDisplayMetrics().heightPixels;
            // A 1080x1920 screen gives 0.5625, which is below 0.808, so the width branch runs. A
            // landscape 1920x1080 screen gives 1.78, so the height branch runs.
            if (sceenScale>imageScale){
                // The available height is the screen height, minus the pixel value for 220dp,
                // minus the status bar. The width is then derived from the ratio, and integer
                // division drops the fraction.
                layoutParams.height=RunningEnv.getDisplayMetrics().heightPixels- DensityUtils.dip2px(view.getContext(),220)-QMUIStatusBarHelper.getStatusbarHeight(getContext());
                layoutParams.width=layoutParams.height*265/328;
            }else {
                //h:w=328:265
                layoutParams.width=RunningEnv.getDisplayMetrics().widthPixels- DensityUtils.dip2px(view.getContext(),110);
                // For example, with a 1080px width and a pixel value of 330 for 110dp, the width
                // is 750 and the height is 750*328/265 = 928.
                layoutParams.height=layoutParams.width*328/265;
            }
            imageBg.setLayoutParams(layoutParams);
            // With no URL, the image view keeps whatever the layout gives it, but still at the
            // computed size.
            if (!TextUtils.isEmpty(mImageUrl)){
                GlideUtil.load(getContext(),mImageUrl,imageBg);
            }
        } catch(Exception e) {
            // A failure here, such as a view missing from the layout, is only printed. The popup
            // still shows, possibly without sizing or click handlers.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Window window = this.getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            this.getDialog().setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues a removal of this instance ahead of the add that super.show commits. Any
            // exception, such as committing after the host saved its state, is printed and the
            // popup is simply not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int vId=v.getId();
            // Both targets dismiss first. Only the image goes on to navigate, and only when a link
            // was given.
            if (vId==R.id.lineClose){
                dismiss();
            }else  if (vId==R.id.imageBg){
                dismiss();
                if (!TextUtils.isEmpty(mAppJumpLink)){
                    JumpUtils.toActivity(mAppJumpLink);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
