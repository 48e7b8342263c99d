/*
 * Builds analytics data from the app's activity stack and from the GIOSourcePageInfo parcelable
 * stored under the "GIO_DATA" intent extra. getPreviousPageId reads the second-to-last entry of
 * the application's activity list. The three getGioSourcePageData extensions produce the same key
 * set: the View variant passes its context to the Activity variant, and the Fragment variant reads
 * its host activity's intent. City and province are read from GlobalLocation on every call.
 */
package com.telrilor.library.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.helper.location.GlobalLocation

/**
 * Returns the dotschema of the entry just below the last one. For example, with the list [A, B, C]
 * it reads B. It returns an empty string when there are fewer than two entries, when that entry is
 * not a BaseActivity, or when dotschema is null.
 */
fun getPreviousPageId():String{
    val activityList = BaseApplication.getInstance().activityList
    if (activityList.size < 2){
        return ""
    }

    // runCatching turns any exception thrown during the lookup into an empty string.
    return kotlin.runCatching {
        val activity = activityList.getOrNull(activityList.size - 2)
        val baseActivity = if (activity is BaseActivity) activity else null
        baseActivity?.dotschema?:""
    }.getOrNull()?:""

}

/**
 * 获取GIO埋点所需的字段
 */
fun Activity.getGioSourcePageData():Map<String,String>{
    // Falls back to a default GIOSourcePageInfo when there is no intent or no parcelable under
    // "GIO_DATA".
    val gioSourcePageInfo = intent?.getParcelableExtra<GIOSourcePageInfo>("GIO_DATA") as?GIOSourcePageInfo?: GIOSourcePageInfo()
    val gioCustomCouponVar = mutableMapOf<String, String>().apply {
        put("sourcePage_var", gioSourcePageInfo.sourcePage)
        put("prePageId_var",gioSourcePageInfo.prePageId)
        put("pageUrl_var", gioSourcePageInfo.pageUrl)
        // An empty or null pageType is written as "APP".
        put("pageType_var",if (TextUtils.isEmpty(gioSourcePageInfo.pageType)){
            "APP"
        }else{
            gioSourcePageInfo.pageType
        })
        put("buttonName_var",gioSourcePageInfo.buttonName)
        // "$duration" is always written as an empty string.
        put("\$duration","")
        put("city_var",GlobalLocation.getInstance().getCity())
        put("province_var",GlobalLocation.getInstance().getProvince())
    }
    return gioCustomCouponVar
}

fun Fragment.getGioSourcePageData():Map<String,String>{
    // A fragment with no activity gets the default GIOSourcePageInfo.
    val gioSourcePageInfo = activity?.intent?.getParcelableExtra<GIOSourcePageInfo>("GIO_DATA") as?GIOSourcePageInfo?: GIOSourcePageInfo()
    val gioCustomCouponVar = mutableMapOf<String,String>().apply {
        put("sourcePage_var", gioSourcePageInfo.sourcePage)
        put("prePageId_var",gioSourcePageInfo.prePageId)
        put("pageUrl_var",gioSourcePageInfo.pageUrl)
        // Unlike the Activity variant, pageType is copied without the "APP" default.
        put("pageType_var",gioSourcePageInfo.pageType)
        put("buttonName_var",gioSourcePageInfo.buttonName)
        put("\$duration","")
        put("city_var",GlobalLocation.getInstance().getCity())
        put("province_var",GlobalLocation.getInstance().getProvince())
    }
    return gioCustomCouponVar
}

fun View.getGioSourcePageData():Map<String,String>{
    // Only a context that is itself an Activity is used; any other context gives an empty map.
    val activity = this.context as? Activity
    return if (activity != null) {
        activity.getGioSourcePageData()
    }else{
        mutableMapOf()
    }
}
