/*
 * Hosts the scanning screen. It reads launch extras to decide which bottom tabs are shown and
 * which one starts selected, then makes sure the camera permission is granted. Selecting a tab
 * tints its icon and label and places a ScanQRCodeFragment in fr_view. The scan and yi-card tabs
 * share one attached fragment, which is switched between modes rather than replaced. After a
 * permanent denial, the system settings page opens and the permission is checked again in onStart.
 */
package com.common.zxing.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.zxing.R;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.jessyan.autosize.internal.CancelAdapt;

public class CaptureActivityV2 extends CommonActivity implements CancelAdapt {
    private View bottom_click_scan, bottom_click_yicard, bottom_click_ar;
    private ImageView bottom_ar, bottom_scan, bottom_yicard, zxing_iv_back;
    private TextView tv_ar, tv_scan, tv_yicard;
    /**
     * replaceFragment reuses this when it is an attached ScanQRCodeFragment.
     */
    private CommonFragment currentfragment;
    /**
     * Tab indexes. A numeric FROMPAGE extra must equal one of these to preselect a tab.
     */
    private final static int SelectScan = 0;
    private final static int SelectYiCard = 1;
    private final static int SelectAR = 2;
    /**
     * Passed to the fragment as its "DealWithCodeSelf" argument; true when the intent lacks the
     * extra.
     */
    private boolean dealWithCodeSelf = true;
    private FragmentManager supportFragmentManager;
    private int type = SelectScan;
    /**
     * "0" shows only the scan tab; any other value, or none, shows both scan and yi-card.
     */
    private String scanStyle = "1";
    /**
     * Set when the settings page is opened after a permanent denial, so the permission is checked
     * once more on return.
     */
    private boolean permissionSetting;

    @Override
    protected boolean setStatusBar() {
        // The translucent status bar lets content draw underneath it, which is why initView moves
        // the back button down.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public boolean isUserNetWorkListener() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.zxing_activity_caturev2;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (permissionSetting) {
            checkPermission();
            // Cleared so later onStart calls do not check again.
            permissionSetting = false;
        }
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, for example a font scale of 1, so
        // system font settings do not change this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initView(Activity context) {
        supportFragmentManager = getSupportFragmentManager();
        dealWithCodeSelf = getIntent().getBooleanExtra("DealWithCodeSelf", true);
        // If the extra is missing, getStringExtra returns null, which the check below replaces
        // with "1".
        scanStyle = getIntent().getStringExtra("scanStyle");
        boolean isPickup = getIntent().getBooleanExtra("IS_PICKUP_CODE", false);
        if (TextUtils.isEmpty(scanStyle)) {
            scanStyle = "1";
        }
        zxing_iv_back = findViewById(R.id.zxing_iv_back);
        bottom_ar = findViewById(R.id.bottom_ar);
        bottom_scan = findViewById(R.id.bottom_scan);
        bottom_yicard = findViewById(R.id.bottom_yicard);
        tv_ar = findViewById(R.id.tv_ar);
        tv_scan = findViewById(R.id.tv_scan);
        tv_yicard = findViewById(R.id.tv_yicard);
        bottom_click_scan = findViewById(R.id.bottom_click_scan);
        bottom_click_yicard = findViewById(R.id.bottom_click_yicard);
        bottom_click_ar = findViewById(R.id.bottom_click_ar);
        bottom_ar.setOnClickListener(this);
        bottom_scan.setOnClickListener(this);
        bottom_yicard.setOnClickListener(this);
        zxing_iv_back.setOnClickListener(this);
        bottom_click_scan.setOnClickListener(this);
        bottom_click_yicard.setOnClickListener(this);
        bottom_click_ar.setOnClickListener(this);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) zxing_iv_back.getLayoutParams();
        // Places the back button below the status bar with an 8dp gap.
        lp.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this) + DensityUtils.dip2px(this, 8);
        // For pickup codes the scan tab gets a different label and icon.
        if (isPickup) {
            tv_scan.setText("提货券");
            bottom_scan.setBackgroundResource(R.drawable.zxing2_icon_pick_code);
        }
        try {
            // A missing or non-numeric FROMPAGE leaves type at SelectScan; the parse exception is
            // only printed.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("FROMPAGE"))) {
                type = Integer.parseInt(getIntent().getStringExtra("FROMPAGE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("0".equals(scanStyle)) {
            tv_scan.setVisibility(View.VISIBLE);
            bottom_scan.setVisibility(View.VISIBLE);
            tv_yicard.setVisibility(View.GONE);
            bottom_yicard.setVisibility(View.GONE);
            tv_ar.setVisibility(View.GONE);
            bottom_ar.setVisibility(View.GONE);
        } else {
            tv_scan.setVisibility(View.VISIBLE);
            bottom_scan.setVisibility(View.VISIBLE);
            tv_yicard.setVisibility(View.VISIBLE);
            bottom_yicard.setVisibility(View.VISIBLE);
        }
        // Runs after the views are bound, because selectType styles them.
        checkPermission();
    }

    private void checkPermission() {
        boolean flag = checkPermissionsIsGranted(Manifest.permission.CAMERA);
        if (flag) {
            selectType(type);
        } else {
            requestPermission();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // A grant, or a denial that can still be asked again, shows the tab. A denial with no
        // rationale opens app settings and sets permissionSetting so onStart checks again.
        requestRxPermissionsEach(R.string.string_camera_content, permission -> {
            if (permission.granted) {
                selectType(type);
            } else if (permission.shouldShowRequestPermissionRationale) {
                selectType(type);
            } else {
                PhoneUtils.gotoPermissionSetting(CaptureActivityV2.this, R.string.string_camera_content);
                permissionSetting = true;
            }
        }, android.Manifest.permission.CAMERA);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the click areas and the back button are matched here; the icons reach only
        // super.onClick.
        if (bottom_click_ar == v) {
            selectType(SelectAR);
        } else if (bottom_click_scan == v) {
            selectType(SelectScan);
        } else if (bottom_click_yicard == v) {
            selectType(SelectYiCard);
        } else if (zxing_iv_back == v) {
            finish();
        }
    }

    /**
     * While this is true, selectType ignores every tab change; a message with what 0 on handler
     * clears it.
     */
    private boolean dealObj;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dealObj = false;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops queued messages so none run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectType(int type) {
        if (dealObj) {
            return;
        }
        try {
            // The selected tab gets alpha 255 and the select color; the other two get alpha 110
            // and the normal color.
            int color_nomal = getResources().getColor(R.color._3c_FFFFFF);
            int color_select = getResources().getColor(R.color.white);
            if (type == SelectScan) {
                bottom_scan.getBackground().setAlpha(255);
                bottom_yicard.getBackground().setAlpha(110);
                bottom_ar.getBackground().setAlpha(110);
                tv_scan.setTextColor(color_select);
                tv_ar.setTextColor(color_nomal);
                tv_yicard.setTextColor(color_nomal);
            } else if (type == SelectYiCard) {
                bottom_yicard.getBackground().setAlpha(255);
                bottom_scan.getBackground().setAlpha(110);
                bottom_ar.getBackground().setAlpha(110);
                tv_yicard.setTextColor(color_select);
                tv_ar.setTextColor(color_nomal);
                tv_scan.setTextColor(color_nomal);
            } else {
                bottom_ar.getBackground().setAlpha(255);
                bottom_scan.getBackground().setAlpha(110);
                bottom_yicard.getBackground().setAlpha(110);
                tv_ar.setTextColor(color_select);
                tv_yicard.setTextColor(color_nomal);
                tv_scan.setTextColor(color_nomal);
            }
            // Runs only after the tab visuals are updated; any exception skips the fragment
            // change.
            replaceFragment(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceFragment(int type) {
        try {
            if (supportFragmentManager == null) {
                // Covers calls made before initView has set the fragment manager.
                return;
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            if (type == SelectScan || type == SelectYiCard || currentfragment == null) {
                // When a scan fragment is already attached, only its mode flips. The transaction
                // opened above is never committed.
                if (currentfragment instanceof ScanQRCodeFragment && currentfragment.isAdded()) {
                    ((ScanQRCodeFragment) currentfragment).setYiCard(type == SelectYiCard);
                    return;
                } else {
                    // A new fragment comes from the ARouter path. Its mode is set directly on the
                    // field, and DealWithCodeSelf goes in as an argument.
                    currentfragment = (ScanQRCodeFragment) ARouter.getInstance().build("/zxing/ScanQRCodeFragment").navigation();
                    Bundle b = new Bundle();
                    ((ScanQRCodeFragment) currentfragment).isYiCard = type == SelectYiCard;
                    b.putBoolean("DealWithCodeSelf", dealWithCodeSelf);
                    currentfragment.setArguments(b);
                }
            }
            transaction.replace(R.id.fr_view, currentfragment);
            // The commit is allowed after state is saved, for example from a permission callback.
            // It is then executed at once, so isAdded is already true the next time selectType
            // runs.
            transaction.commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
