/*
 * Runs a camera scan with a photo-picker fallback. Text decoded either way goes to
 * onResultCallback, which hands it to an external listener if one is set or otherwise asks the
 * presenter to look it up. The presenter answers through scan(), which may pass the result to a
 * QRCodeService found through ARouter, then returns loadUrl to the host activity as SCAN_RESULT
 * and finishes it. CaptureHelper follows the fragment's resume, pause and view-destroy calls, and
 * its torch callbacks show or hide the light toggle.
 */
package com.common.zxing.scan;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.zxing.OnCaptureCallback;
import com.common.zxing.R;
import com.common.zxing.decode.CaptureHelper;
import com.common.zxing.view.TorchCallBack;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.telrilor.library.base.ScanBaseFragment;
import com.telrilor.library.commons.service.QRCodeService;
import com.telrilor.library.commons.zxing.ScanResult;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.storage.SystemPickerLauncher;
import com.telrilor.library.storage.VisualMediaKind;
import com.telrilor.library.storage.VisualPickOptions;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

public class ScanQRCodeFragment extends ScanBaseFragment<ScanCodeM, ScanCodeP> implements
        OnCaptureCallback, ScanCode.ScanCodeV, View.OnClickListener, View.OnTouchListener {

    private SurfaceView capture_preview_view;
    private ImageView iv_photo;
    private TextView tv_night;
    private ImageView iv_night;
    /**
     * Created in initView and cleared in onDestroyView; the lifecycle methods check it for null because they can
     * run before initView has built it.
     */
    private CaptureHelper mCaptureHelper;
    //是否处理此二维码
    private boolean dealWithCodeSelf = true;

    /**
     * Public and writable directly, but only setYiCard also refreshes the prompt text; it also
     * picks the code sent with each presenter scan.
     */
    public boolean isYiCard = false;
    private LottieAnimationView animationView;
    private TextView tv_scan_des;
    /**
     * Links the picker launch in startSelectPic to the branch in onActivityResult that handles it.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Limits the picker to one image; the same options object is passed both when launching and
     * when parsing, so the two agree.
     */
    private static final VisualPickOptions QR_IMAGE_PICK_OPTIONS =
            new VisualPickOptions(VisualMediaKind.IMAGE, 1);

    @Override
    public int bindLayout() {
        return R.layout.zxing_fragment_scan_qr;
    }

    @Override
    public void initView(View mRootView) {
        if (getArguments() != null) {
            // A missing argument keeps the default true, so the fragment handles the code itself
            // unless told not to.
            dealWithCodeSelf = getArguments().getBoolean("DealWithCodeSelf", true);
        }
        // Root touches go to onTouch, which forwards them to the capture helper.
        mRootView.setOnTouchListener(this);
        capture_preview_view = mRootView.findViewById(R.id.capture_preview_view);
        iv_photo = mRootView.findViewById(R.id.iv_photo);
        tv_night = mRootView.findViewById(R.id.tv_night);
        iv_night = mRootView.findViewById(R.id.iv_night);
        tv_scan_des = mRootView.findViewById(R.id.tv_scan_des);
        animationView = mRootView.findViewById(R.id.iv_sc_window);
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation("qrcode_loading.json");
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_photo.getLayoutParams();
        // Top margin is the status bar height plus 8dp, keeping the photo button below the status
        // bar in the full-screen layout.
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(getContext()) + DensityUtils.dip2px(getContext(), 8f);
        iv_photo.setLayoutParams(layoutParams);
        iv_photo.setOnClickListener(this);
        iv_night.setOnClickListener(this);
        changeScanTypeText();
        if (mCaptureHelper == null) {
            mCaptureHelper = new CaptureHelper(this, capture_preview_view,
                    null, new TorchCallBack() {
                @Override
                public void isOpenLight(boolean flag) {
                    // When flag is true the light is on, so the label offers to switch it off, and
                    // the reverse.
                    if (flag) {
                        tv_night.setText("点击关闭灯光");
                    } else {
                        tv_night.setText("点击开启灯光");
                    }
                }

                @Override
                public void torchListener(boolean lightOn, boolean torchVisible) {
                    // The toggle is shown whenever the helper reports the torch as visible. It is
                    // hidden only when the torch is not visible and the light is off, so a lit
                    // torch keeps its switch.
                    if (torchVisible) {
                        if (tv_night.getVisibility() != View.VISIBLE) {
                            tv_night.setVisibility(View.VISIBLE);
                            iv_night.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!lightOn) {
                            if (tv_night.getVisibility() == View.VISIBLE) {
                                tv_night.setVisibility(View.INVISIBLE);
                                iv_night.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            });
        }
        // The callback is registered before onCreate, so results produced once the helper starts
        // reach this fragment.
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        // Sets single-shot scanning: continuousScan(false) stops after one code rather than
        // feeding codes repeatedly.
        mCaptureHelper.vibrate(true).fullScreenScan(true).supportVerticalCode(true).
                supportLuminanceInvert(true).
                continuousScan(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onResultCallback(String string) {
        if (onZxingScanResultListener != null) {
            onZxingScanResultListener.result(string);
        } else if (!TextUtils.isEmpty(string)) {
            mPresenter.scan(string, isYiCard ? "4" : "0");
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCaptureHelper != null) {
            mCaptureHelper.onResume();
        }
        if (animationView != null) {
            animationView.playAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCaptureHelper != null) {
            mCaptureHelper.onPause();
        }
        if (animationView != null) {
            animationView.pauseAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
            mCaptureHelper = null;
        }
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void scan(boolean success, ScanResult data, String loadUrl, String title) {
        try {
            if (dealWithCodeSelf) {
                // A null lookup result skips the in-app handling, but the scanned URL is still
                // returned to the caller below.
                QRCodeService qrCodeService = (QRCodeService) ARouter.getInstance().build("/app/QRCodeServiceImpl").navigation();
                if (qrCodeService != null) {
                    qrCodeService.dealQRCode(getActivity(), success, data, loadUrl, title);
                }
            }
            // Runs whether success is true or false, so the host activity always gets RESULT_OK
            // with loadUrl and closes.
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", loadUrl);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks are told apart by view identity: the photo button opens the picker and the
            // night icon toggles the torch.
            if (iv_photo == v) {
                startSelectPic();
            } else if (iv_night == v) {
                mCaptureHelper.changeTorch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startSelectPic() {
        SystemPickerLauncher.launchVisual(this, REQUEST_CODE,
                QR_IMAGE_PICK_OPTIONS);
    }

    public void setYiCard(boolean yiCard) {
        isYiCard = yiCard;
        changeScanTypeText();
    }

    /**
     * setYiCard can run before initView, while tv_scan_des is still null; the catch absorbs that,
     * and initView applies the text later.
     */
    public void changeScanTypeText() {
        try {
            if (isYiCard) {
                tv_scan_des.setText(" 扫描伊点卡背面条形码，识别卡号");
            } else {
                tv_scan_des.setText("对准条形码/二维码进行识别");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE) {
                    List<Uri> uri = SystemPickerLauncher.parseVisualResult(resultCode, data,
                            QR_IMAGE_PICK_OPTIONS);
                    // An empty pick or a detached fragment ends here before any dialog is shown.
                    if (uri.isEmpty()) {
                        return;
                    }
                    Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }
                    Uri path = uri.get(0);
                    // A non-cancelable dialog blocks input while the image is decoded off the main
                    // thread.
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("正在扫描...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // On a pool thread, loads the picked image as a bitmap and decodes it with
                    // photo mode enabled.
                    ThreadPoolManager.getInstance().executeTask(() -> {
                        try {
                            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(activity,
                                    MediaStore.Images.Media.getBitmap(activity.getContentResolver(), path),
                                    new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                            // UI work is posted only if the activity is not finishing.
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(() -> {
                                    try {
                                        progressDialog.dismiss();
                                        // Only the first decoded code is used. No result, or an
                                        // empty value, gives a "not found" toast instead.
                                        if (hmsScans == null || hmsScans.length == 0 ||
                                                TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                                            ToastLibUtils.show("未扫描到二维码");
                                            return;
                                        }
                                        // Sends the picked image's text down the same path as a
                                        // camera scan.
                                        onResultCallback(hmsScans[0].getOriginalValue());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure to load or decode the image dismisses the dialog and shows
                            // a recognition-failed toast.
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(() -> {
                                    progressDialog.dismiss();
                                    ToastLibUtils.show("图片识别失败");
                                });
                            }
                        }
                    }, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (mCaptureHelper != null) {
                mCaptureHelper.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for every event, consuming all touches on the root view.
        return true;
    }
}
