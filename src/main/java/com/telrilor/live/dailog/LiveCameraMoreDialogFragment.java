/*
 * Bottom sheet of camera options for a live pusher: quality, flash, bitrate display and mirroring.
 * The chosen values are kept in static fields, so they outlive the dialog and are reapplied to the
 * radio buttons each time it is built. Each option change writes its static field and then calls
 * the TXLivePusher given through setLivePusher. The bitrate option only notifies the listener set
 * through setRateCheckedChangeListener. Both setters must be called before the dialog is shown.
 */
package com.telrilor.live.dailog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.tencent.rtmp.TXLivePusher;

public class LiveCameraMoreDialogFragment extends LiveBaseDialogFragment {

    /**
     * Quality level shared by all instances for the life of the process: 0, 1 and 2 match the
     * three quality buttons in order. Any other value leaves no quality button checked when the
     * dialog opens.
     */
    public static int mVideoResolution = 1;
    public static boolean mirroEnable = false;
    public static boolean lightEnable = false;
    public static boolean rateEnable = false;

    private RadioGroup qualityRdg;
    private RadioButton qualityBq;
    private RadioButton qualityGq;
    private RadioButton qualityCq;

    private RadioGroup lightRdg;
    private RadioButton lightOff;
    private RadioButton lightOn;

    private RadioGroup rateRdg;
    private RadioButton rateOff;
    private RadioButton rateOn;

    private RadioGroup mirrorRdg;
    private RadioButton mirrorOff;
    private RadioButton mirrorOn;


    /**
     * Used by the quality, flash and mirror listeners without a null check.
     */
    private TXLivePusher mLivePusher;

    private OnCheckedChangeListener rateCheckedChangeListener;


    @Override
    protected int getLayoutId() {
        return R.layout.live_camera_more_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    protected void setWindowAttributes(Window window) {

        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is a fixed 320dp tall, anchored to the bottom, and leaves the content behind
        // it undimmed.
        params.height = DensityUtils.dp2px(getContext(), 320);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.0f;
        window.setAttributes(params);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        //清晰度
        qualityRdg = findViewById(R.id.quality_rdg);
        qualityBq = findViewById(R.id.quality_bq);
        qualityGq = findViewById(R.id.quality_gq);
        qualityCq = findViewById(R.id.quality_cq);
        //闪光灯
        lightRdg = findViewById(R.id.light_rdg);
        lightOff = findViewById(R.id.light_off);
        lightOn = findViewById(R.id.light_on);
        //显示码率
        rateRdg = findViewById(R.id.rate_rdg);
        rateOff = findViewById(R.id.rate_off);
        rateOn = findViewById(R.id.rate_on);
        //镜像翻转
        mirrorRdg = findViewById(R.id.mirror_rdg);
        mirrorOff = findViewById(R.id.mirror_off);
        mirrorOn=findViewById(R.id.mirror_on);

        // The saved state is restored by clicking buttons before any group listener is attached,
        // so reopening the dialog does not call the pusher again or show toasts.
        if(mVideoResolution == 0){
            qualityBq.performClick();
        }else if(mVideoResolution == 1){
            qualityGq.performClick();
        }else if(mVideoResolution == 2){
            qualityCq.performClick();
        }
        if(lightEnable){
            lightOn.performClick();
        }else{
            lightOff.performClick();
        }
        if(rateEnable){
            rateOn.performClick();
        }else{
            rateOff.performClick();
        }
        if(mirroEnable){
            mirrorOn.performClick();
        }else{
            mirrorOff.performClick();
        }
        //清晰度
        qualityRdg.setOnCheckedChangeListener((group,  checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            // Handles only the button that has become checked, so each change is applied once.
            if (!rb.isChecked()) return;
            if (qualityBq.isChecked()) {
                mVideoResolution = 0;
                ToastLibUtils.show("画面质量切换为标清");
            } else if (qualityGq.isChecked()) {
                mVideoResolution = 1;
                ToastLibUtils.show("画面质量切换为高清");
            } else if (qualityCq.isChecked()) {
                mVideoResolution = 2;
                ToastLibUtils.show("画面质量切换为超清");
            }

            // Applies the stored quality level, shifted to the pusher's levels starting at 1, with
            // both boolean options passed as false.
            mLivePusher.setVideoQuality(mVideoResolution + 1, false, false);

        });

        //闪光灯
        lightRdg.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            if (!rb.isChecked()) return;
            lightEnable = lightOn.isChecked();
            // The new flash state is stored before the pusher is called, so the static value
            // follows the radio button even if the device has no flash.
            mLivePusher.turnOnFlashLight(lightEnable);
            ToastLibUtils.show(lightEnable?"闪光灯已开启":"闪光灯已关闭");
        });

        //显示码率
        rateRdg.setOnCheckedChangeListener((group,  checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            if (!rb.isChecked()) return;
            // Bitrate display is not handled by the pusher; the host is told through the listener
            // and is expected to read rateEnable itself.
            rateEnable = rateOn.isChecked();
            if(rateCheckedChangeListener != null){
                rateCheckedChangeListener.onCheckedChanged();
            }

            ToastLibUtils.show(rateEnable?"码率显示已开启":"码率显示已关闭");
        });

        //镜像翻转
        mirrorRdg.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            if (!rb.isChecked()) return;
            mirroEnable = mirrorOn.isChecked();
            mLivePusher.setMirror(mirroEnable);

            ToastLibUtils.show(mirroEnable?"镜像翻转已开启":"镜像翻转已关闭");
        });
    }

    /**
     * Must be set before the dialog is shown, because option changes call this pusher directly.
     */
    public void setLivePusher(TXLivePusher mLivePusher) {
        this.mLivePusher = mLivePusher;
    }

    public void setRateCheckedChangeListener(OnCheckedChangeListener rateCheckedChangeListener) {
        this.rateCheckedChangeListener = rateCheckedChangeListener;
    }

    /**
     * Callback with no arguments, fired after rateEnable has been updated.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChanged();
    }
}
