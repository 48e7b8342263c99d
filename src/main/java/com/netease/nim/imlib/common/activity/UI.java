/*
 * Base activity of the IM screens: sets up the layout's toolbar from ToolBarOptions (title, logo,
 * back arrow that acts as the back key), shows later setTitle calls in that toolbar, finds views by
 * id and shows or hides the soft keyboard; it asks for runtime permissions as the library's screens
 * do (BasePermissionRequest, which the chat's actions look for).
 */
package com.netease.nim.imlib.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import com.telrilor.library.base.BasePermissionRequest;
import com.netease.nim.imlib.common.fragment.TFragment;
import com.netease.nim.imlib.model.ToolBarOptions;

public abstract class UI extends AppCompatActivity implements BasePermissionRequest {

    private Toolbar toolbar;
    private boolean titleGiven;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        View view = findViewById(toolBarId);
        if (!(view instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) view;
        // 也作为界面的标题：之后系统按界面标题刷新时（onTitleChanged）仍是这一个
        if (options.titleId != 0) {
            setTitle(options.titleId);
        } else if (!TextUtils.isEmpty(options.titleString)) {
            setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * 把 fragment 放进它自己的容器（TFragment.getContainerId）
     */
    public TFragment switchContent(TFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragment.getContainerId(), fragment)
                .commitNowAllowingStateLoss();
        return fragment;
    }

    public boolean checkPermissionsIsGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 依次申请权限，每个结果交给 consumer（messageId 为说明用途的文字，这里不另弹说明）
     */
    @SuppressLint("CheckResult")
    public void requestRxPermissionsEach(int messageId, Consumer<Permission> consumer, String... permissions) {
        new RxPermissions(this).requestEach(permissions).subscribe(consumer);
    }

    /**
     * 一起申请权限，合并成一个结果交给 consumer
     */
    @SuppressLint("CheckResult")
    public void requestRxPermissionsEachCombined(int messageId, Consumer<Permission> consumer, String... permissions) {
        new RxPermissions(this).requestEachCombined(permissions).subscribe(consumer);
    }

    /**
     * 申请权限，全部允许时 onNext 收到 true（messageId 为说明用途的文字，这里不另弹说明）
     */
    @SuppressLint("CheckResult")
    public void requestRxPermissions(int messageId, Consumer<Boolean> onNext, String... permissions) {
        new RxPermissions(this).request(permissions).subscribe(onNext);
    }

    /**
     * 界面的主线程 Handler（延时刷新用）
     */
    protected final Handler getHandler() {
        return handler;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * 界面自己给出的标题才进标题栏；没给时界面标题仍是应用名（清单的 label），不显示
     */
    @Override
    public void setTitle(CharSequence title) {
        titleGiven = true;
        super.setTitle(title);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null && titleGiven) {
            toolbar.setTitle(title);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (isShow) {
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            }
        } else {
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
