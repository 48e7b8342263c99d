/*
 * Checks and requests the BLUETOOTH_CONNECT runtime permission, which is needed only from Android
 * 12 (API 31) upward; on older versions every check passes. A request walks the ContextWrapper
 * chain to find a BasePermissionRequest host and reports the outcome through a callback. The
 * Runnable overloads only adapt their arguments into that callback form.
 */
package com.telrilor.live.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrilor.library.base.BasePermissionRequest;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 蓝牙权限统一管理，兼容 Android 12+
 */
public final class LiveBluetoothPermissionHelper {

    /**
     * Exactly one of these methods is called per request, and onGranted may run synchronously when
     * the permission is already held.
     */
    public interface BluetoothPermissionCallback {

        /**
         * 授权成功
         */
        void onGranted();

        /**
         * 授权失败
         *
         * @param permission 最后一次返回的权限对象，可能为null
         */
        void onDenied(@Nullable Permission permission);
    }

    private LiveBluetoothPermissionHelper() {
    }

    public static boolean needsBluetoothConnectPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * A null context counts as not granted, even on versions where no permission is required.
     */
    public static boolean hasBluetoothConnectPermission(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        if (!needsBluetoothConnectPermission()) {
            return true;
        }
        return PermissionUtils.isAuth(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * 简化版权限申请方法
     */
    public static void requestBluetoothConnectPermission(
            @Nullable Context context,
            int requestCode,
            @NonNull Runnable onGranted) {
        // Passes null for onDenied, so a refusal is silently ignored.
        requestBluetoothConnectPermission(context, requestCode, onGranted, null);
    }

    public static void requestBluetoothConnectPermission(
            @Nullable Context context,
            int requestCode,
            @NonNull Runnable onGranted,
            @Nullable Runnable onDenied) {
        // Returns without running either runnable when the context or onGranted is null.
        if (context == null || onGranted == null) {
            return;
        }
        requestBluetoothConnectPermission(context, requestCode, new BluetoothPermissionCallback() {
            @Override
            public void onGranted() {
                onGranted.run();
            }

            @Override
            public void onDenied(@Nullable Permission permission) {
                if (onDenied != null) {
                    onDenied.run();
                }
            }
        });
    }

    /**
     * 标准申请方法
     */
    public static void requestBluetoothConnectPermission(
            @Nullable Context context,
            int requestCode,
            @NonNull BluetoothPermissionCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        // When the permission is already granted, onGranted runs at once on the calling thread and
        // no request is shown.
        if (hasBluetoothConnectPermission(context)) {
            callback.onGranted();
            return;
        }
        BasePermissionRequest requester = findPermissionRequester(context);
        if (requester != null) {
            // A null Permission, or one that is not granted, is reported as denied, and the
            // Permission is passed on so callers can inspect it.
            requester.requestRxPermissionsEach(requestCode, permission -> {
                if (permission != null && permission.granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied(permission);
                }
            }, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // With no host in the context chain no request can be made, so the callback is denied
            // with null.
            callback.onDenied(null);
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; a wrapper whose base is itself, or
     * a context that is not a wrapper, ends the walk with null.
     */
    @Nullable
    public static Activity resolveActivity(@Nullable Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                Context next = ((ContextWrapper) current).getBaseContext();
                if (next == current) {
                    break;
                }
                current = next;
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Uses the same unwrapping walk as resolveActivity but looks for a BasePermissionRequest
     * instead.
     */
    @Nullable
    private static BasePermissionRequest findPermissionRequester(@Nullable Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof BasePermissionRequest) {
                return (BasePermissionRequest) current;
            }
            if (current instanceof ContextWrapper) {
                Context next = ((ContextWrapper) current).getBaseContext();
                if (next == current) {
                    break;
                }
                current = next;
            } else {
                break;
            }
        }
        return null;
    }
}
