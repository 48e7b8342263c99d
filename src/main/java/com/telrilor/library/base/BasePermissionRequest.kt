/*
 * Declares a permission-request contract built on RxPermissions. Each request takes a title
 * resource id, a callback and the permissions to request, and reports one Boolean, one Permission
 * per entry or a combined Permission.
 */
package com.telrilor.library.base

import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

interface BasePermissionRequest {
    fun requestRxPermissions(title: Int, onNext: Consumer<Boolean>, vararg permissions: String)

    fun requestRxPermissionsEach(title: Int,onNext: Consumer<Permission>,vararg permissions: String)

    fun requestRxPermissionsEachCombined(title: Int, onNext: Consumer<Permission>, vararg permissions: String)

    /**
     * 检查是否所有权限均被授予
     */
    fun checkPermissionsIsGranted(vararg permission: String):Boolean
}
