/*
 * A PopupWindow base class that carries an optional data payload. While it is showing, and
 * isShowBg is true, it lays a half-transparent overlay over the host Activity's decor view.
 * Showing attaches the overlay and registers an internal dismiss listener with the superclass.
 * Every dismissal then removes the overlay before forwarding to the caller's listener. init sets
 * up the content and window attributes, and dismissWindow adds tap-above-to-close behaviour.
 * Permission calls go to the context when it implements BasePermissionRequest; otherwise
 * StoragePermissionRequestCompat decides whether to answer them as denied.
 */
package com.telrilor.library.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telrilor.library.R;
import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.storage.StoragePermissionRequestCompat;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public class BasePopupWindow<T> extends PopupWindow implements View.OnClickListener {
    public T mData;
    public View mMenuView;
    public Context mContext;
    public boolean isShowBg = true;

    /**
     * Created on first show and reused afterwards; whether it has a parent tells if the overlay is
     * currently attached.
     */
    private View mDimView;
    private PopupWindow.OnDismissListener mOuterDismissListener;
    /**
     * Guards bindInternalDismissListener so the internal listener is passed to the superclass at
     * most once.
     */
    private boolean mDismissListenerBound;
    private final PopupWindow.OnDismissListener mInternalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // 任意关闭入口（dismiss 后退键 外部点击）触发时自动移除遮罩，再回调外部监听器。
            dismissDimBackground();
            if (mOuterDismissListener != null) {
                mOuterDismissListener.onDismiss();
            }
        }
    };
    WindowManager.LayoutParams params;

    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // Only an Activity context has a window whose attributes can be read; otherwise params stays null.
        if (context instanceof Activity) {
            params = ((Activity) context).getWindow().getAttributes();
        }
    }

    public BasePopupWindow(Context context, T data) {
        super(context);
        this.mContext = context;
        this.mData = data;
        if (params == null && context instanceof Activity) {
            params = ((Activity) context).getWindow().getAttributes();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isShowBg) { //隐去阴影背景
            // super.dismiss() has already fired the internal listener, so this second removal
            // finds no parent and does nothing.
            dismissDimBackground();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (isShowBg)//显示阴影
            showDimBackground();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (isShowBg)//显示阴影
            showDimBackground();
    }

    private void showDimBackground() {
        // Without an Activity there is no decor view to cover, so the popup shows with no overlay.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        if (mDimView == null) {
            mDimView = new View(activity);
            // ARGB colour with alpha 0x80, so black at about half opacity.
            mDimView.setBackgroundColor(0x80000000);
            mDimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Not clickable, so the overlay itself does not consume taps.
            mDimView.setClickable(false);
        }
        // Skips re-adding when the overlay is still attached; adding a view that already has a
        // parent would throw.
        if (mDimView.getParent() == null) {
            decorView.addView(mDimView);
        }
        // Binding here means the overlay is removed on every dismissal, even when no caller
        // listener was ever set.
        bindInternalDismissListener();
    }

    private void dismissDimBackground() {
        if (mDimView != null && mDimView.getParent() != null) {
            ((ViewGroup) mDimView.getParent()).removeView(mDimView);
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // 保留调用方监听器，同时统一兜底移除遮罩。
        mOuterDismissListener = onDismissListener;
        // A null argument clears only the caller's listener; the internal one stays bound, so
        // overlay cleanup continues.
        bindInternalDismissListener();
    }

    private void bindInternalDismissListener() {
        if (!mDismissListenerBound) {
            // Calls the superclass setter directly, because the override would replace
            // mOuterDismissListener with the internal listener.
            super.setOnDismissListener(mInternalDismissListener);
            mDismissListenerBound = true;
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void init(Context context, int view) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, layout_ attributes on the layout's root element are not applied.
        mMenuView = inflater.inflate(view, null);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Touches are compared in mMenuView's coordinates against view's top. With view at top 300, a
     * release at y=120 dismisses and a release at y=450 does not. This matches only when view is a
     * direct child of mMenuView. Returning true consumes every touch on mMenuView.
     */
    public void dismissWindow(View view) {
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // 视图区域顶坐标
                int top = view.getTop();
                int y = (int) event.getY();
                if (y < top) {
                    dismiss();
                }
            }
            return true;
        });
    }

    /**
     * The fallback checks short-circuit, so the second runs only when the first returns false. If
     * both return false, the consumer is never called.
     */
    public void requestRxPermissions(int requestCode, Consumer<Boolean> consumer, String... permissions) {
        if (mContext instanceof BasePermissionRequest) {
            ((BasePermissionRequest) mContext).requestRxPermissions(requestCode, consumer, permissions);
        } else if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BasePopupWindow.requestRxPermissions", permissions)
                || StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BasePopupWindow.requestRxPermissions", permissions)) {
            StoragePermissionRequestCompat.acceptBooleanResult(consumer, false);
        }
    }

    public void requestRxPermissionsEach(int requestCode, Consumer<Permission> consumer, String... permissions) {
        if (mContext instanceof BasePermissionRequest) {
            ((BasePermissionRequest) mContext).requestRxPermissionsEach(requestCode, consumer, permissions);
        } else if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BasePopupWindow.requestRxPermissionsEach", permissions)
                || StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BasePopupWindow.requestRxPermissionsEach", permissions)) {
            // Reports the requested permissions as denied Permission values instead of a single
            // boolean.
            StoragePermissionRequestCompat.acceptDeniedPermission(consumer, permissions);
        }
    }

    public void requestRxPermissionsEachCombined(int requestCode, Consumer<Permission> consumer, String... permissions) {
        if (mContext instanceof BasePermissionRequest) {
            ((BasePermissionRequest) mContext).requestRxPermissionsEachCombined(requestCode, consumer, permissions);
        } else if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BasePopupWindow.requestRxPermissionsEachCombined", permissions)
                || StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BasePopupWindow.requestRxPermissionsEachCombined", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(consumer, permissions);
        }
    }

    public boolean checkPermissionsIsGranted(String permission) {
        if (mContext instanceof BasePermissionRequest) {
            return ((BasePermissionRequest) mContext).checkPermissionsIsGranted(permission);
        }
        // Called only for its logging side effect; without a requester the result is always false.
        StoragePermissionRequestCompat.shouldDenyPermissionGrantedCheckAndLog("BasePopupWindow.checkPermissionsIsGranted", new String[]{permission});
        return false;
    }

}
