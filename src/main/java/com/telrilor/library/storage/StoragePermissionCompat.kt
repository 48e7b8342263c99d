/*
 * The app reads and saves pictures and files through the system pickers and app storage, so it
 * never asks for the storage/media permissions: these helpers tell such a permission apart, drop it
 * from a request, and build the denied answer a request for it gets. WRITE_EXTERNAL_STORAGE counts
 * only from Android 10 (scoped storage) on; below that it is still needed to save to shared storage.
 */
package com.telrilor.library.storage

import android.Manifest
import android.os.Build
import com.tbruyelle.rxpermissions2.Permission

object StoragePermissionCompat {

    private val ALWAYS_BLOCKED = setOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_AUDIO",
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
        "android.permission.MANAGE_EXTERNAL_STORAGE"
    )

    @JvmStatic
    @JvmOverloads
    fun isBlockedStorageOrMediaPermission(permission: String?, sdkInt: Int = Build.VERSION.SDK_INT): Boolean {
        if (permission == null) return false
        return permission in ALWAYS_BLOCKED ||
                (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && sdkInt >= Build.VERSION_CODES.Q)
    }

    @JvmStatic
    fun shouldRequestPermission(permission: String?): Boolean =
        permission != null && !isBlockedStorageOrMediaPermission(permission)

    @JvmStatic
    fun filterRuntimePermissions(permissions: Array<String>?): Array<String> =
        permissions?.filter { shouldRequestPermission(it) }?.toTypedArray() ?: emptyArray()

    @JvmStatic
    fun containsBlockedStorageOrMediaPermission(permissions: Array<String>?): Boolean =
        permissions?.any { isBlockedStorageOrMediaPermission(it) } ?: false

    /**
     * True when the request holds permissions and every one of them is a blocked one.
     */
    @JvmStatic
    @JvmOverloads
    fun isOnlyBlockedStorageOrMediaRequest(permissions: Array<String>?, sdkInt: Int = Build.VERSION.SDK_INT): Boolean =
        !permissions.isNullOrEmpty() && permissions.all { isBlockedStorageOrMediaPermission(it, sdkInt) }

    @JvmStatic
    fun deniedPermission(permissions: Array<String>?): Permission =
        Permission(permissions?.joinToString(", ").orEmpty(), false, false)
}
