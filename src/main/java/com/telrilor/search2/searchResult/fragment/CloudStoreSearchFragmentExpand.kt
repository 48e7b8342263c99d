/*
 * Adds the location step that precedes a store search to CloudStoreSearchFragment, along with the
 * error panel shown when that step cannot go on. getLocation checks the system location service,
 * then coarse or fine permission. If either check fails, it calls showErrorView and ends the
 * refresh; otherwise it starts a new LocationManager whose callback stores the coordinates and
 * calls requestApi. showErrorView sets texts, image and button visibility per ErrorType and binds
 * clicks to the address picker, the permission request, the system settings or a reload via
 * onResume.
 */
package com.telrilor.search2.searchResult.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.search2.R

fun CloudStoreSearchFragment.getLocation() {
    // Coordinates are reset first, so an early return or a missing fix leaves 0.0 rather than the
    // previous position.
    longitude = 0.0
    latitude = 0.0
    //判断定位功能是否打开
    if (!LocationManager.isLocServiceEnable()) {
        showErrorView(CloudStoreSearchFragment.ErrorType.NO_LOCATION_SERVICE)
        mSwipeRefreshLayout?.finishRefresh()
        return
    }
    val coarsePermission = checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    val finePermission = checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    // Either permission is enough; only when both are denied is the NO_PREMISSION panel shown.
    val location = coarsePermission || finePermission
    if (!location) {
        showErrorView(CloudStoreSearchFragment.ErrorType.NO_PREMISSION)
        mSwipeRefreshLayout?.finishRefresh()
        return
    }
    // Any earlier manager is stopped before a new one replaces it and receives the listener below.
    locationManager?.stopLocation()
    locationManager = LocationManager()
    // isShowLoading stays true after this, so later calls do not show the loading view again.
    if (!isShowLoading) {
        showLoading(0)
        isShowLoading = true
    }
    val locationManager1 = locationManager?.setLocationListener { newlocation ->
        try {
            longitude = newlocation.lon
            latitude = newlocation.lan
            mSwipeRefreshLayout?.visibility = View.VISIBLE
            requestApi()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    locationManager1?.startLocationByGD()
}

fun CloudStoreSearchFragment.showErrorView(type: CloudStoreSearchFragment.ErrorType) {
    // Defaults come first: both side buttons and the no-location image; NO_NETWOKR, NO_CLOUD_STORE
    // and NO_EMPTY then switch to the middle button or none and swap the image.
    mCloudStoreErrorView?.visibility = VISIBLE
    tvLeft?.text = "手动定位"
    imageBg?.setImageResource(R.drawable.lib_def_nolocation)
    tvRight?.visibility = View.VISIBLE
    tvLeft?.visibility = View.VISIBLE
    tvMiddle?.visibility = View.GONE
    when (type) {
        CloudStoreSearchFragment.ErrorType.NO_PREMISSION -> {//没有定位权限
            tvContent?.text = "您未开通定位，无法为您推荐附近门店"
            tvRight?.text = "开启定位"
        }
        CloudStoreSearchFragment.ErrorType.NO_LOCATION_SERVICE -> {//定位功能未开启
            tvContent?.text = "您未开通定位服务，无法为您推荐附近门店"
            tvRight?.text = "开启服务"
        }
        CloudStoreSearchFragment.ErrorType.NO_LOCATION_FAILE -> {//定位失败
            tvContent?.text = "定位失败，请重试"
            tvRight?.text = "重新定位"
        }
        CloudStoreSearchFragment.ErrorType.NO_NETWOKR -> {//无网状态
            tvMiddle?.text = "刷新一下"
            tvContent?.text = "网络被外星人偷走了～"
            imageBg?.setImageResource(R.drawable.lib_net_error)
            tvMiddle?.visibility = VISIBLE
            tvRight?.visibility = GONE
            tvLeft?.visibility = GONE
        }
        CloudStoreSearchFragment.ErrorType.NO_CLOUD_STORE -> {//无云店
            tvContent?.text = "附近暂无门店"
            imageBg?.setImageResource(R.drawable.lib_def_no_store)
            tvMiddle?.visibility = VISIBLE
            tvRight?.visibility = GONE
            tvLeft?.visibility = GONE
            tvMiddle?.text = "换个地址试试"
        }
        CloudStoreSearchFragment.ErrorType.NO_EMPTY -> {//没有结果
            tvContent?.text = "被你难到了，换个词试试吧～"
            imageBg?.setImageResource(R.drawable.lib_empty_img)
            tvMiddle?.visibility = GONE
            tvRight?.visibility = GONE
            tvLeft?.visibility = GONE
        }
    }
    // Handlers are reassigned on every call and capture this call's type, so the buttons act on
    // the latest error only.
    tvLeft?.setOnClickListener { startAddressPage() }
    tvRight?.setOnClickListener {
        when (type) {
            CloudStoreSearchFragment.ErrorType.NO_PREMISSION -> {//更改定位权限为true
                requestLocationPermission()
            }

            CloudStoreSearchFragment.ErrorType.NO_LOCATION_FAILE -> {
                // Retry resets loaded and calls onResume directly; the NO_NETWOKR middle button
                // does the same.
                isLoaded = false
                onResume()
            }

            else -> {//更改系统定位服务为true
                // Only NO_LOCATION_SERVICE reaches here with a visible right button, since the
                // other remaining types hide it; this opens the system location settings.
                val gpsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                intentActivityResultLauncher?.launch(gpsIntent)
            }
        }
    }
    tvMiddle?.setOnClickListener {
        when (type) {
            CloudStoreSearchFragment.ErrorType.NO_NETWOKR -> {
                isLoaded = false
                onResume()
            }

            CloudStoreSearchFragment.ErrorType.NO_CLOUD_STORE -> {
                startAddressPage()
            }

            else -> {}
        }
    }
}

fun CloudStoreSearchFragment.startAddressPage() {
    // Guests are sent to phone verification, with page info in the bundle, instead of the address
    // picker.
    if (!GlobalUser.INSTANCE.isLogin()) {
        val bundle = Bundle()
        bundle.putParcelable(
            "GIO_DATA",
            GIOSourcePageInfo("云店搜索", "", "", "APP", "")
        )
        JumpUtils.toActivity("lyf://phonenumberverify", bundle)
        return
    }
    val bundle = Bundle()
    bundle.putInt("SELECTTYPE", 3)
    JumpUtils.startActivityForResult(
        activity as Activity,
        1001,
        "lyf://selectaddress",
        bundle
    )
}
//权限判断
@TargetApi(Build.VERSION_CODES.M)
@SuppressLint("CheckResult")
fun CloudStoreSearchFragment.requestLocationPermission() {
    try {
        // For each reported permission, a grant calls getLocation, and a denial with no rationale
        // to show sends the user to the permission settings.
        requestRxPermissionsEach(R.string.string_location_content, { permission ->
            if (permission.granted) {
                // 用户已经同意该权限
                getLocation()
            } else {
                // 用户禁止该权限，且选中不再提示
                if (!permission.shouldShowRequestPermissionRationale) {
                    toSelfSetting(R.string.string_location_content)
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)//申请定位权限
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
//弹出权限设置dialog
fun CloudStoreSearchFragment.toSelfSetting(message: Int) {
    try {
        // If the fragment has no activity, the cast throws; that exception is printed and ignored
        // like any other.
        PhoneUtils.gotoPermissionSetting(activity as Activity, message)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
