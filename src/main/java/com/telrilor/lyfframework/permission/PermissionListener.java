package com.telrilor.lyfframework.permission;

/**
 * What PermissionsDispatcher tells the screen that asked for permissions.
 */
public interface PermissionListener {

    /** All of these are granted (already, or by the user now). */
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    /** The user refused these. */
    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    /** These were refused before: the screen may explain why it needs them, then ask again (requestPermissions). */
    void onShowRequestPermissionRationale(int requestCode, boolean showRequestPermission, String... permissions);

    /** The request ended without an answer (it was interrupted). */
    void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions);
}
