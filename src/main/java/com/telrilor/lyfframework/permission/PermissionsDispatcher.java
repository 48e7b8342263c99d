package com.telrilor.lyfframework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an activity or a fragment: the granted ones go to the listener at once,
 * those refused before to onShowRequestPermissionRationale, the rest are asked for; the answer
 * (onRequestPermissionsResult) is split into granted and denied.
 */
public class PermissionsDispatcher {

    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        check(activity, activity, null, requestCode, listener, permissions);
    }

    public static void checkPermissionsByFragment(Fragment fragment, int requestCode, PermissionListener listener, String... permissions) {
        check(fragment.getActivity(), fragment.getActivity(), fragment, requestCode, listener, permissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissionsByFragment(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        result(requestCode, permissions, grantResults, listener);
    }

    public static void onRequestPermissionsResultByFragment(Fragment fragment, int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        result(requestCode, permissions, grantResults, listener);
    }

    private static void check(Context context, Activity activity, Fragment fragment, int requestCode, PermissionListener listener, String... permissions) {
        if (context == null || permissions == null || permissions.length == 0) return;
        List<String> granted = new ArrayList<>(), rationale = new ArrayList<>(), ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (fragment != null ? fragment.shouldShowRequestPermissionRationale(permission)
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale.add(permission);
            } else {
                ask.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, results(granted.size(), PackageManager.PERMISSION_GRANTED), granted.toArray(new String[0]));
        }
        if (!rationale.isEmpty()) {
            listener.onShowRequestPermissionRationale(requestCode, true, rationale.toArray(new String[0]));
        }
        if (!ask.isEmpty()) {
            if (fragment != null) {
                requestPermissionsByFragment(fragment, requestCode, ask.toArray(new String[0]));
            } else {
                requestPermissions(activity, requestCode, ask.toArray(new String[0]));
            }
        }
    }

    private static void result(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            listener.onPermissionsError(requestCode, grantResults, "权限请求被中断", permissions);
            return;
        }
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, results(granted.size(), PackageManager.PERMISSION_GRANTED), granted.toArray(new String[0]));
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, results(denied.size(), PackageManager.PERMISSION_DENIED), denied.toArray(new String[0]));
        }
    }

    private static int[] results(int size, int result) {
        int[] results = new int[size];
        java.util.Arrays.fill(results, result);
        return results;
    }
}
