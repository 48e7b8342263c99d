/*
 * Wraps StoragePermissionCompat checks in static entry points that Java callers use to decide
 * whether to deny, block or report a permission request, and to hand a result to an RxJava
 * Consumer. Each ...AndLog variant runs the same check as its plain form. Only when that check
 * returns true does it log a warning with the source label, the joined permission names and a
 * Throwable, so the caller's stack shows in the log. Deny and granted-check decisions share one
 * predicate. Runtime-request blocking uses a second predicate that also takes the SDK level.
 */
package com.telrilor.library.storage

import android.os.Build
import android.util.Log
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmStatic

object StoragePermissionRequestCompat {
    private const val TAG = "StoragePermissionCompat"

    @JvmStatic
    fun filterRuntimePermissions(permissions: Array<String>?): Array<String> =
        StoragePermissionCompat.filterRuntimePermissions(permissions)

    @JvmStatic
    fun shouldDenyWithoutRequester(permissions: Array<String>?): Boolean =
        StoragePermissionCompat.containsBlockedStorageOrMediaPermission(permissions)

    /**
     * Returns exactly what shouldDenyWithoutRequester returns. The Throwable is built only to
     * carry a stack trace into the log and is never thrown. A null array logs an empty list.
     */
    @JvmStatic
    fun shouldDenyWithoutRequesterAndLog(source: String, permissions: Array<String>?): Boolean {
        val shouldDeny = shouldDenyWithoutRequester(permissions)
        if (shouldDeny) {
            Log.w(
                TAG,
                "Denied storage/media permission request without requester from $source: ${
                    permissions?.joinToString().orEmpty()
                }",
                Throwable("Storage/media permission request stack")
            )
        }
        return shouldDeny
    }

    @JvmStatic
    fun shouldBlockRuntimeRequest(permissions: Array<String>?): Boolean =
        shouldBlockRuntimeRequest(permissions, Build.VERSION.SDK_INT)

    /**
     * Takes the SDK level as a parameter so the decision can be checked for any API level; the
     * one-argument overload passes Build.VERSION.SDK_INT.
     */
    @JvmStatic
    fun shouldBlockRuntimeRequest(permissions: Array<String>?, sdkInt: Int): Boolean =
        StoragePermissionCompat.isOnlyBlockedStorageOrMediaRequest(permissions, sdkInt)

    @JvmStatic
    fun shouldDenyPermissionGrantedCheck(permissions: Array<String>?): Boolean =
        StoragePermissionCompat.containsBlockedStorageOrMediaPermission(permissions)

    @JvmStatic
    fun shouldDenyPermissionGrantedCheckAndLog(source: String, permissions: Array<String>?): Boolean {
        val shouldDeny = shouldDenyPermissionGrantedCheck(permissions)
        if (shouldDeny) {
            Log.w(
                TAG,
                "Denied storage/media permission granted check from $source: ${
                    permissions?.joinToString().orEmpty()
                }",
                Throwable("Storage/media permission granted check stack")
            )
        }
        return shouldDeny
    }

    @JvmStatic
    fun shouldBlockRuntimeRequestAndLog(source: String, permissions: Array<String>?): Boolean {
        val shouldBlock = shouldBlockRuntimeRequest(permissions)
        if (shouldBlock) {
            Log.w(
                TAG,
                "Blocked storage/media permission request from $source: ${
                    permissions?.joinToString().orEmpty()
                }",
                Throwable("Storage/media permission request stack")
            )
        }
        return shouldBlock
    }

    /**
     * The inverse of shouldDenyPermissionGrantedCheck on the same array: exactly one of the two is
     * true for any input.
     */
    @JvmStatic
    fun isGrantedWhenNoRuntimeRequest(permissions: Array<String>?): Boolean =
        !StoragePermissionCompat.containsBlockedStorageOrMediaPermission(permissions)

    @JvmStatic
    fun acceptBooleanResult(onNext: Consumer<Boolean>?, granted: Boolean) {
        acceptResult(onNext, granted)
    }

    /**
     * Builds the denied Permission through StoragePermissionCompat.deniedPermission and passes it
     * to onNext; with a null consumer nothing is delivered.
     */
    @JvmStatic
    fun acceptDeniedPermission(onNext: Consumer<Permission>?, permissions: Array<String>?) {
        acceptResult(onNext, StoragePermissionCompat.deniedPermission(permissions))
    }

    /**
     * Consumer.accept declares a checked Exception, so any failure is rethrown wrapped in a
     * RuntimeException with the original as its cause.
     */
    private fun <T> acceptResult(onNext: Consumer<T>?, result: T) {
        if (onNext == null) {
            return
        }
        try {
            onNext.accept(result)
        } catch (throwable: Exception) {
            throw RuntimeException(throwable)
        }
    }
}
