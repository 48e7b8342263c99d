/*
 * Hosts a QR code scanner for the live module and returns what it reads to the calling screen.
 * After the camera permission is requested, the scanner fragment is fetched through ARouter and
 * placed in fr_view. Its first result goes into the result intent under SCAN_RESULT with
 * RESULT_OK, and the screen closes. A denied permission or a failure while setting up the scanner
 * also closes the screen, with no result set.
 */
package com.telrilor.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.ScanBaseFragment;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apply.LiveBaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LiveSCanActivity extends LiveBaseActivity {

    private String[] haspermissions = {Manifest.permission.CAMERA};

    @Override
    protected boolean setStatusBar() {
        // The status bar is made translucent with dark icons, so the content is drawn beneath it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public int layout() {
        return R.layout.live_scan_activity;
    }

    @Override
    public void view(Activity activity) {
        ImageView back = findViewById(R.id.zxing_iv_back);
        back.setOnClickListener(v -> finish());

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) back.getLayoutParams();
        // Because content runs under the translucent bar, the back button is pushed down by the
        // bar height plus 8dp. For example, at density 3 with a 72px bar the margin is 24 + 72 =
        // 96px.
        layoutParams.topMargin = DensityUtils.dip2px(this, 8) + QMUIStatusBarHelper.getStatusbarHeight(this);
    }

    @Override
    public void data(Context context) {
        showPermissionTip();
    }


    @Override
    public boolean isUserNetWorkListener() {
        return true;
    }

    /**
     * Stops at the first permission that has not been granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    //申请摄像头权限
    private void showPermissionTip() {
        // Both branches request through RxPermissions, so the callback below runs whether or not
        // camera access was already granted.
        if (!checkPermissionAllGranted(haspermissions)) {
            oldRxPermissions();
        } else {
            oldRxPermissions();
        }
    }

    /**
     * 使用RxPermissions 请求获取权限
     */
    private void oldRxPermissions() {
        requestRxPermissions(
                R.string.string_camera_content,
                hasPermission -> {
                    if (hasPermission) {
                        try {
                            FragmentManager supportFragmentManager = getSupportFragmentManager();
                            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                            // The fragment instance comes from ARouter; a failed lookup or cast
                            // throws and is caught below, which closes the screen.
                            ScanBaseFragment scanQRCodeFragment = (ScanBaseFragment) ARouter.getInstance().build("/zxing/ScanQRCodeFragment").navigation();
                            scanQRCodeFragment.setOnZxingScanResultListener(result -> {
                                try {
                                    Intent intent = new Intent();
                                    intent.putExtra("SCAN_RESULT", result);
                                    // The scanned text goes back to the caller under SCAN_RESULT.
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            beginTransaction.replace(R.id.fr_view, scanQRCodeFragment);

                            // commitAllowingStateLoss lets the commit go through even if state was
                            // already saved when the permission callback arrives;
                            // executePendingTransactions then attaches the fragment at once.
                            beginTransaction.commitAllowingStateLoss();
                            supportFragmentManager.executePendingTransactions();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    } else {
                        ToastLibUtils.show("请打开摄像头权限");
                        finish();
                    }
                }, Manifest.permission.CAMERA);

    }
}
