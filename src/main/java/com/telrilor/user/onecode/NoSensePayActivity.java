/*
 * Shows the pay code as a QR code and a barcode. The code is fetched once on start, then every 5
 * seconds by a Timer, and again when the user taps refresh. The presenter answers through
 * showCode, which draws new images only when the code has changed. The window is secured and set
 * to full brightness. The screen closes on back, or when a CloseNoSensePayEvent arrives over
 * EventBus.
 */
package com.telrilor.user.onecode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.event.CloseNoSensePayEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无感支付
 */

public class NoSensePayActivity extends CommonActivity<NoSenseCodeInterfaceM,NoSenseCodeCodeInterfaceP> implements NoSenseCodeInterface.NoSenseCodeInterfaceV {

    private ImageView member_back;
    private ImageView iv_setting;
    private LinearLayout ll_refresh_code;
    private ImageView iv_shape_code;
    private ImageView iv_qr_code;
    /**
     * The code last drawn, compared in showCode so that an unchanged code is not drawn again.
     */
    private String code;
    /**
     * The one polling timer. It is replaced by refreshQRCode and cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_nosense_pay;
    }

    @Override
    public void initView(Activity activity) {
        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);// 防录屏

        WindowManager.LayoutParams lp = getWindow().getAttributes();//获得当前窗体的属性参数
        // 1 is the highest window brightness; it applies only while this window is in front.
        lp.screenBrightness = 1;//当我们把屏幕亮度尽量增加时，attributes.screenBrightness的变化范围应该是(0.0,1.0]。
        getWindow().setAttributes(lp);
        member_back = findViewById(R.id.member_back);
        iv_setting = findViewById(R.id.iv_setting);
        ll_refresh_code = findViewById(R.id.ll_refresh_code);
        iv_shape_code = findViewById(R.id.iv_shape_code);
        iv_qr_code = findViewById(R.id.iv_qr_code);

        member_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        ll_refresh_code.setOnClickListener(this);

        // Must be matched by the unregister in onDestroy; without it onCloseNoSensePayEvent never
        // runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Context context) {
        // The first fetch sends isRefresh "0" before polling starts.
        mPresenter.getNoSenseCode(false);
        refreshQRCode();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == member_back){
            finish();
        }else if(v == iv_setting){
            //跳转钱包设置
            JumpUtils.toActivity("lyf://walletpwd");
        }else if(v ==  ll_refresh_code){
            //刷新码
            mPresenter.getNoSenseCode(true);
            // Restarting the timer puts the next poll 5 seconds after the tap rather than on the
            // old schedule.
            refreshQRCode();
        }
    }

    private void refreshQRCode(){
        // The old timer is cancelled first so that only one polling loop runs.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        // The first run comes after 5000 ms and then every 5000 ms, on the Timer thread rather
        // than the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mPresenter.getNoSenseCode(false);
            }
        },5000,5000);
    }

    @Override
    public void showCode(boolean isSuccess, String code, String msg) {
        try {
            if(!isSuccess){
                // msg is null after a network error, so the toast gets null then.
                ToastLibUtils.show(msg);
            }else {
                if(TextUtils.isEmpty(code)){
                    return;
                }
                // Polling that returns the same code stops here, so the bitmaps are built only
                // when the code changes.
                if(TextUtils.equals(this.code,code)){
                    return;
                }
                this.code = code;
                //生成二维码
                int width = DensityUtils.dip2px(this,147);
                int height = DensityUtils.dip2px(this,147);
                int blackColor = 0xff000000;
                int whiteColor = 0xffffffff;
                Bitmap qr = ImageUtils.createQRImage(code, width, height,blackColor,whiteColor);
                iv_qr_code.setImageBitmap(qr);
                //生成条形码
                int codeWidth = RunningEnv.getWindowWidth(this) - DensityUtils.dip2px(this,80);
                int codeHeight = DensityUtils.dip2px(this,72);
                Bitmap strip = ImageUtils.createStripImage(code, codeWidth, codeHeight,blackColor,whiteColor);
                iv_shape_code.setImageBitmap(strip);
            }
        } catch (Exception e) {
            // Any failure while building the images is printed and ignored, and the images shown
            // before stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops polling requests after the screen is gone.
        if(timer != null){
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean setStatusBar() {
        topBarViewActivity();
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseNoSensePayEvent(CloseNoSensePayEvent event){
        // The isFinishing check stops a second finish call while the screen is already closing.
        if(!isFinishing()){
            finish();
        }
    }
}
